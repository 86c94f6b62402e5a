// Stand-in for the host's installation: the current installation's components by type.
package com.ur.polyscope.installation;

import gui.installation.RobotInstallationLookupService;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InstallationComponentLookup {
    private final RobotInstallationLookupService installationLookupService;

    @Inject
    public InstallationComponentLookup(RobotInstallationLookupService installationLookupService) {
        this.installationLookupService = installationLookupService;
    }

    public <T> Optional<T> get(Class<T> type) {
        return Optional.ofNullable(installationLookupService.getInstallation().getComponent(type));
    }
}
