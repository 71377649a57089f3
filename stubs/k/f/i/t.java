// Stand-in for RxHttp (obfuscated name k.f.i.t kept as the callers use it): the library is not
// served by the registry. Real HTTP through OkHttp 3.
package k.f.i;

/** Request made by r.s; v(key, value) adds a parameter. */
public final class t extends HttpParam<t> {

    t(String url, boolean post) {
        super(url, post);
    }

    public t v(String key, Object value) {
        return add(key, value);
    }
}
