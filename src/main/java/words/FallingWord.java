/*
 * One word box in the falling-boxes game. The constructor picks a random word, lane and tilt, and
 * start attaches the box and sets it falling. Each update moves it down until it hits the ground
 * and is marked missed, while a touch-down marks it landed. remove detaches it once, and the
 * caller reads the removed, landed and missed flags.
 */
package words;

import android.content.Context;

import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.libs.entry.WordEntryBase;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.thunghang.ThungHangSoundManager;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

import java.util.ArrayList;
import java.util.Random;

import buffer.BufferManager;
import game.thunghang.GameConstants;
import game.thunghang.ThunghangResources;
import input.TouchEvent;
import scene.EngineScene;
import sprite.ImageSprite;
import text.TextLabel;
import text.TextOptions;

/**
 * A box with a word that falls down one of the lanes. Touched while falling, it is caught: its word is spoken
 * and it counts as landed. Reaching the ground first, it explodes and is missed. When falling is switched off
 * (game over) it is removed at its next update.
 */
public final class FallingWord {
    /**
     * One Random shared by every box.
     */
    private static final Random RANDOM = new Random();
    /**
     * The box is 96 units square, and it is missed once its y reaches 150 or below.
     */
    private static final float SIZE = 96, GROUND = 150;
    /**
     * A boxed Boolean: only Boolean.TRUE counts as falling, so both null and FALSE mean stopped.
     */
    public Boolean falling = Boolean.FALSE;
    public boolean removed, landed, missed;
    private final GameWordEntry entry;
    private final ThungHangSoundManager soundManager;
    private final EngineScene scene;
    private final ImageSprite box;

    public FallingWord(Context context, ThungHangSoundManager soundManager, EngineScene scene, LopXBaseGameActivity activity,
            BufferManager bufferManager, ThunghangResources resources, int[] lanes, ArrayList<GameWordEntry> entries) {
        this.soundManager = soundManager;
        this.scene = scene;
        // The list must not be empty, because nextInt(0) throws.
        entry = entries.get(RANDOM.nextInt(entries.size()));
        // Centred on a random lane x at y 848, half a box past 800.
        box = new ImageSprite(lanes[RANDOM.nextInt(lanes.length)], 800 + SIZE / 2, SIZE, SIZE, resources.boxSprite, bufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent event) {
                // Only touch-down catches the box, and the touch is consumed either way.
                if (event.isActionDown()) catchBox();
                return true;
            }
        };
        // The tilt is a random angle offset times 20 degrees.
        box.setRotation(GameConstants.angleOffsets[RANDOM.nextInt(GameConstants.angleOffsets.length)] * 20);
        // The word label sits centred in the box and wraps at word breaks within the box width of
        // 96.
        box.attachChild(new TextLabel(SIZE / 2, SIZE / 2, resources.fontSmall, entry.getName(),
                new TextOptions(AutoWrap.WORDS, SIZE, HorizontalAlign.CENTER), bufferManager));
    }

    public void start() {
        scene.attachChild(box);
        scene.registerTouchArea(box);
        // Until start runs, falling is FALSE, so an update call would remove the box.
        falling = Boolean.TRUE;
    }

    /** One frame: falls by the current fall speed. */
    public void update() {
        // Once a box is removed, later updates do nothing, so it is detached and flagged only
        // once.
        if (removed) return;
        if (!Boolean.TRUE.equals(falling)) {
            remove();
            return;
        }
        // Moves down by minScale each frame. At a step of 5, a box starting at 848 reaches 150
        // after 140 frames.
        box.setY(box.getY() - GameConstants.minScale);
        if (box.getY() <= GROUND) {
            missed = true;
            soundManager.playSound(ThungHangSoundManager.SOUND_NAME.SOUND_BOMB);
            remove();
        }
    }

    void catchBox() {
        // A box that was already missed or removed is not also counted as landed.
        if (removed || !Boolean.TRUE.equals(falling)) return;
        landed = true;
        soundManager.playWord(entry);
        remove();
    }

    private void remove() {
        // removed is set first, then the box and its touch area are dropped, so it is neither
        // drawn nor touchable.
        removed = true;
        scene.detachChild(box);
        scene.unregisterTouchArea(box);
    }

    public WordEntryBase getEntry() {
        return entry;
    }
}
