/* Stand-in for Snap Creative Kit's sticker: its file, size, position and rotation. */
package com.snapchat.kit.sdk.creative.media;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Holds only the values set on it, all zero by default, and copies them into intent extras.
 */
public class SnapSticker {
    private final File file;
    private float width;
    private float height;
    private float posX;
    private float posY;
    private float rotation;

    SnapSticker(File file) {
        this.file = file;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setRotationDegreesClockwise(float rotation) {
        this.rotation = rotation;
    }

    public void addTo(Intent intent) {
        intent.putExtra("sticker", Uri.fromFile(file)).putExtra("stickerWidth", width).putExtra("stickerHeight", height)
                .putExtra("stickerPosX", posX).putExtra("stickerPosY", posY).putExtra("stickerRotation", rotation);
    }
}
