/* Stand-in for Snap Login Kit's Bitmoji node of the signed-in user. */
package com.snapchat.kit.sdk.login.models;

import org.json.JSONObject;

/**
 * Reads fields as text, giving null for missing or JSON-null keys.
 */
public class BitmojiData {
    private final JSONObject json;

    BitmojiData(JSONObject json) {
        this.json = json;
    }

    static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.opt(key).toString();
    }

    public String getAvatar() {
        return text(json, "avatar");
    }

    public String getId() {
        return text(json, "id");
    }

    public String getPacksJson() {
        return text(json, "packs");
    }
}
