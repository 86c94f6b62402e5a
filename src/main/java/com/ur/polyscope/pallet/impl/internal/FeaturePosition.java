/*
 * Holds a tool pose recorded in base coordinates, together with the base-to-feature pose that was
 * current when it was recorded, keyed by a feature name. The getActual accessors first express the
 * stored pose relative to that recorded feature pose. They then place it on the feature's current
 * transform, so the tool follows the feature if the feature has moved. When the named feature
 * cannot be found, or resolves to a feature with a different name, the stored pose is returned
 * unchanged. A position counts as defined only when all three pose parts are set.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.value.Pose;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

public class FeaturePosition {
    private Point3d toolPosition;
    private Point3d toolAxisAngle;
    private Pose6d baseToFeature;
    private final String palletFeatureName;

    /**
     * Leaves all pose fields null unless both poses are given, so isDefined reports false in that
     * case; both poses are converted to meters and radians.
     */
    public FeaturePosition(String palletFeatureName, Pose baseToFeatureTransfo, Pose toolPose) {
        this.palletFeatureName = palletFeatureName;
        if (baseToFeatureTransfo != null && toolPose != null) {
            baseToFeature = InternalTypeConversion.getPolyScopePose(baseToFeatureTransfo);
            Pose6d toolPose6d = InternalTypeConversion.getPolyScopePose(toolPose);
            toolPosition = new Point3d(toolPose6d.getPos());
            toolAxisAngle = new Point3d(toolPose6d.getRot());
        }
    }

    /**
     * Stores the given objects by reference; any null part makes isDefined return false.
     */
    public FeaturePosition(String palletFeatureName, Point3d toolPosition, Point3d toolAxisAngle, Pose6d baseToFeatureTransfo) {
        this.palletFeatureName = palletFeatureName;
        this.toolPosition = toolPosition;
        this.toolAxisAngle = toolAxisAngle;
        baseToFeature = baseToFeatureTransfo;
    }

    /**
     * Computes the whole transformed pose and keeps only its position; getActualToolAxisAngle
     * repeats the same computation and keeps only the rotation.
     */
    public Point3d getActualToolPosition() {
        Pose6d storedToolPose = new Pose6d(this.toolPosition, this.toolAxisAngle);
        Pose6d toolPose = applyRelativeFeatureTransformToToolPose(storedToolPose);
        return new Point3d(toolPose.getPos());
    }

    public Point3d getActualToolAxisAngle() {
        Pose6d storedToolPose = new Pose6d(this.toolPosition, this.toolAxisAngle);
        Pose6d toolPose = applyRelativeFeatureTransformToToolPose(storedToolPose);
        return new Point3d(toolPose.getRot());
    }

    public Point3d getToolPosition() {
        return this.toolPosition;
    }

    public Point3d getToolAxisAngle() {
        return this.toolAxisAngle;
    }

    /**
     * Computes newFeature * inverse(recordedFeature) * baseToTool, which moves the tool by the
     * same rigid motion the feature made since recording. For example, if the feature only shifted
     * 0.1 m along base X and kept its rotation, the result is the stored pose shifted 0.1 m along
     * X.
     */
    private Pose6d applyRelativeFeatureTransformToToolPose(Pose6d baseToTool) {
        GeomFeature newFeat = InternalTypeConversion.getFeature(palletFeatureName);
        // getFeature falls back to the tool feature when the name is unknown, so this name
        // comparison is what detects a missing feature.
        if (newFeat == null || !newFeat.getName().equals(palletFeatureName)) {
            return baseToTool;
        }

        Transform3D tBaseNewFeature = newFeat.getTransform(); // new feature's position, relative to the robot's base.
        Transform3D tFeatureTool = this.getWaypointInFeatureCoordinates(baseToTool);

        Transform3D tFeatureTransformedBaseToTool = new Transform3D();
        tFeatureTransformedBaseToTool.mul(tBaseNewFeature, tFeatureTool);

        Pose6d baseToTransformedTool = Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(tFeatureTransformedBaseToTool);
        return baseToTransformedTool;
    }

    /**
     * Expresses the base-frame pose relative to the recorded feature frame by left-multiplying it
     * with the inverse of baseToFeature.
     */
    private Transform3D getWaypointInFeatureCoordinates(Pose6d poseInBase) {
        Transform3D tBaseTool = Pose6dTransformUtils.getTransform3D(poseInBase);

        Transform3D tFeatureTool = new Transform3D();
        Transform3D tFeatureBase = new Transform3D();
        tFeatureBase.invert(Pose6dTransformUtils.getTransform3D(baseToFeature));

        tFeatureTool.mul(tFeatureBase, tBaseTool);

        return tFeatureTool;
    }

    public boolean isDefined() {
        return (this.toolPosition != null && this.toolAxisAngle != null && this.baseToFeature != null);
    }

    public Pose6d getBaseToFeature() {
        return baseToFeature;
    }

    @Override
    public String toString() {
        return "FeaturePosition{"
                + "palletFeature=" + palletFeatureName
                + ", toolPosition=" + toolPosition
                + ", toolAxisAngle=" + toolAxisAngle
                + ", baseToFeature=" + baseToFeature
                + '}';
    }
}
