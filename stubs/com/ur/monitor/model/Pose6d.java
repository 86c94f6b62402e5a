// Stand-in for the host's pose: position (m) and rotation vector (rad).
package com.ur.monitor.model;

import java.util.Arrays;

import javax.vecmath.Point3d;

public class Pose6d {
    private final double[] values;

    public Pose6d() {
        this(new double[6]);
    }

    public Pose6d(double[] values) {
        this.values = values.clone();
    }

    public Pose6d(Point3d pos, Point3d rot) {
        this(new double[] {pos.x, pos.y, pos.z, rot.x, rot.y, rot.z});
    }

    public Point3d getPos() {
        return new Point3d(values[0], values[1], values[2]);
    }

    public Point3d getRot() {
        return new Point3d(values[3], values[4], values[5]);
    }

    public double[] toArray() {
        return values.clone();
    }

    /**
     * The script pose, p[x, y, z, rx, ry, rz].
     */
    @Override
    public String toString() {
        return "p" + Arrays.toString(values);
    }
}
