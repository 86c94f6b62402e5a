/*
 * Declares the kinematic helpers pallet code needs. They store a measured tool pose and joint
 * positions in a data model under a key prefix and read them back, express a waypoint relative to
 * its feature, run inverse kinematics seeded by nearby joints, and move points along a feature's Z
 * axis.
 */
package com.ur.polyscope.pallet;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.program.nodes.builtin.WaypointNode;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

import java.util.Set;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * Robot kinematics for pallet code: measured positions in a data model, waypoint geometry, inverse
 * kinematics and displacement along a pallet feature's Z axis.
 */
public interface PalletMotionService {

    Pose6d getInternalPoseFromDataModel(DataModel dataModel, String keyPrefix);

    JointPositionVector getJointPositionVectorFromDataModel(DataModel model, String keyPrefix);

    /**
     * The tests expect prefixed keys of the form p1_baseToFeature, and bare keys when the prefix
     * is empty.
     */
    void setPositionInDataModel(Pose pose, JointPositions jointPositions, DataModel model, String palletFeatureName, String keyPrefix);

    Pose6d getPose6dEquivalentOfTransform3D(Transform3D transform);

    Pose6d getWaypointPointPoseInFeatureCoordinates(WaypointNode waypointNode);

    Transform3D getBaseToFeatureTransform(WaypointNode waypointNode);

    JointPositionVector getInverseKinematics(Point3d position, Point3d angle, JointPositionVector qNear);

    JointPositionVector getInverseKinematics(Pose6d targetPose, JointPositionVector qNear);

    /**
     * The tests expect the points to be moved in place and the same set returned; a displacement
     * of 25 moves each point 0.025 along the named feature's Z axis.
     */
    Set<Vector3d> displacePoses(Set<Vector3d> positionsAsVector3d, double displacementForLayer, String palletFeatureName);

    Tuple3d displacePose(Tuple3d toolPosition, double displacement, String palletFeatureName);
}
