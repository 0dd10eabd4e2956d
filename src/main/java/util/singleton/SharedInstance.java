/*
 * Holds one instance, created on the first getInstance call and returned on every call after that.
 */
package util.singleton;

public final class SharedInstance {

	// region Singleton instance
	private static SharedInstance instance;

	public static SharedInstance getInstance() {
		if (instance == null)
			instance = new SharedInstance();
		return instance;
	}

	private SharedInstance() {
	}
	// endregion


}
