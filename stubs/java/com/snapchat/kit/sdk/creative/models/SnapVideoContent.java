/* Stand-in for Snap Creative Kit's video content. */
package com.snapchat.kit.sdk.creative.models;

import java.io.File;

public class SnapVideoContent extends SnapContent {
    public SnapVideoContent(File video) {
        super(video, "video/*");
    }
}
