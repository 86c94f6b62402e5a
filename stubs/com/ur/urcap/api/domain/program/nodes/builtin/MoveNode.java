// Stand-in for the plug-in API: a move node.
package com.ur.urcap.api.domain.program.nodes.builtin;

import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveNodeConfigBuilders;

public interface MoveNode {

    MoveNodeConfig getConfig();

    void setConfig(MoveNodeConfig config);

    MoveNodeConfigBuilders getConfigBuilders();
}
