package chat.callback;

import app.chat.session.SessionInfo;

public interface ResultCallback {

    void onSuccess(SessionInfo sessionInfo);

    void onFailure(Exception e);
}
