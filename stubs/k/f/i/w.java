// Stand-in for RxHttp (obfuscated name k.f.i.w kept as the callers use it): the library is not
// served by the registry. Real HTTP through OkHttp 3.
package k.f.i;

/** Request made by u.o / u.t; w(key, value) adds a parameter. */
public final class w extends HttpParam<w> {

    w(String url, boolean post) {
        super(url, post);
    }

    public w w(String key, Object value) {
        return add(key, value);
    }
}
