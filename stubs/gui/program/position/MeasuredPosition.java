// Stand-in for the host's program model: joints measured with a TCP offset, and the tool pose they give.
package gui.program.position;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsCalibration;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

public class MeasuredPosition {
    private final JointPositionVector jointPositionVector;
    private final Transform3D tcpOffset;
    private final KinematicsCalibration calibration;

    public MeasuredPosition(JointPositionVector jointPositionVector, Transform3D tcpOffset,
            KinematicsCalibration calibration) {
        this.jointPositionVector = jointPositionVector;
        this.tcpOffset = tcpOffset;
        this.calibration = calibration;
    }

    public JointPositionVector getJointPositionVector() {
        return jointPositionVector;
    }

    public Point3d getToolPosition() {
        return getToolPose().getPos();
    }

    public Point3d getToolAxisAngle() {
        return getToolPose().getRot();
    }

    private Pose6d getToolPose() {
        Transform3D baseToTool = calibration.getBaseToEnd(jointPositionVector);
        baseToTool.mul(tcpOffset);
        return Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(baseToTool);
    }
}
