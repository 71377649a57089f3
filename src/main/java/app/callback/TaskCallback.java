/*
 * Reports the sending state of a Message to subclasses on the Android main thread. dispatchError
 * first updates the message on the calling thread, marking it failed with status -1 and giving it
 * a time-based id if it has none, then posts onError. dispatchStart only posts onStart.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import app.util.StringUtils;
import im.message.model.Message;

public abstract class TaskCallback {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onError(Message message, int error, String desc);

    public abstract void onProgress(Message message, int progress);

    public abstract void onStart(Message message);

    public final void dispatchError(final Message message, final int error, final String desc) {
        if (message != null) {
            // 标记消息为发送失败
            message.setStatus(-1);

            // 消息 ID 为空时生成一个本地 ID
            if (StringUtils.isEmptyString(message.getMsgId())) {
                // The message is changed before posting, so onError already sees the new id. For
                // example, currentTimeMillis 12345 gives the id "12345-0".
                message.setMsgId(System.currentTimeMillis() + "-" + 0);
            }
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(message, error, desc);
            }
        });
    }

    public final void dispatchStart(final Message message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onStart(message);
            }
        });
    }
}
