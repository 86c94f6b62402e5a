package com.ur.polyscope.pallet.impl.internal;

import com.google.inject.Injector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.urcaps.FeatureWrapService;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.feature.FeatureModel;

import javax.media.j3d.Transform3D;

/**
 * Puts installation features into the feature model of a started host, and reads poses.
 */
final class TestInstallation {

    private TestInstallation() {
    }

    /**
     * Adds a plain feature at the pose x, y, z (m), rx, ry, rz (rotation vector, rad).
     */
    static GeomFeature addPlane(Injector injector, String name, double... pose) {
        GeomFeature plane = new GeomFeature();
        plane.setNewTransform(Pose6dTransformUtils.getTransform3D(new Pose6d(pose)));
        return addFeature(injector, plane, name);
    }

    /**
     * Returns x, y, z (m) and rx, ry, rz (rotation vector, rad).
     */
    static double[] poseOf(Transform3D transform) {
        return Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(transform).toArray();
    }

    /**
     * Names the feature, adds its wrapped form to the host's feature model and returns the
     * unwrapped feature, so tests can move or rename it afterwards.
     */
    static GeomFeature addFeature(Injector injector, GeomFeature feature, String name) {
        feature.setName(name);
        injector.getInstance(FeatureModel.class).addFeature(injector.getInstance(FeatureWrapService.class).wrapFeature(feature));
        return feature;
    }
}
