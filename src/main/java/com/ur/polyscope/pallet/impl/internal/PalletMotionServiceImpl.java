/*
 * Saves a measured pallet position into a DataModel and reads it back, and offers geometric
 * helpers for pallet motion. setPositionInDataModel stores joint positions, the pallet feature's
 * base-to-feature pose, the TCP offset and the current kinematics calibration, all under keys
 * built by getKey. getMeasuredPosition reads those keys back into a MeasuredPosition, from which
 * the tool pose or joint vector is returned, so reads must use the same prefix as the write. The
 * displacement helpers move points along the pallet feature's z axis, and inverse kinematics is
 * passed to the injected provider.
 */
package com.ur.polyscope.pallet.impl.internal;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.pallet.PalletMotionService;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsCalibration;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsFactory;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.polyscope.viewfacade.move.InverseKinematicProviderExt;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.geomfeature.GeomFeature;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.program.nodes.builtin.WaypointNode;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.CalibrationStatus;

import gui.program.position.MeasuredPosition;
import gui.program.position.MeasuredWaypointNode;

import java.util.Set;

import javax.inject.Inject;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

public class PalletMotionServiceImpl implements PalletMotionService {

    private final KinematicsFactory kinematicsFactory;
    /**
     * Asked for its last provider's calibration each time a position is saved, so the saved data
     * uses the calibration current at that moment.
     */
    private final Recipe<KinematicsCalibration> calibrationRecipe;
    private final InverseKinematicProviderExt rpc;


    @Inject
    public PalletMotionServiceImpl(KinematicsFactory kinematicsFactory,
                                   @Source(KinematicsCalibration.class) Recipe<KinematicsCalibration> calibrationRecipe, InverseKinematicProviderExt rpc){
        this.kinematicsFactory = kinematicsFactory;
        this.calibrationRecipe = calibrationRecipe;
        this.rpc = rpc;
    }

    /**
     * Gives null when the prefixed joint positions or TCP offset are missing from the model;
     * otherwise the pose comes from the MeasuredPosition built from those values and any stored
     * calibration.
     */
    public Pose6d getInternalPoseFromDataModel(DataModel dataModel, String keyPrefix){
        MeasuredPosition position = getMeasuredPosition(dataModel, keyPrefix);
        if (position != null) {
            // return the tool TCP pose
            return new Pose6d(position.getToolPosition(), position.getToolAxisAngle());
        }
        return null;
    }


    /**
     * Needs the same stored keys as getInternalPoseFromDataModel and gives null when either is
     * missing.
     */
    public JointPositionVector getJointPositionVectorFromDataModel(DataModel model, String keyPrefix){
        MeasuredPosition position = getMeasuredPosition(model, keyPrefix);
        if (position != null){
            return position.getJointPositionVector();
        }
        return null;
    }


    /**
     * The pose argument is the base-to-TCP pose; the stored TCP offset is that pose expressed
     * relative to the output flange that the given joint positions reach. The feature name must
     * resolve to a feature, since its transform is read with no null check.
     */
    public void setPositionInDataModel(Pose pose,
                                       JointPositions jointPositions, DataModel model,
                                       String palletFeatureName, String keyPrefix) {
        // get the pallet feature
        GeomFeature geomFeature = InternalTypeConversion.getFeature(palletFeatureName);
        Transform3D baseToFeatureTransform = geomFeature.getTransform();
        Pose6d featurePose = Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(baseToFeatureTransform);

        // One calibration is used both to compute the TCP offset and to be stored, so a later read
        // rebuilds the position with the same kinematics that produced the offset.
        KinematicsCalibration kinematicsCalibration = calibrationRecipe.lastProvider().get();

        Transform3D tcpOffset = calculateTCPOffset(pose, jointPositions, kinematicsCalibration);
        Pose6d tcpPose = Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(tcpOffset);

        //calibration data
        kinematicsToModel(kinematicsCalibration, model, keyPrefix);

        // set the joint positions
        model.set(getKey("jointpositions", keyPrefix), jointPositions);

        // set the baseToFeature six array
        model.set(getKey("baseToFeature", keyPrefix), featurePose.toArray());

        // set the TCP six array
        model.set(getKey("TCPOffset", keyPrefix), tcpPose.toArray());
    }

    public Pose6d getPose6dEquivalentOfTransform3D(Transform3D transform){
        return Pose6dTransformUtils.getPose6dEquivalentOfTransform3D(transform);
    }


    /**
     * The node must be a ProgramNodeProxy wrapping a MeasuredWaypointNode; any other node fails
     * the casts with a ClassCastException.
     */
    public Pose6d getWaypointPointPoseInFeatureCoordinates(WaypointNode waypointNode) {
        return ((MeasuredWaypointNode)((ProgramNodeProxy)waypointNode).getRealProgramNode()).getWaypointPoseInFeatureCoordinates();
    }


    /**
     * Unwraps the node with the same casts as getWaypointPointPoseInFeatureCoordinates.
     */
    public Transform3D getBaseToFeatureTransform(WaypointNode waypointNode) {
        return ((MeasuredWaypointNode)((ProgramNodeProxy)waypointNode).getRealProgramNode()).getBaseToFeatureTransform();
    }


    public JointPositionVector getInverseKinematics(Point3d position, Point3d angle, JointPositionVector qNear) {
        return rpc.getInverseKinematics(position, angle, qNear);
    }


    public JointPositionVector getInverseKinematics(Pose6d targetPose, JointPositionVector qNear) {
        return rpc.getInverseKinematics(targetPose, qNear);
    }


    /**
     * Adds the same translation to every vector in place and returns the set it was given, so the
     * caller's vectors are changed directly.
     */
    public Set<Vector3d> displacePoses(Set<Vector3d> positionsAsVector3d, double displacementForLayer, String palletFeatureName) {
        GeomFeature palletGeomFeature = InternalTypeConversion.getFeature(palletFeatureName);
        Vector3d translationVector = createTranslationVector(displacementForLayer, palletGeomFeature);
        for (Vector3d vector3d : positionsAsVector3d) {
            vector3d.add(translationVector);
        }
        return positionsAsVector3d;
    }


    /**
     * Changes the given tuple in place and returns that same object.
     */
    public Tuple3d displacePose(Tuple3d toolPosition, double displacement, String palletFeatureName) {
        GeomFeature palletGeomFeature = InternalTypeConversion.getFeature(palletFeatureName);
        toolPosition.add(createTranslationVector(displacement, palletGeomFeature));
        return toolPosition;
    }


    /**
     * Gives the feature's z axis in base coordinates, scaled by the displacement.
     */
    private static Vector3d createTranslationVector(double displacement, GeomFeature palletGeomFeature) {
        Transform3D featureTransform = palletGeomFeature.getTransform();
        // Clearing the translation leaves only the rotation R; otherwise the composed translation
        // below would be R·(0,0,1) plus the feature origin and not a pure direction.
        featureTransform.setTranslation(new Vector3d(0,0,0));
        Transform3D directionTransform = new Transform3D();
        directionTransform.setTranslation(new Vector3d(0,0,1));
        // Right-multiplying by a pure translation (0,0,1) makes this transform's translation
        // R·(0,0,1), which get(Vector3d) then reads out.
        featureTransform.mul(directionTransform);
        Vector3d translationVector = new Vector3d();
        featureTransform.get(translationVector);
        // With no feature rotation and a displacement of 20, the vector is (0,0,1) scaled by 0.02,
        // giving (0,0,0.02).
        translationVector.scale(displacement * 0.001);
        return translationVector;
    }

    /**
     * Gives null unless all four parameter arrays are stored. When they are, a missing joint
     * checksum becomes null, a missing status becomes the status for id 0, and a missing valid
     * flag becomes false.
     */
    private KinematicsCalibration modelToKinematics(DataModel model, String keyPrefix) {
        double[] deltaTheta = model.get(getKey("calibrationDeltaTheta",keyPrefix), (double[]) null);
        double[] aArray = model.get(getKey("calibrationA",keyPrefix), (double[]) null);
        double[] dArray = model.get(getKey("calibrationD", keyPrefix), (double[]) null);
        double[] alpha = model.get(getKey("calibrationAlpha", keyPrefix), (double[]) null);
        if(deltaTheta != null && aArray != null && dArray != null && alpha != null) {
            return kinematicsFactory.createKinematicsCalibration(deltaTheta, aArray, dArray, alpha,
                    model.get(getKey("calibrationJointChecksum", keyPrefix), (int[]) null),
                    CalibrationStatus.byId(model.get(getKey("calibrationStatus", keyPrefix), 0)),
                    model.get(getKey("calibrationValidChecksum", keyPrefix), false));
        }
        return null;
    }

    /**
     * Computes inverse(baseToFlange) × baseToTcp, the flange-to-TCP transform, where the flange
     * pose comes from the calibration's forward kinematics for the given joints.
     */
    private static Transform3D calculateTCPOffset(Pose pose, JointPositions jointPositions, KinematicsCalibration kinematicsCalibration) {
        Pose6d polyScopePose = InternalTypeConversion.getPolyScopePose(pose);
        Transform3D baseToTcpPose = Pose6dTransformUtils.getTransform3D(polyScopePose);
        JointPositionVector polyScopeJPV = InternalTypeConversion.getPolyScopeJPV(jointPositions);
        Transform3D baseToOutputFlange = kinematicsCalibration.getBaseToEnd(polyScopeJPV);
        Transform3D tcpOffset;
        try {
            tcpOffset = new Transform3D(baseToOutputFlange);
            tcpOffset.invert(); // careful, this might fail if the matrix is not invertible
            tcpOffset.mul(baseToTcpPose);
        } catch (Exception e) {
            Log.error("Inversion of baseToOutputFlange transform failed in TCP computation", e);
            tcpOffset = new Transform3D();
        }
        return tcpOffset;
    }

    /**
     * Both joint positions and the TCP offset must be present; the calibration may still be null
     * when its arrays were never stored.
     */
    private MeasuredPosition getMeasuredPosition(DataModel model, String keyPrefix){
        JointPositions jointPositions = model.get(getKey("jointpositions",keyPrefix), (JointPositions) null);
        double[] doubles = getTCPOffset(model, keyPrefix);
        if(jointPositions != null && doubles != null){
            Pose6d offset = new Pose6d(doubles);
            Transform3D tcpOffset = Pose6dTransformUtils.getTransform3D(offset);
            KinematicsCalibration kinematicsCalibration = modelToKinematics(model, keyPrefix);
            return new MeasuredPosition(
                    InternalTypeConversion.getPolyScopeJPV(jointPositions),
                    tcpOffset,
                    kinematicsCalibration
            );
        }
        return null;
    }

    private static double[] getTCPOffset(DataModel model, String keyPrefix) {
        return model.get(getKey("TCPOffset",keyPrefix), (double[]) null);
    }

    /**
     * Writes the same keys that modelToKinematics reads; the status is stored as its numeric id
     * and turned back into a status with CalibrationStatus.byId.
     */
    private static void kinematicsToModel(KinematicsCalibration kinematicsCalibration, DataModel model, String keyPrefix){
        model.set(getKey("calibrationDeltaTheta", keyPrefix), kinematicsCalibration.getDeltaTheta());
        model.set(getKey("calibrationA", keyPrefix), kinematicsCalibration.getA());
        model.set(getKey("calibrationD", keyPrefix), kinematicsCalibration.getD());
        model.set(getKey("calibrationAlpha", keyPrefix), kinematicsCalibration.getAlpha());
        model.set(getKey("calibrationJointChecksum", keyPrefix), kinematicsCalibration.getJointChecksum());
        model.set(getKey("calibrationStatus", keyPrefix), kinematicsCalibration.getStatus().getId());
        model.set(getKey("calibrationValidChecksum",keyPrefix),kinematicsCalibration.isValidChecksum());
    }

    /**
     * With prefix "pick" and base "TCPOffset" the key is "pick_TCPOffset"; an empty prefix gives
     * the bare key. The prefix must not be null, because isEmpty is called on it.
     */
    private static String getKey(String baseKey,String keyPrefix){
        if(!keyPrefix.isEmpty()){
            return keyPrefix + "_" + baseKey;
        }
        return baseKey;
    }
}
