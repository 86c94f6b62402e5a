// Stand-in for the host's visualizer: converts between poses and homogeneous transforms.
package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.Pose6d;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

public final class Pose6dTransformUtils {

    private Pose6dTransformUtils() {
    }

    public static Transform3D getTransform3D(Pose6d pose) {
        Vector3d axis = new Vector3d(pose.getRot());
        double angle = axis.length();
        if (angle > 0) {
            // A unit axis: Java3D takes a rotation about a very short axis for none.
            axis.scale(1 / angle);
        }
        Transform3D transform = new Transform3D();
        transform.set(new AxisAngle4d(axis, angle));
        transform.setTranslation(new Vector3d(pose.getPos()));
        return transform;
    }

    public static Pose6d getPose6dEquivalentOfTransform3D(Transform3D transform) {
        Matrix3d rotation = new Matrix3d();
        Vector3d translation = new Vector3d();
        transform.get(rotation, translation);
        // From the quaternion: vecmath's axis-angle conversions lose small angles and precision.
        Quat4d quaternion = new Quat4d();
        quaternion.set(rotation);
        double sinHalfAngle = Math.sqrt(quaternion.x * quaternion.x + quaternion.y * quaternion.y + quaternion.z * quaternion.z);
        double scale = sinHalfAngle == 0 ? 0 : 2 * Math.atan2(sinHalfAngle, quaternion.w) / sinHalfAngle;
        return new Pose6d(new double[] {translation.x, translation.y, translation.z,
            quaternion.x * scale, quaternion.y * scale, quaternion.z * scale});
    }
}
