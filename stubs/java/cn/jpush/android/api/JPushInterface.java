// Stand-in for the JPush SDK's JPushInterface. There is no push service here: init and alias
// registration are accepted and kept, and no push message or broadcast is ever delivered.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;
    private static String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) Log.d("JPush", "init " + appContext.getPackageName());
    }

    /**
     * Kept only; the SDK sends the alias to its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debugMode) Log.d("JPush", "alias #" + sequence + " = " + alias);
    }
}
