// Stand-in for the host's geometric features: a named feature in space.
package com.ur.polyscope.geomfeature;

import com.ur.lang.naming.NamedEntity;

public interface SpatialFeature extends NamedEntity {

    boolean isFirstLevelFeature();

    boolean isUndefined();
}
