/*
 * Abstract type that joins the scene primitive base with the Renderable contract and declares no
 * members of its own.
 */
package actors;

import entity.ScenePrimitive;

public abstract class BaseEntity extends ScenePrimitive implements Renderable {

}
