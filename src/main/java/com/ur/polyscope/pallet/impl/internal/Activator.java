/*
 * Registers a PalletInternalServicesBinder as a ServicesBinder service when the bundle starts;
 * stop does nothing, and the OSGi framework unregisters the service itself.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The OSGi bundle activator.
 */
public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(ServicesBinder.class, new PalletInternalServicesBinder(), null);
    }

    @Override
    public void stop(BundleContext context) throws Exception {

    }
}
