// Stand-in for the host's program model: a program's reference to a feature by name.
package gui.program.services.geom;

public class GeomFeatureReferenceBase {
    private final String featureName;

    public GeomFeatureReferenceBase(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public String toString() {
        return featureName;
    }
}
