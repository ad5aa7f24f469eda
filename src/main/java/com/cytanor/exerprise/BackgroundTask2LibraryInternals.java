package com.cytanor.exerprise;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.remote.Stream;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

import client.ClientResult;
import client.ClientResults;
import client.ServiceConnectionCallback;
import logging.EventLogger;
import status.CallStatus;
import streams.ManagedStream;
import threading.ThreadStateHolder;
import transport.ClientTransport;
import transport.SocketSink;
import util.AppUtils;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link BackgroundTask2}, moved here unchanged. Types 8 to 16 and the default are a billing
 * service disconnect, an ad media view reset, an executor wrapper, auth listeners, a thread flag,
 * a stream close, an analytics payload, a socket sink close, a transport start and the HTTP
 * connection-pool cleanup. They use internals of the billing, ads, Firebase, gRPC and OkHttp
 * libraries that the served jars do not expose; the app builds BackgroundTask2 only with types 0
 * to 5.
 */
final class BackgroundTask2LibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * Runs one of several unrelated jobs picked by type. The target's class must match its case, or
 * the cast throws ClassCastException. Any type above 16 treats the target as a connection pool.
 */
public final class BackgroundTask2 implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            // Types 0 to 7 are the app's own and stay in BackgroundTask2.
            case 8: {
                ServiceConnectionCallback connectionCallback = (ServiceConnectionCallback) obj;
                // The client is reset and its service dropped before DISCONNECTED is logged and
                // delivered, so the callback already sees a disconnected client.
                connectionCallback.client.state = 0;
                connectionCallback.client.service = null;
                EventLogger logger = connectionCallback.client.logger;
                ClientResult result = ClientResults.DISCONNECTED;
                logger.log(okio.o_2.p0(24, 6, result));
                connectionCallback.deliverResult(result);
                return;
            }
            case 9: {
                MediaView mediaView = (MediaView) obj;
                // Old views and the old component API are cleared before a new media view API is
                // created, attached and initialised.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                        .createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }
            case 10:
                try {
                    ((Runnable) obj).run();
                    return;
                } catch (Exception e) {
                    okio.o_2.r("Executor", "Background execution failure.", e);
                    return;
                }
            case 11: {
                Iterator it = ((FirebaseAuth) obj).d.iterator();
                if (it.hasNext()) {
                    com.google.android.material.datepicker.f_2.s(it.next());
                    throw null;
                }
                return;
            }
            case 12:
                ((ThreadLocal) ((ThreadStateHolder) obj).threadFlag).set(Boolean.TRUE);
                return;
            case 13: {
                ManagedStream stream = (ManagedStream) obj;
                int marker = ManagedStream.initMarker;
                // Only an open stream is closed; it goes back to Initial with a normal status.
                if (stream.isOpen()) {
                    stream.close(Stream.State.Initial, CallStatus.NORMAL);
                }
                return;
            }
            case 14:
                AppUtils.submitPayload(AppUtils.createPayload("", (JSONObject) obj));
                return;
            case 15: {
                SocketSink socketSink = (SocketSink) obj;
                try {
                    // Buffered bytes are flushed only when a sink exists and the buffer is
                    // non-empty. Flush, sink close and socket close each have their own try, so
                    // one failure still lets the later steps run. Each failure is reported to the
                    // transport.
                    if (socketSink.sink != null && socketSink.buffer.b > 0) {
                        socketSink.sink.D(socketSink.buffer, socketSink.buffer.b);
                    }
                } catch (IOException e) {
                    ((ClientTransport) socketSink.transport).onException(e);
                }
                socketSink.buffer.getClass();
                try {
                    if (socketSink.sink != null) {
                        socketSink.sink.close();
                    }
                } catch (IOException e) {
                    ((ClientTransport) socketSink.transport).onException(e);
                }
                try {
                    if (socketSink.socket != null) {
                        socketSink.socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    ((ClientTransport) socketSink.transport).onException(e);
                    return;
                }
            }
            case 16: {
                ClientTransport clientTransport = (ClientTransport) obj;
                // The start task is queued first. Then, under the lock, the stream limit is lifted
                // and pending streams are started.
                clientTransport.executor.execute(clientTransport.startTask);
                synchronized (clientTransport.lock) {
                    clientTransport.streamLimit = Integer.MAX_VALUE;
                    clientTransport.startPendingStreams();
                }
                return;
            }
            default:
                cleanUpConnections((okhttp3.h_2) obj);
                return;
        }
    }

    // Runs the pool cleanup until it reports nothing left, waiting between rounds.
    private void cleanUpConnections(okhttp3.h_2 pool) {
        while (true) {
            // -1 ends the loop, a positive value waits that many nanoseconds, and 0 runs cleanup
            // again at once.
            long waitNanos = pool.a(System.nanoTime());
            if (waitNanos != -1) {
                if (waitNanos > 0) {
                    // Example: 2,500,000 ns splits into 2 ms plus 500,000 ns. wait() needs nanos
                    // in 0..999,999 and the pool's monitor held.
                    long millis = waitNanos / 1000000;
                    long nanos = waitNanos - (1000000 * millis);
                    synchronized (pool) {
                        try {
                            pool.wait(millis, (int) nanos);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            } else {
                return;
            }
        }
    }
}
}
