package com.ur.polyscope.pallet;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.ProgramFeature;
import com.ur.urcap.api.domain.value.Pose;

import javax.vecmath.Point3d;

/**
 * A program feature that keeps a tool pose fixed relative to a named pallet feature.
 */
public interface PalletProgramFeature extends ProgramFeature {

    void setName(String newName);

    void recalculateTransform();

    void setPosition(String palletFeatureName, Point3d toolPosition, Point3d toolAxisAngle, Pose6d baseToFeature);

    /**
     * A null baseToFeature leaves the feature undefined and keeps its previous transform.
     */
    void setPosition(Pose baseToFeature, Pose toolPose, String palletFeatureName);

    /**
     * The feature is undefined afterwards.
     */
    void resetPosition();

    Pose6d getBaseToFeature();

    Point3d getToolPosition();

    Point3d getToolAxisAngle();
}
