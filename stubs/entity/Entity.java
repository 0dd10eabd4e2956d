// Stand-in for the game engine's entity (no rendering): a tree with attach/detach, visibility, position,
// size, scale, colour, touch areas with touch dispatch, update handlers and modifiers run by the engine's tick.
// Positions are centres, y grows upwards, a child's position is relative to its parent's lower left corner.
package entity;

import java.util.ArrayList;
import java.util.List;

import engine.color.Color;
import input.TouchEvent;
import modifier.Modifier;
import timer.TimerHandler;

public class Entity implements Item {
    protected float x, y, width, height;
    protected float scaleX = 1, scaleY = 1, rotation;
    protected boolean visible = true;
    protected Entity parent;
    protected final Color color = new Color(1, 1, 1, 1);
    protected blend.BlendMode blendMode;
    protected final List<Entity> children = new ArrayList<>();
    protected final List<Entity> touchAreas = new ArrayList<>();
    protected final List<TimerHandler> updateHandlers = new ArrayList<>();
    protected final List<Modifier> modifiers = new ArrayList<>();

    public Entity() {
    }

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entity(float x, float y, float width, float height) {
        this(x, y);
        this.width = width;
        this.height = height;
    }

    // --- tree
    public void attachChild(Entity child) {
        // Moves a child that already has a parent, taking it from the old parent's list. The
        // engine's attachChild throws IllegalStateException for such a child instead.
        if (child.parent != null) child.parent.children.remove(child);
        child.parent = this;
        children.add(child);
    }

    public boolean detachChild(Entity child) {
        if (child == null || !children.remove(child)) return false;
        child.parent = null;
        return true;
    }

    public void D(Entity child) { attachChild(child); }
    public boolean F(Entity child) { return detachChild(child); }
    public List<Entity> getChildren() { return children; }
    public Entity getParent() { return parent; }
    public boolean hasParent() { return parent != null; }
    public void e0() { /* sortChildren: draw order only, nothing to sort without rendering */ }

    // --- touch areas
    public void registerTouchArea(Entity area) {
        if (area != null && !touchAreas.contains(area)) touchAreas.add(area);
    }

    public boolean unregisterTouchArea(Entity area) { return touchAreas.remove(area); }
    public void k0(Entity area) { registerTouchArea(area); }
    public boolean l0(Entity area) { return unregisterTouchArea(area); }
    public List<Entity> getTouchAreas() { return touchAreas; }

    // --- update handlers and modifiers
    public void registerUpdateHandler(TimerHandler handler) { updateHandlers.add(handler); }
    public boolean unregisterUpdateHandler(TimerHandler handler) { return updateHandlers.remove(handler); }
    public void S(TimerHandler handler) { registerUpdateHandler(handler); }
    public boolean f0(TimerHandler handler) { return unregisterUpdateHandler(handler); }

    public void registerEntityModifier(Modifier modifier) { modifiers.add(modifier); }
    public void addModifier(Modifier modifier) { registerEntityModifier(modifier); }
    public void registerModifier(Modifier modifier) { registerEntityModifier(modifier); }
    public void R(Modifier modifier) { registerEntityModifier(modifier); }

    // --- per-frame update: N, onUpdate and onManagedUpdate are the names games override; each calls the next
    protected void N(float secondsElapsed) { onUpdate(secondsElapsed); }
    protected void onUpdate(float secondsElapsed) { onManagedUpdate(secondsElapsed); }

    protected void onManagedUpdate(float secondsElapsed) {
        // Update handlers run before modifiers here. The engine's onManagedUpdate runs the entity
        // modifiers first, so a handler here sees values from before this tick's modifiers.
        for (TimerHandler h : new ArrayList<>(updateHandlers)) {
            if (updateHandlers.contains(h)) h.onUpdate(secondsElapsed);
        }
        for (Modifier m : new ArrayList<>(modifiers)) {
            m.onUpdate(secondsElapsed, this);
            if (m.isFinished()) modifiers.remove(m);
        }
        for (Entity child : new ArrayList<>(children)) {
            if (child.parent == this) child.N(secondsElapsed);
        }
    }

    /** The engine's tick for this entity and its subtree. */
    public final void tick(float secondsElapsed) { N(secondsElapsed); }

    // --- touch: dispatch calls t, which hands on through every name the games override; true consumes the touch
    public boolean t(engine.input.TouchEvent event) { return onAreaTouched(event); }
    public boolean onAreaTouched(engine.input.TouchEvent event) { return onAreaTouched((touch.TouchEvent) event); }
    public boolean onAreaTouched(touch.TouchEvent event) { return onAreaTouched((TouchEvent) event); }
    public boolean onAreaTouched(TouchEvent event) { return onTouch(event); }
    public boolean onTouch(TouchEvent event) { return onTouched(event); }
    public boolean onTouched(TouchEvent event) { return false; }

    /** A scene's touch: the touch areas registered here and in attached children, topmost first, that contain the point. */
    public boolean onSceneTouchEvent(engine.input.TouchEvent event) {
        for (Entity child : new ArrayList<>(children)) {
            if (child.parent == this && child.onSceneTouchEvent(event)) return true;
        }
        List<Entity> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            Entity area = areas.get(i);
            if (area.contains(event.getX(), event.getY()) && area.t(event)) return true;
        }
        return false;
    }

    /**
     * Tests an axis-aligned box around the scene centre, using width, height and scale but not
     * rotation. The engine's shapes test their fully transformed corners.
     */
    public boolean contains(float sceneX, float sceneY) {
        float cx = getSceneX(), cy = getSceneY();
        float hw = width * Math.abs(scaleX) / 2, hh = height * Math.abs(scaleY) / 2;
        return sceneX >= cx - hw && sceneX <= cx + hw && sceneY >= cy - hh && sceneY <= cy + hh;
    }

    /**
     * Adds the offset from the parent's lower left corner without the parent's scale or rotation,
     * both of which the engine's scene transform would apply.
     */
    public float getSceneX() { return parent == null ? x : parent.getSceneX() - parent.width / 2 + x; }
    public float getSceneY() { return parent == null ? y : parent.getSceneY() - parent.height / 2 + y; }

    // --- visibility, position, size
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public void Z(boolean visible) { setVisible(visible); }

    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public void v(float x, float y) { setPosition(x, y); }
    public void k(int x, int y) { setPosition(x, y); }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void b0(float x) { setX(x); }
    public void c0(float y) { setY(y); }
    public float getX() { return x; }
    public float getY() { return y; }
    public float J() { return getY(); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setWidth(float width) { this.width = width; }
    public void setHeight(float height) { this.height = height; }
    public void a0(float width) { setWidth(width); }
    public void V(float height) { setHeight(height); }
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    public void setScale(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }
    public void setScale(float scale) { setScale(scale, scale); }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getRotation() { return rotation; }

    // --- colour
    public void setColor(Color color) { this.color.set(color); }
    public void U(Color color) { setColor(color); }
    public Color getColor() { return color; }
    public void setAlpha(float alpha) { color.setAlpha(alpha); }
    public void q(float alpha) { setAlpha(alpha); }
    public float getAlpha() { return color.getAlpha(); }
    public void setBlendMode(blend.BlendMode mode) { blendMode = mode; }
}
