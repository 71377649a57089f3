/*
 * Base for request callbacks that splits work across threads: HttpRequest calls dispatchResponse
 * or dispatchFailure on OkHttp's thread, parseResponse runs there, and onSuccess, onFailure and
 * progress are posted to the main looper through one shared handler. JsonCallback turns the body
 * into a JSONObject; FileCallback streams it into a file, reporting percent progress. Parse errors
 * are thrown as RuntimeException so they travel the same onFailure route as network errors.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;

import app.util.LogUtil;
import okhttp3.Call;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 网络回调
 */
public abstract class ResponseCallback<T> {
    /**
     * Static and bound to the main looper, so every instance posts to the same queue in order.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    //解析回调结果的线程是 子线程
    public abstract T parseResponse(final Call call, Response response) ;

    //UI线程
    public abstract void onFailure(final Call call, Exception exc) ;

    //UI线程
    public abstract void onSuccess(T result);

    /**
     * No-op by default; FileCallback calls it on the main thread once per chunk read.
     */
    public void onProgress(float percent, long total) {
    }

    /**
     * Parsing runs on the calling thread and only its result is posted; a null result from
     * parseResponse still reaches onSuccess, while a parse that throws reaches onFailure.
     */
    public void dispatchResponse(final Call call, final Response response) {
        final T result;
        try {
            result = parseResponse(call, response);
        } catch (RuntimeException e) {
            dispatchFailure(call, e);
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Receives both OkHttp IOExceptions and parse RuntimeExceptions, so onFailure must handle
     * either type.
     */
    public void dispatchFailure(final Call call, final Exception exc) {
        mainHandler.post(new Runnable() {
            public void run() {
                onFailure(call, exc);
            }
        });
    }

    public static abstract class JsonCallback extends ResponseCallback<JSONObject> {
        @Override
        public JSONObject parseResponse(final Call call, Response response) {
            try {
                // string() reads the whole body into memory and closes it.
                JSONObject jsonObject = new JSONObject(response.body().string());
                LogUtil.info("响应：" + jsonObject.toString());
                return jsonObject;
            } catch (Exception e) {
                // A body that fails to parse goes to onFailure with its cause, not as null to
                // onSuccess.
                throw new RuntimeException("failure", e);
            }
        }
    }

    public static abstract class FileCallback extends ResponseCallback<File> {
        private final String fileName;
        private final String savePath;

        /**
         * path is the target directory, created if absent; name is the file written inside it,
         * overwritten if it already exists.
         */
        public FileCallback(String path, String name) {
            this.savePath = path;
            this.fileName = name;
        }

        @Override
        public File parseResponse(final Call call, Response response) {
            byte[] buffer = new byte[8192];
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = response.body().byteStream();
                final long total = response.body().contentLength();
                long downloaded = 0;
                File dir = new File(this.savePath);
                if (!dir.exists()) {
                    // If the directory still cannot be used, the FileOutputStream constructor
                    // throws and the catch block reports it.
                    dir.mkdirs();
                }
                File file = new File(dir, this.fileName);
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // current is a final copy per chunk so each posted Runnable reports its own
                    // byte count, not the changing total; each read is at most 8192 bytes.
                    final long current = downloaded + ((long) read);
                    fileOutputStream.write(buffer, 0, read);
                    // One post per chunk; because the handler is FIFO, all progress runnables run
                    // before the onSuccess posted after this method returns.
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // Percent is 0 to 100, e.g. 4096 of 16384 bytes gives 25.0; 0 while the
                            // length is unknown (-1).
                            FileCallback.this.onProgress(total > 0 ? (((float) current) * 100.0f) / ((float) total) : 0, total);
                        }
                    });
                    downloaded = current;
                }
                fileOutputStream.flush();
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                // The partly written file is removed and the error goes to onFailure.
                if (fileOutputStream != null) {
                    new File(this.savePath, this.fileName).delete();
                }
                // Rethrown as RuntimeException so dispatchResponse sends it to onFailure.
                throw new RuntimeException(e);
            } finally {
                try {
                    // Body and stream are closed on every path, including success; close errors
                    // are ignored.
                    response.body().close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
