package chat.callback;

import app.chat.session.FileMessage;

public interface UploadCallback {

    void onSuccess(FileMessage message);

    void onFailure(Exception e);

    void onProgress(float progress, long total);
}
