// Stand-in for the game engine's music (nothing is heard): records whether it plays, its volume and release.
package music;

public class GameMusic {
    public final String assetPath;
    public float volume = 1f;
    public boolean playing, released;

    public GameMusic(String assetPath) {
        this.assetPath = assetPath;
    }

    public void play() { playing = !released; }
    public void pause() { playing = false; }
    public void resume() { play(); }
    public void release() { released = true; playing = false; }
    public void setVolume(float volume) { this.volume = volume; }
    public void g() { play(); }
    public void e() { play(); }
    public void h(float volume) { setVolume(volume); }
}
