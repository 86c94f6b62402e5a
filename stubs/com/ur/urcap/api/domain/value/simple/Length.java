// Stand-in for the plug-in API: lengths; values here are in metres.
package com.ur.urcap.api.domain.value.simple;

public interface Length {

    enum Unit {
        M
    }
}
