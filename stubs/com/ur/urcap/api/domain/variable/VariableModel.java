// Stand-in for the plug-in API: the installation's variables.
package com.ur.urcap.api.domain.variable;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.view.variables.domain.InstallationVariables;

import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VariableModel {
    private final InstallationComponentLookup installationComponentLookup;

    @Inject
    public VariableModel(InstallationComponentLookup installationComponentLookup) {
        this.installationComponentLookup = installationComponentLookup;
    }

    public Collection<Variable> get(Predicate<Variable> filter) {
        return installationComponentLookup.get(InstallationVariables.class).get().getInstallationVariables().stream()
                .filter(filter).collect(Collectors.toList());
    }
}
