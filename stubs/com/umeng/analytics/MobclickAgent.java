// Stand-in for Umeng's analytics service, which is not reached from here: sessions are only
// logged, and the online parameters are the ones kept on the device in a SharedPreferences file.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    static final String TAG = "MobclickAgent";
    public static final String ONLINE_CONFIG = "umeng_online_config";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode: " + debug);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "session resumed: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session paused: " + context.getClass().getName());
    }

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "no online config server; the kept parameters stay");
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
    }
}
