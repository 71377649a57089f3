/*
 * Loads a sender's profile from the server once per sender and sender type, and keeps successful
 * results in a static cache. Concurrent requests are coalesced: the first caller for a key starts
 * the HTTP request, while later callers only queue their callbacks. The response then fans out to
 * every queued callback that is still reachable. Failures are not cached, so a later call retries.
 */
package app.chat;

import app.auth.RequestSigner;
import app.chat.session.UserProfile;
import app.net.http.HttpClient;
import app.util.StringUtils;

import chat.client.ServerConfig;
import chat.callback.MessageCallback;

import okhttp3.Call;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClientInfoLoader {

    /**
     * Profiles stay cached for the life of the process, keyed as sender + "_" + senderType, for
     * example "abc_1".
     */
    private static Map<String, UserProfile> clientInfoCache = new HashMap<>();
    /**
     * Waiting callbacks are held through soft references, so one the garbage collector has
     * reclaimed is skipped silently.
     */
    private static Map<String, List<SoftReference<MessageCallback>>> pendingCallbacks = new HashMap<>();

    /**
     * An empty sender fails immediately, and a cached key is answered synchronously before any
     * network call.
     */
    public static void fetchClientInfo(String sender, int senderType, MessageCallback callback) {
        if (StringUtils.isEmpty(sender)) {
            callback.onFailure(new RuntimeException("sender is null"));
            return;
        }
        String key = sender + "_" + senderType;
        if (ClientInfoLoader.clientInfoCache.containsKey(key)) {
            callback.onSuccess(ClientInfoLoader.clientInfoCache.get(key));
            return;
        }
        // Only the call that creates the waiting list issues the request. Its own callback joins
        // that list, so it is notified together with the others.
        boolean isFristCall = false;
        if (!pendingCallbacks.containsKey(key)) {
            List<SoftReference<MessageCallback>> softReferenceList = new ArrayList<>();
            pendingCallbacks.put(key, softReferenceList);
            isFristCall = true;
        }
        pendingCallbacks.get(key).add(new SoftReference<>(callback));
        if (!isFristCall) return;

        Map<String, String> extraParams = new HashMap<>();
        // Signing runs on the empty map before sender and senderType are added.
        extraParams = RequestSigner.signParams(extraParams);
        extraParams.put("sender", sender);
        extraParams.put("senderType", String.valueOf(senderType));

        String url = ServerConfig.serverUrl + "/api/app/client_info";
        HttpClient.get(url, extraParams, new RequestSigner.ObjectResponseHandler() {
            @Override
            public void onFailure(Call request, Exception e) {
                // Removing the key before the waiters are told lets the next call, even one made
                // from a callback here, try again.
                List<SoftReference<MessageCallback>> waiting = pendingCallbacks.remove(key);
                if (waiting != null) {
                    for (SoftReference<MessageCallback> softReference : waiting) {
                        if (softReference.get() != null) {
                            softReference.get().onFailure(e);
                        }
                    }
                    waiting.clear();
                }
            }

            @Override
            public void onResultObject(JSONObject object, Boolean isOK) {
                // The flag is true only when the answer carries a result; without one there is
                // no profile.
                if (!isOK) {
                    // A reply that is not OK becomes a failure carrying the server's message, or
                    // "failure" when there is none. It releases the waiters through the same path
                    // as a network error.
                    onFailure(null, new RuntimeException(object.optString("message", "failure")));
                    return;
                }
                UserProfile userProfile = UserProfile.fromJson(object);
                // Caching before notifying means a callback that calls fetchClientInfo again gets
                // the cached profile synchronously.
                clientInfoCache.put(key, userProfile);
                if (pendingCallbacks.containsKey(key)) {
                    for (SoftReference<MessageCallback> softReference : pendingCallbacks.get(key)) {
                        if (softReference.get() != null) {
                            softReference.get().onSuccess(userProfile);
                        }
                    }
                    pendingCallbacks.get(key).clear();
                }
                pendingCallbacks.remove(key);
            }
        });

    }

}
