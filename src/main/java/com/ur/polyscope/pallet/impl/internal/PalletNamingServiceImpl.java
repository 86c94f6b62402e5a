/*
 * Serves pallet code with name checks and installation variables, built on the shared
 * NamingService and the installation's InstallationVariables component. Names are checked per
 * entity class with the naming service. Installation variables are created, renamed, valued and
 * removed in InstallationVariables, and are registered, renamed or deregistered in the naming
 * service at the same time. VariableModel lookups then map them to API Variable objects.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.lang.naming.NamingService;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.pallet.PalletNamingService;
import com.ur.polyscope.pallet.PalletProgramFeature;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableModel;
import com.ur.urcap.domain.variable.AbstractVariable;
import com.ur.view.variables.core.InstallationVariable;
import com.ur.view.variables.domain.InstallationVariables;

import gui.program.position.WaypointNode;
import gui.program.validation.WaypointNodeValidationStrategyProvider;
import gui.tools.LanguagePack;

import java.util.Collection;

import javax.inject.Inject;

public class PalletNamingServiceImpl implements PalletNamingService {
    private final WaypointNodeValidationStrategyProvider validationStrategyProvider;
    private final NamingService namingService;
    private final InstallationComponentLookup installationComponentLookup;

    @Inject
    public PalletNamingServiceImpl(WaypointNodeValidationStrategyProvider validationStrategyProvider,
                                   NamingService namingService,
                                   InstallationComponentLookup installationComponentLookup){
        this.validationStrategyProvider = validationStrategyProvider;
        this.namingService = namingService;
        this.installationComponentLookup = installationComponentLookup;
    }

    public ValidationStrategy getWaypointNameValidator() {
        return validationStrategyProvider.getWaypointNameValidator();
    }

    /**
     * A name is valid only while no waypoint registered under the GUI WaypointNode class uses it.
     */
    public boolean isWaypointNameValid(String nameCandidate) {
            return !namingService.isNameUsed(WaypointNode.class, nameCandidate);
    }

    /**
     * Gives back the candidate unchanged when it is free among GeomFeature names; otherwise the
     * naming service builds a unique one from it.
     */
    public String getUniqueFeatureName(String nameCandidate) {
        String result = nameCandidate;
        if (namingService.isNameUsed(GeomFeature.class, result)) {
            result = namingService.makeUniqueName(GeomFeature.class, nameCandidate);
        }
        return result;
    }

    public String getVariableAlreadyExistsMessage() {
        return LanguagePack.getTextResource().variableNameAlreadyExists();
    }

    /**
     * Matches the variable whose script name equals the feature name. Every variable in the model
     * is cast to AbstractVariable, and at least one match must exist, since next() on an empty
     * collection throws NoSuchElementException.
     */
    public Variable getFeatureVariable(PalletProgramFeature palletProgramFeature, VariableModel variableModel) {
        Collection<Variable> all = variableModel.get(variable -> {
            String scriptName = ((AbstractVariable) variable).getScriptName();
            return scriptName.equals(palletProgramFeature.getName());
        });
        return all.iterator().next();
    }

    /**
     * Adds the variable with initial value "1" and registers its name before searching. The result
     * is the first persisted-value Variable whose display name matches, or null if none does.
     */
    public Variable createInstallationVariable(String name, VariableModel variableModel) {
        InstallationVariables installationVariables = installationComponentLookup.get(InstallationVariables.class).get();
        InstallationVariable installationVariable = installationVariables.addInstallationVariable(name, "1");
        namingService.registerNamedEntity(installationVariable);
        // A one-slot array carries the match out of the lambda, which cannot assign a local
        // variable.
        Variable[] result = new Variable[1];
        Collection<Variable> all = variableModel.get(variable -> {
            return variable.getType() == Variable.Type.VALUE_PERSISTED && variable.getDisplayName().equals(installationVariable.getName());
        });
        all.stream().findFirst().ifPresent(variable -> result[0] = variable);
        return result[0];
    }

    public void updateInstallationVariableName(String oldName, String newName) {
        InstallationVariable installVar = getInstallationVariableByName(oldName);
        // The naming service is told the old name read from the entity before setName changes it,
        // so this call must stay ahead of the rename.
        namingService.updateName(installVar, installVar.getName(), newName);
        installVar.setName(newName);
    }

    /**
     * The variable must exist, since the lookup result is used without a null check.
     */
    public void updateInstallationVariableValue(String variableName, String value) {
            InstallationVariable installVar = getInstallationVariableByName(variableName);
            installVar.setValue(value);
    }

    /**
     * Gives null when no installation variable has that name.
     */
    public String getInstallationVariableValue(String variableName) {
        String value = null;
        InstallationVariable installVar = getInstallationVariableByName(variableName);
        if (installVar != null) {
            value = installVar.getValue();
        }
        return value;
    }


    public void removeInstallationVariable(String variableName) {
        InstallationVariables installationVariables = installationComponentLookup.get(InstallationVariables.class).get();
        // The entity is looked up and deregistered before it is removed from the installation
        // variables.
        namingService.deregisterNamedEntity(installationVariables.getInstallationVariableByName(variableName));
        installationVariables.removeInstallationVariable(variableName);
    }

    private InstallationVariable getInstallationVariableByName(String variableName) {
        return installationComponentLookup.get(InstallationVariables.class).get().getInstallationVariableByName(variableName);
    }
}
