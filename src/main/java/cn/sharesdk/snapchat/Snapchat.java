/*
 * Connects a share platform to Snapchat through Snap Kit. SnapLogin handles authorization and the
 * profile lookup, and SnapCreative handles sending photos and videos. checkAuthorize gates each
 * action: action 9 goes ahead only when the client is valid, and any other action goes to
 * innerAuthorize unless a Snapchat login already exists. doShare picks image or video by share
 * type, and both share paths build a SnapContent with an optional caption, link and sticker before
 * sending it. Results come back asynchronously through the inherited listener, with code 1 for
 * authorization, 8 for user info and 9 for sharing, and nothing is reported when listener is null.
 */
package cn.sharesdk.snapchat;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.a.b.f;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.MobSDK;
import com.snapchat.kit.sdk.SnapCreative;
import com.snapchat.kit.sdk.SnapLogin;
import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitCompletionCallback;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitSendError;
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;
import com.snapchat.kit.sdk.creative.media.SnapMediaFactory;
import com.snapchat.kit.sdk.creative.media.SnapSticker;
import com.snapchat.kit.sdk.creative.models.SnapContent;
import com.snapchat.kit.sdk.creative.models.SnapPhotoContent;
import com.snapchat.kit.sdk.creative.models.SnapVideoContent;
import com.snapchat.kit.sdk.login.models.MeData;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.io.File;
import java.util.HashMap;

public class Snapchat extends Platform {
    /**
     * Resolves to "Snapchat", the simple class name, and getName returns it, so renaming the class
     * changes the platform name.
     */
    public static final String NAME = Snapchat.class.getSimpleName();
    /**
     * Assigned by both initDevInfo and setNetworkDevinfo, so whichever of the two runs last
     * decides the value.
     */
    private String clientId;
    /**
     * Held in fields so the next doAuthorize call can remove these exact instances from the login
     * state controller before registering new ones.
     */
    private LoginStateController.OnLoginStateChangedListener loginStateListener;
    private LoginStateController.OnLoginStartListener loginStartListener;

    public Snapchat() {
        // Sets the inherited pkgName to the Snapchat Android app's package name.
        pkgName = "com.snapchat.android";
    }

    protected void initDevInfo(String platformName) {
        clientId = getDevinfo("clientId");
    }

    public String getName() {
        return NAME;
    }

    public int getVersion() {
        return 1;
    }

    /**
     * Returns true only when the action may proceed at once. Sharing (9) skips the login check
     * because Creative Kit sends through the installed app, so it needs only a valid client. When
     * the client is invalid, the listener gets a SnapchatClientNotExistException with action 9.
     */
    protected boolean checkAuthorize(int action, Object extra) {
        if (action == 9) {
            if (!isClientValid) {
                if (listener != null) {
                    Throwable t = new SnapchatClientNotExistException();
                    listener.onError(this, action, t);
                }
                return false;
            }
            return true;
        }

        // For every action other than 9, an existing SnapLogin session is enough, and no token or
        // user id is checked here.
        boolean isLogin = SnapLogin.isUserLoggedIn(MobSDK.getContext());
        SSDKLog.b().a("SnapChat isUserLoggedIn: " + isLogin);
        if (isLogin) {
            return true;
        }
        // The action and extra are handed to innerAuthorize, and false tells the caller not to run
        // the action now.
        innerAuthorize(action, extra);
        return false;
    }


    /**
     * Any Throwable here is logged and reported to the listener. Each call replaces the state and
     * start listeners that the previous call registered.
     */
    protected void doAuthorize(String[] permissions) {
        try {
            // Unregistering before the fields are reassigned keeps repeated authorize calls from
            // stacking callbacks. Without it, a later success would run db.putToken and
            // afterRegister once for every earlier call.
            SnapLogin.getLoginStateController(MobSDK.getContext()).removeOnLoginStateChangedListener(loginStateListener);
            SnapLogin.getLoginStateController(MobSDK.getContext()).removeOnLoginStartListener(loginStartListener);

            loginStateListener = new LoginStateController.OnLoginStateChangedListener() {
                @Override
                public void onLoginSucceeded() {

                    // The access token is read from the auth token manager only after login
                    // succeeds and passed to db.putToken before afterRegister runs with action 1.
                    db.putToken(SnapLogin.getAuthTokenManager(MobSDK.getContext()).getAccessToken());
                    afterRegister(1, null);
                }

                @Override
                public void onLoginFailed() {
                    // No detail comes from Snap Kit on failure, so the listener always receives
                    // this fixed message under action 1.
                    Throwable t = new Throwable("Snapchat authorize onLoginFailed");
                    if (listener != null) {
                        listener.onError(Snapchat.this, 1, t);
                    }
                }

                @Override
                public void onLogout() {
                    SSDKLog.b().a("Snapchat doAuthorize onLogout ");
                }
            };

            // The token grant starts before the state listener is added. Keep both calls inside
            // the try, so that a Throwable from either one reaches the catch and is reported with
            // action 1.
            SnapLogin.getAuthTokenManager(MobSDK.getContext()).startTokenGrant();
            SnapLogin.getLoginStateController(MobSDK.getContext()).addOnLoginStateChangedListener(loginStateListener);

            SnapLogin.getLoginStateController(MobSDK.getContext()).addOnLoginStartListener(loginStartListener = new LoginStateController.OnLoginStartListener() {
                @Override
                public void onLoginStart() {
                    SSDKLog.b().a("Snapchat doAuthorize onLoginStart ");
                }
            });

        } catch (Throwable t) {
            SSDKLog.b().a("doAuthorize catch " + t);
            if (listener != null) {
                listener.onError(this, 1, t);
            }
        }
    }

    protected int getPlatformId() {
        return 66;
    }

    protected void setNetworkDevinfo() {
        // Replaces any value from initDevInfo with the result of getNetworkDevinfo for the two
        // given keys.
        clientId = getNetworkDevinfo("client_id_unsafe", "clientId");
    }

    protected void doShare(Platform.ShareParams shareParams) {
        // Checked first, so nothing is read from shareParams and no Snap Kit object is created
        // when the client is invalid.
        if (!isClientValid) {
            if (this.listener != null) {
                Throwable t = new Throwable("please install client ");
                this.listener.onError(this, 9, t);
            }
            return;
        }

        String text = shareParams.getText();
        String url = shareParams.getUrl();
        File fileImage = shareParams.getFileImage();
        File fileVideo = shareParams.getFileVideo();
        File stickerFile = shareParams.getStickerFile();
        int shareType = shareParams.getShareType();

        SnapCreativeKitApi snapCreativeKitApi;
        SnapMediaFactory snapMediaFactory;

        // Acquiring the API and media factory can throw. A failure is reported under action 9 and
        // ends the share before any file is touched.
        try {
            snapCreativeKitApi = SnapCreative.getApi(MobSDK.getContext());
            snapMediaFactory = SnapCreative.getMediaFactory(MobSDK.getContext());
        } catch (Throwable t) {
            if (this.listener != null) {
                SSDKLog.b().a("snap init fail");
                this.listener.onError(this, 9, t);
            }
            return;
        }

        // Only share types 2 (image) and 6 (video) are supported. For example, type 2 reads
        // fileImage and ignores fileVideo, and type 6 does the reverse.
        switch (shareType) {
            case 2:
                // Share image.
                shareImage(snapCreativeKitApi, snapMediaFactory, fileImage, stickerFile, text, url);
                break;
            case 6:
                // Share video.
                shareVideo(snapCreativeKitApi, snapMediaFactory, fileVideo, stickerFile, text, url);
                break;
            // Any other share type, including an unset one, produces an error and sends nothing.
            default:
                if (this.listener != null) {
                    Throwable t = new Throwable("Please set setShareType ");
                    this.listener.onError(this, 9, t);
                }
                break;
        }
    }

    /**
     * A null image file is reported as an error before any Snap Kit call. Text and url are
     * optional, and a null or empty value is simply not applied.
     */
    private void shareImage(final SnapCreativeKitApi snapCreativeKitApi, final SnapMediaFactory snapMediaFactory, File fileImage, File stickerFile, String text, String url) {

        if (null == fileImage) {
            if (this.listener != null) {
                Throwable t = new Throwable("Snapchat image file is null, must be set one");
                this.listener.onError(this, 9, t);
            }
            return;
        }

        // Every failure here ends in listener.onError with action 9. The two size-exception
        // catches must stay ahead of the Throwable catch, or javac rejects them as unreachable.
        try {
            // getSnapPhotoFromFile can throw SnapMediaSizeException, which stops the share before
            // the caption, link or sticker is set.
            SnapContent snapContent = new SnapPhotoContent(snapMediaFactory.getSnapPhotoFromFile(fileImage));
            SSDKLog.b().a("Snapchat share image path: " + fileImage.getAbsolutePath());

            if (!TextUtils.isEmpty(text)) {
                snapContent.setCaptionText(text);
            }

            if (!TextUtils.isEmpty(url)) {
                snapContent.setAttachmentUrl(url);
            }

            // Every sticker gets the same fixed geometry, whatever the size of the image: 300 by
            // 300, position 0.2 and 0.8, and 345 degrees clockwise. getSnapStickerFromFile can
            // throw SnapStickerSizeException.
            if (stickerFile != null) {
                SnapSticker snapSticker = snapMediaFactory.getSnapStickerFromFile(stickerFile);
                snapSticker.setHeight(300f);
                snapSticker.setWidth(300f);
                snapSticker.setPosX(0.2f);
                snapSticker.setPosY(0.8f);
                snapSticker.setRotationDegreesClockwise(345);
                snapContent.setSnapSticker(snapSticker);
            }

            // The send is asynchronous, so doShare returns before either callback runs, and the
            // result reaches the listener only through this handler.
            snapCreativeKitApi.sendWithCompletionHandler(snapContent, new SnapCreativeKitCompletionCallback() {

                @Override
                public void onSendSuccess() {
                    if (Snapchat.this.listener != null) {
                        Snapchat.this.listener.onComplete(Snapchat.this, 9, null);
                    }
                }

                @Override
                public void onSendFailed(SnapCreativeKitSendError snapCreativeKitSendError) {
                    // The SnapCreativeKitSendError is not inspected, so every send failure reaches
                    // the listener as the same generic message.
                    Throwable t = new Throwable("snapchat onSendFailed");
                    if (Snapchat.this.listener != null) {
                        Snapchat.this.listener.onError(Snapchat.this, 9, t);
                    }
                }
            });

        } catch (SnapMediaSizeException e) {
            if (this.listener != null) {
                this.listener.onError(this, 9, e);
            }
        } catch (SnapStickerSizeException e) {
            if (this.listener != null) {
                this.listener.onError(this, 9, e);
            }
        } catch (Throwable t) {
            if (this.listener != null) {
                this.listener.onError(this, 9, t);
            }
        }
    }


    /**
     * Mirrors shareImage step for step, but builds SnapVideoContent from fileVideo. Any change to
     * the caption, link, sticker or error handling in one path needs to be made in the other as
     * well.
     */
    private void shareVideo(final SnapCreativeKitApi snapCreativeKitApi, final SnapMediaFactory snapMediaFactory, File fileVideo, File stickerFile, String text, String url) {

        if (null == fileVideo) {
            if (this.listener != null) {
                Throwable t = new Throwable("Snapchat video file is null, must be set one");
                this.listener.onError(this, 9, t);
            }
            return;
        }

        try {
            // getSnapVideoFromFile can throw SnapMediaSizeException, which the catches below
            // report under action 9.
            SnapContent snapContent = new SnapVideoContent(snapMediaFactory.getSnapVideoFromFile(fileVideo));
            SSDKLog.b().a("Snapchat share Video file path: " + fileVideo.getAbsolutePath());
            if (!TextUtils.isEmpty(text)) {
                snapContent.setCaptionText(text);
            }

            if (!TextUtils.isEmpty(url)) {
                snapContent.setAttachmentUrl(url);
            }

            // Uses the same fixed 300 by 300 sticker placement as the image path.
            if (stickerFile != null) {
                SnapSticker snapSticker = snapMediaFactory.getSnapStickerFromFile(stickerFile);
                snapSticker.setHeight(300f);
                snapSticker.setWidth(300f);
                snapSticker.setPosX(0.2f);
                snapSticker.setPosY(0.8f);
                snapSticker.setRotationDegreesClockwise(345);
                snapContent.setSnapSticker(snapSticker);
            }

            // The success callback passes null as the result map, the same as the image path.
            snapCreativeKitApi.sendWithCompletionHandler(snapContent, new SnapCreativeKitCompletionCallback() {

                @Override
                public void onSendSuccess() {
                    if (Snapchat.this.listener != null) {
                        Snapchat.this.listener.onComplete(Snapchat.this, 9, null);
                    }
                }

                @Override
                public void onSendFailed(SnapCreativeKitSendError snapCreativeKitSendError) {
                    Throwable t = new Throwable("snapchat onSendFailed");
                    if (Snapchat.this.listener != null) {
                        Snapchat.this.listener.onError(Snapchat.this, 9, t);
                    }
                }
            });

        } catch (SnapMediaSizeException e) {
            if (this.listener != null) {
                this.listener.onError(this, 9, e);
            }
        } catch (SnapStickerSizeException e) {
            if (this.listener != null) {
                this.listener.onError(this, 9, e);
            }
        } catch (Throwable t) {
            if (this.listener != null) {
                this.listener.onError(this, 9, t);
            }
        }

    }

    /**
     * The account argument is ignored, and profile data always comes from the currently logged-in
     * Snapchat user. The result arrives asynchronously with action 8.
     */
    @Override
    protected void userInfor(String account) {
        try {
            // The query names exactly the fields read back below from MeData: externalId, the
            // bitmoji avatar and displayName.
            String query = "{me{externalId,bitmoji{avatar},displayName}}";
            // The variables argument is null because the query has no parameters.
            SnapLogin.fetchUserData(MobSDK.getContext(), query, null, new FetchUserDataCallback() {
                @Override
                public void onSuccess(UserDataResponse userDataResponse) {

                    HashMap<String, Object> userInfoMap = new HashMap<>();

                    // A successful response can still carry no data. Both null levels are checked
                    // before getMe is called, so the callback cannot throw NullPointerException
                    // there.
                    if (userDataResponse == null || userDataResponse.getData() == null) {
                        SSDKLog.b().a("Snapchat onSuccess but getData = null");
                        if (Snapchat.this.listener != null) {
                            Snapchat.this.listener.onError(Snapchat.this, 8, new Throwable("Snapchat onSuccess but getData = null"));
                        }
                        return;
                    }

                    // A null MeData is reported as an error, and no partial map is delivered.
                    MeData meData = userDataResponse.getData().getMe();
                    if (meData == null) {
                        SSDKLog.b().a("Snapchat onSuccess but meData = null");
                        if (Snapchat.this.listener != null) {
                            Snapchat.this.listener.onError(Snapchat.this, 8, new Throwable("Snapchat onSuccess but meData = null"));
                        }
                        return;
                    }

                    String displayName = meData.getDisplayName();
                    // Only when bitmoji data is present are displayName, avatar, mojiId and
                    // packJson added to the map. Without it, the map carries only externalId.
                    if (meData.getBitmojiData() != null) {
                        String avatar = meData.getBitmojiData().getAvatar();
                        String mojiId = meData.getBitmojiData().getId();
                        String packJson = meData.getBitmojiData().getPacksJson();

                        userInfoMap.put("displayName", displayName);
                        userInfoMap.put("avatar", avatar);
                        userInfoMap.put("mojiId", mojiId);
                        userInfoMap.put("packJson", packJson);

                        // Each value goes to db.put only when it is non-empty, so a null or ""
                        // never reaches db. The map itself still receives null entries.
                        if (!TextUtils.isEmpty(displayName)) {
                            db.put("displayName", displayName);
                        }
                        if (!TextUtils.isEmpty(avatar)) {
                            db.put("avatar", avatar);
                        }
                        if (!TextUtils.isEmpty(mojiId)) {
                            db.put("mojiId", mojiId);
                        }
                        if (!TextUtils.isEmpty(packJson)) {
                            db.put("packJson", packJson);
                        }
                    }

                    // externalId goes into the map even when it is null, since HashMap accepts
                    // null values.
                    String externalId = meData.getExternalId();
                    userInfoMap.put("externalId", externalId);

                    // db.putUserId runs only for a non-empty id. For example, an empty externalId
                    // leaves db untouched but still produces a map with "externalId" set to "".
                    if (!TextUtils.isEmpty(externalId)) {
                        db.putUserId(externalId);
                    }

                    if (Snapchat.this.listener != null) {
                        Snapchat.this.listener.onComplete(Snapchat.this, 8, userInfoMap);
                    }
                }

                @Override
                public void onFailure(boolean isNetworkError, int statusCode) {
                    // isNetworkError and statusCode appear only in the SSDKLog call's message, so
                    // the listener cannot tell a network failure from an HTTP error.
                    Throwable t = new Throwable("get userInfor onFailure");
                    if (Snapchat.this.listener != null) {
                        Snapchat.this.listener.onError(Snapchat.this, 8, t);
                    }
                    SSDKLog.b().a("Snapchat getUserInfo failed,boolean: " + isNetworkError + "int i: " + statusCode);

                }
            });

        } catch (Throwable t) {
            // Catches a synchronous throw from fetchUserData itself. Failures inside the callbacks
            // are handled by their own branches.
            if (listener != null) {
                listener.onError(this, 8, t);
            }
        }
    }

    protected void getFriendList(int count, int page, String account) {
    }

    protected HashMap<String, Object> getFollowings(int count, int page, String account) {
        return null;
    }

    protected HashMap<String, Object> getFollowers(int count, int page, String account) {
        return null;
    }

    protected HashMap<String, Object> getBilaterals(int count, int page, String account) {
        return null;
    }

    protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res) {
        return null;
    }

    protected void follow(String account) {
    }

    protected void timeline(int count, int page, String account) {
    }

    protected void doCustomerProtocol(String url, String method, int socialType, HashMap<String, Object> params, HashMap<String, String> files) {
    }

    protected f.a filterShareContent(Platform.ShareParams shareParams, HashMap<String, Object> res) {
        return null;
    }

    @Override
    public boolean hasShareCallback() {
        return false;
    }

}
