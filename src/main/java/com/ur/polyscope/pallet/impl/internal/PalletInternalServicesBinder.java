/*
 * Binds the pallet motion, naming and feature service interfaces to their implementations. It also
 * requests static injection into InternalTypeConversion, so that class's feature model and wrap
 * service get set; load adds nothing.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletMotionService;
import com.ur.polyscope.pallet.PalletNamingService;

public class PalletInternalServicesBinder implements ServicesBinder {
    
    @Override
    public void bind(Binder binder) {
        binder.bindClass(PalletMotionService.class, PalletMotionServiceImpl.class);
        binder.bindClass(PalletNamingService.class, PalletNamingServiceImpl.class);
        binder.bindClass(PalletFeatureService.class, PalletFeatureServiceImpl.class);
        binder.requestStaticBinding(InternalTypeConversion.class);
    }
    
    @Override
    public void load(Builder builder) {
        
    }
}
