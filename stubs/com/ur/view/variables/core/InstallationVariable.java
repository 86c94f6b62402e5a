// Stand-in for the host's variables: a variable stored in the installation.
package com.ur.view.variables.core;

import com.ur.lang.naming.NamedEntity;
import com.ur.urcap.domain.variable.AbstractVariable;

public class InstallationVariable extends AbstractVariable implements NamedEntity {
    private String name;
    private String value;

    public InstallationVariable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getScriptName() {
        return name;
    }

    @Override
    public Type getType() {
        return Type.VALUE_PERSISTED;
    }
}
