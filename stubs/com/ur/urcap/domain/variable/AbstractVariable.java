// Stand-in for the host's plug-in variables: a variable with the name a script uses.
package com.ur.urcap.domain.variable;

import com.ur.urcap.api.domain.variable.Variable;

public abstract class AbstractVariable implements Variable {

    public abstract String getScriptName();
}
