// Stand-in for the host's injection framework: a binder over a Guice binder.
package com.ur.injection;

public class Binder {
    private final com.google.inject.Binder binder;

    public Binder(com.google.inject.Binder binder) {
        this.binder = binder;
    }

    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
        binder.bind(type).to(implementation);
    }

    public void requestStaticBinding(Class<?> type) {
        binder.requestStaticInjection(type);
    }
}
