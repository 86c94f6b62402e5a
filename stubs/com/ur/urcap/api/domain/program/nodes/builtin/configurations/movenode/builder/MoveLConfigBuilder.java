// Stand-in for the plug-in API: builds a MoveL configuration.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder;

import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMotionParameters;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMoveNodeConfig;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.Speed;

public class MoveLConfigBuilder {
    private Speed toolSpeed;
    private Acceleration toolAcceleration;
    private Feature feature;

    /**
     * Both setters ignore the error handler, unlike the plug-in API, which validates each value
     * and reports invalid ones to it.
     */
    public MoveLConfigBuilder setToolSpeed(Speed toolSpeed, ErrorHandler errorHandler) {
        this.toolSpeed = toolSpeed;
        return this;
    }

    public MoveLConfigBuilder setToolAcceleration(Acceleration toolAcceleration, ErrorHandler errorHandler) {
        this.toolAcceleration = toolAcceleration;
        return this;
    }

    public MoveLConfigBuilder setFeature(Feature feature) {
        this.feature = feature;
        return this;
    }

    public MoveLMoveNodeConfig build() {
        return new MoveLMoveNodeConfig(new MoveLMotionParameters(toolSpeed, toolAcceleration), feature);
    }
}
