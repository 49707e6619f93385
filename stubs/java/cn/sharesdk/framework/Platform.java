/* Stand-in for the host framework's platform base: keeps the app's settings, listener and db, and runs the plug-in's actions. */
package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
    protected String pkgName;
    protected boolean isClientValid;
    protected PlatformActionListener listener;
    protected PlatformDb db = new PlatformDb();
    private HashMap<String, Object> devinfo = new HashMap<>();

    public abstract String getName();

    protected abstract void initDevInfo(String platformName);

    protected abstract boolean checkAuthorize(int action, Object extra);

    protected abstract void doAuthorize(String[] permissions);

    protected abstract void doShare(ShareParams shareParams);

    protected abstract void userInfor(String account);

    public abstract boolean hasShareCallback();

    public void setDevinfo(HashMap<String, Object> devinfo) {
        this.devinfo = devinfo;
        initDevInfo(getName());
    }

    public String getDevinfo(String key) {
        Object value = devinfo.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The network key is ignored and only the local devinfo entry is read; ShareSDK's Platform can
     * take the value from the app's server-side config first.
     */
    protected String getNetworkDevinfo(String key, String localKey) {
        return getDevinfo(localKey);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        innerAuthorize(1, null);
    }

    protected void innerAuthorize(int action, Object extra) {
        doAuthorize(null);
    }

    protected void afterRegister(int action, Object extra) {
        if (listener != null) {
            listener.onComplete(this, action, null);
        }
    }

    public void share(ShareParams shareParams) {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            isClientValid = true;
        } catch (PackageManager.NameNotFoundException e) {
            isClientValid = false;
        }
        if (checkAuthorize(9, shareParams)) {
            doShare(shareParams);
        }
    }

    public void showUser(String account) {
        if (checkAuthorize(8, account)) {
            userInfor(account);
        }
    }

    public static class ShareParams {
        private String text;
        private String url;
        private File fileImage;
        private File fileVideo;
        private File stickerFile;
        private int shareType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public File getFileImage() {
            return fileImage;
        }

        public void setFileImage(File fileImage) {
            this.fileImage = fileImage;
        }

        public File getFileVideo() {
            return fileVideo;
        }

        public void setFileVideo(File fileVideo) {
            this.fileVideo = fileVideo;
        }

        public File getStickerFile() {
            return stickerFile;
        }

        public void setStickerFile(File stickerFile) {
            this.stickerFile = stickerFile;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
