package chat.callback;

import app.chat.session.SessionInfo;

public interface ReceiptCallback {

    void onSuccess(SessionInfo sessionInfo);
}
