// Stand-in for the host's installation: the robot's current installation.
package gui.installation;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationLookupService {
    private final RobotInstallation installation = new RobotInstallation();

    public RobotInstallation getInstallation() {
        return installation;
    }
}
