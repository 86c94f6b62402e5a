// Stand-in for the host's plug-in bridge: the plug-in API feature of each spatial feature.
package com.ur.polyscope.geomfeature.urcaps;

import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.urcap.api.domain.feature.BaseFeature;
import com.ur.urcap.api.domain.feature.Feature;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class FeatureWrapService {
    private final Map<SpatialFeature, Feature> wrappedFeatures = new HashMap<>();

    /**
     * Gives the same wrapper each time; it can stand for the base feature too.
     */
    public Feature wrapFeature(SpatialFeature spatialFeature) {
        return wrappedFeatures.computeIfAbsent(spatialFeature, WrappedFeature::new);
    }

    public SpatialFeature unwrapFeature(Feature feature) {
        return ((WrappedFeature) feature).spatialFeature;
    }

    private static final class WrappedFeature implements BaseFeature {
        private final SpatialFeature spatialFeature;

        private WrappedFeature(SpatialFeature spatialFeature) {
            this.spatialFeature = spatialFeature;
        }

        @Override
        public String getName() {
            return spatialFeature.getName();
        }

        @Override
        public boolean isDefined() {
            return !spatialFeature.isUndefined();
        }
    }
}
