// Stand-in for RxHttp's request without a body: the library is not served by the registry. Real
// HTTP through OkHttp 3.
package rxhttp.wrapper.param;

/** Request made by RxHttp.get; add(key, value) adds a query parameter. */
public final class RxHttpNoBodyParam extends HttpParam<RxHttpNoBodyParam> {

    RxHttpNoBodyParam(String url) {
        super(url, false);
    }
}
