package chat.callback;

import app.chat.session.UserProfile;

public interface MessageCallback {

    void onSuccess(UserProfile mChatMessage);

    void onFailure(Exception e);
}
