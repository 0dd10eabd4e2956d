/*
 * Builds and holds the textures and fonts for the frog game's scenes, exposing them as public
 * fields that TimerScene and WordPrompt read. The constructor creates the main atlas. loadTextures
 * then adds regions from several asset folders into three atlases, builds and loads the atlases,
 * and finally calls loadFonts. The font sizes can be changed beforehand with setFontScale. unload
 * releases every font and atlas, so it needs loadTextures to have run first.
 */
package frog.scene;

import com.elvetra.mexu.R;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.elvetra.tienganhlopx.games.newfrog.NewFrogActivity;

import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import bitmap.BitmapAtlas;
import bitmap.BuildableBitmapAtlas;
import bitmap.RegionFactory;
import engine.font.Font;
import font.FontCreator;
import region.TiledTextureRegion;

public final class ResourceLoader {
   public Font fontTitle;
   public Font fontHeading;
   public Font fontAnswer;
   public Font fontHint;
   public Font fontCaption;
   public Font fontQuestion;
   private BitmapAtlas frogAtlas;
   public TiledTextureRegion frogAnim;
   public engine.texture.TiledTextureRegion leafTexture;
   public engine.texture.TiledTextureRegion frogFailTexture;
   private BuildableBitmapAtlas backgroundAtlas;
   public engine.texture.TiledTextureRegion backgroundTexture;
   public engine.texture.TiledTextureRegion backButtonTexture;
   public engine.texture.TiledTextureRegion scoreBannerTexture;
   public engine.texture.TiledTextureRegion endGameBannerTexture;
   public engine.texture.TiledTextureRegion wordButtonTexture;
   public engine.texture.TiledTextureRegion soundQuestionTexture;
   /**
    * Default sizes for the question, caption and answer/hint fonts; setFontScale overwrites them.
    */
   private float titleSize = 22.0F;
   private float captionSize = 20.0F;
   private float hintSize = 20.0F;
   /**
    * Slots 0 to 2 hold the countdown frames Ready1 to Ready3, and slot 3 holds ReadyGo.
    */
   public TiledTextureRegion[] numberFrames = new TiledTextureRegion[4];
   protected NewFrogActivity activity;
   protected BuildableBitmapAtlas mainAtlas;

   public ResourceLoader(NewFrogActivity activity) {
      this.activity = activity;
      // This 1024x1024 atlas receives most of the small regions. It is built and loaded only at
      // the end of loadTextures.
      this.mainAtlas = new BuildableBitmapAtlas(activity.h(), 1024, 1024, BitmapTextureFormat.RGBA_8888, E4.f_2.f);
      // The asset path is global state in RegionFactory. Setting it here makes the Ready*.png
      // frames in loadTextures resolve under gfx/start/.
      RegionFactory.setAssetBasePath("gfx/start/");
   }

   /**
    * Each font is created from the activity's assets and loaded at once. The title font uses 25
    * and the heading font 40. The answer and hint fonts use hintSize, the question font uses
    * titleSize and the caption font uses captionSize, so setFontScale only matters if it runs
    * before this method.
    */
   public final void loadFonts() {
      FontCreator.setAssetBasePath("font/");
      Resources resources = this.activity.getResources();
      this.fontTitle = FontCreator.create(this.activity.g(), this.activity.h(), 256, 256, E4.f_2.f, this.activity.getAssets(), 25, resources.getColor(R.color.game_hud));
      this.fontTitle.load();
      this.fontAnswer = FontCreator.create(this.activity.g(), this.activity.h(), 256, 256, E4.f_2.f, this.activity.getAssets(), this.hintSize, resources.getColor(R.color.game_meaning));
      this.fontAnswer.load();
      this.fontHint = FontCreator.create(this.activity.g(), this.activity.h(), 256, 256, E4.f_2.f, this.activity.getAssets(), this.hintSize, resources.getColor(R.color.game_timer));
      this.fontHint.load();
      this.fontQuestion = FontCreator.create(this.activity.g(), this.activity.h(), 256, 256, E4.f_2.f, this.activity.getAssets(), this.titleSize, resources.getColor(R.color.game_tile));
      this.fontQuestion.load();
      this.fontCaption = FontCreator.create(this.activity.g(), this.activity.h(), 256, 256, E4.f_2.f, this.activity.getAssets(), this.captionSize, resources.getColor(R.color.game_tile));
      this.fontCaption.load();
      resources.getColor(R.color.game_tile);
      this.fontHeading = FontCreator.create(this.activity.g(), this.activity.h(), 256, 256, E4.f_2.f, this.activity.getAssets(), 40, resources.getColor(R.color.game_header));
      this.fontHeading.load();
   }

   public final void loadTextures() {
      // countdown frames Ready1..Ready3, the last slot holds ReadyGo
      for(int index = 0; index < this.numberFrames.length - 1; ++index) {
         TiledTextureRegion[] frames = this.numberFrames;
         BuildableBitmapAtlas atlas = this.mainAtlas;
         AssetManager assets = this.activity.getAssets();
         // For index 0 this builds "Ready1.png", and for index 2 it builds "Ready3.png".
         StringBuilder fileName = (new StringBuilder("Ready")).append(String.valueOf(index + 1)).append(".png");
         frames[index] = RegionFactory.createFromAsset(atlas, assets, fileName.toString());
      }

      this.numberFrames[3] = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "ReadyGo.png");
      // Every createFromAsset call after this point resolves against the most recently set base
      // path. Moving a call across one of these path changes would load it from another folder.
      RegionFactory.setAssetBasePath("gfx/echtuvung/");
      // The frog atlas is not buildable. It is loaded straight away, and its tiled region is cut
      // as a 4x4 grid.
      this.frogAtlas = new BitmapAtlas(this.activity.h(), 2048, 2048, E4.f_2.f);
      this.frogAtlas.load();
      this.frogAnim = RegionFactory.createTiledFromAsset(this.frogAtlas, this.activity, "frog_anim.png", 4, 4);
      // The background gets its own 2048x2048 buildable atlas, kept apart from the main atlas.
      this.backgroundAtlas = new BuildableBitmapAtlas(this.activity.h(), 2048, 2048, BitmapTextureFormat.RGBA_8888, E4.f_2.f);
      this.backgroundTexture = RegionFactory.createFromAsset(this.backgroundAtlas, this.activity.getAssets(), "bg_echtuvung.png");
      this.leafTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "leaf.png");
      this.frogFailTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "frog_fail.png");
      RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "frog_life.png");
      this.wordButtonTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "btn_word_blue_trans.png");
      RegionFactory.setAssetBasePath("gfx/header/");
      this.backButtonTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "button_back.png");
      this.scoreBannerTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "score_banner.png");
      this.soundQuestionTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "sound_question.png");
      RegionFactory.setAssetBasePath("gfx/end/");
      this.endGameBannerTexture = RegionFactory.createFromAsset(this.mainAtlas, this.activity.getAssets(), "EndGameBanner.png");

      try {
         // Both buildable atlases are passed to p and loaded only after every region has been
         // added to them. Adding a region after this block would leave it out of the built atlas.
         this.backgroundAtlas.p(new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
         this.backgroundAtlas.load();
         this.mainAtlas.p(new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
         this.mainAtlas.load();
      } catch (Exception ignored) {
         // atlas build failures are ignored
      }

      // The fonts are loaded last, so a setFontScale call made before loadTextures takes effect.
      this.loadFonts();
   }

   /**
    * For example, a size of 20 gives a caption size of 20.0 and hint and title sizes of 22.0. The
    * title font itself stays at a fixed 25.
    */
   public final void setFontScale(int size) {
      this.captionSize = (float)size;
      this.hintSize = this.titleSize = (float)((double)size * 1.1D);
   }

   /**
    * The fields are only filled by loadTextures, so calling this method earlier dereferences null
    * fields.
    */
   public final void unload() {
      this.fontTitle.unload();
      this.fontAnswer.unload();
      this.fontHint.unload();
      this.fontQuestion.unload();
      this.fontCaption.unload();
      this.fontHeading.unload();
      this.frogAtlas.g();
      this.backgroundAtlas.g();
      this.mainAtlas.g();
   }
}
