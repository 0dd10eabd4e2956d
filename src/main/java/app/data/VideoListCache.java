/*
 * Keeps raw video list JSON in the "MY_REF_LONG" preferences under "CACHE_VIDEO_LIST" plus a
 * suffix, for example "CACHE_VIDEO_LIST3"; a missing entry reads back as an empty string.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class VideoListCache {
    public static String getCachedVideoList(Context context, String str) {
        return context.getSharedPreferences("MY_REF_LONG", 0).getString("CACHE_VIDEO_LIST" + str, "");
    }

    public static void cacheVideoList(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("MY_REF_LONG", 0).edit();
        edit.putString("CACHE_VIDEO_LIST" + str, str2);
        edit.apply();
    }
}
