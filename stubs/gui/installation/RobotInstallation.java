// Stand-in for the host's installation: its components by type.
package gui.installation;

import com.ur.view.variables.domain.InstallationVariables;

import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;

import java.util.Map;

public class RobotInstallation {
    private final Map<Class<?>, Object> components = Map.of(
            InstallationVariables.class, new InstallationVariables(),
            SetupFeatureContainerNode.class, new SetupFeatureContainerNode());

    /**
     * Null when the installation has no component of the type.
     */
    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }
}
