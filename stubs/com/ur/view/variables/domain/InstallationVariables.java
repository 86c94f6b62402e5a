// Stand-in for the host's variables: the installation's variables.
package com.ur.view.variables.domain;

import com.ur.view.variables.core.InstallationVariable;

import java.util.ArrayList;
import java.util.List;

public class InstallationVariables {
    private final List<InstallationVariable> installationVariables = new ArrayList<>();

    public InstallationVariable addInstallationVariable(String name, String value) {
        InstallationVariable installationVariable = new InstallationVariable(name, value);
        installationVariables.add(installationVariable);
        return installationVariable;
    }

    /**
     * Null when no variable has the name.
     */
    public InstallationVariable getInstallationVariableByName(String name) {
        return installationVariables.stream().filter(variable -> variable.getName().equals(name)).findFirst().orElse(null);
    }

    public void removeInstallationVariable(String name) {
        installationVariables.removeIf(variable -> variable.getName().equals(name));
    }

    public List<InstallationVariable> getInstallationVariables() {
        return new ArrayList<>(installationVariables);
    }
}
