// Stand-in for RxHttp: the library is not served by the registry. Real HTTP through OkHttp 3.
package rxhttp.wrapper.param;

import java.util.Locale;

import okhttp3.HttpUrl;

/** Request factory: get(url) is a GET, postForm(url) a POST form. Relative URLs use the base from setDomain. */
public final class RxHttp {
    private static volatile String domain;

    private RxHttp() {
    }

    /** Base URL that relative request URLs (like "api/queryConfigByKey") are resolved against. */
    public static void setDomain(String baseUrl) {
        domain = baseUrl;
    }

    /** GET; added params become query parameters. */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    /** POST with the added params as a form body. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    static String resolve(String url) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return url;
        }
        String base = domain;
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("relative url \"" + url + "\" and no base url: call RxHttp.setDomain");
        }
        HttpUrl baseUrl = HttpUrl.get(base.endsWith("/") ? base : base + "/");
        HttpUrl resolved = baseUrl.resolve(url.startsWith("/") ? url.substring(1) : url);
        if (resolved == null) {
            throw new IllegalArgumentException("cannot resolve \"" + url + "\" against " + baseUrl);
        }
        return resolved.toString();
    }
}
