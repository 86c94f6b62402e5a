/*
 * Checks the feature service on a started host whose installation receives features through
 * TestInstallation. It covers naming and lookup of program features, script poses, which
 * installation features a pallet may use, wrapping and unwrapping, and the mounting tilt angle.
 */
package com.ur.polyscope.pallet.impl.internal;

import static com.ur.polyscope.pallet.impl.internal.TestInstallation.addFeature;
import static com.ur.polyscope.pallet.impl.internal.TestInstallation.addPlane;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.inject.Injector;
import com.ur.injection.HostStart;
import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletNamingService;
import com.ur.polyscope.pallet.PalletProgramFeature;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableModel;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Before;
import org.junit.Test;

public class PalletFeatureServiceTest {
    private Injector injector;
    private PalletFeatureService featureService;

    @Before
    public void startHost() throws Exception {
        injector = HostStart.start();
        featureService = injector.getInstance(PalletFeatureService.class);
    }

    @Test
    public void aProgramFeatureGetsAUniqueNameAndIsFoundByNameAndByItsVariable() {
        PalletNamingService namingService = injector.getInstance(PalletNamingService.class);
        // A GeomFeature registered as Pallet_Feature makes that name taken, so the unique-name
        // call appends _1, while a free name comes back unchanged.
        GeomFeature installed = new GeomFeature();
        installed.setName("Pallet_Feature");
        injector.getInstance(NamingService.class).registerNamedEntity(installed);
        assertEquals("Free_Name", namingService.getUniqueFeatureName("Free_Name"));
        String name = namingService.getUniqueFeatureName("Pallet_Feature");
        assertEquals("Pallet_Feature_1", name);

        PalletProgramFeature feature = featureService.createProgramFeature();
        feature.setName(name);
        // Once added, the feature is found both by its name and by an installation variable of the
        // same name.
        featureService.addProgramFeature(feature);
        assertSame(feature, featureService.getFeature(name));

        Variable variable = namingService.createInstallationVariable(name, injector.getInstance(VariableModel.class));
        assertSame(feature, featureService.getFeature(variable));
        // A null variable gives null, and the name of an installation plane is not expected to
        // return a program feature either.
        assertNull(featureService.getFeature((Variable) null));
        addPlane(injector, "Plane_1", 0.4, 0, 0.1, 0, 0, 0);
        assertNull(featureService.getFeature("Plane_1"));
    }

    @Test
    public void theScriptPoseIsTheFeaturePoseTheZeroPoseForTheBaseAndForwardKinematicsOtherwise() {
        addPlane(injector, "Plane_1", 0.4, 0, 0.1, 0, 0, 0);

        // The plane's pose comes out as x, y, z and rotation vector. Joint_0_name gives the zero
        // pose, and Joint_6_name or an unknown name falls back to a get_forward_kin() call.
        assertEquals("p[0.4, 0.0, 0.1, 0.0, 0.0, 0.0]", featureService.getFeatureScriptPose("Plane_1"));
        assertEquals("p[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", featureService.getFeatureScriptPose("Joint_0_name"));
        assertEquals("get_forward_kin()", featureService.getFeatureScriptPose("Joint_6_name"));
        assertEquals("get_forward_kin()", featureService.getFeatureScriptPose("Unknown"));
    }

    @Test
    public void applicablePalletFeaturesAreDefinedFirstLevelInstallationFeaturesAndTheBase() {
        GeomFeature plane = addPlane(injector, "Plane_1", 0.4, 0, 0.1, 0, 0, 0);
        // These overrides mark one feature undefined and the other not first-level. Neither of
        // them, nor the pallet program feature, may appear among the applicable features.
        addFeature(injector, new GeomFeature() {
            @Override
            public boolean isUndefined() {
                return true;
            }
        }, "Undefined_1");
        addFeature(injector, new GeomFeature() {
            @Override
            public boolean isFirstLevelFeature() {
                return false;
            }
        }, "Point_1");
        PalletProgramFeature programFeature = featureService.createProgramFeature();
        programFeature.setName("Pallet_Feature_1");
        programFeature.setPosition("Plane_1", new Point3d(0.5, 0, 0), new Point3d(), new Pose6d(new double[] {0.4, 0, 0.1, 0, 0, 0}));
        featureService.addProgramFeature(programFeature);

        // Order counts because List.equals compares position by position: the defined first-level
        // plane comes first and the base feature last.
        List<Feature> expected = List.of(featureService.wrapFeature(plane), injector.getInstance(FeatureModel.class).getBaseFeature());
        assertEquals(expected, new ArrayList<>(featureService.getApplicablePalletFeatures()));
    }

    @Test
    public void aWrappedFeatureUnwrapsToItsSpatialFeature() {
        GeomFeature plane = addPlane(injector, "Plane_1", 0.4, 0, 0.1, 0, 0, 0);

        // Wrapping keeps the name, and unwrapping gives back the very GeomFeature instance.
        Feature wrapped = featureService.wrapFeature(plane);

        assertEquals("Plane_1", wrapped.getName());
        assertSame(plane, featureService.unwrapFeature(wrapped));
    }

    @Test
    public void theMountingTiltAngleIsTheInstallations() {
        // The angle is set on the installation's world transform, and the zero delta demands that
        // the service report it exactly.
        injector.getInstance(RobotInstallationLookupService.class).getInstallation()
                .getComponent(SetupFeatureContainerNode.class).getWorldTransform().setMountingTiltAngle(0.3);

        assertEquals(0.3, featureService.getMountingTiltAngle(), 0);
    }
}
