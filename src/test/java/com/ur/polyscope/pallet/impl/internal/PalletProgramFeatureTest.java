/*
 * Checks how a pallet program feature follows the installation plane it was placed on. Plane_1
 * starts unturned at (0.4, 0, 0.1). The tests move, turn or rename it and compare the feature's
 * transform, read as x, y, z and rotation vector, with the expected pose.
 */
package com.ur.polyscope.pallet.impl.internal;

import static com.ur.polyscope.pallet.impl.internal.TestInstallation.addPlane;
import static com.ur.polyscope.pallet.impl.internal.TestInstallation.poseOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.injection.HostStart;
import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.value.Pose;

import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Before;
import org.junit.Test;

public class PalletProgramFeatureTest {
    private static final double[] PLANE = {0.4, 0, 0.1, 0, 0, 0};
    /**
     * The same origin turned π/2 about Z.
     */
    private static final double[] TURNED_PLANE = {0.4, 0, 0.1, 0, 0, Math.PI / 2};
    private Injector injector;
    private GeomFeature plane;
    private PalletProgramFeatureImpl feature;

    @Before
    public void startHost() throws Exception {
        injector = HostStart.start();
        plane = addPlane(injector, "Plane_1", PLANE);
        feature = (PalletProgramFeatureImpl) injector.getInstance(PalletFeatureService.class).createProgramFeature();
        feature.setName("Pallet_Feature_1");
    }

    private void movePlane(double[] pose) {
        plane.setNewTransform(Pose6dTransformUtils.getTransform3D(new Pose6d(pose)));
    }

    @Test
    public void theFeatureFollowsItsPalletFeature() {
        // The tool at (0.5, 0.1, 0.2) is placed relative to the plane's current pose, so the
        // transform starts out equal to the tool pose.
        feature.setPosition("Plane_1", new Point3d(0.5, 0.1, 0.2), new Point3d(), new Pose6d(PLANE));

        assertFalse(feature.isUndefined());
        assertArrayEquals(new double[] {0.5, 0.1, 0.2, 0, 0, 0}, poseOf(feature.getTransform()), 1e-9);
        // Shifting the plane 0.2 in y shifts the feature the same way.
        movePlane(new double[] {0.4, 0.2, 0.1, 0, 0, 0});
        assertArrayEquals(new double[] {0.5, 0.3, 0.2, 0, 0, 0}, poseOf(feature.getTransform()), 1e-9);
        // The tool sits (0.1, 0.1, 0.1) from the plane. Turning that offset π/2 about Z gives
        // (-0.1, 0.1, 0.1), and adding the plane origin gives (0.3, 0.1, 0.2).
        movePlane(TURNED_PLANE);
        double[] turned = {0.3, 0.1, 0.2, 0, 0, Math.PI / 2};
        assertArrayEquals(turned, poseOf(feature.getTransform()), 1e-9);
        assertArrayEquals(turned, feature.getSpatialPose().toArray(), 1e-9);
        // Once no feature carries the name Plane_1, the transform falls back to the stored tool
        // pose.
        plane.setName("Plane_2");
        assertArrayEquals(new double[] {0.5, 0.1, 0.2, 0, 0, 0}, poseOf(feature.getTransform()), 1e-9);
        assertEquals(List.of(feature), injector.getInstance(NamingService.class).getEntitiesWithName("Pallet_Feature_1"));
    }

    @Test
    public void positionsFromPosesResetAndSameness() {
        movePlane(TURNED_PLANE);
        // The tool is taken relative to the unturned pose given here, then placed on the plane's
        // current turned pose, which gives the same result as the turned case above.
        feature.setPosition(new Pose(0.4, 0, 0.1, 0, 0, 0), new Pose(0.5, 0.1, 0.2, 0, 0, 0), "Plane_1");
        assertArrayEquals(new double[] {0.3, 0.1, 0.2, 0, 0, Math.PI / 2}, poseOf(feature.getTransform()), 1e-9);

        PalletProgramFeatureImpl sameName = new PalletProgramFeatureImpl(injector.getInstance(NamingService.class));
        sameName.setName("Pallet_Feature_1");
        sameName.setPosition(new Pose(0.4, 0, 0.1, 0, 0, 0), new Pose(0.5, 0.1, 0.3, 0, 0, 0), "Plane_1");
        PalletProgramFeatureImpl otherName = new PalletProgramFeatureImpl(injector.getInstance(NamingService.class));
        otherName.setName("Pallet_Feature_2");
        // sameAs needs more than a matching name: a different tool pose fails, and so does a
        // different name.
        assertTrue(feature.sameAs(feature));
        assertFalse(feature.sameAs(sameName));
        assertFalse(feature.sameAs(otherName));

        // A null base-to-feature pose leaves the feature undefined, yet its transform stays at the
        // last computed pose.
        feature.setPosition(null, new Pose(0.5, 0.1, 0.2, 0, 0, 0), "Plane_1");
        assertTrue(feature.isUndefined());
        assertArrayEquals(new double[] {0.3, 0.1, 0.2, 0, 0, Math.PI / 2}, poseOf(feature.getTransform()), 1e-9);
        sameName.resetPosition();
        assertTrue(sameName.isUndefined());
    }
}
