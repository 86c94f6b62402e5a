// Stand-in for the host's robot configuration: a DH calibration and its forward kinematics.
package com.ur.polyscope.robot.configuration.kinematics;

import com.ur.monitor.model.JointPositionVector;
import com.ur.view.constants.dev.CalibrationStatus;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

public class KinematicsCalibration {
    private final double[] deltaTheta;
    private final double[] a;
    private final double[] d;
    private final double[] alpha;
    private final int[] jointChecksum;
    private final CalibrationStatus status;
    private final boolean validChecksum;

    KinematicsCalibration(double[] deltaTheta, double[] a, double[] d, double[] alpha, int[] jointChecksum,
            CalibrationStatus status, boolean validChecksum) {
        this.deltaTheta = deltaTheta;
        this.a = a;
        this.d = d;
        this.alpha = alpha;
        this.jointChecksum = jointChecksum;
        this.status = status;
        this.validChecksum = validChecksum;
    }

    public double[] getDeltaTheta() {
        return deltaTheta;
    }

    public double[] getA() {
        return a;
    }

    public double[] getD() {
        return d;
    }

    public double[] getAlpha() {
        return alpha;
    }

    public int[] getJointChecksum() {
        return jointChecksum;
    }

    public CalibrationStatus getStatus() {
        return status;
    }

    public boolean isValidChecksum() {
        return validChecksum;
    }

    /**
     * The flange in base coordinates: the product over the joints of
     * RotZ(q + deltaTheta) * TransZ(d) * TransX(a) * RotX(alpha).
     */
    public Transform3D getBaseToEnd(JointPositionVector q) {
        double[] angles = q.getAngles();
        Transform3D baseToEnd = new Transform3D();
        for (int i = 0; i < 6; i++) {
            Transform3D joint = new Transform3D();
            joint.rotZ(angles[i] + deltaTheta[i]);
            Transform3D link = new Transform3D();
            link.rotX(alpha[i]);
            link.setTranslation(new Vector3d(a[i], 0, d[i]));
            joint.mul(link);
            baseToEnd.mul(joint);
        }
        return baseToEnd;
    }
}
