// Stand-in for RxHttp (the shared part of its param classes; not named by the callers): the
// library is not served by the registry. Real HTTP through OkHttp 3 on OkHttp's own threads.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * URL, method and parameters of one request. asClass(Class) parses the JSON body with Gson;
 * asDownload(path) saves the body into a file and gives the path. Parameters with a null value are left out.
 */
public abstract class HttpParam<P extends HttpParam<P>> {
    /**
     * One shared default OkHttpClient with no timeouts, interceptors or cookie handling of its
     * own; the library lets the app supply its own OkHttpClient when it is initialized.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;
    private final boolean post;
    private final List<String[]> params = new ArrayList<>();

    HttpParam(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    @SuppressWarnings("unchecked")
    public final P add(String key, Object value) {
        if (key != null && value != null) {
            params.add(new String[]{key, String.valueOf(value)});
        }
        return (P) this;
    }

    private Request request() {
        HttpUrl target = HttpUrl.get(RxHttp.resolve(url));
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return new Request.Builder().url(target).post(form.build()).build();
        }
        HttpUrl.Builder query = target.newBuilder();
        for (String[] p : params) {
            query.addQueryParameter(p[0], p[1]);
        }
        return new Request.Builder().url(query.build()).get().build();
    }

    private static void checkStatus(Response response) throws IOException {
        // A non-2xx status becomes a plain IOException naming the code and URL; the library raises
        // its own HttpStatusCodeException instead.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message() + " for "
                    + response.request().url());
        }
    }

    /** The response body, parsed from JSON into the given class. */
    public <T> ObservableCall<T> asClass(Class<T> type) {
        return new ObservableCall<>(sink -> {
            Call call = CLIENT.newCall(request());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    sink.error(e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    T value;
                    try (Response res = response) {
                        checkStatus(res);
                        ResponseBody body = res.body();
                        value = GSON.fromJson(body == null ? "" : body.string(), type);
                        if (value == null) {
                            throw new IOException("empty response body from " + res.request().url());
                        }
                    } catch (Exception e) {
                        sink.error(e);
                        return;
                    }
                    sink.success(value);
                }
            });
            return call::cancel;
        });
    }

    /** Downloads the response body into filePath (parent folders made) and gives that path. */
    public ObservableCall<String> asDownload(String filePath) {
        return new ObservableCall<>(sink -> {
            File target = new File(filePath);
            File part = new File(filePath + ".part");
            Call call = CLIENT.newCall(request());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    sink.error(e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try (Response res = response) {
                        checkStatus(res);
                        ResponseBody body = res.body();
                        if (body == null) {
                            throw new IOException("no response body from " + res.request().url());
                        }
                        File dir = target.getAbsoluteFile().getParentFile();
                        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                            throw new IOException("cannot create folder " + dir);
                        }
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        if (target.exists() && !target.delete()) {
                            throw new IOException("cannot replace " + target);
                        }
                        if (!part.renameTo(target)) {
                            throw new IOException("cannot move download to " + target);
                        }
                    } catch (Exception e) {
                        part.delete();
                        sink.error(e);
                        return;
                    }
                    sink.success(filePath);
                }
            });
            return call::cancel;
        });
    }
}
