/* Stand-in for Snap Creative Kit's content: media with caption, link and sticker. */
package com.snapchat.kit.sdk.creative.models;

import android.content.Intent;
import android.net.Uri;

import com.snapchat.kit.sdk.creative.media.SnapSticker;

import java.io.File;

/**
 * Fills an intent with type, media, caption and link, even null ones; sticker extras follow only
 * when one is set.
 */
public abstract class SnapContent {
    private final File media;
    private final String type;
    private String captionText;
    private String attachmentUrl;
    private SnapSticker snapSticker;

    SnapContent(File media, String type) {
        this.media = media;
        this.type = type;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setSnapSticker(SnapSticker snapSticker) {
        this.snapSticker = snapSticker;
    }

    public void addTo(Intent intent) {
        intent.setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media)).putExtra("captionText", captionText).putExtra("attachmentUrl", attachmentUrl);
        if (snapSticker != null) {
            snapSticker.addTo(intent);
        }
    }
}
