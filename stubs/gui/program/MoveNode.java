// Stand-in for the host's program model: a move node and the feature it refers to.
package gui.program;

import gui.program.services.geom.GeomFeatureReferenceBase;

public class MoveNode {
    private GeomFeatureReferenceBase featureReference;

    /**
     * Null when the node refers to no feature.
     */
    public GeomFeatureReferenceBase getFeatureReference() {
        return featureReference;
    }

    public void setFeatureReference(GeomFeatureReferenceBase featureReference) {
        this.featureReference = featureReference;
    }
}
