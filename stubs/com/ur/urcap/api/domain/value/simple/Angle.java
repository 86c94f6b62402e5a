// Stand-in for the plug-in API: angles; values here are in radians.
package com.ur.urcap.api.domain.value.simple;

public interface Angle {

    enum Unit {
        RAD
    }
}
