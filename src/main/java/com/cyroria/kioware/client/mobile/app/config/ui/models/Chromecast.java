/*
 * Observable holder for a cast device's id and name, with field-by-field copy and equality.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class Chromecast extends KWObservable {

    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Assigns directly with no equality check and no change notification, so bound views are not
     * told of this update; setName behaves the same way.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Chromecast copy() {
        Chromecast other = new Chromecast();

        other.id = id;
        other.name = name;

        return other;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Chromecast)) {
            return false;
        }
        Chromecast other = (Chromecast) obj;

        // Equality needs both id and name to match.
        if (!other.id.equals(id)) {
            return false;
        }
        if (!other.name.equals(name)) {
            return false;
        }

        return true;
    }


    @Override
    protected Object clone() {
        return copy();
    }
}
