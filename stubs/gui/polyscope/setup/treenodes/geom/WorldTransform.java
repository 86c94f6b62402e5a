// Stand-in for the host's installation setup: the robot's mounting.
package gui.polyscope.setup.treenodes.geom;

public class WorldTransform {
    private double mountingTiltAngle;

    /**
     * The tilt of the mounting (rad).
     */
    public double getMountingTiltAngle() {
        return mountingTiltAngle;
    }

    public void setMountingTiltAngle(double mountingTiltAngle) {
        this.mountingTiltAngle = mountingTiltAngle;
    }
}
