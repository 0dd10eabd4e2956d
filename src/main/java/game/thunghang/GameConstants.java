/*
 * Mutable static tuning values and a running score, shared by direct field access rather than
 * through instances.
 */
package game.thunghang;

public final class GameConstants {

	public static float minScale = 1.5f;
	public static float maxScale = 1.6f;

	public static int score = 0;
	public static int[] xPositions = { 100, 200, 300, 390 };

	public static float[] angleOffsets = { -0.4f, -0.2f, 0.0f, 0.2f, 0.4f };
}
