// Stand-in for the host's joint vector: six joint angles (rad).
package com.ur.monitor.model;

public class JointPositionVector {
    private final double[] angles;

    public JointPositionVector(double... angles) {
        this.angles = angles.clone();
    }

    public double[] getAngles() {
        return angles.clone();
    }
}
