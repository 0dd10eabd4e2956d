// Stand-in for the game engine's vertex buffer object manager: one per engine, under all the names the games use.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager implements vbo.BufferManager, engine.vbo.BufferManager, vbo.VertexBufferRegistry {
}
