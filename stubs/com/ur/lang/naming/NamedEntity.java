// Stand-in for the host's naming: anything with a name.
package com.ur.lang.naming;

public interface NamedEntity {
    String getName();
}
