// Stand-in for the game engine's sound effect (nothing is heard): records its volume, plays, stops and release.
package sound;

public class Sound {
    public final String assetPath;
    public float volume = 1f;
    public int playCount;
    public boolean released;

    public Sound(String assetPath) {
        this.assetPath = assetPath;
    }

    public void play() {
        if (!released) playCount++;
    }

    public void stop() {
    }

    public void rewind() {
    }

    public void release() { released = true; }
    public void setVolume(float volume) { this.volume = volume; }
    public void e() { play(); }
    public void g() { stop(); }
    public void h(float volume) { setVolume(volume); }
}
