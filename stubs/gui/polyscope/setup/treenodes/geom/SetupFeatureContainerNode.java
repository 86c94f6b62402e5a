// Stand-in for the host's installation setup: the features' container, with the robot's mounting.
package gui.polyscope.setup.treenodes.geom;

public class SetupFeatureContainerNode {
    private final WorldTransform worldTransform = new WorldTransform();

    public WorldTransform getWorldTransform() {
        return worldTransform;
    }
}
