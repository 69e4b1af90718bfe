/*
 * Static holder for two cn.jzvd.aux instances, current and previous, kept in shared public fields.
 * getActive returns current when it is set and otherwise previous, which may be null. releaseAll
 * calls q() on each non-null instance and then clears both fields.
 */
package app.core;

public abstract class JzvdStateManager {
    public static cn.jzvd.aux previous;
    public static cn.jzvd.aux current;

    public static void releaseAll(){
        if (current!=null) {
            current.q();
            current = null;
        }
        if (previous!=null) {
            previous.q();
            previous = null;
        }
    }

    public static cn.jzvd.aux getActive() {
        return getCurrent() != null ? getCurrent() : getPrevious();
    }

    public static cn.jzvd.aux getPrevious() {
        return previous;
    }

    public static cn.jzvd.aux getCurrent() {
        return current;
    }

    public static void setPrevious(cn.jzvd.aux previous) {
        JzvdStateManager.previous = previous;
    }

    public static void setCurrent(cn.jzvd.aux current) {
        JzvdStateManager.current = current;
    }

}
