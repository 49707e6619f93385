/* Stand-in for Snap Login Kit's user data response, read from the record's JSON. */
package com.snapchat.kit.sdk.login.models;

import org.json.JSONObject;

public class UserDataResponse {
    private final JSONObject json;

    public UserDataResponse(JSONObject json) {
        this.json = json;
    }

    public UserData getData() {
        JSONObject data = json.optJSONObject("data");
        return data == null ? null : new UserData(data);
    }
}
