package app.chat;

import android.text.TextUtils;

import app.auth.RequestSigner;
import app.chat.session.AccountInfo;
import app.chat.session.ChatSettings;
import app.chat.session.SessionInfo;
import app.chat.session.VisitorInfo;
import app.chat.message.ChatMessage;
import app.chat.message.EventMessage;
import app.net.http.HttpClient;
import app.util.StringUtils;
import chat.callback.JsonCallback;
import chat.callback.MessageListCallback;
import chat.callback.ResultCallback;
import chat.callback.SettingCallback;
import chat.callback.TokenCallback;
import chat.client.ChatClient;
import chat.client.ServerConfig;
import im.message.model.Message;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据接口协议定义类
 */

public class ChatApi {

    /**
     * 客服评价
     */
    public static void investigation(final JsonCallback callback) {
        Map<String, String> params = RequestSigner.signParams(new HashMap<String, String>());
        SessionInfo sessionInfo = ChatClient.getSessionInfo();
        if (sessionInfo == null) {
            callback.onFailure(new RuntimeException("user status is null"));
            return;
        }
        params.put("visitorId", sessionInfo.getVisitorId());
        params.put("startTime", String.valueOf(System.currentTimeMillis() / 1000));

        String url = ServerConfig.serverUrl + "/api/app/chat_record/investigation";
        RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                callback.onSuccess(object);
            }

            @Override
            public void onFailure(Call request, Exception e) {
                callback.onFailure(e);
            }
        };
        HttpClient.get(url, params, handler);
    }

    /**
     * 数据配置
     */
    public static void fetchSettings(final SettingCallback callback) {
        String appId = ChatClient.getAppId();
        if (StringUtils.isEmpty(appId)) {
            return;
        }

        Map<String, String> params = RequestSigner.signParams(new HashMap<String, String>());
        params.put("accessId", ChatClient.getAppId());

        String url = ServerConfig.serverUrl + "/api/app/setting";
        RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                callback.onSuccess(ChatSettings.fromJson(object));
            }

            @Override
            public void onFailure(Call request, Exception e) {
            }
        };
        HttpClient.get(url, params, handler);
    }

    /**
     * 返回用户信息
     *
     * @param visitorId 游客账号
     */
    public static void fetchAccessToken(String visitorId, final TokenCallback callback) {
        if (StringUtils.isEmpty(visitorId)) {
            callback.onFailure(new RuntimeException("register user is null"));
            return;
        }
        Map<String, String> params = RequestSigner.signParams(new HashMap<String, String>());
        params.put("visitorId", visitorId);

        String url = ServerConfig.serverUrl + "/api/app/visitor/access_token";
        RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                callback.onSuccess(AccountInfo.parse(object));
            }

            @Override
            public void onFailure(Call request, Exception e) {
                callback.onFailure(e);
            }
        };
        HttpClient.get(url, params, handler);
    }

    /**
     * 获取聊天记录
     */
    public static void fetchChatRecords(String visitorId, long lastTime, int limit, final MessageListCallback callback) {
        if (TextUtils.isEmpty(visitorId)) {
            callback.onError(-1, "visitor id is empty");
            return;
        }
        if (limit <= 0) {
            callback.onError(-1, "limit must > 0");
            return;
        }

        Map<String, String> params = RequestSigner.signParams(new HashMap<String, String>());
        params.put("visitorId", visitorId);
        params.put("lastTime", String.valueOf(lastTime));
        params.put("limit", String.valueOf(limit));

        String url = ServerConfig.serverUrl + "/api/app/chat_record/list";
        RequestSigner.ArrayResponseHandler handler = new RequestSigner.ArrayResponseHandler() {
            @Override
            public void onResultArray(JSONArray array, Boolean isOK) {
                List<ChatMessage> chatMsgs = new ArrayList<>();
                if (null != array) {
                    if (array.length() > 0) {
                        // 倒序遍历返回的记录
                        for (int i = array.length() - 1; i >= 0; i--) {
                            try {
                                JSONObject item = array.getJSONObject(i);
                                int senderType = 2;
                                if (item.optInt("senderType") == 2) {
                                    senderType = 1;
                                }
                                Message message = new Message(item.optString("uniqueId"), item.optString("uniqueId"),
                                        "", EventMessage.fromJson(item),
                                        senderType == 1 ? item.optString("visitorId") : item.optString("sender"),
                                        senderType == 2 ? item.optString("visitorId") : item.optString("sender"),
                                        3, 1,
                                        item.optLong("createTime"), senderType);
                                ChatMessage chatMsg = new ChatMessage(message);
                                chatMsgs.add(chatMsg);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(chatMsgs);
                }
            }

            @Override
            public void onFailure(Call request, Exception e) {
                if (callback != null) {
                    callback.onError(-1, e.getMessage());
                }
            }
        };
        HttpClient.get(url, params, handler);
    }

    /**
     * 获取 session 信息
     * 此接口用于拉取未读消息数
     */
    public static void fetchSessionInfo(String visitorId) {
        Map<String, String> params = RequestSigner.signParams(new HashMap<String, String>());
        SessionInfo sessionInfo = ChatClient.getSessionInfo();
        if (sessionInfo != null) {
            params.put("mainUniqueId", sessionInfo.getMainUniqueId());
        }
        params.put("visitorId", visitorId);

        String url = ServerConfig.serverUrl + "/api/app/chat_record/session_info";
        RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                try {

                    String str = object.getString("lastMessage");
                    if (StringUtils.isNotEmpty(str)) {
                        // unreadCount is the whole count: clear the stored one before adding it
                        ChatClient.updateUnreadCount(0, "");
                        JSONObject jsonObject = new JSONObject(str);
                        int messageType = jsonObject.getInt("messageType");
                        if (messageType == 1) {
                            String text = jsonObject.getString("text");
                            ChatClient.updateUnreadCount(object.getInt("unreadCount"), text);
                        } else {
                            String text;
                            switch (messageType){
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 7:
                                case 10:
                                    text = ChatDispatcher.getTypeLabel(null, messageType);
                                    break;
                                default:
                                    text = "";
                                    break;
                            }
                            ChatClient.updateUnreadCount(object.getInt("unreadCount"), text);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call request, Exception e) {
            }
        };
        HttpClient.get(url, params, handler);
    }

    /**
     * 客服评价
     *
     * @param requestBody 请求体
     */
    public static void submitInvestigation(String requestBody, final JsonCallback callback) {
        String param = RequestSigner.buildSignedQuery();
        String url = ServerConfig.serverUrl + "/api/app/chat_interact/investigation?" + param;
        RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                callback.onSuccess(object);
            }

            @Override
            public void onFailure(Call request, Exception e) {
                callback.onFailure(e);
            }
        };
        HttpClient.postBody(url, requestBody, handler);
    }

    /**
     * 发送已读回执
     */
    public static void sendReadReceipt() {
        Map<String, String> params = RequestSigner.signParams(new HashMap<String, String>());
        params.put("enterpriseId", String.valueOf(ChatClient.getInitTime()));
        SessionInfo sessionInfo = ChatClient.getSessionInfo();
        if (sessionInfo == null) {
            return;
        }
        params.put("mainUniqueId", sessionInfo.getMainUniqueId());
        params.put("readTime", String.valueOf(System.currentTimeMillis()));

        String url = ServerConfig.serverUrl + "/api/app/chat_record/visitor_read_receipt";
        RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                ChatClient.updateUnreadCount(0, "");
            }

            @Override
            public void onFailure(Call request, Exception e) {
            }
        };
        HttpClient.post(url, params, handler);
    }

    /**
     * 访客就绪
     */
    public static void visitorReady(VisitorInfo visitor, final ResultCallback callback) {
        if (StringUtils.isEmpty(visitor.getVisitorId())) {
            callback.onFailure(new RuntimeException("user id is null or empty"));
            return;
        }
        String param = RequestSigner.buildSignedQuery();
        String url = ServerConfig.serverUrl + "/api/app/visitor/visitor_ready?" + param;
        final RequestSigner.ObjectResponseHandler handler = new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                callback.onSuccess(SessionInfo.parse(object));
            }

            @Override
            public void onFailure(Call request, Exception e) {
                callback.onFailure(e);
            }
        };
        HttpClient.postBody(url, visitor.toJson().toString(), handler);
    }
}
