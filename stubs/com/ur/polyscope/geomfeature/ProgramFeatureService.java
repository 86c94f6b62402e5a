// Stand-in for the host's program features: adds them to the feature model.
package com.ur.polyscope.geomfeature;

import com.ur.polyscope.geomfeature.urcaps.FeatureWrapService;
import com.ur.urcap.api.domain.feature.FeatureModel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramFeatureService {
    private final FeatureModel featureModel;
    private final FeatureWrapService featureWrapService;

    @Inject
    public ProgramFeatureService(FeatureModel featureModel, FeatureWrapService featureWrapService) {
        this.featureModel = featureModel;
        this.featureWrapService = featureWrapService;
    }

    public void addProgramFeature(ProgramFeature programFeature) {
        featureModel.addFeature(featureWrapService.wrapFeature(programFeature));
    }
}
