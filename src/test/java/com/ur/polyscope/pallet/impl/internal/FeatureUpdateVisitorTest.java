/*
 * Checks the visitor that repoints move nodes at a new pallet feature. Each test starts a host and
 * wraps a fresh program feature named Pallet_Feature_2 as the target. It builds move node proxies
 * over real move nodes that reference a feature by name, then visits them one at a time. The
 * assertions read the feature name back through the feature service. They compare config and
 * motion parameter instances by identity to tell a replaced config from a kept one.
 */
package com.ur.polyscope.pallet.impl.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.injection.HostStart;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletProgramFeature;
import com.ur.polyscope.pallet.UpdateChildrenStrategy;
import com.ur.polyscope.urcaps.programnodes.MoveNodeProxy;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveNodeConfig.ConfigType;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;

import gui.program.services.ProgramReferenceService;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FeatureUpdateVisitorTest {
    private Injector injector;
    private PalletFeatureService featureService;
    /**
     * The wrapped target feature; every visitor built by visitor() points nodes at it under the
     * name Pallet_Feature_2.
     */
    private Feature palletFeature;
    /**
     * Kept so the tests can check that a rebuilt MoveL config carries these very instances.
     */
    private Speed speed;
    private Acceleration acceleration;

    @Before
    public void startHost() throws Exception {
        injector = HostStart.start();
        featureService = injector.getInstance(PalletFeatureService.class);
        PalletProgramFeature programFeature = featureService.createProgramFeature();
        programFeature.setName("Pallet_Feature_2");
        palletFeature = featureService.wrapFeature(programFeature);
        SimpleValueFactory valueFactory = injector.getInstance(SimpleValueFactory.class);
        speed = valueFactory.createSpeed(100, Speed.Unit.MM_S);
        acceleration = valueFactory.createAcceleration(500, Acceleration.Unit.MM_S2);
    }

    /**
     * A null featureName leaves the real node without a feature reference; moveLNode passes a null
     * config and sets one afterwards.
     */
    private MoveNodeProxy moveNode(MoveNodeConfig config, String featureName) {
        ProgramReferenceService references = injector.getInstance(ProgramReferenceService.class);
        gui.program.MoveNode realNode = new gui.program.MoveNode();
        if (featureName != null) {
            realNode.setFeatureReference(references.getGeomFeatureReference(featureName));
        }
        return new MoveNodeProxy(realNode, config, references);
    }

    private MoveNodeProxy moveLNode(String featureName) {
        MoveNodeProxy node = moveNode(null, featureName);
        // The MoveL config comes from the proxy's own builders with auto-correcting error
        // handling, carrying the 100 mm/s speed and 500 mm/s² acceleration from startHost.
        node.setConfig(node.getConfigBuilders().createMoveLConfigBuilder()
                .setToolSpeed(speed, ErrorHandler.AUTO_CORRECT)
                .setToolAcceleration(acceleration, ErrorHandler.AUTO_CORRECT).build());
        return node;
    }

    private ProgramNodeVisitor visitor(UpdateChildrenStrategy strategy, boolean undoable, UndoRedoManager undoRedoManager) {
        return featureService.createFeatureUpdateVisitor(strategy, palletFeature, undoable, "Pallet_Feature_2", undoRedoManager);
    }

    @Test
    public void aMoveLNodeUsingThePalletFeatureIsPointedAtTheNewFeature() {
        // The node starts on Pallet_Feature_1; after the visit it must point at the wrapped target
        // and still hold the same speed and acceleration instances.
        MoveNodeProxy node = moveLNode("Pallet_Feature_1");

        visitor(UpdateChildrenStrategy.UPDATE_USING_NODES, false, null).visit(node, 0, 1);

        MoveLMoveNodeConfig config = (MoveLMoveNodeConfig) node.getConfig();
        assertSame(palletFeature, config.getFeature());
        assertSame(speed, config.getMotionParameters().getToolSpeed());
        assertSame(acceleration, config.getMotionParameters().getToolAcceleration());
        assertEquals("Pallet_Feature_2", featureService.getMoveNodeFeatureName(node));
    }

    @Test
    public void moveTypesNodesWithoutReferenceAndOtherFeatures() {
        // A lambda config reports only its type. MoveJ is expected to be repointed, while MoveP
        // keeps both its config and its old feature.
        MoveNodeProxy moveJ = moveNode(() -> ConfigType.MOVE_J, "Pallet_Feature_1");
        MoveNodeConfig movePConfig = () -> ConfigType.MOVE_P;
        MoveNodeProxy moveP = moveNode(movePConfig, "Pallet_Feature_1");
        MoveNodeProxy unreferenced = moveLNode(null);
        MoveNodeConfig unreferencedConfig = unreferenced.getConfig();
        MoveNodeConfig onPlaneConfig = moveLNode(null).getConfig();
        List<MoveNodeConfig> configsSet = new ArrayList<>();
        // This proxy records every setConfig call, so the test can tell whether a visit wrote a
        // config at all. It wraps a real node referencing Plane_1 and has no reference service.
        MoveNodeProxy onPlane = new MoveNodeProxy(moveNode(null, "Plane_1").getRealProgramNode(), onPlaneConfig, null) {
            @Override
            public void setConfig(MoveNodeConfig config) {
                configsSet.add(config);
                super.setConfig(config);
            }
        };
        ProgramNodeVisitor visitor = visitor(UpdateChildrenStrategy.UPDATE_USING_NODES, false, null);
        for (MoveNodeProxy node : List.of(moveJ, moveP, unreferenced, onPlane)) {
            visitor.visit(node, 0, 1);
        }

        assertEquals("Pallet_Feature_2", featureService.getMoveNodeFeatureName(moveJ));
        assertSame(movePConfig, moveP.getConfig());
        assertEquals("Pallet_Feature_1", featureService.getMoveNodeFeatureName(moveP));
        assertSame(unreferencedConfig, unreferenced.getConfig());
        assertNull(unreferenced.getRealProgramNode().getFeatureReference());
        // Under UPDATE_USING_NODES the Plane_1 node gets no setConfig call.
        assertEquals(List.of(), configsSet);

        // FORCE_UPDATE writes exactly one config to the Plane_1 node, the same instance it already
        // had, and its feature name stays Plane_1.
        visitor(UpdateChildrenStrategy.FORCE_UPDATE, false, null).visit(onPlane, 0, 1);
        assertEquals(List.of(onPlaneConfig), configsSet);
        assertEquals("Plane_1", featureService.getMoveNodeFeatureName(onPlane));
    }

    @Test
    public void undoableChangesAreRecordedOnTheSwingThread() {
        MoveNodeProxy node = moveLNode("Pallet_Feature_1");
        // A one-element array lets the anonymous manager write the flag. The flag stays false if
        // recordChanges is never called, so the assertion also proves the change went through the
        // manager.
        boolean[] recordedOnSwingThread = new boolean[1];
        UndoRedoManager undoRedoManager = new UndoRedoManager() {
            @Override
            public void recordChanges(Runnable changes) {
                recordedOnSwingThread[0] = EventQueue.isDispatchThread();
                super.recordChanges(changes);
            }
        };

        // With undoable true, the visitor must hand its change to recordChanges on the event
        // dispatch thread, and the node still ends up on Pallet_Feature_2.
        visitor(UpdateChildrenStrategy.UPDATE_USING_NODES, true, undoRedoManager).visit(node, 0, 1);

        assertTrue(recordedOnSwingThread[0]);
        assertEquals("Pallet_Feature_2", featureService.getMoveNodeFeatureName(node));
    }
}
