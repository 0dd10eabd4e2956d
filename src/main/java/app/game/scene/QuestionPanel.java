package app.game.scene;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.beca.BecaResourceLoader;

import buffer.BufferManager;
import engine.EngineScene;
import entity.Layer;
import events.GameEventListener;
import events.GameEvents;
import kotlin.jvm.internal.PracticeFragment;
import sprite.Rectangle;
import timer.TimerHandler;
import timer.UpdateHandler;

/**
 * Beca's water and question clock. Each question starts the fish at the top of the water; if it is not
 * answered before the fish, sinking at the current speed, reaches the bottom, the question is missed.
 */
public final class QuestionPanel {
  private static final float TICK = 0.1f, BOTTOM = 48 + 96;
  private final Layer layer;
  private final EngineScene scene;
  private final BufferManager bufferManager;
  private final BecaResourceLoader resources;
  private Rectangle water;
  private float width = 800, seconds, elapsed;
  private int current;
  private boolean running;
  private GameEventListener listener;

  public QuestionPanel(Layer layer, EngineScene scene, LopXBaseGameActivity activity,
      BufferManager bufferManager, BecaResourceLoader resources) {
    this.layer = layer;
    this.scene = scene;
    this.bufferManager = bufferManager;
    this.resources = resources;
  }

  /** The height of the water from the bottom of the screen. */
  public void setWidth(float width) {
    this.width = width;
  }

  public void setup() {
    water = new Rectangle(240, width / 2, 480, width, resources.waterRegion, bufferManager);
    water.animate(80);
  }

  public void layout() {
    layer.attachChild(water);
    scene.registerUpdateHandler(new TimerHandler(TICK, (UpdateHandler) this::tick));
  }

  public void setListener(GameEventListener listener) {
    this.listener = listener;
    GameEvents.setListener(listener);
  }

  /** Pixels per second the fish sinks: grows with the player's speed. */
  public float getSpeed() {
    return PracticeFragment.speed * 400;
  }

  /** Where the fish starts: the top of the water. */
  public float getCurrent() {
    return width - 4;
  }

  /** Starts the clock of the next question and asks for it to be shown. */
  public void moveToNext() {
    current++;
    elapsed = 0;
    seconds = (getCurrent() - BOTTOM) / getSpeed();
    running = true;
    GameEvents.post(GameEvents.NEXT_QUESTION);
  }

  /** The question was answered: its clock stops. */
  public void showFeedback() {
    running = false;
  }

  public void clear() {
    current = 0;
    elapsed = 0;
    running = false;
  }

  public int getQuestionCount() {
    return current;
  }

  void tick() {
    if (!running) return;
    elapsed += TICK;
    if (elapsed >= seconds) {
      running = false;
      if (listener != null) listener.onMiss();
    }
  }
}
