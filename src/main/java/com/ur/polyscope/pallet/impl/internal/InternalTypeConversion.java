/*
 * Static helpers that convert URCap API values into PolyScope-internal types and resolve features
 * by name. The feature wrap service and feature model are static fields filled by a requested
 * static binding. getFeature and getFeatureScriptPose therefore work only after that injection has
 * run. Poses are converted to meters and radians.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.urcaps.FeatureWrapService;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPosition;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Collection;

import javax.inject.Inject;

public final class InternalTypeConversion {

    /**
     * Feature names that getFeatureScriptPose treats as the base and the tool respectively.
     */
    private static final String BASE_VIEW_NAME = "Joint_0_name";
    private static final String TOOL_VIEW_NAME = "Joint_6_name";
    private static final Pose6d ZERO_POSE_6D = new Pose6d();
    private static FeatureWrapService featureWrapService;
    private static FeatureModel featureModel;

    private InternalTypeConversion() {

    }

    @Inject
    public static void setFeatureWrapService(FeatureWrapService featureWrapService) {
        InternalTypeConversion.featureWrapService = featureWrapService;
    }

    @Inject
    public static void setFeatureModel(FeatureModel featureModel) {
        InternalTypeConversion.featureModel = featureModel;
    }

    /**
     * Expects at least six joint positions; indices 0 to 5 are read in order and converted to
     * radians.
     */
    public static JointPositionVector getPolyScopeJPV(JointPositions jointPositions) {
        JointPosition[] allJointPositions = jointPositions.getAllJointPositions();
        return new JointPositionVector(allJointPositions[0].getPosition(Angle.Unit.RAD),
                allJointPositions[1].getPosition(Angle.Unit.RAD),
                allJointPositions[2].getPosition(Angle.Unit.RAD),
                allJointPositions[3].getPosition(Angle.Unit.RAD),
                allJointPositions[4].getPosition(Angle.Unit.RAD),
                allJointPositions[5].getPosition(Angle.Unit.RAD));  
    }

    /**
     * Lookup order is a geometry feature with exactly this name (the first one if several match),
     * then the base feature, then the tool feature for any other name. Callers must compare the
     * returned name to detect a miss.
     */
    public static GeomFeature getFeature(String featureName) {
        Feature feature;
        Collection<Feature> applicableFeatures = featureModel.getGeomFeatures(candidate -> candidate.getName().equals(featureName));
        if (!applicableFeatures.isEmpty()) {
            feature = applicableFeatures.iterator().next();
        } else if (featureModel.getBaseFeature().getName().equals(featureName)) {
            feature = featureModel.getBaseFeature();
        } else {
            feature = featureModel.getToolFeature();
        }
        return (GeomFeature) featureWrapService.unwrapFeature(feature);
    }

    public static String getFeatureScriptPose(String featureName) {
        GeomFeature feat = InternalTypeConversion.getFeature(featureName);
        String geomFeatureName = feat.getName();
        String featStr = feat.toString();
        // The base feature becomes the zero pose and the tool feature becomes the URScript call
        // get_forward_kin(), so the script reads the current tool pose; any other feature uses its
        // own string form.
        if (geomFeatureName.equals(BASE_VIEW_NAME)) {
            featStr = ZERO_POSE_6D.toString();
        } else if (geomFeatureName.equals(TOOL_VIEW_NAME)) {
            featStr = "get_forward_kin()";
        }
        return featStr;
    }

    public static Pose6d getPolyScopePose(Pose p) {
        double[] doubles = p.toArray(Length.Unit.M, Angle.Unit.RAD);
        return new Pose6d(doubles);
    }
}
