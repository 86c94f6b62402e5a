// Stand-in for the plug-in API: a move node's configuration.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode;

public interface MoveNodeConfig {

    ConfigType getConfigType();

    enum ConfigType {
        MOVE_J,
        MOVE_L,
        MOVE_P
    }
}
