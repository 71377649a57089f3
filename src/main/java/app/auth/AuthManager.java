/*
 * Keeps one shared authentication state for the client. A lazily created singleton registers a
 * connection listener that keeps the connected flag in step with client events. authenticate
 * reuses the live session for the same user, disconnects and retries for a different user, or logs
 * in with credentials when not connected. A fetched token travels through AuthTokenCallback into
 * authenticateWithToken and is reported back by AuthCallback. The package-visible authInProgress
 * flag, shared with those callbacks, lets the caller's callback fire at most once per attempt.
 */
package app.auth;

import android.os.Build;
import android.text.TextUtils;

import app.callback.StringCallback;
import chat.callback.ChatListener;
import chat.callback.ExtendedListener;
import chat.callback.SimpleCallback;
import app.chat.session.AccountInfo;
import app.chat.session.VisitorInfo;
import app.config.SdkContext;
import app.task.TaskFacade;
import app.util.LogUtil;
import chat.client.ChatClient;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthManager {

    private static AuthManager instance;
    /**
     * Set at the start of each authenticate call and cleared by whichever callback reports first;
     * it is package-private so AuthTokenCallback and AuthCallback can test and reset it.
     */
    boolean authInProgress;
    /**
     * Only the listener below sets it true, in onConnected; authenticate uses it to choose between
     * reusing the session and a fresh login.
     */
    private boolean connected = false;

    // 跟踪连接状态
    private ChatListener connectionListener = new ChatListener() {
        // A dropped connection runs a full disconnect that also stops push (keepPush false) and
        // leaves the singleton in place.
        @Override
        public void onDisconnected() {
            connected = false;
            disconnect(false, false, null);
        }

        @Override
        public void onKickedOut() {
            connected = false;

        }

        @Override
        public void onReconnecting() {
            connected = false;

        }

        @Override
        public void onSessionExpired() {
            connected = false;

        }

        @Override
        public void onConnecting() {
            connected = false;
        }

        @Override
        public void onConnected() {
            connected = true;
        }
    };

    private AuthManager() {

    }

    /**
     * 使用获取到的token建立连接
     *
     * @param connectOnly true 时成功只回调 onDone，否则回调 onText
     */
    final void authenticateWithToken(AccountInfo token, final boolean connectOnly, final SimpleCallback callback) {
        // Copies the token's access token, app id, user id and endpoint id into a fresh context
        // for the connect task.
        SdkContext options = new SdkContext();
        options.setAccessToken(token.getAccessToken());
        options.setAppId(token.getAppId());
        options.setUserId(token.getUserId());
        options.putExtra("endpointId", token.getEndpointId());
        TaskFacade.connect(options, connectOnly, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // connectOnly decides which callback gets the success: true yields onDone and
                // drops the response string, false passes the string on through onText.
                if (connectOnly) {
                    if (callback != null) {
                        callback.onDone();
                    }
                } else {
                    if (callback != null) {
                        callback.onText(response);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Double-checked creation under the class lock; each new instance registers its listener right
     * after it is built.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                    instance.registerConnectionListener();
                }
            }
        }
        return instance;
    }

    private void registerConnectionListener() {
        ChatClient.addEventListener(connectionListener);
    }

    /**
     * Null-aware string equality: two nulls match, and null against a value does not, e.g. (null,
     * "a") gives false and ("a", "a") gives true.
     */
    private boolean equalsNullable(String a, String b) {
        if (a == null) {
            return b == null; // null == null, not null != null
        } else {
            return a.equals(b);
        }
    }

    /**
     * With an empty userId, a random UUID with its dashes stripped (32 hex characters) serves as
     * the endpoint id. Device details are added to metaData, which is the caller's own map when
     * one is passed.
     */
    public void authenticate(final String userId,
                             final String nickname, final String headerUrl, final String mobileNum, Map<String, Object> metaData,
                             final SimpleCallback callback) {
        final String endpointId = TextUtils.isEmpty(userId) ? UUID.randomUUID().toString().replace("-", "") : userId;
        if (metaData == null) {
            metaData = new HashMap<>();
        }
        metaData.put("手机系统版本", Build.VERSION.RELEASE);
        metaData.put("手机型号", Build.MODEL);
        metaData.put("手机类型", Build.BRAND);
        metaData.put("SDK版本", "1.5.9");

        final Map<String, Object> finalMetaData = metaData;

        LogUtil.logInfo("开始调用 authentication");
        authInProgress = true;
        // When already connected, the current visitor is compared on id, name and avatar url; any
        // difference counts as a user switch.
        if (connected) {
            final VisitorInfo currentUser = ChatClient.getCurrentUser();
            if (!endpointId.equals(currentUser.getVisitorId()) || !equalsNullable(nickname, currentUser.getVisitorName())
                    || !equalsNullable(headerUrl, currentUser.getHeaderUrl())) {
                LogUtil.logWarn("信息鉴权:切换用户,老用户为：userId=" + currentUser.getVisitorId() + ",nickname=" + currentUser.getVisitorName()
                        + ",headerUrl=" + currentUser.getHeaderUrl() + ",新用户为：userId=" + endpointId + ",nickname=" + nickname
                        + ",headerUrl=" + headerUrl);
                // Push is kept across the switch. After the disconnect, the retry passes the
                // resolved endpointId as userId, so a generated id is reused. Because disconnect
                // cleared connected, the retry goes to the login branch.
                disconnect(true, false, new ExtendedListener() {
                    @Override
                    public void onSuccess() {
                        AuthManager.this.authenticate(endpointId, nickname, headerUrl, mobileNum, finalMetaData, callback);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // authInProgress prevents a second report if another callback has already
                        // finished this attempt.
                        if (callback != null && authInProgress) {
                            callback.onError(-1, error.toString());
                            authInProgress = false;
                        }
                    }
                });
            } else {
                LogUtil.logWarn("同一个用户不需要重复进行信息鉴权");
                if (callback != null && authInProgress) {
                    callback.onDone();
                    authInProgress = false;
                }
            }
        } else {
            LogUtil.logInfo("开始获取token");
            // The login result goes to AuthTokenCallback, which connects with the token and
            // reports through AuthCallback.
            ChatClient.loginWithCredentials(endpointId, nickname, headerUrl, mobileNum, metaData, new AuthTokenCallback(this, callback));
        }
    }

    /**
     * 客户端断开连接
     *
     * @param keepPush true ,不停止推送,
     * @param restart  true ,成功后释放单例并移除连接监听
     * @param callback 断开结果回调
     */
    public void disconnect(final boolean keepPush, final boolean restart, final ExtendedListener callback) {
        LogUtil.logWarn("访客主动断开连接，推送服务保留：" + keepPush);
        // Cleared before the disconnect task reports, so an authenticate call made in between
        // takes the login path.
        connected = false;
        TaskFacade.disconnect(keepPush, new ExtendedListener() {
            @Override
            public void onFailure(Exception error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess() {
                // The caller is told first. With restart set, the singleton is then dropped and
                // its listener removed, so the next getInstance builds and registers a new one.
                if (callback != null) callback.onSuccess();

                if (restart) {
                    instance = null;
                    ChatClient.removeEventListener(connectionListener);
                }
            }
        });
    }

}
