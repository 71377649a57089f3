/*
 * Receives the token-fetch result for one authenticate attempt. A failure is reported once to the
 * listener as error -1. A success connects with the token through the manager, passing this object
 * along so AuthCallback can reach the same listener and flag.
 */
package app.auth;

import chat.callback.SimpleCallback;
import chat.callback.TokenCallback;
import app.chat.session.AccountInfo;
import app.util.LogUtil;

/**
 * 获取token的回调处理
 */
class AuthTokenCallback implements TokenCallback {

    final AuthManager manager;
    final SimpleCallback listener;

    AuthTokenCallback(AuthManager manager, SimpleCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception error) {
        //确保只回调一次
        if (listener != null && manager.authInProgress) {
            listener.onError(-1, error.toString());
            manager.authInProgress = false;
        }
    }

    @Override
    public void onSuccess(AccountInfo token) {
        LogUtil.logInfo("getToken 成功");
        // connectOnly is true here, so a successful connection reaches AuthCallback.onDone rather
        // than onText.
        manager.authenticateWithToken(token, true, new AuthCallback(this));
    }

}
