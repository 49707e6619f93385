/*
 * Manual run of the Snapchat plug-in under Robolectric that prints what each step yields instead
 * of asserting anything. It registers a fake Snapchat package, logs in, and shares once as type 2
 * and once as type 6. It then fetches the user and prints the fields kept in the platform db.
 * Caption, link and file paths come from the system properties text, url, image, video and
 * sticker, so each run can supply its own content. Unset properties leave those share fields null.
 */
package cn.sharesdk.snapchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SnapchatExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo snapchatApp = new PackageInfo();
        snapchatApp.packageName = "com.snapchat.android";
        // The package has to exist before the looper is idled, because the login grant looks for
        // it only when its posted task runs.
        shadowOf(app.getPackageManager()).installPackage(snapchatApp);
        MobSDK.init(app);
        Snapchat snapchat = new Snapchat();
        HashMap<String, Object> devinfo = new HashMap<>();
        // Only clientId is given; setDevinfo hands the map to the plug-in's initDevInfo at once.
        devinfo.put("clientId", "example-client");
        snapchat.setDevinfo(devinfo);
        snapchat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                System.out.println("onComplete action " + action + " " + res);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                System.out.println("onError action " + action + " " + t);
            }
        });
        snapchat.authorize();
        // The login grant is posted to the main looper, so idling here finishes login before the
        // shares; without it no token is stored yet.
        ShadowLooper.idleMainLooper();
        for (int shareType : new int[] {2, 6}) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(shareType);
            params.setText(System.getProperty("text"));
            params.setUrl(System.getProperty("url"));
            params.setFileImage(file("image"));
            params.setFileVideo(file("video"));
            params.setStickerFile(file("sticker"));
            snapchat.share(params);
            // Null when the share failed and started no activity; otherwise the extras show the
            // media, caption, link and sticker that were sent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            System.out.println("Snapchat app got " + intent + (intent == null ? "" : " " + intent.getExtras()));
        }
        // SnapLogin reads the user record from the file named by the property snapkit.me; if it is
        // unset, the read fails and onError prints action 8.
        snapchat.showUser(null);
        for (String key : new String[] {"token", "userID", "displayName", "avatar", "mojiId", "packJson"}) {
            System.out.println("db " + key + " = " + snapchat.getDb().get(key));
        }
    }

    /**
     * An unset property gives a null file, so that share field stays empty.
     */
    private static File file(String property) {
        String path = System.getProperty(property);
        return path == null ? null : new File(path);
    }
}
