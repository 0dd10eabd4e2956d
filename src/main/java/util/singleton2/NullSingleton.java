/*
 * Hands out one shared NullSingleton through one static supplier, whose getInstance returns that
 * same instance whatever type R the caller asks for, via raw and wildcard types.
 */
package util.singleton2;

public final class NullSingleton<R> implements Singleton<R> {

    static final NullSingleton<?> INSTANCE = new NullSingleton<>();

    private static final NullSingletonSupplier SUPPLIER = new NullSingletonSupplier<>();

    public static <R> SingletonSupplier<R> getSupplier() {
        return SUPPLIER;
    }

    public static final class NullSingletonSupplier<R> implements SingletonSupplier<R> {

        @Override
        public final Singleton getInstance() {
            return NullSingleton.INSTANCE;
        }

    }

}
