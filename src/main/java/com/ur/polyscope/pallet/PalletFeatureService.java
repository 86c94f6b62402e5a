/*
 * Declares the feature operations that pallet code relies on: repointing move nodes at a feature
 * through a program visitor, converting between spatial and API features, and looking program
 * features up by name or by variable. It also gives script poses and the features a pallet may be
 * placed on.
 */
package com.ur.polyscope.pallet;

import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.Collection;

/**
 * Pallet features: creating and finding them, their script poses, and pointing move nodes at them.
 */
public interface PalletFeatureService {

    ProgramNodeVisitor createFeatureUpdateVisitor(UpdateChildrenStrategy updateStrategy, Feature feature, boolean undoable, String featureName, UndoRedoManager undoRedoManager);

    Feature wrapFeature(SpatialFeature spatialFeature);

    SpatialFeature unwrapFeature(Feature feature);

    PalletProgramFeature getFeature(String featureName);

    /**
     * The tests expect a feature's pose as a p[...] script literal, the zero pose for
     * Joint_0_name, and get_forward_kin() for Joint_6_name or an unknown name.
     */
    String getFeatureScriptPose(String featureName);

    PalletProgramFeature getFeature(Variable featureVariable);

    PalletProgramFeature createProgramFeature();

    void addProgramFeature(PalletProgramFeature palletProgramFeature);

    String getMoveNodeFeatureName(MoveNode moveNode);

    Collection<Feature> getApplicablePalletFeatures();

    double getMountingTiltAngle();

    void setFeatureOnMoveJHack(Feature feature, MoveNode moveNode);
}
