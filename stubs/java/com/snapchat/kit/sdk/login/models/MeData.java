/* Stand-in for Snap Login Kit's "me" node: the signed-in user. */
package com.snapchat.kit.sdk.login.models;

import org.json.JSONObject;

/**
 * Wraps JSON; getBitmojiData gives null when no bitmoji object exists.
 */
public class MeData {
    private final JSONObject json;

    MeData(JSONObject json) {
        this.json = json;
    }

    public String getExternalId() {
        return BitmojiData.text(json, "externalId");
    }

    public String getDisplayName() {
        return BitmojiData.text(json, "displayName");
    }

    public BitmojiData getBitmojiData() {
        JSONObject bitmoji = json.optJSONObject("bitmoji");
        return bitmoji == null ? null : new BitmojiData(bitmoji);
    }
}
