package app.core;

/**
 * One cell of the system-settings toggle grid: its current icon and label, and the action on tap.
 */
public abstract class ToggleBase {

    public abstract int getIconResource();

    public abstract int getLabelResource();

    /**
     * Returns true when the tap opened another screen instead of changing the setting here.
     */
    public abstract boolean toggle();
}
