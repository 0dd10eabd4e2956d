/*
 * Lazily creates one shared instance on the first getInstance call and returns that same object
 * afterwards; the private constructor blocks construction from anywhere else.
 */
package app.singleton;

public final class Singleton {
    private static Singleton instance = null;

    public static Singleton getInstance() {
        if (instance == null)
            instance = new Singleton();
        return instance;
    }

    private Singleton() {
    }
}
