// Stand-in for the host's geometric feature: a named transform from the robot's base.
package com.ur.polyscope.visualizer.geomfeature;

import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import javax.media.j3d.Transform3D;

public class GeomFeature implements SpatialFeature {
    private String name;
    private final Transform3D transform = new Transform3D();

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A copy of the base-to-feature transform.
     */
    public Transform3D getTransform() {
        return new Transform3D(transform);
    }

    public void setNewTransform(Transform3D transform) {
        this.transform.set(transform);
    }

    @Override
    public boolean isFirstLevelFeature() {
        return true;
    }

    @Override
    public boolean isUndefined() {
        return false;
    }

    /**
     * The feature's pose as a script pose.
     */
    @Override
    public String toString() {
        return Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(getTransform()).toString();
    }
}
