// Stand-in for the host's robot configuration: makes kinematics calibrations.
package com.ur.polyscope.robot.configuration.kinematics;

import com.ur.view.constants.dev.CalibrationStatus;

import javax.inject.Singleton;

@Singleton
public class KinematicsFactory {

    public KinematicsCalibration createKinematicsCalibration(double[] deltaTheta, double[] a, double[] d,
            double[] alpha, int[] jointChecksum, CalibrationStatus status, boolean validChecksum) {
        return new KinematicsCalibration(deltaTheta, a, d, alpha, jointChecksum, status, validChecksum);
    }
}
