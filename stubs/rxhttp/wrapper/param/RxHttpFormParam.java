// Stand-in for RxHttp's form request: the library is not served by the registry. Real HTTP
// through OkHttp 3.
package rxhttp.wrapper.param;

/** Request made by RxHttp.postForm; add(key, value) adds a form field. */
public final class RxHttpFormParam extends HttpParam<RxHttpFormParam> {

    RxHttpFormParam(String url) {
        super(url, true);
    }
}
