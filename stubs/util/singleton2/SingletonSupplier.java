// Stand-in for the supplier interface NullSingleton.NullSingletonSupplier implements.
package util.singleton2;

public interface SingletonSupplier<R> {
    Singleton getInstance();
}
