/*
 * A pallet feature whose geometry comes from a FeaturePosition, not a fixed transform. Each
 * getTransform call first rebuilds the GeomFeature transform from the position's actual tool
 * axis-angle and position. setPosition replaces the position and takes the defined flag from it.
 * resetPosition clears both but leaves the last transform in GeomFeature as it was. Renaming
 * re-registers the feature with the naming service.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.pallet.PalletProgramFeature;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.value.Pose;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class PalletProgramFeatureImpl extends GeomFeature
        implements PalletProgramFeature {

    private boolean defined = false;
    private FeaturePosition featurePosition;
    private final NamingService namingService;

    public PalletProgramFeatureImpl(NamingService namingService) {
        super();
        this.namingService = namingService;
    }

    /**
     * Does nothing when there is no position or it is undefined, so the transform last set is
     * kept.
     */
    public void recalculateTransform() {
        if (featurePosition != null && featurePosition.isDefined()) {
            Transform3D t3d = new Transform3D();
            Vector3d axisAnglePoint = new Vector3d(featurePosition.getActualToolAxisAngle());
            // The axis-angle vector holds the axis as its direction and the angle as its length;
            // for example (0,0,1.5708) gives a rotation of about 90 degrees about z.
            AxisAngle4d aaPoint = new AxisAngle4d(axisAnglePoint,axisAnglePoint.length());
            t3d.set(aaPoint);

            Vector3d posv = new Vector3d(featurePosition
                    .getActualToolPosition());
            t3d.setTranslation(posv);
            setNewTransform(t3d); // set the 3d transform in the super class GeomFeature.
        }
    }

    @Override
    public Transform3D getTransform() {
        recalculateTransform();
        return super.getTransform();
    }

    public boolean isFirstLevelFeature() {
        return true;
    }

    /**
     * Two features match when they are the same object, or when they share a name, are both
     * defined, and hold the very same FeaturePosition instance, compared by reference.
     */
    public boolean sameAs(NamedEntity entityToCompareTo) {
        if (this == entityToCompareTo) {
            return true;
        }

        if (!getName().equals(entityToCompareTo.getName())) {
            return false;
        }

        boolean returnValue = false;

        if (entityToCompareTo instanceof PalletProgramFeatureImpl) {
            PalletProgramFeatureImpl node = (PalletProgramFeatureImpl) entityToCompareTo;
            if (!(isUndefined() || node.isUndefined())) {
                if (node.featurePosition == featurePosition) {
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }

    public void setSpatialPose(ToolPosition pose) {
    }

    /**
     * The six values are taken in Pose6d.toArray order from the recalculated transform.
     */
    public ToolPosition getSpatialPose() {
        double[] p = getPoseAsArray();
        return new ToolPosition(p[0], p[1], p[2], p[3], p[4], p[5]);
    }

    private double[] getPoseAsArray() {
        return Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(getTransform()).toArray();
    }

    public void setPosition(String palletFeatureName,
                                Point3d toolPosition,
                                Point3d toolAxisAngle,
                                Pose6d baseToFeature) {
        // The transform is rebuilt before the defined flag is updated, and the flag follows the
        // new position's own definedness.
        this.featurePosition = new FeaturePosition(palletFeatureName, toolPosition, toolAxisAngle, baseToFeature);
        recalculateTransform();
        defined = featurePosition.isDefined();
    }


    public void setPosition(Pose baseToFeature, Pose refPose, String palletFeatureName){
        this.featurePosition = new FeaturePosition(palletFeatureName, baseToFeature,refPose);
        recalculateTransform();
        defined = featurePosition.isDefined();
    }

    /**
     * Only the position and flag are cleared; the GeomFeature transform is left as it is.
     */
    public void resetPosition() {
        featurePosition = null;
        defined = false;
    }

    protected void featureViewNeedsToBeUpdated() {
    }

    public void environmentChange() {
    }

    public boolean isHiddenSubFeature() {
        return false;
    }

    public boolean isUndefined() {
        return !defined;
    }

    public boolean isVariable() {
        return true;
    }

    /**
     * This and the two getters below dereference featurePosition, so they throw
     * NullPointerException before setPosition or after resetPosition.
     */
    public Pose6d getBaseToFeature(){
        return  featurePosition.getBaseToFeature();
    }

    public Point3d getToolPosition(){
        return featurePosition.getToolPosition();
    }

    public Point3d getToolAxisAngle(){
        return featurePosition.getToolAxisAngle();
    }

    @Override
    public void setName(String newName){
        // Registration happens after the rename, so the naming service records the new name.
        super.setName(newName);
        namingService.registerNamedEntity(this);
    }
}
