/*
 * Loads and unloads the textures and fonts for a frog word game scene. loadResources runs the
 * inherited loader first and then fills each region from asset folders. The static factory base
 * path is set before each group of assets. The buildable atlases are built and then loaded, and
 * the fonts are created and loaded last. unloadResources releases fonts and atlases and needs
 * loadResources to have run first.
 */
package game.scene;

import com.elvetra.mexu.R;
import atlas.BuildableTextureAtlas;
import atlas.TextureAtlas;
import atlas.TextureRegionFactory;

import font.Font;
import font.FontFactory;

import region.TextureRegion;
import region.WordTile;

import texture.RoundController;

import android.content.res.Resources;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.TextureLoader;

import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public final class EchoGameScene extends TextureLoader {

	// region Atlas Resources
	/**
	 * khung hình chạy của ếch
	 */
	private TextureAtlas gameAtlas;
	/**
	 * Its regions are packed only when build is called in loadResources, not when they are added.
	 */
	private BuildableTextureAtlas backgroundAtlas;
	// endregion

	// region Other Resources
	public TextureRegion buttonBackTexture;
	public TextureRegion soundQuestionTexture;
	public TextureRegion scoreBannerTexture;
	public TextureRegion endGameBannerTexture;
	public TextureRegion blueWordButtonTexture;
	public TextureRegion backgroundTexture;
	public TextureRegion leafTexture;
	public TextureRegion frogFailTexture;
	/**
	 * khung hình ếch chạy
	 */
	public WordTile frogAnimRegion;

	// endregion

	// region Fonts
	public Font smallFont;
	public Font scoreFont;
	public Font timerFont;
	public Font titleFont;
	public Font hintFont;
	public Font headerFont;
	// endregion

	// region Override Methods

	public void loadResources() {
		// This runs before anything else here. sharedAtlas, used below, is inherited from the base
		// class.
		super.loadTextures();
		// The base path is static state on the factory, so each asset group below sets it before
		// its create calls. Moving a create call past a path change would read the file from the
		// wrong folder.
		TextureRegionFactory.setAssetBasePath("gfx/echtuvung/");

		// This atlas is not a buildable one. It is loaded right after creation, before the frog
		// animation region is added.
		gameAtlas = new TextureAtlas(activity.getTextureManager(), 2048, 2048, RoundController.DEFAULT);
		gameAtlas.load();
		frogAnimRegion = TextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "frog_anim.png", 4, 4);

		backgroundAtlas = new BuildableTextureAtlas(activity.getTextureManager(), 2048, 2048, BitmapTextureFormat.RGBA_8888, RoundController.DEFAULT);
		backgroundTexture = TextureRegionFactory.createFromAsset(backgroundAtlas, activity.getAssets(), "bg_echtuvung.png");
		leafTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "leaf.png");
		frogFailTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "frog_fail.png");
		TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "frog_life.png");
		blueWordButtonTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "btn_word_blue_trans.png");

		TextureRegionFactory.setAssetBasePath("gfx/header/");
		buttonBackTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "button_back.png");
		soundQuestionTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "sound_question.png");
		scoreBannerTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "score_banner.png");

		TextureRegionFactory.setAssetBasePath("gfx/end/");
		endGameBannerTexture = TextureRegionFactory.createFromAsset(sharedAtlas, activity.getAssets(), "EndGameBanner.png");

		// Each buildable atlas must be built before it is loaded. If the background build throws,
		// the shared atlas is neither built nor loaded either, and loading goes on to the fonts.
		try {
			backgroundAtlas.build(new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
			backgroundAtlas.load();

			sharedAtlas.build(new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
			sharedAtlas.load();
		} catch (final Exception e) {
			// atlas build failures are ignored
		}

		// All six fonts use 256x256 textures and are loaded right after creation. They differ only
		// in point size and colour resource: score, timer and hint are 28, title is 35, and header
		// is 40.
		FontFactory.setAssetBasePath("font/");
		final Resources resources = activity.getResources();
		smallFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, RoundController.DEFAULT, activity.getAssets(), 25, resources.getColor(R.color.game_hud));
		smallFont.load();
		scoreFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, RoundController.DEFAULT, activity.getAssets(), 28.0F, resources.getColor(R.color.game_meaning));
		scoreFont.load();
		timerFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, RoundController.DEFAULT, activity.getAssets(), 28.0F, resources.getColor(R.color.game_timer));
		timerFont.load();
		titleFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, RoundController.DEFAULT, activity.getAssets(), 35.0F, resources.getColor(R.color.game_tile));
		titleFont.load();
		hintFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, RoundController.DEFAULT, activity.getAssets(), 28.0F, resources.getColor(R.color.game_tile));
		hintFont.load();
		resources.getColor(R.color.game_tile);
		headerFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, RoundController.DEFAULT, activity.getAssets(), 40, resources.getColor(R.color.game_header));
		headerFont.load();
	}

	/**
	 * Releases every font and atlas that loadResources set up, plus the inherited shared atlas.
	 * Calling this before loadResources throws NullPointerException on the still-null font fields.
	 */
	public void unloadResources() {
		smallFont.unload();
		scoreFont.unload();
		timerFont.unload();
		titleFont.unload();
		hintFont.unload();
		headerFont.unload();
		gameAtlas.unload();
		backgroundAtlas.unload();
		sharedAtlas.unload();
	}

	// endregion

	// region Constructor

	public EchoGameScene(LopXBaseGameActivity activity) {
		// The base class keeps the activity. loadResources reads it through the inherited field to
		// get texture managers, assets and resources.
		super(activity);
	}

	// endregion
}
