/*
 * Checks the motion service on a started host. Expected poses come from forward kinematics of the
 * host's kinematics calibration and from planes placed through TestInstallation. Poses are
 * compared as x, y, z and rotation vector arrays within small tolerances. The tests cover storing
 * a measured position in a data model, waypoints in feature coordinates, inverse kinematics, and
 * displacement along a feature's Z axis.
 */
package com.ur.polyscope.pallet.impl.internal;

import static com.ur.polyscope.pallet.impl.internal.TestInstallation.addPlane;
import static com.ur.polyscope.pallet.impl.internal.TestInstallation.poseOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.injection.HostStart;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.pallet.PalletMotionService;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsCalibration;
import com.ur.polyscope.urcaps.programnodes.WaypointNodeProxy;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

import gui.program.position.MeasuredWaypointNode;

import java.util.Set;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Before;
import org.junit.Test;

public class PalletMotionServiceTest {
    /**
     * Six joint angles; flange(Q) gives the pose they reach.
     */
    private static final double[] Q = {0.1, -1.2, 1.3, -1.6, -1.5, 0.2};
    private Injector injector;
    private PalletMotionService motionService;

    @Before
    public void startHost() throws Exception {
        injector = HostStart.start();
        motionService = injector.getInstance(PalletMotionService.class);
    }

    /**
     * Forward kinematics: asks the calibration provided under the Source binding for the
     * base-to-end transform of the given joint angles.
     */
    private Transform3D flange(double[] q) {
        return injector.getInstance(Key.get(new TypeLiteral<Recipe<KinematicsCalibration>>() { }, Source.class))
                .lastProvider().get().getBaseToEnd(new JointPositionVector(q));
    }

    @Test
    public void aMeasuredPositionIsStoredInADataModelAndReadBack() {
        addPlane(injector, "Plane_1", 0.4, 0, 0.1, 0, 0, 0);
        // The TCP sits 0.1 along the flange's Z axis, so the stored TCP offset must be (0, 0, 0.1)
        // with no rotation.
        Transform3D tcp = flange(Q);
        Transform3D tcpOffset = new Transform3D();
        tcpOffset.setTranslation(new Vector3d(0, 0, 0.1));
        tcp.mul(tcpOffset);
        double[] p = poseOf(tcp);
        Pose pose = new Pose(p[0], p[1], p[2], p[3], p[4], p[5]);
        DataModel bare = new DataModel();
        DataModel prefixed = new DataModel();
        // The same pose and joints are stored once without a prefix and once with p1. The prefixed
        // model must then hold no bare TCPOffset key.
        motionService.setPositionInDataModel(pose, new JointPositions(Q), bare, "Plane_1", "");
        motionService.setPositionInDataModel(pose, new JointPositions(Q), prefixed, "Plane_1", "p1");

        assertArrayEquals(new double[] {0, 0, 0.1, 0, 0, 0}, bare.get("TCPOffset", (double[]) null), 1e-9);
        assertArrayEquals(new double[] {0.4, 0, 0.1, 0, 0, 0}, prefixed.get("p1_baseToFeature", (double[]) null), 1e-9);
        assertNull(prefixed.get("TCPOffset", null));
        // Each model reads back with the prefix it was written with: the pose within 1e-9 and the
        // joint angles exactly.
        for (String prefix : new String[] {"", "p1"}) {
            DataModel model = prefix.isEmpty() ? bare : prefixed;
            assertArrayEquals(p, motionService.getInternalPoseFromDataModel(model, prefix).toArray(), 1e-9);
            assertArrayEquals(Q, motionService.getJointPositionVectorFromDataModel(model, prefix).getAngles(), 0);
        }
        // With joint positions stored but no TCP offset, both getters are expected to return null.
        DataModel withoutOffset = new DataModel();
        withoutOffset.set("jointpositions", new JointPositions(Q));
        assertNull(motionService.getInternalPoseFromDataModel(withoutOffset, ""));
        assertNull(motionService.getJointPositionVectorFromDataModel(withoutOffset, ""));
    }

    @Test
    public void aWaypointIsExpressedInItsFeaturesCoordinates() {
        // The plane is turned π/2 about Z at (0.4, 0, 0.1). The tool at (0.5, 0.1, 0.2) is offset
        // (0.1, 0.1, 0.1) in the base. Turning that offset back by -π/2 about Z gives (0.1, -0.1,
        // 0.1), with rotation -π/2, in feature coordinates.
        GeomFeature plane = addPlane(injector, "Plane_1", 0.4, 0, 0.1, 0, 0, Math.PI / 2);
        Pose6d toolPose = new Pose6d(new double[] {0.5, 0.1, 0.2, 0, 0, 0});
        WaypointNodeProxy waypoint = new WaypointNodeProxy(new MeasuredWaypointNode("Waypoint_1", toolPose, plane));

        assertArrayEquals(new double[] {0.4, 0, 0.1, 0, 0, Math.PI / 2}, poseOf(motionService.getBaseToFeatureTransform(waypoint)), 1e-9);
        assertArrayEquals(new double[] {0.1, -0.1, 0.1, 0, 0, -Math.PI / 2},
                motionService.getWaypointPointPoseInFeatureCoordinates(waypoint).toArray(), 1e-9);
        // A pure X rotation of 0.5 rad has the rotation vector (0.5, 0, 0), so the pose is (1, 2,
        // 3, 0.5, 0, 0).
        Transform3D transform = new Transform3D();
        transform.rotX(0.5);
        transform.setTranslation(new Vector3d(1, 2, 3));
        assertArrayEquals(new double[] {1, 2, 3, 0.5, 0, 0}, motionService.getPose6dEquivalentOfTransform3D(transform).toArray(), 1e-9);
    }

    @Test
    public void inverseKinematicsReachesThePoseInBothForms() {
        Pose6d pose = Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(flange(Q));
        // The seed differs from Q by 0.05 on each joint. The result need not equal Q; it only has
        // to reproduce the pose through forward kinematics within 1e-6.
        JointPositionVector qNear = new JointPositionVector(0.15, -1.15, 1.25, -1.65, -1.45, 0.25);

        JointPositionVector q = motionService.getInverseKinematics(pose, qNear);
        assertArrayEquals(pose.toArray(), poseOf(flange(q.getAngles())), 1e-6);
        // The second form takes the position and the rotation as separate points.
        q = motionService.getInverseKinematics(pose.getPos(), pose.getRot(), qNear);
        assertArrayEquals(pose.toArray(), poseOf(flange(q.getAngles())), 1e-6);
    }

    @Test
    public void posesAreDisplacedAlongTheFeaturesZAxis() {
        // Plane_1 is turned π/2 about X, so its Z axis points along base -Y; Plane_2 keeps the
        // base Z axis.
        addPlane(injector, "Plane_1", 0.4, 0, 0.1, Math.PI / 2, 0, 0);
        addPlane(injector, "Plane_2", 0.4, 0, 0.1, 0, 0, 0);
        Vector3d first = new Vector3d(0.1, 0.2, 0.3);
        Vector3d second = new Vector3d(0.4, 0.5, 0.6);
        Set<Vector3d> positions = Set.of(first, second);

        // The same set comes back with its vectors changed in place. A displacement of 25 lowers y
        // by 0.025, so 0.2 becomes 0.175 and 0.5 becomes 0.475.
        assertSame(positions, motionService.displacePoses(positions, 25, "Plane_1"));
        assertArrayEquals(new double[] {0.1, 0.175, 0.3, 0.4, 0.475, 0.6},
                new double[] {first.x, first.y, first.z, second.x, second.y, second.z}, 1e-12);
        Point3d point = new Point3d(0.1, 0.2, 0.3);
        assertSame(point, motionService.displacePose(point, 25, "Plane_1"));
        // Point3d equality is exact, so the check compares distance within a tolerance.
        assertEquals(new Point3d(0.1, 0.175, 0.3).distance(point), 0, 1e-12);
        // Along Plane_2's Z, the same 25 raises z from 0.3 to 0.325, on top of the earlier move in
        // y.
        motionService.displacePose(point, 25, "Plane_2");
        assertEquals(new Point3d(0.1, 0.175, 0.325).distance(point), 0, 1e-12);
    }
}
