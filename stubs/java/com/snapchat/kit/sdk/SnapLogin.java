/* Stand-in for Snap Login Kit, a sign-in service: the granted token lives in SharedPreferences and the user's record in the JSON file named by the property snapkit.me. */
package com.snapchat.kit.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.WeakHashMap;

public class SnapLogin {
    private static final Map<Context, LoginStateController> CONTROLLERS = new WeakHashMap<>();

    public static boolean isUserLoggedIn(Context context) {
        return getAuthTokenManager(context).getAccessToken() != null;
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return new AuthTokenManager(context.getApplicationContext());
    }

    public static LoginStateController getLoginStateController(Context context) {
        return CONTROLLERS.computeIfAbsent(context.getApplicationContext(), c -> new LoginStateController());
    }

    /**
     * The query and variables are ignored and the whole record file comes back; Snap Login Kit
     * sends the query to Snap's API and returns only the fields it asks for.
     */
    public static void fetchUserData(Context context, String query, Map<String, Object> variables, FetchUserDataCallback callback) {
        if (!isUserLoggedIn(context)) {
            callback.onFailure(false, 401);
            return;
        }
        UserDataResponse response;
        try {
            response = new UserDataResponse(new JSONObject(Files.readString(Paths.get(System.getProperty("snapkit.me")))));
        } catch (Exception e) {
            callback.onFailure(true, 0);
            return;
        }
        callback.onSuccess(response);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("snapkit", Context.MODE_PRIVATE);
    }
}
