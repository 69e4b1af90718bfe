package app.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Tracks whether or not any of a set of reference objects are active and executes callbacks when
 * the set becomes completely active and completely inactive.
 */
public abstract class ReferenceTracker {

    /**
     * Membership is by identity: equal but distinct objects are tracked as separate references.
     */
    private final Set trackedObjects =
            Collections.newSetFromMap(new IdentityHashMap());

    /** Executed when references are added to an empty set. */
    protected abstract void onActivated();

    /** Executed when the last reference is removed from the set. */
    protected abstract void onDeactivated();

    /**
     * Returns false when called with no arguments.
     */
    public final boolean containsAny(Object... objects) {
        for (Object object : objects) {
            if (trackedObjects.contains(object)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isActive() {
        return !trackedObjects.isEmpty();
    }

    public final void setTracked(Object object, boolean tracked) {
        // Size is taken before the change, so callbacks fire only on 0→1 and 1→0. Adding a tracked
        // object or removing an untracked one fires nothing.
        int size = trackedObjects.size();
        if (tracked) {
            trackedObjects.add(object);
            if (size == 0) {
                onActivated();
            }
        } else if (trackedObjects.remove(object)) {
            if (size == 1) {
                onDeactivated();
            }
        }
    }
}
