// Stand-in for the host's value objects: a tool pose, x, y, z (m) and rx, ry, rz (rad).
package com.ur.polyscope.valueobjects.value;

public class ToolPosition {
    private final double[] values;

    public ToolPosition(double x, double y, double z, double rx, double ry, double rz) {
        values = new double[] {x, y, z, rx, ry, rz};
    }

    public double[] toArray() {
        return values.clone();
    }
}
