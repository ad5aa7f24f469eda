package com.cytanor.exerprise;

import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.remote.Stream;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

import callbacks.TaskCallback;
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
 * Runs one of several unrelated jobs picked by type. The target's class must match its case, or
 * the cast throws ClassCastException. Any type above 16 treats the target as a connection pool.
 */
public final class BackgroundTask2 implements Runnable {
    public final int type;
    public final Object target;

    public BackgroundTask2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                try {
                    WorkoutSummary workoutSummary = (WorkoutSummary) obj;
                    // Any exception while finding, highlighting or annotating the row lands in the
                    // catch, which hides the help overlay rather than leaving it partly built.
                    ImageView highlightedImage = (ImageView) workoutSummary.summaryListView.getLayoutManager().findViewByPosition(workoutSummary.highlightedItemIndex).findViewById(R.id.exerciseImageView);
                    workoutSummary.highlightView(highlightedImage);
                    workoutSummary.addHelpCallout(highlightedImage, 5, 0);
                    workoutSummary.addHelpCloseButton();
                    return;
                } catch (Exception e) {
                    WorkoutSummary failedSummary = (WorkoutSummary) obj;
                    int i = WorkoutSummary.defaultZeroValue;
                    failedSummary.hideHelpOverlay();
                    e.printStackTrace();
                    return;
                }
            case 1: {
                WorkoutSummaryWorker worker = (WorkoutSummaryWorker) obj;
                WorkoutSummary summary = worker.summary;
                // Expected time and superset state are refreshed only in sets-and-reps mode.
                // Stretch totals are refreshed in every mode.
                if (summary.setsAndRepsMode) {
                    summary.updateExpectedTimeText();
                    worker.summary.summaryAdapter.updateSupersetState();
                }
                worker.summary.summaryAdapter.updateStretchTotals();
                // The undo row is VISIBLE (0) only while there is history. INVISIBLE (4) hides it
                // but keeps its space in the layout.
                if (worker.summary.summaryAdapter.historyExercises.size() > 0) {
                    worker.summary.undoLayout.setVisibility(0);
                } else {
                    worker.summary.undoLayout.setVisibility(4);
                }
                worker.summary.summaryAdapter.d();
                WorkoutSummary currentSummary = worker.summary;
                // With muscle headers on, the header copy is shown and its text refreshed.
                // Otherwise it is only hidden.
                if (currentSummary.showMuscleHeaders) {
                    currentSummary.headerCopyLayout.setVisibility(0);
                    SummaryAdapter summaryAdapter = worker.summary.summaryAdapter;
                    summaryAdapter.updateHeaderText(summaryAdapter.layoutManager.findFirstVisibleItemPosition());
                    return;
                }
                currentSummary.headerCopyLayout.setVisibility(4);
                return;
            }
            case 2: {
                WorkoutSummaryWorker worker = (WorkoutSummaryWorker) obj;
                if (worker.summary.summaryAdapter.historyExercises.size() > 0) {
                    worker.summary.undoLayout.setVisibility(0);
                    return;
                } else {
                    worker.summary.undoLayout.setVisibility(4);
                    return;
                }
            }
            case 3: {
                androidx.appcompat.widget.j_2 holder = (androidx.appcompat.widget.j_2) obj;
                LibraryFragment2 libraryFragment = (LibraryFragment2) holder.c;
                // The adapter is attached first. Then the details layouts are shown and the
                // activity indicator is hidden.
                libraryFragment.exerciseSessionsList.setAdapter(libraryFragment.exerciseAdapter);
                ((LibraryFragment2) holder.c).workoutDetailsDarkLayout.setVisibility(0);
                ((LibraryFragment2) holder.c).workoutDetailsLayout.setVisibility(0);
                ((LibraryFragment2) holder.c).graphActivityIndicatorLayout.setVisibility(4);
                return;
            }
            case 4:
                ((LibraryFragment2) obj).selectedPosition = ((LibraryFragment2) obj).barChart.getHeight();
                return;
            case 5: {
                TimerFragment timerFragment = (TimerFragment) obj;
                // All three counters are reset to "0". resetCount is bumped before refreshCounts
                // and updateTimerState run, and isRunning is cleared last.
                timerFragment.firstCountView.setText("0");
                timerFragment.secondCountView.setText("0");
                timerFragment.thirdCountView.setText("0");
                timerFragment.resetCount++;
                timerFragment.refreshCounts();
                timerFragment.updateTimerState();
                timerFragment.isRunning = Boolean.FALSE;
                return;
            }
            case 6: {
                androidx.appcompat.widget.j_2 holder = (androidx.appcompat.widget.j_2) obj;
                SavedWorkoutsFragment savedWorkoutsFragment = (SavedWorkoutsFragment) holder.c;
                savedWorkoutsFragment.workoutSessionsList.setAdapter(savedWorkoutsFragment.sessionsAdapter);
                ((SavedWorkoutsFragment) holder.c).workoutDetailsDarkLayout.setVisibility(0);
                ((SavedWorkoutsFragment) holder.c).workoutDetailsLayout.setVisibility(0);
                ((SavedWorkoutsFragment) holder.c).graphActivityIndicatorLayout.setVisibility(4);
                return;
            }
            case 7: {
                MealSummaryAdapter mealSummaryAdapter = (MealSummaryAdapter) ((TaskCallback) obj).target;
                mealSummaryAdapter.d();
                mealSummaryAdapter.summary.updateTotals();
                mealSummaryAdapter.summary.indicatorLayout.setVisibility(4);
                return;
            }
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
