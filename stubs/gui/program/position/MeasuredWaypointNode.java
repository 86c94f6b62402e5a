// Stand-in for the host's program model: a waypoint at a measured tool pose, relative to a feature.
package gui.program.position;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;

import javax.media.j3d.Transform3D;

public class MeasuredWaypointNode extends WaypointNode {
    private final Pose6d toolPose;
    private final GeomFeature feature;

    public MeasuredWaypointNode(String name, Pose6d toolPose, GeomFeature feature) {
        super(name);
        this.toolPose = toolPose;
        this.feature = feature;
    }

    /**
     * A copy of the feature's base-to-feature transform.
     */
    public Transform3D getBaseToFeatureTransform() {
        return feature.getTransform();
    }

    public Pose6d getWaypointPoseInFeatureCoordinates() {
        Transform3D featureToTool = getBaseToFeatureTransform();
        featureToTool.invert();
        featureToTool.mul(Pose6dTransformUtils.getTransform3D(toolPose));
        return Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(featureToTool);
    }
}
