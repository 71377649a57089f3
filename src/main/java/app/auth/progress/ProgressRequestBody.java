package app.auth.progress;

import app.net.http.ResponseCallback;

import j.c.a.a.a0;
import j.c.a.a.u;
import j.c.a.b.c;
import j.c.a.b.d_2;
import j.c.a.b.h_2;
import j.c.a.b.m;
import j.c.a.b.s;

import java.io.IOException;

/**
 * Request body that passes length, type and bytes through to the delegate while reporting upload
 * progress to listener on the main thread.
 */
public class ProgressRequestBody extends a0 {
                                               private final a0 delegate;
                                               private d_2 bufferedSink;
                                               private ResponseCallback listener;

                                               public ProgressRequestBody(a0 delegate, ResponseCallback listener) {
                                                   this.delegate = delegate;
                                                   this.listener = listener;
                                               }

                                               @Override
                                               public long a() throws IOException {
                                                   return delegate.a();
                                               }

                                               @Override
                                               public u b() {
                                                   return delegate.b();
                                               }

                                               @Override
                                               public void g(d_2 sink) throws IOException {
                                                   // The wrapping sink is built on the first g call
                                                   // only and reused by later calls.
                                                   if (null == bufferedSink) {
                                                       bufferedSink = m.a(wrapSink(sink));
                                                   }
                                                   delegate.g(bufferedSink);
                                                   // Flushes after the delegate has written, so bytes
                                                   // held in bufferedSink reach the outer sink before g
                                                   // returns.
                                                   bufferedSink.flush();
                                               }

                                               private s wrapSink(d_2 sink) {
                                                   return new h_2(sink) {
                                                       //已经写入了的字节数
                                                       long writtenBytes = 0L;
                                                       //总字节
                                                       long totalBytes = 0L;

                                                       @Override
                                                       public void e(c source, long byteCount) throws IOException {
                                                           // Bytes are passed on before they are counted, so
                                                           // any reported amount has already gone to the sink.
                                                           super.e(source, byteCount);
                                                           // A length of 0 counts as not yet known, so a() is
                                                           // asked again on every write until it returns
                                                           // nonzero.
                                                           if (0 == totalBytes) {
                                                               //获得contentLength的值，后续不再调用
                                                               totalBytes = ProgressRequestBody.this.a();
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
