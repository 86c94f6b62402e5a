// Stand-in for the host's program services: references to features.
package gui.program.services;

import gui.program.services.geom.GeomFeatureReferenceBase;

import javax.inject.Singleton;

@Singleton
public class ProgramReferenceService {

    public GeomFeatureReferenceBase getGeomFeatureReference(String featureName) {
        return new GeomFeatureReferenceBase(featureName);
    }
}
