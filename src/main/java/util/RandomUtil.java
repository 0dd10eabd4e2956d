/*
 * Uniform random numbers from one shared Random. The int methods all forward to randomInt, and the
 * float and double versions scale a draw from [0, 1).
 */
package util;

import java.util.Random;

/**
 * Random numbers in closed ranges.
 */
public final class RandomUtil {
	private static final Random RANDOM = new Random();

	private RandomUtil() {
	}

	/** An int from min to max, both included. */
	public static int randomInt(int min, int max) {
		// An empty or one-value range returns min: randomInt(5, 5) gives 5 and randomInt(7, 3)
		// gives 7.
		if (max <= min) return min;
		// The +1 lets max be reached: (2, 4) draws 0..2 and returns 2, 3 or 4.
		return min + RANDOM.nextInt(max - min + 1);
	}

	public static int nextInt(int min, int max) {
		return randomInt(min, max);
	}

	public static int randomBetween(int min, int max) {
		return randomInt(min, max);
	}

	public static float randomBetween(float min, float max) {
		// Includes min but not max.
		return min + RANDOM.nextFloat() * (max - min);
	}

	public static double randomInRange(double min, double max) {
		return min + RANDOM.nextDouble() * (max - min);
	}
}
