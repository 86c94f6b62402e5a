// Stand-in for the plug-in API: the installation's and program's features, with the base and the tool.
package com.ur.urcap.api.domain.feature;

import com.ur.polyscope.geomfeature.urcaps.FeatureWrapService;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeatureModel {
    private final List<Feature> geomFeatures = new ArrayList<>();
    private final BaseFeature baseFeature;
    private final Feature toolFeature;

    @Inject
    public FeatureModel(FeatureWrapService featureWrapService) {
        baseFeature = (BaseFeature) featureWrapService.wrapFeature(createFeature("Joint_0_name"));
        toolFeature = featureWrapService.wrapFeature(createFeature("Joint_6_name"));
    }

    private static GeomFeature createFeature(String name) {
        GeomFeature feature = new GeomFeature();
        feature.setName(name);
        return feature;
    }

    public void addFeature(Feature feature) {
        geomFeatures.add(feature);
    }

    /**
     * A new, modifiable collection of the matching features; the base and the tool are not among
     * them.
     */
    public Collection<Feature> getGeomFeatures(Predicate<Feature> filter) {
        return geomFeatures.stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
    }

    public BaseFeature getBaseFeature() {
        return baseFeature;
    }

    public Feature getToolFeature() {
        return toolFeature;
    }
}
