/*
 * Holds the single FlagStoreProvider built at class initialization and returns it on every call.
 */
package app.rallevex;

final class AssetUpdateFlagsHolder {
    private static final FlagStoreProvider INSTANCE = new FlagStoreProvider();

    static FlagStoreProvider getInstance() {
        return INSTANCE;
    }
}
