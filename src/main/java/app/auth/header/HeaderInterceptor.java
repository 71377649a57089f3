/*
 * An OkHttp interceptor that rebuilds each outgoing request and adds every entry of the map
 * returned by HttpClient.emptyIfNull(null) as a header before passing the request down the chain.
 */
package app.auth.header;

import app.net.http.HttpClient;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {
    // 为每个请求添加公共请求头
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : HttpClient.emptyIfNull(null).entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

}
