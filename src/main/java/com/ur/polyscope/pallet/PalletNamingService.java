/*
 * Declares the naming rules for pallet code: waypoint name checks, unique feature names, and the
 * creation, renaming, valuing and removal of the installation variable that goes with a pallet
 * program feature.
 */
package com.ur.polyscope.pallet;

import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableModel;

public interface PalletNamingService {

    ValidationStrategy getWaypointNameValidator();

    /**
     * The tests expect a name to fail here once a waypoint holds it, while a program feature with
     * that name does not block it.
     */
    boolean isWaypointNameValid(String nameCandidate);

    String getUniqueFeatureName(String nameCandidate);

    String getVariableAlreadyExistsMessage();

    Variable getFeatureVariable(PalletProgramFeature palletProgramFeature, VariableModel variableModel);

    Variable createInstallationVariable(String name, VariableModel variableModel);

    void updateInstallationVariableName(String oldName, String newName);

    void updateInstallationVariableValue(String variableName, String value);

    String getInstallationVariableValue(String variableName);

    void removeInstallationVariable(String variableName);
}
