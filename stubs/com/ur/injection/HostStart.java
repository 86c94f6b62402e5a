// Stand-in for the host program's start: runs the bundle in Felix and builds the injector from its binders.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletMotionService;
import com.ur.polyscope.pallet.PalletNamingService;
import com.ur.polyscope.pallet.impl.internal.Activator;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsCalibration;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsFactory;
import com.ur.view.constants.dev.CalibrationStatus;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

public final class HostStart {
    private static Felix framework;

    private HostStart() {
    }

    /**
     * Starts the framework with the bundle's activator and returns the injector made from every
     * registered ServicesBinder and the robot's nominal calibration.
     */
    public static Injector start() throws Exception {
        framework = new Felix(Map.of(
                Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT,
                "felix.systembundle.activators", List.of(new Activator())));
        framework.start();
        BundleContext context = framework.getBundleContext();
        List<ServicesBinder> servicesBinders = new ArrayList<>();
        for (ServiceReference<ServicesBinder> reference : context.getServiceReferences(ServicesBinder.class, null)) {
            servicesBinders.add(context.getService(reference));
        }
        double halfPi = Math.PI / 2;
        KinematicsCalibration nominal = new KinematicsFactory().createKinematicsCalibration(new double[6],
                new double[] {0, -0.425, -0.3922, 0, 0, 0},
                new double[] {0.1625, 0, 0, 0.1333, 0.0997, 0.0996},
                new double[] {halfPi, 0, 0, halfPi, -halfPi, 0},
                new int[6], CalibrationStatus.byId(0), false);
        return Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                for (ServicesBinder servicesBinder : servicesBinders) {
                    servicesBinder.bind(new Binder(binder()));
                    servicesBinder.load(new Builder());
                }
                bind(new TypeLiteral<Recipe<KinematicsCalibration>>() { }).annotatedWith(Source.class)
                        .toInstance(new Recipe<>(() -> nominal));
            }
        });
    }

    public static void main(String[] args) throws Exception {
        Injector injector = start();
        for (Class<?> type : List.of(PalletFeatureService.class, PalletNamingService.class, PalletMotionService.class)) {
            System.out.println(type.getName() + " -> " + injector.getInstance(type).getClass().getName());
        }
        framework.stop();
        framework.waitForStop(0);
    }
}
