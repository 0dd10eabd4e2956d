package l3;

import scene.EngineScene;

/** Holds the scene a HUD part draws on. */
public class HudPart {
    public EngineScene scene;
}
