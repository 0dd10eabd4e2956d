// Stand-in for the game engine's screen orientations.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED, LANDSCAPE_FIXED, PORTRAIT_SENSOR, LANDSCAPE_SENSOR
}
