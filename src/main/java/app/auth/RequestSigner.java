/*
 * Builds request signatures from the client's init time, app id, app secret and the current time,
 * either as a query string or as entries added to a parameter map. Two abstract response handlers
 * parse an HTTP body into JSON and route it by its status field. Status 200 goes to a result
 * callback; any other status, or a body that fails to parse, goes to onFailure.
 */
package app.auth;

import app.net.http.ResponseCallback;
import app.util.LogUtil;
import app.util.SignUtil;
import chat.client.ChatClient;
import okhttp3.Call;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    /**
     * 签名信息拼接到链接后面
     *
     * @return 签名后的信息
     */
    public static String buildSignedQuery() {
        // The init time value serves as enterpriseId. The string to sign joins enterpriseId,
        // accessId, timestamp and secret with no separators, and only the resulting sign is sent,
        // never the secret itself.
        String enterpriseId = String.valueOf(ChatClient.getInitTime());
        String accessId = ChatClient.getAppId();
        // The timestamp is in milliseconds here, unlike signParams, which uses seconds.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = enterpriseId + accessId + timestamp + ChatClient.getAppSecret();
        sign = SignUtil.sign(sign);
        // Returned without a leading ? or &, so the caller adds its own separator.
        return "enterpriseId=" + enterpriseId + "&accessId=" + accessId + "&timestamp=" + timestamp + "&sign=" + sign;
    }

    /**
     * 对参数进行签名
     *
     * @param params map型的参数
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        // The given map is filled in and returned, not copied; a null map is replaced by a new
        // HashMap.
        Map<String, String> retValue = params;
        if (retValue == null)
            retValue = new HashMap<>();
        String enterpriseId = String.valueOf(ChatClient.getInitTime());
        String accessId = ChatClient.getAppId();
        // Whole seconds, e.g. 12345 ms becomes 12.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = enterpriseId + accessId + timestamp + ChatClient.getAppSecret();
        sign = SignUtil.sign(sign);
        // Existing entries under these five keys are overwritten.
        retValue.put("enterpriseId", enterpriseId);
        retValue.put("accessId", accessId);
        retValue.put("timestamp", timestamp);
        retValue.put("sign", sign);
        /** 接口用的東西 */
        retValue.put("appType", String.valueOf(11));
        return retValue;
    }

    public abstract static class ArrayResponseHandler extends ResponseCallback<JSONObject> {
        /**
         * Kept from parseResponse so onFailure can report the call that produced a business error.
         */
        private Call call;

        /**
         * Reads the whole body as a string, which OkHttp allows only once. Returns null on any
         * failure, such as an empty body or text that is not JSON.
         */
        @Override
        public JSONObject parseResponse(Call call, Response response) {
            JSONObject retObj;
            this.call = call;
            try {
                String result = response.body().string();
                retObj = new JSONObject(result);
                LogUtil.logInfo("响应" + retObj);
            } catch (Exception e) {
                retObj = null;
            }
            return retObj;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A null here means parsing failed; it is reported as a network error with no call.
            if (response == null) {
                // call is passed as null on this path.
                this.onFailure(null, new JSONException("网络异常"));
                return;
            }
            try {
                // For example, {"status":200,"result":[1,2]} yields onResultArray([1,2], true),
                // and {"status":500,"message":"x"} yields onFailure with message x. A missing
                // status, or a result that is not an array, throws JSONException, which goes to
                // onFailure.
                if (response != null && response.getInt("status") == 200)
                    this.onResultArray(response.getJSONArray("result"), true);
                else if (response.has("message"))
                    this.onFailure(call, new RuntimeException(response.getString("message")));
                else
                    this.onFailure(call, new RuntimeException("failure"));
            } catch (JSONException e) {
                this.onFailure(call, e);
            }
        }

        public abstract void onResultArray(JSONArray arr, Boolean isOK);
    }

    public abstract static class ObjectResponseHandler extends ResponseCallback<JSONObject> {
        private Call call;

        @Override
        public JSONObject parseResponse(Call call, Response response){
            JSONObject retObj;
            this.call = call;
            try {
                String result = response.body().string();
                retObj = new JSONObject(result);
                LogUtil.logInfo("响应" + retObj);
            } catch (Exception e) {
                retObj = null;
            }
            return retObj;
        }

        @Override
        public void onSuccess(JSONObject response) {
            if (response == null) {
                this.onFailure(null, new JSONException("网络异常"));
                return;
            }
            try {
                //要按返回结果的成功结果特征判断一下
                if (response != null && response.getInt("status") == 200) {
                    // With status 200, a result key yields that object and true. Without one, the
                    // whole response is passed with false, e.g. {"status":200} gives
                    // onResultObject({"status":200}, false).
                    if (response.has("result"))
                        this.onResultObject(response.getJSONObject("result"), true);
                    else
                        this.onResultObject(response, false);
                }
                //业务逻辑错误
                else if (response.has("message"))
                    this.onFailure(call, new RuntimeException(response.getString("message")));
                else
                    this.onFailure(call, new RuntimeException("failure"));

            } catch (JSONException e) {
                this.onFailure(call, e);
            }
        }

        /**
         * The default does nothing, so success results go nowhere unless a subclass overrides it.
         */
        public void onResultObject(JSONObject obj, Boolean isOK) {
        }

    }
}
