/*
 * Checks the naming service on a started host. It covers how waypoint names are validated, and an
 * installation variable tied to a pallet feature name from creation through lookup, value changes
 * and renaming to removal. The host's NamingService is read directly to see which entities hold a
 * name.
 */
package com.ur.polyscope.pallet.impl.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.injection.HostStart;
import com.ur.lang.naming.NamingService;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletNamingService;
import com.ur.polyscope.pallet.PalletProgramFeature;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableModel;
import com.ur.view.variables.domain.InstallationVariables;

import gui.installation.RobotInstallationLookupService;
import gui.program.position.WaypointNode;
import gui.tools.LanguagePack;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PalletNamingServiceTest {
    private Injector injector;
    private PalletNamingService palletNamingService;
    private NamingService namingService;

    @Before
    public void startHost() throws Exception {
        injector = HostStart.start();
        palletNamingService = injector.getInstance(PalletNamingService.class);
        namingService = injector.getInstance(NamingService.class);
    }

    @Test
    public void aWaypointNameIsValidInFormAndWhileNoWaypointHasIt() {
        ValidationStrategy validator = palletNamingService.getWaypointNameValidator();
        assertTrue(validator.isValid("Waypoint_1"));
        assertFalse(validator.isValid("1st"));
        assertFalse(validator.isValid(""));

        // A program feature named Waypoint_1 is not expected to block the name; a registered
        // WaypointNode with that name is.
        PalletProgramFeature feature = injector.getInstance(PalletFeatureService.class).createProgramFeature();
        feature.setName("Waypoint_1");
        assertTrue(palletNamingService.isWaypointNameValid("Waypoint_1"));
        namingService.registerNamedEntity(new WaypointNode("Waypoint_1"));
        assertFalse(palletNamingService.isWaypointNameValid("Waypoint_1"));
    }

    @Test
    public void installationVariablesAreCreatedFoundRenamedValuedAndRemoved() {
        VariableModel variableModel = injector.getInstance(VariableModel.class);
        // A new variable is persisted, starts with the value 1, and is the one entity registered
        // under its name.
        Variable variable = palletNamingService.createInstallationVariable("Pallet_Feature_1", variableModel);
        assertEquals("Pallet_Feature_1", variable.getDisplayName());
        assertEquals(Variable.Type.VALUE_PERSISTED, variable.getType());
        assertEquals("1", palletNamingService.getInstallationVariableValue("Pallet_Feature_1"));
        assertEquals(1, namingService.getEntitiesWithName("Pallet_Feature_1").size());

        PalletProgramFeature feature = injector.getInstance(PalletFeatureService.class).createProgramFeature();
        feature.setName("Pallet_Feature_1");
        // The variable is found through the program feature's name.
        assertSame(variable, palletNamingService.getFeatureVariable(feature, variableModel));

        palletNamingService.updateInstallationVariableValue("Pallet_Feature_1", "4");
        assertEquals("4", palletNamingService.getInstallationVariableValue("Pallet_Feature_1"));
        assertNull(palletNamingService.getInstallationVariableValue("Unknown"));

        // Renaming moves the variable to the new name and keeps its value 4. Afterwards the old
        // name is held only by the program feature named earlier.
        palletNamingService.updateInstallationVariableName("Pallet_Feature_1", "Pallet_Feature_2");
        assertEquals(List.of(variable), namingService.getEntitiesWithName("Pallet_Feature_2"));
        assertEquals(List.of(feature), namingService.getEntitiesWithName("Pallet_Feature_1"));
        assertEquals("4", palletNamingService.getInstallationVariableValue("Pallet_Feature_2"));

        // Removal takes the variable out of both the installation's variables and the naming
        // service.
        palletNamingService.removeInstallationVariable("Pallet_Feature_2");
        assertNull(injector.getInstance(RobotInstallationLookupService.class).getInstallation()
                .getComponent(InstallationVariables.class).getInstallationVariableByName("Pallet_Feature_2"));
        assertEquals(List.of(), namingService.getEntitiesWithName("Pallet_Feature_2"));
        // The message is the language pack's text for a variable name that is already taken.
        assertEquals(LanguagePack.getTextResource().variableNameAlreadyExists(), palletNamingService.getVariableAlreadyExistsMessage());
    }
}
