// Stand-in for the plug-in API: the builders of move node configurations.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder;

public class MoveNodeConfigBuilders {

    public MoveLConfigBuilder createMoveLConfigBuilder() {
        return new MoveLConfigBuilder();
    }
}
