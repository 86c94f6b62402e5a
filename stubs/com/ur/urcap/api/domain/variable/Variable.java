// Stand-in for the plug-in API: a variable.
package com.ur.urcap.api.domain.variable;

public interface Variable {

    String getDisplayName();

    Type getType();

    enum Type {
        VALUE_PERSISTED
    }
}
