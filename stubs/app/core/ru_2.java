/*
 * Stand-in for a class of GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves; the
 * app names it under this minified name in app.core. See com.michaelflisar.gdprdialog.aux.
 */
package app.core;

import com.michaelflisar.gdprdialog.GDPRLocation;

/** GDPRPreperationData: what was found out before asking for consent. */
public class ru_2 {
    private final GDPRLocation location;

    public ru_2(GDPRLocation location) {
        this.location = location;
    }

    /** getLocation(). */
    public GDPRLocation a() {
        return location;
    }
}
