/*
 * A callback that receives a Message paired with an integer progress value.
 */
package app.callback;

import im.message.model.Message;

public interface ProgressListener {
    void onProgress(Message message, int progress);

}
