// Stand-in for the plug-in API: a acceleration and its unit.
package com.ur.urcap.api.domain.value.simple;

public class Acceleration {
    private final double value;
    private final Unit unit;

    Acceleration(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    public enum Unit {
        MM_S2
    }
}
