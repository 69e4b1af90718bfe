/* Stand-in for Google Maps' UiSettings (see GoogleMap): the map's controls, kept as set; the plain map draws none. */
package com.google.android.gms.maps;

/**
 * Each setter only stores its flag for the matching getter to return, unlike Google Maps, where it
 * also shows or hides that control on the map.
 */
public final class UiSettings {
    private boolean indoorLevelPicker = true;
    private boolean myLocationButton = true;
    private boolean mapToolbar = true;
    private boolean compass = true;

    public boolean isIndoorLevelPickerEnabled() {
        return indoorLevelPicker;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbar;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
