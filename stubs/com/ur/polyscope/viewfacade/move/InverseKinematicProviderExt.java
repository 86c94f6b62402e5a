// Stand-in for the robot controller's inverse kinematics: Newton's method on the forward kinematics.
package com.ur.polyscope.viewfacade.move;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsCalibration;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.media.j3d.Transform3D;
import javax.vecmath.GMatrix;
import javax.vecmath.GVector;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.SingularMatrixException;
import javax.vecmath.Vector3d;

@Singleton
public class InverseKinematicProviderExt {
    private static final double STEP = 1e-7;
    private static final double TOLERANCE = 1e-12;
    private final Recipe<KinematicsCalibration> calibrationRecipe;

    @Inject
    public InverseKinematicProviderExt(@Source(KinematicsCalibration.class) Recipe<KinematicsCalibration> calibrationRecipe) {
        this.calibrationRecipe = calibrationRecipe;
    }

    public JointPositionVector getInverseKinematics(Point3d position, Point3d axisAngle, JointPositionVector qNear) {
        return getInverseKinematics(new Pose6d(position, axisAngle), qNear);
    }

    /**
     * Solves from qNear on; returns null when the joints do not reach the pose.
     */
    public JointPositionVector getInverseKinematics(Pose6d targetPose, JointPositionVector qNear) {
        Transform3D target = Pose6dTransformUtils.getTransform3D(targetPose);
        double[] q = qNear.getAngles();
        for (int iteration = 0; iteration < 100; iteration++) {
            GVector error = new GVector(error(target, q));
            if (error.norm() < TOLERANCE) {
                return new JointPositionVector(q);
            }
            GMatrix jacobian = new GMatrix(6, 6);
            for (int j = 0; j < 6; j++) {
                double[] moved = q.clone();
                moved[j] += STEP;
                double[] movedError = error(target, moved);
                for (int i = 0; i < 6; i++) {
                    jacobian.setElement(i, j, (error.getElement(i) - movedError[i]) / STEP);
                }
            }
            try {
                jacobian.invert();
            } catch (SingularMatrixException e) {
                return null;
            }
            GVector step = new GVector(6);
            step.mul(jacobian, error);
            for (int j = 0; j < 6; j++) {
                q[j] += step.getElement(j);
            }
        }
        return null;
    }

    /**
     * The target's position less the flange's, and the rotation vector from the flange's rotation
     * to the target's.
     */
    private double[] error(Transform3D target, double[] q) {
        Transform3D current = calibrationRecipe.lastProvider().get().getBaseToEnd(new JointPositionVector(q));
        Matrix3d targetRotation = new Matrix3d();
        Vector3d targetPosition = new Vector3d();
        target.get(targetRotation, targetPosition);
        Matrix3d currentRotation = new Matrix3d();
        Vector3d currentPosition = new Vector3d();
        current.get(currentRotation, currentPosition);
        currentRotation.transpose();
        targetRotation.mul(currentRotation);
        targetPosition.sub(currentPosition);
        Point3d rotation = Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(
                new Transform3D(targetRotation, new Vector3d(), 1)).getRot();
        return new double[] {targetPosition.x, targetPosition.y, targetPosition.z, rotation.x, rotation.y, rotation.z};
    }
}
