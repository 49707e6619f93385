/* Stand-in for the host framework's per-platform store of the user's token, id and fields, kept in memory. */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public void putToken(String token) {
        put("token", token);
    }

    public void putUserId(String userId) {
        put("userID", userId);
    }
}
