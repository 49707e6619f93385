/* Stand-in for Snap Creative Kit's error for a sticker over its size limit. */
package com.snapchat.kit.sdk.creative.exceptions;

public class SnapStickerSizeException extends Exception {
    public SnapStickerSizeException(String message) {
        super(message);
    }
}
