/*
 * Handles the result of connecting with a fetched token and reports it once to the listener held
 * by the owning AuthTokenCallback. Each path fires only while the manager's authInProgress flag is
 * set, then clears it, so a later duplicate result is ignored. A text response is also saved,
 * along with the time it was saved, before the listener is told the work is done.
 */
package app.auth;

import chat.callback.SimpleCallback;
import app.session.ConnectionManager;
import app.util.PrefsStore;
import app.util.LogUtil;

class AuthCallback extends SimpleCallback {

    final AuthTokenCallback tokenCallback;

    AuthCallback(AuthTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onDone() {
        LogUtil.logInfo("连接成功");
        //成功

        //确保只回调一次
        if (tokenCallback.listener != null && tokenCallback.manager.authInProgress) {
            tokenCallback.listener.onDone();
            tokenCallback.manager.authInProgress = false;
        }
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        //save credential
        PrefsStore.getInstance(ConnectionManager.getInstance().getContext()).putLong("sytenix_authentication_time", System.currentTimeMillis());
        PrefsStore.getInstance(ConnectionManager.getInstance().getContext()).putString("sytenix_authentication", response);
        if (tokenCallback.listener != null && tokenCallback.manager.authInProgress) {
            tokenCallback.listener.onDone();
            tokenCallback.manager.authInProgress = false;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        //确保只回调一次
        if (tokenCallback.listener != null && tokenCallback.manager.authInProgress) {
            // The incoming errorCode is replaced by -1, matching the other failure paths in this
            // package.
            tokenCallback.listener.onError(-1, errorMessage);
            tokenCallback.manager.authInProgress = false;
        }
    }
}
