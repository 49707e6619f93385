/* Stand-in for Snap Creative Kit's api: sends the content to the Snapchat app as an ACTION_SEND intent. */
package com.snapchat.kit.sdk.creative.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.snapchat.kit.sdk.creative.models.SnapContent;

/**
 * Reports success as soon as startActivity returns; the only failure it reports is a missing
 * Snapchat app.
 */
public class SnapCreativeKitApi {
    private final Context context;

    public SnapCreativeKitApi(Context context) {
        this.context = context;
    }

    public void sendWithCompletionHandler(SnapContent content, SnapCreativeKitCompletionCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.snapchat.android").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        content.addTo(intent);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onSendFailed(SnapCreativeKitSendError.SNAPCHAT_NOT_FOUND);
            return;
        }
        callback.onSendSuccess();
    }
}
