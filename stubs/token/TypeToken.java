// Stand-in for the Firebase components' type token (TypeToken.of as TypeTokenProvider calls it).
package token;

public final class TypeToken<T> {
    private final Object instance;
    private final Class<T> type;

    private TypeToken(Object instance, Class<T> type) {
        this.instance = instance;
        this.type = type;
    }

    public static <T> TypeToken<T> of(Object instance, Class<T> type) {
        return new TypeToken<>(instance, type);
    }
}
