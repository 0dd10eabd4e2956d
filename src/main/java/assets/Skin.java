package assets;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import font.Font;
import game.TextureLoader;
import region.TextureRegion;

/** The look of the frog picture game's tiles, HUD and play button: the regions and fonts they are drawn with. */
public class Skin extends TextureLoader {
    public TextureRegion cardRegion;
    public TextureRegion replayRegion;
    public TextureRegion hintRegion;
    public TextureRegion barRegion;
    public TextureRegion backRegion;
    public TextureRegion actionRegion;
    public Font labelFont;
    public Font hudFont;

    public Skin(LopXBaseGameActivity activity) {
        super(activity);
    }
}
