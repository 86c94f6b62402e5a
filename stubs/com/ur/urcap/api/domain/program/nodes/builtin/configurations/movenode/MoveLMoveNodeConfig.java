// Stand-in for the plug-in API: a MoveL configuration.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode;

import com.ur.urcap.api.domain.feature.Feature;

public class MoveLMoveNodeConfig implements MoveNodeConfig {
    private final MoveLMotionParameters motionParameters;
    private final Feature feature;

    public MoveLMoveNodeConfig(MoveLMotionParameters motionParameters, Feature feature) {
        this.motionParameters = motionParameters;
        this.feature = feature;
    }

    @Override
    public ConfigType getConfigType() {
        return ConfigType.MOVE_L;
    }

    public MoveLMotionParameters getMotionParameters() {
        return motionParameters;
    }

    /**
     * Null when the move uses no feature.
     */
    public Feature getFeature() {
        return feature;
    }
}
