// Stand-in for the plug-in API: the tool speed and acceleration of a MoveL.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode;

import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.Speed;

public class MoveLMotionParameters {
    private final Speed toolSpeed;
    private final Acceleration toolAcceleration;

    public MoveLMotionParameters(Speed toolSpeed, Acceleration toolAcceleration) {
        this.toolSpeed = toolSpeed;
        this.toolAcceleration = toolAcceleration;
    }

    public Speed getToolSpeed() {
        return toolSpeed;
    }

    public Acceleration getToolAcceleration() {
        return toolAcceleration;
    }
}
