// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the timeline and its window.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final class Window {
    }
}
