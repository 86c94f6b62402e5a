// Stand-in for the plug-in API: the angle of one joint (rad).
package com.ur.urcap.api.domain.value.jointposition;

import com.ur.urcap.api.domain.value.simple.Angle;

public class JointPosition {
    private final double position;

    public JointPosition(double position) {
        this.position = position;
    }

    public double getPosition(Angle.Unit unit) {
        // The unit is ignored here; the plug-in API converts the angle to it.
        return position;
    }
}
