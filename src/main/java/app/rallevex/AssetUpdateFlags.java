/*
 * Answers whether asset-only updates are on by looking up a Boolean in a map, falling back to the
 * given default for a missing or non-Boolean value. Because loaded stays false within this class,
 * each lookup first stores the default under its key and then returns it, so isAssetOnlyUpdates
 * yields false.
 */
package app.rallevex;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AssetUpdateFlags {

    public final boolean isAssetOnlyUpdates() {
        return getBoolean("assetOnlyUpdates", false);
    }

    private final HashMap flags = new HashMap();

    private final boolean getBoolean(String key, boolean defaultValue) {
        Object object = getObject(key, defaultValue);
        return object instanceof Boolean ? ((Boolean) object).booleanValue() : defaultValue;
    }

    private final AtomicBoolean loaded = new AtomicBoolean(false);

    private final Object getObject(String key, Object defaultValue) {
        Object result;
        synchronized (this) {
            if (!loaded.get()) {
                synchronized (this) {
                    flags.put(key, defaultValue);
                }
            }
            result = flags.get(key);
            return result;
        }
    }
}
