package com.mivorio.dev518376.app526564;

/**
 * Stand-in for the ad service's settings, which are not part of this build: the places a banner
 * can go.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
