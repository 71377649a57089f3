package chat.callback;

import app.chat.session.AccountInfo;

public interface TokenCallback {

    void onSuccess(AccountInfo data);

    void onFailure(Exception e);
}
