/*
 * Reads and writes int and string values in one private SharedPreferences file, opened again from
 * the given context on every call.
 */
package com.pelvano.ymhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("ym_preference", Context.MODE_PRIVATE);
    }

    /**
     * apply() writes to disk in the background, but a read made right after already sees the
     * value.
     */
    public static void saveIntValue(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static int readIntValue(Context context, String key) {
        // A key that was never saved reads as 0, the same as a stored 0.
        return get(context).getInt(key, 0);
    }

    public static void saveStringValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * 未保存过时返回空字符串
     */
    public static String readStringValue(Context context, String key) {
        return get(context).getString(key, "");
    }
}
