/* Stand-in for Snap Login Kit's user data: the "data" node of a response. */
package com.snapchat.kit.sdk.login.models;

import org.json.JSONObject;

public class UserData {
    private final JSONObject json;

    UserData(JSONObject json) {
        this.json = json;
    }

    public MeData getMe() {
        JSONObject me = json.optJSONObject("me");
        return me == null ? null : new MeData(me);
    }
}
