/* Stand-in for Snap Creative Kit's media factory: holds media to 300 MB and stickers to 1 MB. */
package com.snapchat.kit.sdk.creative.media;

import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;

import java.io.File;

/**
 * Photos reuse the video check, sharing its 300 MB limit, and both return the given File
 * unchanged.
 */
public class SnapMediaFactory {
    private static final long MEDIA_LIMIT = 300L * 1024 * 1024;
    private static final long STICKER_LIMIT = 1024 * 1024;

    public File getSnapPhotoFromFile(File file) throws SnapMediaSizeException {
        return getSnapVideoFromFile(file);
    }

    public File getSnapVideoFromFile(File file) throws SnapMediaSizeException {
        if (file.length() > MEDIA_LIMIT) {
            throw new SnapMediaSizeException("Media over 300 MB: " + file);
        }
        return file;
    }

    public SnapSticker getSnapStickerFromFile(File file) throws SnapStickerSizeException {
        if (file.length() > STICKER_LIMIT) {
            throw new SnapStickerSizeException("Sticker over 1 MB: " + file);
        }
        return new SnapSticker(file);
    }
}
