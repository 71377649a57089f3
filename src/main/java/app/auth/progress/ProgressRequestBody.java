package app.auth.progress;

import app.net.http.ResponseCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * Request body that passes length, type and bytes through to the delegate while reporting upload
 * progress to listener on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private ResponseCallback listener;

    public ProgressRequestBody(RequestBody delegate, ResponseCallback listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapping sink is built anew on every call, so a
        // second write (a retry or a redirect) goes to the sink
        // it is given and counts from zero.
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        // Flushes after the delegate has written, so bytes
        // held in bufferedSink reach the outer sink before writeTo
        // returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            //已经写入了的字节数
            long writtenBytes = 0L;
            //总字节
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on before they are counted, so
                // any reported amount has already gone to the sink.
                super.write(source, byteCount);
                // A length of 0 counts as not yet known, so a() is
                // asked again on every write until it returns
                // nonzero.
                if (0 == totalBytes) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = ProgressRequestBody.this.contentLength();
                }
                // Running total; progress is its float ratio to
                // totalBytes, e.g. 512 of 2048 bytes gives 0.25.
                writtenBytes += byteCount;
                //回调上传接口
                float progress = writtenBytes * 1.f / totalBytes;
                // Posted to the main handler so onProgress runs on
                // the main thread, not the writing thread.
                ResponseCallback.mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onProgress(progress, totalBytes);
                    }
                });
            }
        };
    }
}
