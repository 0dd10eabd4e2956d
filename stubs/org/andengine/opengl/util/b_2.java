// Stand-in for the game engine's GL state (nothing to hold without GL).
package org.andengine.opengl.util;

public class b_2 {
}
