/*
 * Declares one draw callback that receives a b_2 object and a Camera.
 */
package app.draw;

import app.engine.Camera;

public interface Drawer {
    void onDraw(org.andengine.opengl.util.b_2 gl, Camera camera);
}
