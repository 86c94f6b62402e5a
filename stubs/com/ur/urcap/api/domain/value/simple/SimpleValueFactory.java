// Stand-in for the plug-in API: makes simple values.
package com.ur.urcap.api.domain.value.simple;

import javax.inject.Singleton;

@Singleton
public class SimpleValueFactory {

    public Speed createSpeed(double value, Speed.Unit unit) {
        return new Speed(value, unit);
    }

    public Acceleration createAcceleration(double value, Acceleration.Unit unit) {
        return new Acceleration(value, unit);
    }
}
