// Stand-in for the host's Swing helpers.
package com.ur.swing;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

public final class SwingUtil {

    private SwingUtil() {
    }

    /**
     * Runs the task on the Swing thread and waits for it; directly when already on it.
     */
    public static void invokeAndWait(Runnable task) {
        if (EventQueue.isDispatchThread()) {
            task.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(task);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
