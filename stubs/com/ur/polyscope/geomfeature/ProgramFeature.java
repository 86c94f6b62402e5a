// Stand-in for the host's geometric features: a feature made by a program.
package com.ur.polyscope.geomfeature;

public interface ProgramFeature extends SpatialFeature {
}
