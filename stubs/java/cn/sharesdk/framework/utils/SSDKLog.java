/* Stand-in for the host framework's logger: writes to android.util.Log. */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final SSDKLog LOG = new SSDKLog();

    public static SSDKLog b() {
        return LOG;
    }

    public void a(String message) {
        Log.d("ShareSDK", message);
    }
}
