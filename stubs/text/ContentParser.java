// Stand-in for the app's content-DB text decoder: it returns what is stored (the sample DB stores plain text and times in ms).
package text;

public final class ContentParser {
	private ContentParser() {
	}

	public static String decode(String stored, int key, int config) {
		return stored;
	}

	public static int decodeTime(String stored, int key, int config) {
		return Integer.parseInt(stored.trim());
	}
}
