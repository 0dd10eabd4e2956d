/*
 * Builds a 1024 by 1024 texture atlas holding one avatar image and shows it as a 150 by 150 sprite
 * at (363, 650). The image comes from a cached file found by name under data/13_v1/image_word; if
 * there is none, it comes from the bundled singer_avatar.jpg asset. After construction,
 * resetPosition attaches the sprite and registers its touch area. show and hide then toggle touch
 * registration and visibility, while hideAvatar only hides the sprite.
 */
package app.game.scene2;

import atlas.BuildableTextureAtlas;
import atlas.TextureRegionFactory;
import game.SceneHolder;
import bitmap.BitmapSource;
import buffer.BufferManager;
import app.helper.StorageUtil;
import region.TextureRegion;
import scene.EngineScene;
import source.FileTextureSource;
import sprite.ImageSprite;
import texture.TextureOptions;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import android.util.Log;

import java.io.File;

import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public final class AvatarPanel extends SceneHolder {
    private ImageSprite avatarSprite;
    TextureRegion avatarTexture;
    BuildableTextureAtlas texture;

    public AvatarPanel(EngineScene engineScene, LopXBaseGameActivity lopXBaseGameActivity, BufferManager bufferManager, String fileName) {
        this.scene = engineScene;
        this.activity = lopXBaseGameActivity;
        this.texture = new BuildableTextureAtlas(lopXBaseGameActivity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT);
        TextureRegionFactory.setAssetBasePath("gfx/");
        // A null result means no cached copy exists, and the else branch falls back to the bundled
        // asset.
        File cachedFile = StorageUtil.findCacheFile(lopXBaseGameActivity, "data" + File.separator + "13_v1" + File.separator + "image_word", fileName);
        if (cachedFile != null) {
            BitmapSource source = FileTextureSource.fromFile(cachedFile);
            // The region spans the whole bitmap from the atlas origin, matching where addSource
            // places it. A 300 by 200 image gives a 300 by 200 region at (0, 0).
            TextureRegion textureRegion = new TextureRegion(texture, 0, 0, source.getWidth(), source.getHeight());
            texture.addSource(source, 0, 0);
            this.avatarTexture = textureRegion;
        } else {
            this.avatarTexture = TextureRegionFactory.createFromAsset(this.texture, lopXBaseGameActivity.getAssets(), "singer_avatar.jpg");
        }
        // The atlas must be built and loaded before the region can be drawn. A failure here is
        // only logged, and the sprite is still created.
        try {
            this.texture.build(new org.andengine.opengl.texture.atlas.buildable.builder.a_2<>());
            this.texture.load();
        } catch (Exception e) {
            Log.e("AvatarPanel", "Avatar texture atlas could not be built or loaded", e);
        }
        // The sprite is stretched to 150 by 150 whatever the image size.
        this.avatarSprite = new ImageSprite(363.0f, 650.0f, 150.0f, 150.0f, this.avatarTexture, bufferManager);
    }

    public final void show() {
        this.scene.registerTouchArea(this.avatarSprite);
        this.avatarSprite.setVisible(true);
    }

    public final void resetPosition() {
        this.avatarSprite.setPosition(363.0f, 650.0f);
        this.scene.attachChild(this.avatarSprite);
        this.scene.registerTouchArea(this.avatarSprite);
    }

    public final void hide() {
        this.scene.unregisterTouchArea(this.avatarSprite);
        this.avatarSprite.setVisible(false);
    }

    public final void hideAvatar(boolean z) {
        this.avatarSprite.setVisible(false);
    }
}
