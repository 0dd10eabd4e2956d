/*
 * Loads the four countdown frames into one 1024x1024 RGBA_8888 atlas. The constructor creates the
 * atlas and sets the asset path, and loadTextures then fills textures from gfx/start/. LevelScene
 * reads textures, so loadTextures must run before a LevelScene is built.
 */
package game;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import texture.TextureOptions;
import atlas.TextureAtlas;
import atlas.TextureAtlasFactory;
import region.TiledTextureRegion;

import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class TextureLoader {
	protected LopXBaseGameActivity activity;

    protected TextureAtlas textureAtlas;
    public TiledTextureRegion[] textures;
    /** The same atlas and frames under the names the subclasses use. */
    protected TextureAtlas sharedAtlas;
    public TiledTextureRegion[] readyFrames;
    
    public TextureLoader(LopXBaseGameActivity activity) {
        super();
        this.textures = new TiledTextureRegion[4];
        this.activity = activity;
		this.textureAtlas = new TextureAtlas(this.activity.getTextureManager(), 1024, 1024,
				BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT);
		// sharedAtlas and readyFrames alias the same objects, so frames written into textures also
		// appear through readyFrames.
		sharedAtlas = textureAtlas;
		readyFrames = textures;
		// The path is set on the factory class rather than this instance, so it also governs later
		// createFromAsset calls until changed.
		TextureAtlasFactory.setAssetBasePath("gfx/start/");
	}

    protected void loadTextures() {
    	for(int i=0; i<textures.length-1; i++)
    		textures[i] = TextureAtlasFactory.createFromAsset(this.textureAtlas, this.activity.getAssets(), "Ready" + (i+1) + ".png");
    	// The loop fills slots 0 to 2 with Ready1 to Ready3; slot 3 is set by fixed index to
    	// ReadyGo.
    	textures[3] = TextureAtlasFactory.createFromAsset(this.textureAtlas, this.activity.getAssets(), "ReadyGo.png");
	}
	
}
