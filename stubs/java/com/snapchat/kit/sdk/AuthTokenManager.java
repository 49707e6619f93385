/* Stand-in for Snap Login Kit's token manager: the grant ends on the main looper, as when the user comes back from the Snapchat app, and succeeds when that app is installed, granting a new random token. */
package com.snapchat.kit.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.snapchat.kit.sdk.core.controller.LoginStateController;

import java.util.UUID;

public class AuthTokenManager {
    private final Context context;

    AuthTokenManager(Context context) {
        this.context = context;
    }

    public void startTokenGrant() {
        LoginStateController controller = SnapLogin.getLoginStateController(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            controller.notifyLoginStart();
            boolean succeeded;
            try {
                // Only the installed app decides success here; Snap Login Kit itself falls back to
                // a web sign-in when the app is missing.
                context.getPackageManager().getPackageInfo("com.snapchat.android", 0);
                succeeded = true;
            } catch (PackageManager.NameNotFoundException e) {
                succeeded = false;
            }
            SnapLogin.prefs(context).edit().putString("accessToken", succeeded ? UUID.randomUUID().toString() : null).apply();
            controller.notifyLoginEnd(succeeded);
        });
    }

    public String getAccessToken() {
        return SnapLogin.prefs(context).getString("accessToken", null);
    }
}
