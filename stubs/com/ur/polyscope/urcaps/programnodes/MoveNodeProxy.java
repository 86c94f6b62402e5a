// Stand-in for the host's plug-in bridge: the plug-in API move node over the host's move node.
package com.ur.polyscope.urcaps.programnodes;

import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveNodeConfigBuilders;

import gui.program.services.ProgramReferenceService;

public class MoveNodeProxy extends ProgramNodeProxy<gui.program.MoveNode> implements MoveNode {
    private final ProgramReferenceService programReferenceService;
    private MoveNodeConfig config;

    public MoveNodeProxy(gui.program.MoveNode realProgramNode, MoveNodeConfig config,
            ProgramReferenceService programReferenceService) {
        super(realProgramNode);
        this.config = config;
        this.programReferenceService = programReferenceService;
    }

    @Override
    public MoveNodeConfig getConfig() {
        return config;
    }

    /**
     * A MoveL config with a feature also points the real node's reference at that feature.
     */
    @Override
    public void setConfig(MoveNodeConfig config) {
        this.config = config;
        if (config instanceof MoveLMoveNodeConfig && ((MoveLMoveNodeConfig) config).getFeature() != null) {
            getRealProgramNode().setFeatureReference(
                    programReferenceService.getGeomFeatureReference(((MoveLMoveNodeConfig) config).getFeature().getName()));
        }
    }

    @Override
    public MoveNodeConfigBuilders getConfigBuilders() {
        return new MoveNodeConfigBuilders();
    }
}
