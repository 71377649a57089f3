/*
 * Singleton that parses incoming pipe-delimited payloads and publishes outgoing messages through
 * MqttManager. onReceive handles each payload on a new thread and routes it by its first field.
 * Send acknowledgements go to MessageQueue.onSendResult. A kick-out that names this device
 * disconnects MQTT and notifies the connect listener on the main thread. Arrived messages are
 * parsed and passed to the message listener on the worker thread.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;

import app.util.HashUtils;
import app.util.LogUtil;
import app.util.StringUtils;

import im.message.model.Message;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 收到消息之后的处理器
 */
public class MessageReceiver {

    public static MessageReceiver getInstance() {
        return MessageReceiver.InstanceHolder.instance;
    }

    public void onReceive(final String data) {

        // Each payload gets its own thread, so handlers may run concurrently and no order between
        // payloads is kept.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (!StringUtils.isNotEmpty(data)) {
                    return;
                }
                String[] arrayData = data.split("\\|");
                String dataType = arrayData[0];
                //处理上传消息反馈
                if (dataType.equals("[MESSAGE ACK]")) {
                    handleMessageAck(arrayData);
                } else if (dataType.equals("[KICK OUT]")) {//处理挤下线反馈
                    handleKickOut(arrayData);
                } else if (dataType.equals("[MESSAGE ARRIVED]")) {
                    // "[MESSAGE ARRIVED]" is 17 characters plus the "|" separator, so
                    // substring(18) keeps the JSON whole, even where it contains further "|"
                    // characters that split would have cut.
                    if (data.length() > 18) {
                        String messageString = data.substring(18);
                        handleMessageArrived(messageString);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Shared main-looper handler, used to run connect-listener callbacks on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private void handleKickOut(String[] arrayData) {
        // Expects exactly two fields: "[KICK OUT]|[d1,d2]" gives the users d1 and d2. Ids are
        // compared as written, with no trimming of spaces.
        if (arrayData.length == 2) {
            String usersStr = arrayData[1].replace("[", "").replace("]", "");
            String[] array = usersStr.split(",");
            List<String> users = Arrays.asList(array);
            String deviceId = HashUtils.getDeviceId(ConnectionManager.getInstance().getContext());
            if (users.contains(deviceId)) {
                if (ConnectionManager.getInstance().getConnectListener() != null) {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ConnectionManager.getInstance().getConnectListener().onKickOut();
                        }
                    });
                }
                // Disconnects even when no listener is set.
                MqttManager.getInstance().disconnect();
            }
        }
    }

    private void handleMessageAck(String[] arrayData) {
        boolean success = false;
        String msgId = "";
        // Field layout: index 3 is the success flag, 4 the message uuid and 5 the server msgId,
        // read only on success; a failure reports an empty msgId with status -1.
        if (arrayData[3].equals("true")) {
            success = true;
            msgId = arrayData[5];
        }
        String messageUuid = arrayData[4];
        // 1: 发送成功, -1: 发送失败
        int status = success ? 1 : -1;
        MessageQueue.getInstance().onSendResult(messageUuid, msgId, status);
    }

    private void handleMessageArrived(String messageString) {
        try {
            JSONObject jsonObject = new JSONObject(messageString);
            //解析
            Message message = Message.fromJson(jsonObject);
            if (ConnectionManager.getInstance().getMessageListener() != null) {
                if (null != message) {
                    // Runs on the worker thread, with progress fixed at 0.
                    ConnectionManager.getInstance().getMessageListener().onProgress(message, 0);
                }
            }
        } catch (Exception e) {
            LogUtil.error("parse json data error :" + e.toString());
            e.printStackTrace();
        }

    }

    public boolean sendMessage(Message message) {
        if (message == null) {
            return false;
        }
        // Outgoing frame: "[MESSAGE]", the sender field and the message JSON joined by "|"; false
        // is returned only for a null message.
        String data = "[MESSAGE]" + "|" + message.getMsgFrom() + "|" + message.toJson().toString();
        MqttManager.getInstance().publish(data);
        return true;
    }

    static class InstanceHolder {

        static MessageReceiver instance = new MessageReceiver();
    }
}
