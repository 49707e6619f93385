/*
 * Unit tests of the Snapchat plug-in under Robolectric, driven through the Platform calls
 * authorize, showUser and share. Every listener callback is recorded as "complete N" or "error N",
 * where N is the action: 1 for authorize, 8 for showUser and 9 for share. The Snapchat app stays
 * absent until installSnapchat adds its package, and login finishes only when the main looper is
 * idled, so each test installs and idles in the order it needs. User records come from temporary
 * JSON files named by the property snapkit.me. Sent content is read back from the next started
 * activity.
 */
package cn.sharesdk.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;
import com.snapchat.kit.sdk.SnapLogin;
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SnapchatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Callbacks append here in the order they arrive, so a test asserts the exact sequence;
     * helpers clear it first so that only the call under test counts.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the result map of the latest onComplete or the throwable of the latest onError,
     * whichever came last.
     */
    private Object last;
    private Application app;
    private Snapchat snapchat;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MobSDK.init(app);
        snapchat = new Snapchat();
        snapchat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                events.add("complete " + action);
                last = res;
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                events.add("error " + action);
                last = t;
            }
        });
    }

    private void installSnapchat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.snapchat.android";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Installs the app, logs in and runs the posted grant, then drops the "complete 1" it produced
     * so that later assertions see only their own events.
     */
    private void logIn() {
        installSnapchat();
        snapchat.authorize();
        ShadowLooper.idleMainLooper();
        events.clear();
    }

    @Test
    public void authorizeSucceedsOnlyWithTheApp() {
        snapchat.authorize();
        ShadowLooper.idleMainLooper();
        // Without the package the grant fails, stores no token and reports action 1 as an error.
        assertEquals(List.of("error 1"), events);
        assertFalse(SnapLogin.isUserLoggedIn(app));

        events.clear();
        installSnapchat();
        snapchat.authorize();
        ShadowLooper.idleMainLooper();
        assertTrue(SnapLogin.isUserLoggedIn(app));
        assertEquals(List.of("complete 1"), events);
    }

    @Test
    public void showUserLoggedOutStartsAuthorization() {
        snapchat.showUser(null);
        // While logged out, showUser starts a login instead of a fetch; that grant is only posted,
        // so nothing has been heard yet.
        assertEquals(List.of(), events);
        // Installing before the looper runs is enough, because the grant checks for the package
        // only when it runs; it succeeds and reports action 1, not 8.
        installSnapchat();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("complete 1"), events);
    }

    private void showUser(String record) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), record);
        // SnapLogin here reads the record from the file this property names; the property stays
        // set for the rest of the JVM, so each call overwrites it.
        System.setProperty("snapkit.me", file.getPath());
        events.clear();
        snapchat.showUser(null);
    }

    @Test
    public void showUserMapsTheRecord() throws Exception {
        logIn();
        showUser("{\"data\":{\"me\":{\"externalId\":\"e1\",\"displayName\":\"Ann\",\"bitmoji\":{\"avatar\":\"av\",\"id\":\"m1\",\"packs\":[1]}}}}");
        assertEquals(List.of("complete 8"), events);
        // The result renames fields: externalId keeps its name, while bitmoji's avatar, id and
        // packs become avatar, mojiId and packJson, with packs as the JSON text "[1]".
        assertEquals(Map.of("displayName", "Ann", "avatar", "av", "mojiId", "m1", "packJson", "[1]", "externalId", "e1"), last);
        // The db keeps the display name and stores externalId under userID.
        assertEquals("Ann", snapchat.getDb().get("displayName"));
        assertEquals("e1", snapchat.getDb().get("userID"));

        showUser("{\"data\":{\"me\":{\"externalId\":\"e2\",\"displayName\":\"Bo\"}}}");
        // Without a bitmoji node the result holds only externalId, and the display name Bo is not
        // in it.
        assertEquals(Map.of("externalId", "e2"), last);
    }

    @Test
    public void showUserWithoutDataOrMeFails() throws Exception {
        logIn();
        // A record with no data node ends in error 8.
        showUser("{}");
        assertEquals(List.of("error 8"), events);
        // A data node without a me node fails the same way.
        showUser("{\"data\":{}}");
        assertEquals(List.of("error 8"), events);
        // A path to a file that does not exist makes the fetch itself fail, which also ends in
        // error 8.
        System.setProperty("snapkit.me", new File(folder.getRoot(), "missing.json").getPath());
        events.clear();
        snapchat.showUser(null);
        assertEquals(List.of("error 8"), events);
    }

    private Intent share(int shareType, File image, File video, File sticker) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(shareType);
        params.setText("caption");
        params.setUrl("https://example.org");
        params.setFileImage(image);
        params.setFileVideo(video);
        params.setStickerFile(sticker);
        events.clear();
        snapchat.share(params);
        // Null when share started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shareSendsImageOrVideoToTheApp() throws Exception {
        installSnapchat();
        File image = folder.newFile("a.jpg");
        File video = folder.newFile("b.mp4");
        File sticker = folder.newFile("s.png");
        // Type 2 sends the image as photo content, and the sticker goes along in the same intent.
        Intent intent = share(2, image, null, sticker);
        assertEquals(List.of("complete 9"), events);
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.fromFile(image), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("caption", intent.getStringExtra("captionText"));
        assertEquals("https://example.org", intent.getStringExtra("attachmentUrl"));
        assertEquals(Uri.fromFile(sticker), intent.getParcelableExtra("sticker"));
        // ShareParams carries no sticker size, position or rotation, so these fixed values come
        // from the plug-in: 300 by 300 at x 0.2 and y 0.8, turned 345 degrees.
        assertEquals(300f, intent.getFloatExtra("stickerWidth", 0), 0);
        assertEquals(300f, intent.getFloatExtra("stickerHeight", 0), 0);
        assertEquals(0.2f, intent.getFloatExtra("stickerPosX", 0), 0);
        assertEquals(0.8f, intent.getFloatExtra("stickerPosY", 0), 0);
        assertEquals(345f, intent.getFloatExtra("stickerRotation", 0), 0);

        // Type 6 sends the video file as video content.
        intent = share(6, null, video, null);
        assertEquals(List.of("complete 9"), events);
        assertEquals("video/*", intent.getType());
        assertEquals(Uri.fromFile(video), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareErrorsSendNothing() throws Exception {
        File image = folder.newFile("a.jpg");
        // With no app installed, no intent is started and the last value is the missing-client
        // exception.
        assertNull(share(2, image, null, null));
        assertTrue(last instanceof SnapchatClientNotExistException);

        installSnapchat();
        // Type 0 is neither the photo nor the video type, so share reports error 9 and starts
        // nothing.
        assertNull(share(0, image, null, null));
        assertEquals(List.of("error 9"), events);
        // Type 2 with no image file is refused the same way.
        assertNull(share(2, null, null, null));
        assertEquals(List.of("error 9"), events);

        File sticker = folder.newFile("big.png");
        try (RandomAccessFile file = new RandomAccessFile(sticker, "rw")) {
            // This gives 1,048,577 bytes, one more than the 1,048,576 the sticker limit allows, so
            // the sticker is rejected and nothing is sent.
            file.setLength(1024 * 1024 + 1);
        }
        assertNull(share(2, image, null, sticker));
        assertTrue(last instanceof SnapStickerSizeException);
    }
}
