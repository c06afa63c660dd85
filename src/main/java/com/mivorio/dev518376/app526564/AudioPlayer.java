package com.mivorio.dev518376.app526564;

public final class AudioPlayer {
    private AudioPlayer() {
    }

    /**
     * The player states that its broadcasts report.
     */
    public enum State {
        Playing,
        Paused
    }
}
