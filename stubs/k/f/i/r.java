// Stand-in for RxHttp (obfuscated name k.f.i.r kept as the callers use it): the library is not
// served by the registry. Real HTTP through OkHttp 3.
package k.f.i;

/** Second request factory: s(url) is a POST form; relative URLs use the base of u.setDomain. */
public final class r {

    private r() {
    }

    public static t s(String url) {
        return new t(url, true);
    }
}
