/*
 * Loads and releases the images and fonts for one game scene and keeps them in public fields for
 * the activity's code. loadResources must run before releaseResources. It calls the base
 * loadTextures and places regions on the atlases it creates and on the inherited sharedAtlas and
 * readyFrames. It then builds and loads those atlases and creates and loads four fonts.
 * releaseResources unloads each atlas and nulls its field, then unloads the fonts.
 */
package game.thunghang;

import android.content.res.Resources;

import bitmap.BitmapAtlas;
import bitmap.BuildableBitmapAtlas;
import bitmap.RegionFactory;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity;

import font.FontCreator;
import font.GameFont;

import game.TextureLoader;

import org.andengine.opengl.texture.atlas.buildable.builder.a_2;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import region.SingleImageRegion;
import region.TiledImageRegion;

import texture.GameTextureOptions;

public final class ThunghangResources extends TextureLoader {

	/**
	 * Regions filled in by loadResources; they stay null until it runs.
	 */
	public SingleImageRegion backgroundSprite;
	public SingleImageRegion boxSprite;
	public TiledImageRegion pandaSprite;
	public SingleImageRegion heartSprite;
	public TiledImageRegion bombSprite;
	public SingleImageRegion buttonSprite;
	public SingleImageRegion backButtonSprite;
	public SingleImageRegion endGameBanner;
	public SingleImageRegion scoreBanner;

	/**
	 * Atlases created by loadResources and nulled by releaseResources, which uses null to skip any
	 * already released.
	 */
	private BuildableBitmapAtlas backgroundAtlas;
	private BitmapAtlas pandaAtlas;
	private BitmapAtlas bombAtlas;
	private BitmapAtlas heartAtlas;
	private BitmapAtlas uiAtlas;

	/**
	 * Four fonts of sizes 30, 25, 40 and 30 on 256 by 256 textures, each colored from a resource
	 * color.
	 */
	public GameFont fontNormal;
	public GameFont fontSmall;
	public GameFont fontLarge;
	public GameFont fontSecondary;

	public ThunghangResources(final GameThungHangActivity activity) {
		super(activity);
	}

	public void loadResources() {
		// Runs first, before any region is placed on the inherited sharedAtlas or written to
		// readyFrames.
		super.loadTextures();

		// The base path is static state of RegionFactory, so each group of createFromAsset calls
		// must follow the setAssetBasePath for its folder. Every image up to the switch to
		// gfx/start/ comes from gfx/thunghang/.
		RegionFactory.setAssetBasePath("gfx/" + "thunghang" + "/");

		final GameTextureOptions textureOptions = GameTextureOptions.DEFAULT;
		// The background gets its own buildable 1024 by 1024 RGBA_8888 atlas which, like
		// sharedAtlas, is built before it is loaded below.
		this.backgroundAtlas = new BuildableBitmapAtlas(activity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, textureOptions);
		this.backgroundSprite = RegionFactory.createFromAsset(this.backgroundAtlas, activity.getAssets(), "BgThunghang.png");

		// Box sprite on the shared atlas
		this.boxSprite = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "Box.png");

		// Create panda Textures
		this.pandaAtlas = new BitmapAtlas(activity.getTextureManager(), 1024, 1024, textureOptions);
		this.pandaSprite = RegionFactory.createTiledFromAsset(pandaAtlas, activity, "Panda.png", 4, 2);

		// Create bomb Textures
		this.bombAtlas = new BitmapAtlas(activity.getTextureManager(), 1024, 1024, textureOptions);
		this.bombSprite = RegionFactory.createTiledFromAsset(this.bombAtlas, activity, "Bomb.png", 5, 1);

		// Create heart Textures
		this.heartAtlas = new BitmapAtlas(activity.getTextureManager(), 1024, 1024, textureOptions);
		this.heartSprite = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "WhiteHeart.png");
		RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "FrogLife.png");

		// Create UI Textures
		this.uiAtlas = new BitmapAtlas(activity.getTextureManager(), 1024, 1024, textureOptions);
		RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "Pause.png");
		RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "Text_ready.png");
		RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "Text_go.png");

		// Button Sprite
		this.buttonSprite = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "btn_word_blue_trans.png");

		RegionFactory.setAssetBasePath("gfx/" + "start" + "/");
		// The loop fills every slot but the last with Ready1.png, Ready2.png and so on; with four
		// slots, i = 0..2 gives Ready1 to Ready3 and slot 3 gets ReadyGo.png. readyFrames needs at
		// least four slots.
		for (int i = 0; i < this.readyFrames.length - 1; i++) {
			readyFrames[i] = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "Ready" + String.valueOf((i + 1)) + ".png");
		}
		this.readyFrames[3] = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "ReadyGo.png");

		RegionFactory.setAssetBasePath("gfx/" + "header" + "/");
		this.backButtonSprite = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "button_back.png");
		this.scoreBanner = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "score_banner.png");

		RegionFactory.setAssetBasePath("gfx/" + "end" + "/");
		this.endGameBanner = RegionFactory.createFromAsset(this.sharedAtlas, activity.getAssets(), "EndGameBanner.png");

		// Buildable atlases are built and then loaded; the plain ones are only loaded. Any
		// exception is swallowed, and the atlases after the failing step in this block are left
		// unloaded.
		try {
			this.backgroundAtlas.build(new a_2<>());
			this.backgroundAtlas.load();

			this.sharedAtlas.build(new a_2<>());
			this.sharedAtlas.load();

			this.pandaAtlas.load();

			this.bombAtlas.load();

			this.heartAtlas.load();

			this.uiAtlas.load();
		} catch (Exception e) {
		}

		// Fonts are created after the atlas block, so they are made even if an atlas step failed.
		FontCreator.setAssetBasePath("font/");
		final Resources resources = activity.getResources();

		this.fontNormal = FontCreator.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, GameTextureOptions.DEFAULT, activity.getAssets(), 30, resources.getColor(R.color.font_title_1));
		this.fontNormal.load();

		this.fontSmall = FontCreator.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, GameTextureOptions.DEFAULT, activity.getAssets(), 25, resources.getColor(R.color.font_title_2));
		this.fontSmall.load();

		this.fontLarge = FontCreator.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, GameTextureOptions.DEFAULT, activity.getAssets(), 40, resources.getColor(R.color.font_text_inner));
		this.fontLarge.load();

		this.fontSecondary = FontCreator.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, GameTextureOptions.DEFAULT, activity.getAssets(), 30, resources.getColor(R.color.font_text_outer));
		this.fontSecondary.load();
	};

	public void releaseResources() {
		// Each atlas has its own try, so one failing unload does not stop the others; nulling the
		// field makes a repeated call skip it.
		try {
			if (this.backgroundAtlas != null) {
				this.backgroundAtlas.unload();
				this.backgroundAtlas = null;
			}
		} catch (Exception e) {
		}

		try {
			if (this.sharedAtlas != null) {
				this.sharedAtlas.unload();
				this.sharedAtlas = null;
			}
		} catch (Exception e) {
		}

		try {
			if (this.pandaAtlas != null) {
				this.pandaAtlas.unload();
				this.pandaAtlas = null;
			}
		} catch (Exception e) {
		}

		try {
			if (this.bombAtlas != null) {
				this.bombAtlas.unload();
				this.bombAtlas = null;
			}
		} catch (Exception e) {
		}

		try {
			if (this.heartAtlas != null) {
				this.heartAtlas.unload();
				this.heartAtlas = null;
			}
		} catch (Exception e) {
		}

		try {
			if (this.uiAtlas != null) {
				this.uiAtlas.unload();
				this.uiAtlas = null;
			}
		} catch (Exception e) {
		}

		// The fonts are neither null-checked nor nulled, so this needs a prior loadResources and
		// unloads them again on every call.
		this.fontNormal.unload();
		this.fontSmall.unload();
		this.fontLarge.unload();
		this.fontSecondary.unload();
	}
}
