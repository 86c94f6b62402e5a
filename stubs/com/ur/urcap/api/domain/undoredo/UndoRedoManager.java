// Stand-in for the plug-in API: records changes as one undoable step.
package com.ur.urcap.api.domain.undoredo;

public class UndoRedoManager {

    /**
     * Only runs the changes; the plug-in API also records them as one undoable step.
     */
    public void recordChanges(Runnable changes) {
        changes.run();
    }
}
