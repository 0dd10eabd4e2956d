// Stand-in for the singleton marker interface NullSingleton implements (no member is called).
package util.singleton2;

public interface Singleton<R> {
}
