// Stand-in for the host's injection framework: a bundle's bindings, taken from the OSGi registry.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
