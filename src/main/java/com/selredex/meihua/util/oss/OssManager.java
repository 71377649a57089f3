/*
 * Reads bucket, endpoint and key pair from string resources once, when getInstance first builds
 * the client. listFiles asks the store asynchronously for the keys starting with the lesson tag
 * and a slash, and answers through ResultCallback with OssFile items or null; getFileUrl turns a
 * returned fileId into its address.
 */
package com.selredex.meihua.util.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.selredex.meihua.App;
import com.selredex.meihua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tutorial videos of a lesson tag (the objects under "tag/") and gives their addresses.
 */
public class OssManager {

    public interface ResultCallback {
        /**
         * A List of OssFile, or null when the listing failed.
         */
        void onResult(Object result);
    }

    private static OssManager instance;
    private final OSSClient client;
    private final String bucket;

    private OssManager() {
        bucket = App.getContext().getString(R.string.oss_bucket);
        client = new OSSClient(App.getContext(), App.getContext().getString(R.string.oss_endpoint),
                new OSSPlainTextAKSKCredentialProvider(App.getContext().getString(R.string.oss_access_key_id),
                        App.getContext().getString(R.string.oss_access_key_secret)));
    }

    /**
     * Synchronized so two threads calling first at once cannot build two clients.
     */
    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    public void listFiles(String tag, ResultCallback callback) {
        // The trailing slash keeps tag "text" from also matching keys under a folder such as
        // "textbook/".
        String prefix = tag + "/";
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        request.setPrefix(prefix);
        client.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest req, ListObjectsResult result) {
                List<OssFile> files = new ArrayList<>();
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    String key = summary.getKey();
                    // Keys ending in a slash are folder markers, not videos, so they are skipped.
                    if (!key.endsWith("/")) {
                        // The key stays the id and the name drops the prefix: "basic/intro.mp4"
                        // gives "intro.mp4", and a deeper key "basic/a/b.mp4" keeps "a/b.mp4".
                        files.add(new OssFile(key, key.substring(prefix.length())));
                    }
                }
                callback.onResult(files);
            }

            @Override
            public void onFailure(ListObjectsRequest req, ClientException clientException, ServiceException serviceException) {
                // Either exception means failure; the caller gets null, not an empty list, and so
                // can tell failure from an empty folder.
                callback.onResult(null);
            }
        });
    }

    public String getFileUrl(String fileId) {
        // Builds the address from bucket and key locally, without a request or a signature.
        return client.presignPublicObjectURL(bucket, fileId);
    }
}
