/* Stand-in for Snap Creative Kit's send errors: here only a missing Snapchat app. */
package com.snapchat.kit.sdk.creative.api;

public enum SnapCreativeKitSendError {
    SNAPCHAT_NOT_FOUND
}
