/* Stand-in for Snap Creative Kit's photo content. */
package com.snapchat.kit.sdk.creative.models;

import java.io.File;

public class SnapPhotoContent extends SnapContent {
    public SnapPhotoContent(File photo) {
        super(photo, "image/*");
    }
}
