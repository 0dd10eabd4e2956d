/*
 * Loads the textures and fonts of the frog picture game on top of Skin, filling both its own
 * fields and region fields inherited from Skin. load works in a fixed order: static asset base
 * paths are set before each group of regions, the buildable atlases are built and loaded after
 * every region is placed on them, and the fonts come last. release unloads what load created, so
 * it needs load to have run first.
 */
package resources;

import android.content.res.Resources;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import org.andengine.opengl.texture.atlas.buildable.builder.a_2;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import assets.Skin;
import atlas.BuildableTextureAtlas;
import atlas.TextureAtlas;
import atlas.TextureRegionFactory;
import font.FontFactory;
import region.TextureRegion;
import texture.TextureOptions;

/**
 * Textures and fonts of the frog picture game: the frog tiles of the word game, the HUD and end screen, and the
 * play button.
 */
public final class GameResources extends Skin {
    /**
     * Background picture, kept on its own buildable atlas.
     */
    public TextureRegion backgroundTexture;
    /**
     * End-screen banner, on the shared atlas.
     */
    public TextureRegion headerTexture;
    public TextureRegion buttonTexture;
    /**
     * The four fonts below are 28, 28, 40 and 25 in size, each with its own colour resource.
     */
    public org.andengine.opengl.font.Font meaningFont;
    public org.andengine.opengl.font.Font answerFont;
    public org.andengine.opengl.font.Font resultFont;
    public org.andengine.opengl.font.Font buttonFont;
    /**
     * Fixed 2048x2048 atlas holding the frog animation tiles. It is loaded straight away because
     * it is not a buildable atlas.
     */
    private TextureAtlas frogAtlas;
    /**
     * Buildable atlas: its regions get their places only when it is built.
     */
    private BuildableTextureAtlas backgroundAtlas;

    public GameResources(LopXBaseGameActivity activity) {
        super(activity);
    }

    public void load() {
        // Skin's loadTextures runs before the game adds its own regions.
        loadTextures();
        // The factory's base path is static and applies to every later createFrom call, so it is
        // set again before each folder's group: gfx/echtuvung/, then gfx/header/, then gfx/end/.
        TextureRegionFactory.setAssetBasePath("gfx/echtuvung/");
        frogAtlas = new TextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.DEFAULT);
        frogAtlas.load();
        // 4 columns by 4 rows, giving 16 frames from one image.
        cardRegion = TextureRegionFactory.createTiledFromAsset(frogAtlas, activity, "frog_anim.png", 4, 4);
        backgroundAtlas = new BuildableTextureAtlas(activity.getTextureManager(), 2048, 2048, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT);
        backgroundTexture = TextureRegionFactory.createFromAsset(backgroundAtlas, activity.getAssets(), "bg_echtuvung.png");
        replayRegion = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "leaf.png");
        hintRegion = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "frog_fail.png");
        buttonTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "btn_word_blue_trans.png");
        TextureRegionFactory.setAssetBasePath("gfx/header/");
        backRegion = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "button_back.png");
        actionRegion = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "sound_question.png");
        barRegion = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "score_banner.png");
        TextureRegionFactory.setAssetBasePath("gfx/end/");
        headerTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "EndGameBanner.png");
        // Built atlases place their regions only at build time, so each build comes after every
        // createFromAsset on it, and each load comes after its build.
        try {
            backgroundAtlas.build(new a_2<>());
            backgroundAtlas.load();
            sharedAtlas.build(new a_2<>());
            sharedAtlas.load();
        } catch (Exception e) {
        }

        // Fonts are read from font/ in the assets.
        FontFactory.setAssetBasePath("font/");
        Resources resources = activity.getResources();
        // hudFont and labelFont are Skin's fields, set here with sizes 25 and 35.
        hudFont = font(25, resources.getColor(R.color.game_hud));
        labelFont = font(35, resources.getColor(R.color.game_tile));
        meaningFont = font(28, resources.getColor(R.color.game_meaning));
        answerFont = font(28, resources.getColor(R.color.game_timer));
        resultFont = font(40, resources.getColor(R.color.game_header));
        buttonFont = font(25, resources.getColor(R.color.game_hud));
    }

    /**
     * Each font gets its own 256x256 texture and is loaded at once, so it can be used as soon as
     * load returns.
     */
    private org.andengine.opengl.font.Font font(float size, int color) {
        org.andengine.opengl.font.Font font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256,
                TextureOptions.DEFAULT, activity.getAssets(), size, color);
        font.load();
        return font;
    }

    public void release() {
        // Fields are dereferenced with no null check, so this needs a completed load.
        for (org.andengine.opengl.font.Font f : new org.andengine.opengl.font.Font[] {meaningFont, answerFont, resultFont, buttonFont}) f.unload();
        hudFont.unload();
        labelFont.unload();
        frogAtlas.unload();
        backgroundAtlas.unload();
        sharedAtlas.unload();
    }
}
