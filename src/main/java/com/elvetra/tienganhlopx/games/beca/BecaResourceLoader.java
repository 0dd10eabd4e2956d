/*
 * Loads all textures and fonts for the Beca game and unloads them again. The tiled water and fish
 * sheets each get their own bitmap atlas, which loads at once. The two backgrounds go into a
 * buildable atlas and the other images into the inherited shared atlas; both are built and loaded
 * at the end, and the six fonts load last. The base path set on RegionFactory is static and
 * applies to every later asset name, so each group of images has to be created right after its
 * path is set. unloadTextures expects loadTextures to have run.
 */
package com.elvetra.tienganhlopx.games.beca;

import com.elvetra.tienganhlopx.R;
import android.content.res.Resources;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import atlas.BitmapAtlas;
import atlas.BuildableAtlas;
import atlas.RegionFactory;
import font.FontLoader;
import font.GameFont;
import game.TextureLoader;
import region.ImageRegion;
import region.TiledRegion;
import texture.TextureMode;

public final class BecaResourceLoader extends TextureLoader {

   private BitmapAtlas waterAtlas;
   public TiledRegion waterRegion;
   private BitmapAtlas fishAtlas;
   public TiledRegion fishRegion;
   private BuildableAtlas backgroundAtlas;
   public ImageRegion backgroundRegion;
   public ImageRegion loseBackgroundRegion;
   public ImageRegion fishLifeRegion;
   public ImageRegion wordButtonRegion;
   public ImageRegion backButtonRegion;
   public ImageRegion scoreBannerRegion;
   public ImageRegion endGameBannerRegion;
   public GameFont titleFont;
   public GameFont largeFont;
   public GameFont smallFont;
   public GameFont wordFont;
   public GameFont answerFont;
   public GameFont scoreFont;

   public final void loadTextures() {
      // Runs first, before any region is added to the inherited sharedAtlas.
      super.loadTextures();

      // Load sprite sheets
      RegionFactory.setBasePath("gfx/game_beca/");
      waterAtlas = new BitmapAtlas(
         activity.getTextureManager(), 1024, 2048, TextureMode.DEFAULT);
      // Split into 1 by 24 tiles, 24 in all.
      waterRegion = RegionFactory.createTiledFromAsset(
         waterAtlas, activity, "water.png", 1, 24);
      // This bitmap atlas loads right after its region is created, unlike the buildable atlases
      // below, which load only after build.
      waterAtlas.load();

      fishAtlas = new BitmapAtlas(
         activity.getTextureManager(), 1024, 512, TextureMode.DEFAULT);
      fishRegion = RegionFactory.createTiledFromAsset(
         fishAtlas, activity, "fish.png", 4, 3);
      fishAtlas.load();

      // Backgrounds get their own atlas; the other images go into the shared one
      backgroundAtlas = new BuildableAtlas(
         activity.getTextureManager(), 1024, 1024,
         BitmapTextureFormat.RGBA_8888, TextureMode.DEFAULT);
      // Regions added to a buildable atlas are only placed when build runs below.
      backgroundRegion = RegionFactory.createFromAsset(
         backgroundAtlas, activity.getAssets(), "bg_beca.png");
      loseBackgroundRegion = RegionFactory.createFromAsset(
         backgroundAtlas, activity.getAssets(), "bg_beca_lose.png");
      fishLifeRegion = RegionFactory.createFromAsset(
         sharedAtlas, activity.getAssets(), "fish_life.png");
      wordButtonRegion = RegionFactory.createFromAsset(
         sharedAtlas, activity.getAssets(), "btn_word_blue_trans.png");

      // Load header textures
      RegionFactory.setBasePath("gfx/header/");
      backButtonRegion = RegionFactory.createFromAsset(
         sharedAtlas, activity.getAssets(), "button_back.png");
      scoreBannerRegion = RegionFactory.createFromAsset(
         sharedAtlas, activity.getAssets(), "score_banner.png");

      // Load end textures
      RegionFactory.setBasePath("gfx/end/");
      endGameBannerRegion = RegionFactory.createFromAsset(
         sharedAtlas, activity.getAssets(), "EndGameBanner.png");

      // Build and load atlases
      try {
         // If either build throws, the exception is dropped. A failure in the background atlas
         // also skips building and loading the shared atlas, yet the fonts still load.
         backgroundAtlas.build(
            new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
         backgroundAtlas.load();
         sharedAtlas.build(
            new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
         sharedAtlas.load();
      } catch (ITextureAtlasBuilder.TextureAtlasBuilderException ignored) {
      }

      loadFonts();
   }

   public final void unloadTextures() {
      // Calls each atlas and font directly, so calling this before loadTextures would hit null
      // fields.
      waterAtlas.unloadAtlas();
      fishAtlas.unloadAtlas();
      backgroundAtlas.unloadAtlas();
      sharedAtlas.unloadAtlas();
      titleFont.unload();
      largeFont.unload();
      wordFont.unload();
      answerFont.unload();
      scoreFont.unload();
      smallFont.unload();
   }

   private void loadFonts() {
      Resources resources = activity.getResources();
      // Each font is created and loaded right away. Sizes are 25 for title, 33 for large, 30 for
      // word, answer and score, and 40 for small, each with its own colour.
      FontLoader.setBasePath("font/");
      titleFont = FontLoader.create(
         activity.getFontManager(), activity.getTextureManager(),
         256, 256, TextureMode.DEFAULT,
         activity.getAssets(), 25,
         resources.getColor(R.color.game_title));
      titleFont.load();
      largeFont = FontLoader.create(
         activity.getFontManager(), activity.getTextureManager(),
         512, 512, TextureMode.DEFAULT,
         activity.getAssets(), BecaConstants.largeFontSize,
         resources.getColor(R.color.game_large));
      largeFont.load();
      wordFont = FontLoader.create(
         activity.getFontManager(), activity.getTextureManager(),
         512, 256, TextureMode.DEFAULT,
         activity.getAssets(), BecaConstants.mediumFontSize,
         resources.getColor(R.color.game_word));
      wordFont.load();
      answerFont = FontLoader.create(
         activity.getFontManager(), activity.getTextureManager(),
         512, 256, TextureMode.DEFAULT,
         activity.getAssets(), BecaConstants.mediumFontSize,
         resources.getColor(R.color.game_answer));
      answerFont.load();
      scoreFont = FontLoader.create(
         activity.getFontManager(), activity.getTextureManager(),
         512, 256, TextureMode.DEFAULT,
         activity.getAssets(), BecaConstants.mediumFontSize,
         resources.getColor(R.color.game_score));
      scoreFont.load();
      smallFont = FontLoader.create(
         activity.getFontManager(), activity.getTextureManager(),
         256, 256, TextureMode.DEFAULT,
         activity.getAssets(), 40,
         resources.getColor(R.color.game_small));
      smallFont.load();
   }

   /**
    * Hands the activity to TextureLoader, whose activity field supplies the managers and assets
    * used above.
    */
   public BecaResourceLoader(LopXBaseGameActivity activity) {
      super(activity);
   }
}
