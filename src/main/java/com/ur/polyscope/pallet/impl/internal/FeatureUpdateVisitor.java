/*
 * Walks program nodes and, for each move node that references a feature, either rebinds it to the
 * target feature or re-applies its configuration. A node counts as using the target feature when
 * its feature reference string and the given feature name share at least 13 leading characters.
 * Such MoveJ nodes are rebound through the service's setFeatureOnMoveJHack. Such MoveL nodes get a
 * rebuilt MoveL configuration that keeps their speed and acceleration. Under FORCE_UPDATE, nodes
 * whose reference does not match have their current configuration set again unchanged. When
 * undoable is true, each setConfig call is recorded by the undo-redo manager inside
 * SwingUtil.invokeAndWait.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.UpdateChildrenStrategy;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.swing.SwingUtil;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMotionParameters;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveLConfigBuilder;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;

import gui.program.services.geom.GeomFeatureReferenceBase;

final class FeatureUpdateVisitor extends ProgramNodeVisitor {

    /**
     * All fields are fixed at construction, so one visitor applies a single feature, name and
     * strategy to every node it visits.
     */
    private final UpdateChildrenStrategy updateStrategy;
    private final Feature feature;
    private final boolean undoable;
    private final String featureName;
    private final UndoRedoManager undoRedoManager;
    private final PalletFeatureService palletFeatureService;
    private final SimpleValueFactory valueFactory;

    FeatureUpdateVisitor(UpdateChildrenStrategy updateStrategy,
            Feature feature,
            boolean undoable,
            String featureName,
            UndoRedoManager undoRedoManager,
            PalletFeatureService palletFeatureService,
            SimpleValueFactory valueFactory
    ) {
        this.updateStrategy = updateStrategy;
        this.feature = feature;
        this.undoable = undoable;
        this.featureName = featureName;
        this.undoRedoManager = undoRedoManager;
        this.palletFeatureService = palletFeatureService;
        this.valueFactory = valueFactory;
    }

    @Override
    public void visit(MoveNode moveNode, int index, int depth) {
        // The cast requires every visited MoveNode to be a ProgramNodeProxy over the internal move
        // node, because the feature reference is only reachable there.
        ProgramNodeProxy<gui.program.MoveNode> mn = (ProgramNodeProxy<gui.program.MoveNode>) moveNode;
        gui.program.MoveNode realProgramNode = mn.getRealProgramNode();
        GeomFeatureReferenceBase featureReference = realProgramNode.getFeatureReference();
        // Nodes without a feature reference are skipped, even under FORCE_UPDATE.
        if (featureReference != null) {
            // A shared prefix of at least 13 characters counts as referring to this feature
            int commonPrefixLength = commonPrefixLength(featureReference.toString(), featureName);
            // For example, a reference and a name that agree on their first 13 characters and
            // differ afterwards still match. A reference shorter than 13 characters can never
            // match, since the shared prefix cannot exceed the shorter length.
            boolean isUsingFeature = commonPrefixLength >= 13;
            if (isUsingFeature || updateStrategy == UpdateChildrenStrategy.FORCE_UPDATE) {
                updateMoveNode(isUsingFeature, moveNode);
            }
        }
    }

    private void updateMoveNode(boolean isUsingFeature, MoveNode moveNode) {
        // Setting the node's own current configuration back rewrites it without changing its
        // feature.
        if (!isUsingFeature) {
            MoveNodeConfig config = moveNode.getConfig();
            if (undoable) {
                SwingUtil.invokeAndWait(() -> undoRedoManager.recordChanges(() -> {
                    moveNode.setConfig(config);
                }));
            } else {
                moveNode.setConfig(config);
            }
        } else {
            // Only MoveJ and MoveL nodes are rebound, and other configuration types are left
            // untouched. The MoveJ path changes the feature reference directly, without going
            // through the undo-redo manager.
            MoveNodeConfig.ConfigType moveType = moveNode.getConfig().getConfigType();
            if (moveType == MoveNodeConfig.ConfigType.MOVE_J) {
                this.palletFeatureService.setFeatureOnMoveJHack(this.feature, moveNode);
            } else if (moveType == MoveNodeConfig.ConfigType.MOVE_L) {
                MoveLMoveNodeConfig moveLConfig = createMoveLConfig(feature, moveNode);
                if (undoable) {
                    SwingUtil.invokeAndWait(() -> undoRedoManager.recordChanges(() -> {
                        moveNode.setConfig(moveLConfig);
                    }));
                } else {
                    moveNode.setConfig(moveLConfig);
                }
            }
        }
    }

    /**
     * Keeps the tool speed and acceleration of an existing MoveL configuration; any other type
     * falls back to 250 mm/s and 1200 mm/s². Both values pass through AUTO_CORRECT error handling,
     * and a null feature leaves the builder's feature unset.
     */
    private MoveLMoveNodeConfig createMoveLConfig(Feature feature, MoveNode moveNode) {
        MoveNodeConfig existingConfig = moveNode.getConfig();
        Speed toolSpeed;
        Acceleration toolAcceleration;
        if (existingConfig != null && existingConfig.getConfigType() == MoveNodeConfig.ConfigType.MOVE_L) {
            MoveLMotionParameters motionParameters = ((MoveLMoveNodeConfig) existingConfig).getMotionParameters();
            toolSpeed = motionParameters.getToolSpeed();
            toolAcceleration = motionParameters.getToolAcceleration();
        } else {
            toolSpeed = valueFactory.createSpeed(250.0, Speed.Unit.MM_S);
            toolAcceleration = valueFactory.createAcceleration(1200.0, Acceleration.Unit.MM_S2);
        }

        MoveLConfigBuilder builder = moveNode.getConfigBuilders()
                .createMoveLConfigBuilder()
                .setToolSpeed(toolSpeed, ErrorHandler.AUTO_CORRECT)
                .setToolAcceleration(toolAcceleration, ErrorHandler.AUTO_CORRECT);

        if (feature != null) {
            builder.setFeature(feature);
        }
        return builder.build();
    }

    /**
     * Counts matching leading characters. For example, "abcx" and "abcy" give 3, and "ab" against
     * "abc" gives 2, because the comparison stops at the shorter length.
     */
    private int commonPrefixLength(String a, String b) {
        int minLength = Math.min(a.length(), b.length());
        for (int i = 0; i < minLength; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return i;
            }
        }
        return minLength;
    }

}
