/*
 * Singleton holding the SDK session state: the config and Android context from init, the
 * listeners, and the SdkContext of the last accepted login. connect validates the credentials and
 * the network, then posts to the login endpoint. A response with result 0 stores the SdkContext
 * and derives subscribe topics and a publish topic, which HashRing picks by user id; these go to
 * MqttManager, or the raw JSON goes back to the caller. Failed logins are retried through a shared
 * counter before the caller hears of the error. disconnect posts to the logout endpoint and,
 * whatever the server answers, clears MessageQueue and disconnects MQTT. init must run first,
 * because the login and logout URLs are built from the config it stores.
 */
package app.session;

import android.content.Context;

import app.api.paths.ApiPaths;
import app.api.result.ResultCode;
import app.callback.StringCallback;
import app.callback.Callback;
import app.callback.ConnectListener;
import app.callback.ProgressListener;
import app.config.ClientConfig;
import app.config.SdkContext;
import app.net.http.HttpClient;
import app.net.http.RequestParams;
import app.net.http.ResponseCallback;
import app.util.HashRing;
import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util.OperationLogger;
import app.util.StringUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接管理器
 */
public class ConnectionManager {

    /**
     * Set by init; supplies the server base URL for login and logout, and the debug flag used when
     * the logger is set up.
     */
    private ClientConfig initOption;
    /**
     * Assigned only when a login response has result 0, before the topics are parsed; disconnect
     * and isLoggedIn treat a null value or an empty user id as no session.
     */
    private SdkContext connectOption;
    private Context context;
    private ConnectListener connectListener;
    /**
     * Receives messages that MessageReceiver parses from arrived payloads.
     */
    private ProgressListener messageListener;
    private boolean initialized = false;
    /**
     * Holds the latest connect's callback; each retry passes
     * its own instance back in, so it reports to its caller.
     */
    private StringCallback reconnectCallback;
    /**
     * Failures counted for the current connect; it is reset to 0 when connect starts, on success,
     * and after the error is finally reported.
     */
    private int reconnectCount = 0;

    public static ConnectionManager getInstance() {
        return ConnectionManager.InstanceHolder.instance;
    }

    /**
     * 解析发布Topic
     *
     * @param jsonObject 返回的json body 对象
     * @return 根据userId选出的发布Topic
     */
    private String parseTopics(JSONObject jsonObject) {
        // Yields a publish topic only for result 0: with two names in pubTopics, HashRing is given
        // both as nodes and selects one by the stored user id. Any other result, or a JSON error,
        // yields an empty string, which doRequestLogin treats as a failure.
        try {
            if (jsonObject.getInt("result") == 0) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObjectData.getJSONArray("pubTopics");
                String[] topics = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    topics[i] = (String) (jsonArray.get(i));
                }
                HashRing.setNodes(topics);
                // Reads the user id from the connectOption field, which doRequestLogin assigns
                // just before calling this.
                return HashRing.selectNode(getConnectOption().getUserId());
            }
        } catch (JSONException e) {
            LogUtil.error(e.toString());
        }
        return "";
    }

    /**
     * 解析订阅Topic
     *
     * @param jsonObject 返回的json body 对象
     * @return 解析后的订阅Topic的值
     */
    private String[] parseSubTopics(JSONObject jsonObject) {
        // Stays null unless result is 0 and subTopics parses; an empty JSON array gives a
        // zero-length result, which doRequestLogin also rejects.
        String[] subTopics = null;
        try {
            if (jsonObject.getInt("result") == 0) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObjectData.getJSONArray("subTopics");
                subTopics = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    subTopics[i] = jsonArray.getString(i);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(e.toString());
        }
        return subTopics;
    }

    private void initLogger() {
        LogUtil.Builder builder = new LogUtil.Builder();
        builder.setTag("---TIMSDK---");
        builder.setContext(context);
        builder.setDebug(initOption.isDebugMode());
    }

    /**
     * 请求登录接口
     */
    private void requestLogin(final SdkContext connectOption, final StringCallback callback) {
        // Retry path: this always asks for the MQTT connection after login, whatever autoReconnect
        // was on the first attempt.
        doRequestLogin(connectOption, true, callback);
    }

    /**
     * 请求登录接口
     */
    private void doRequestLogin(final SdkContext connectOption, final boolean connectMqtt, final StringCallback callback) {
        // Common request parameters are built from the context, the serialized SdkContext and the
        // SdkContext itself.
        Map<String, String> params = RequestParams.addCommonParams(getContext(), StringUtils.serialize(connectOption), connectOption);
        final String url = getInitOption().getServerUrl() + ApiPaths.loginPath;
        HttpClient.post(url, params, new ResponseCallback.JsonCallback() {

            @Override
            public void onFailure(Call call, Exception e) {
                // A transport or HTTP failure is mapped to the FAILED code, with the exception
                // text formatted into its message.
                callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), e.toString()));
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (null == jsonObject) {
                    LogUtil.info("requestApiLogin:\n, 返回 jsonObject == null");
                    callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "jsonObject == null"));
                    return;
                }
                try {
                    LogUtil.info("requestApiLogin:\n" + jsonObject.toString());
                    if (jsonObject.getInt("result") == 0) {
                        // This must come before parseTopics, which selects the publish topic by
                        // this field's user id; the SdkContext is kept even if topic parsing then
                        // fails.
                        ConnectionManager.this.connectOption = connectOption;
                        String[] subTopics = parseSubTopics(jsonObject);
                        String publishTopic = parseTopics(jsonObject);
                        // getJSONObject throws if data.mqtt is absent, which lands in the catch
                        // below as a FAILED error.
                        JSONObject mqttOption = jsonObject.getJSONObject("data").getJSONObject("mqtt");
                        // Both topic results must be usable: a null or empty subTopics array, or
                        // an empty publish topic, is reported as a failure.
                        if (subTopics != null && subTopics.length > 0 && StringUtils.isNotEmpty(publishTopic)) {
                            if (connectMqtt) {//true 时连接MQTT，false 时直接回调结果
                                // Completion is left to MqttManager, which receives the same
                                // callback.
                                MqttManager.getInstance().init(subTopics, publishTopic, mqttOption, callback);
                            } else {
                                if (callback != null) {
                                    // Without MQTT, the whole response JSON is handed back as the
                                    // success value.
                                    callback.onSuccess(jsonObject.toString());
                                }
                            }
                        } else {
                            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "订阅失败"));
                        }
                    } else {
                        // For a non-zero result, the server's description text becomes the error
                        // message.
                        callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), jsonObject.getString("description")));
                    }
                } catch (JSONException e) {
                    callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), e.toString()));
                    LogUtil.error(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void requestLogout(boolean isReceivePush, final Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("isReceivePush", String.valueOf(isReceivePush));
        RequestParams.addLoginParams(params);
        final String url = getInitOption().getServerUrl() + ApiPaths.logoutPath;
        // Records the logout request, with its URL and parameters, under the stored SdkContext.
        OperationLogger.logOperation(getInstance().getConnectOption(), "OPERATION_DISCONNECT", "请求接口", null, url, params);
        HttpClient.post(url, params, new ResponseCallback.JsonCallback() {

            @Override
            public void onFailure(Call call, Exception e) {
                // Both branches clear the send queue and disconnect MQTT before notifying, so
                // local teardown happens whether or not the server acknowledged the logout.
                MessageQueue.getInstance().clear();
                LogUtil.error("下线失败:" + e.toString());
                MqttManager.getInstance().disconnect();
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MessageQueue.getInstance().clear();
                LogUtil.info("下线成功:" + jsonObject.toString());
                MqttManager.getInstance().disconnect();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 是否已经成功登录
     */
    public boolean isLoggedIn() {
        // All four must hold: an MQTT connection, a stored SdkContext, an init config and a
        // non-empty user id.
        if (MqttManager.getInstance().isConnected() && connectOption != null && initOption != null && StringUtils.isNotEmpty(connectOption.getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * 连接服务器
     */
    public void connect(final SdkContext connectOption, boolean autoReconnect, final StringCallback callback) {
        // Checks run in the order appId, accessToken, userId, network. The first that fails goes
        // straight to the caller, with no retry and no change to reconnectCount.
        if (StringUtils.isEmpty(connectOption.getAppId())) {
            callback.dispatchError(ResultCode.INVALID_PARAMETER.getCode(), String.format(ResultCode.INVALID_PARAMETER.getMessage(), "appId"));
            return;
        }
        if (StringUtils.isEmpty(connectOption.getAccessToken())) {
            callback.dispatchError(ResultCode.INVALID_PARAMETER.getCode(), String.format(ResultCode.INVALID_PARAMETER.getMessage(), "accessToken"));
            return;
        }
        if (StringUtils.isEmpty(connectOption.getUserId())) {
            callback.dispatchError(ResultCode.INVALID_PARAMETER.getCode(), String.format(ResultCode.INVALID_PARAMETER.getMessage(), "userId"));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ConnectionManager.getInstance().getContext())) {
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "网络异常"));
            return;
        }
        LogUtil.info("connect connectOption: appId=" + connectOption.getAppId() + ", userId=" + connectOption.getUserId());
        reconnectCount = 0;
        // autoReconnect decides whether this first attempt connects MQTT; the wrapper stored in
        // reconnectCallback intercepts errors so they can be retried.
        doRequestLogin(connectOption, autoReconnect, reconnectCallback = new StringCallback() {

            @Override
            public void onError(int resultCode, String description) {
                // Each error reaching here raises the count. Errors 1 to 3 each start a new login,
                // and the 4th (count 4 > 3) goes to the caller, so one connect makes at most four
                // login requests.
                reconnectCount++;
                if (reconnectCount > 3) {
                    callback.dispatchError(resultCode, description);
                    reconnectCount = 0;
                } else {
                    // Stamps the SdkContext with the current time under TIM_KEY_TIME_MILLIS before
                    // each resend.
                    connectOption.putExtra("TIM_KEY_TIME_MILLIS", String.valueOf(System.currentTimeMillis()));
                    LogUtil.info("start reconnect : appId=" + connectOption.getAppId() + ", userId=" + connectOption.getUserId());
                    // Passes this same wrapper again, so the retry's result comes back through the
                    // same counting logic.
                    requestLogin(connectOption, this);
                }
            }

            @Override
            public void onSuccess(String json) {
                // The caller's success is reported before the counter is reset for the next
                // connect.
                callback.dispatchSuccess(json);
                reconnectCount = 0;
            }
        });
    }

    /**
     * 断开连接服务器
     */
    public void disconnect(boolean isReceivePush, Callback callback) {
        // With no stored SdkContext or user id there is no session to end, so success is reported
        // without a logout request and without touching the queue or MQTT.
        if (ConnectionManager.getInstance().getConnectOption() == null || StringUtils.isEmpty(ConnectionManager.getInstance().getConnectOption().getUserId())) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            requestLogout(isReceivePush, callback);
        }
    }

    public SdkContext getConnectOption() {
        return connectOption;
    }

    public ConnectListener getConnectListener() {
        return connectListener;
    }

    public Context getContext() {
        return context;
    }

    public ClientConfig getInitOption() {
        return initOption;
    }

    public ProgressListener getMessageListener() {
        return messageListener;
    }

    /**
     * 初始化SDK
     */
    public void init(Context context, ClientConfig initOption) {
        // Logs the whole config serialized as JSON.
        LogUtil.info("init initOption:" + StringUtils.toJson(initOption).toString());
        this.context = context;
        this.initOption = initOption;
        // Later calls still replace the context and config, but the logger is set up only on the
        // first call.
        if (!this.initialized) {
            initLogger();
        }
        this.initialized = true;
    }

    public void setMessageListener(ProgressListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call; the JVM runs that initialization once.
     */
    static class InstanceHolder {

        static ConnectionManager instance = new ConnectionManager();
    }
}
