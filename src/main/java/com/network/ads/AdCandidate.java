/*
 * Pairs an ad network type number with a flag that the network's load callbacks set once an ad is
 * ready and clear after failure or dismissal.
 */
package com.network.ads;

public class AdCandidate {
    private boolean loaded = false;
    private int type = -1;

    public AdCandidate(int type, boolean loaded) {
        this.type = type;
        this.loaded = loaded;
    }

    public enum TargetType {
        APP,
        SITE,
        SITE_APP
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getType() {
        return type;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
