package app.auth.header;

import app.net.http.HttpClient;

import j.c.a.a.b0;
import j.c.a.a.t;
import j.c.a.a.z;

import java.io.IOException;
import java.util.Map;

/**
 * Interceptor that copies each request into a builder, sets every entry of a header map on it,
 * then proceeds with the rebuilt request.
 */
public class HeaderInterceptor implements t {
                                             // 为每个请求添加公共请求头
                                             @Override
                                             public b0 a(t.a chain) throws IOException {
                                                 z.b builder = chain.request().l();
                                                 for (Map.Entry<String, String> entry : HttpClient.emptyIfNull(null).entrySet()) {
                                                     builder.f(entry.getKey(), entry.getValue());
                                                 }
                                                 return chain.a(builder.g());
                                             }

}
