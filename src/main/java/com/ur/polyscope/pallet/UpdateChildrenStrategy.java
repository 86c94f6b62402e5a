package com.ur.polyscope.pallet;

/**
 * Which move nodes a feature update visits change.
 */
public enum UpdateChildrenStrategy {
    /**
     * Only the move nodes that use the feature are updated.
     */
    UPDATE_USING_NODES,
    /**
     * Every move node with a feature reference is updated.
     */
    FORCE_UPDATE
}
