// Stand-in for the game engine's audio options: whether the game needs sound and music.
package org.andengine.engine.options;

public class AudioOptions {
    public boolean needsSound, needsMusic;

    public AudioOptions enableSound() { needsSound = true; return this; }
    public AudioOptions enableMusic() { needsMusic = true; return this; }
    public AudioOptions setNeedsSound() { return enableSound(); }
    public AudioOptions setNeedsMusic() { return enableMusic(); }
    public AudioOptions e() { return enableSound(); }
    public AudioOptions d() { return enableMusic(); }
}
