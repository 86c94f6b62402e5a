// Stand-in for the plug-in API: a pose, x, y, z (m) and rotation vector rx, ry, rz (rad).
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

public class Pose {
    private final double[] values;

    public Pose(double x, double y, double z, double rx, double ry, double rz) {
        values = new double[] {x, y, z, rx, ry, rz};
    }

    public double[] toArray(Length.Unit lengthUnit, Angle.Unit angleUnit) {
        // The units are ignored here; the plug-in API converts the values to them.
        return values.clone();
    }
}
