/*
 * Starts a host and checks that its injector hands out the pallet implementation classes for the
 * three service interfaces, and that the feature service answers a script pose query.
 */
package com.ur.polyscope.pallet.impl.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.injection.HostStart;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletMotionService;
import com.ur.polyscope.pallet.PalletNamingService;

import org.junit.Test;

public class HostStartTest {

    @Test
    public void theBundleBindsThePalletServicesAndTheStaticConversions() throws Exception {
        Injector injector = HostStart.start();

        PalletFeatureService featureService = injector.getInstance(PalletFeatureService.class);
        assertTrue(featureService instanceof PalletFeatureServiceImpl);
        assertTrue(injector.getInstance(PalletNamingService.class) instanceof PalletNamingServiceImpl);
        assertTrue(injector.getInstance(PalletMotionService.class) instanceof PalletMotionServiceImpl);
        // Joint_0_name resolves to the pose literal with six zeros.
        assertEquals("p[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", featureService.getFeatureScriptPose("Joint_0_name"));
    }
}
