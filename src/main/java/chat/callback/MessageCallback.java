package chat.callback;

import app.chat.session.UserProfile;

public interface MessageCallback {

    void onSuccess(UserProfile userProfile);

    void onFailure(Exception e);
}
