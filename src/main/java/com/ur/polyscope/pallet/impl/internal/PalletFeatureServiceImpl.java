/*
 * Implements the pallet feature service by delegating to injected platform services: feature
 * wrapping, naming, program features, the feature model, installation lookup and program
 * references. Name-based lookups go through InternalTypeConversion and so share its fallback to
 * the base and tool features. The service also creates the FeatureUpdateVisitor and passes itself
 * in, so the visitor can rebind MoveJ nodes through setFeatureOnMoveJHack. Internal move nodes are
 * reached by casting the API MoveNode to its proxy.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamingService;
import com.ur.polyscope.geomfeature.ProgramFeature;
import com.ur.polyscope.geomfeature.ProgramFeatureService;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.geomfeature.urcaps.FeatureWrapService;
import com.ur.polyscope.pallet.PalletFeatureService;
import com.ur.polyscope.pallet.PalletProgramFeature;
import com.ur.polyscope.pallet.UpdateChildrenStrategy;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.feature.BaseFeature;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.variable.Variable;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;
import gui.program.services.ProgramReferenceService;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class PalletFeatureServiceImpl implements PalletFeatureService {
    private final FeatureWrapService featureWrapService;
    private final NamingService namingService;
    private final ProgramFeatureService programFeatureService;
    private final FeatureModel featureModel;
    private final RobotInstallationLookupService installationLookupService;
    private final SimpleValueFactory valueFactory;
    private final ProgramReferenceService programReferenceService;

    @Inject
    public PalletFeatureServiceImpl(FeatureWrapService featureWrapService,
            NamingService namingService,
            ProgramFeatureService programFeatureService,
            FeatureModel featureModel,
            RobotInstallationLookupService installationLookupService,
            SimpleValueFactory valueFactory,
            ProgramReferenceService programReferenceService) {
        this.featureWrapService = featureWrapService;
        this.namingService = namingService;
        this.programFeatureService = programFeatureService;
        this.featureModel = featureModel;
        this.installationLookupService = installationLookupService;
        this.valueFactory = valueFactory;
        this.programReferenceService = programReferenceService;
    }

    @Override
    public ProgramNodeVisitor createFeatureUpdateVisitor(UpdateChildrenStrategy updateStrategy, Feature feature, boolean undoable, String featureName, UndoRedoManager undoRedoManager) {
        return new FeatureUpdateVisitor(updateStrategy, feature, undoable, featureName, undoRedoManager, this, valueFactory);
    }

    @Override
    public Feature wrapFeature(SpatialFeature spatialFeature) {
        return this.featureWrapService.wrapFeature(spatialFeature);
    }

    @Override
    public SpatialFeature unwrapFeature(Feature feature) {
        return this.featureWrapService.unwrapFeature(feature);
    }

    /**
     * Returns null whenever the resolved GeomFeature is not a PalletProgramFeature.
     */
    @Override
    public PalletProgramFeature getFeature(String featureName) {
        GeomFeature feature = InternalTypeConversion.getFeature(featureName);
        return (feature instanceof PalletProgramFeature) ? ((PalletProgramFeature) feature) : null;
    }

    @Override
    public String getFeatureScriptPose(String featureName) {
        return InternalTypeConversion.getFeatureScriptPose(featureName);
    }

    /**
     * Resolves the variable by its display name through the naming service and takes the first
     * entity with that name; that entity is cast to PalletProgramFeature. A null variable or an
     * empty match list yields null.
     */
    @Override
    public PalletProgramFeature getFeature(Variable featureVariable) {
        if (featureVariable != null) {
            String displayName = featureVariable.getDisplayName();
            List<NamedEntity> entitiesWithName = namingService.getEntitiesWithName(displayName);
            return entitiesWithName.isEmpty() ? null : (PalletProgramFeature) entitiesWithName.get(0);
        }
        return null;
    }

    /**
     * Creating and registering are separate steps: the returned feature reaches the program
     * feature service only through addProgramFeature.
     */
    public PalletProgramFeature createProgramFeature() {
        return new PalletProgramFeatureImpl(namingService);
    }

    public void addProgramFeature(PalletProgramFeature palletProgramFeature) {
        programFeatureService.addProgramFeature(palletProgramFeature);
    }

    /**
     * Requires a ProgramNodeProxy with a non-null feature reference; the returned string has the
     * same form FeatureUpdateVisitor compares prefixes on.
     */
    public String getMoveNodeFeatureName(MoveNode moveNode) {
        ProgramNodeProxy<gui.program.MoveNode> mn = (ProgramNodeProxy<gui.program.MoveNode>) moveNode;
        gui.program.MoveNode realMoveNode = mn.getRealProgramNode();
        return realMoveNode.getFeatureReference().toString();
    }

    @Override
    public Collection<Feature> getApplicablePalletFeatures() {
        // A feature qualifies when it is defined, is not a ProgramFeature, and is either not a
        // GeomFeature or a first-level one. The base feature is appended after filtering, so it is
        // present whatever the filter decided, and the add needs the returned collection to be
        // modifiable.
        Collection<Feature> features = this.featureModel.getGeomFeatures(feature -> {
            if (!feature.isDefined()) {
                return false;
            }
            SpatialFeature spatialFeature = unwrapFeature(feature);
            if (spatialFeature instanceof ProgramFeature) {
                return false;
            }
            return !(spatialFeature instanceof GeomFeature) || spatialFeature.isFirstLevelFeature();
        });
        BaseFeature baseFeature = this.featureModel.getBaseFeature();
        features.add(baseFeature);
        return features;
    }

    @Override
    public double getMountingTiltAngle() {
        // Reads the tilt from the world transform of the installation's SetupFeatureContainerNode
        // component, which the installation is expected to have.
        return this.installationLookupService.getInstallation().getComponent(SetupFeatureContainerNode.class)
                .getWorldTransform().getMountingTiltAngle();
    }

    @Override
    public void setFeatureOnMoveJHack(Feature feature, MoveNode moveNode) {
        ProgramNodeProxy<gui.program.MoveNode> mn = (ProgramNodeProxy<gui.program.MoveNode>) moveNode;
        gui.program.MoveNode realProgramNode = mn.getRealProgramNode();
        realProgramNode.setFeatureReference(programReferenceService.getGeomFeatureReference(feature.getName()));
    }
}
