package app.tracking;

import androidx.work.p_2;

import com.google.android.gms.tasks.Task;
import com.google.zxing.NotFoundException;

import config.Settings;

import delivery.ResponsePoster;

import dispatch.CacheWorker;
import dispatch.DispatchQueue;
import dispatch.NetworkWorker;

import events.ChangeListener;
import events.FetchCallback;

import java.util.concurrent.PriorityBlockingQueue;

import listeners.ImageErrorListener;

import matrix.BitGrid;

import model.RequestSpec;

import network.NetworkPerformer;

import providers.AuthRequest;
import providers.DialogClickListener2;
import providers.ProviderConfig;
import providers.ProviderState;
import providers.ProviderStatus;
import providers.Session;
import providers.TokenRequest;

import storage.DiskCache;
import storage.HttpTransport;

import support.ProjectiveTransform;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link AnalyticsHelper}, moved here unchanged: sampleGrid (a barcode library's grid sampler),
 * sharedQueue (a WorkManager logger), the abstract members of an auth provider that nothing
 * extends, and Volley's newRequestQueue as R8 inlined it into startDispatcher (which now calls
 * Volley's own). They name library classes under names that no served jar has; the app calls only
 * identifyProfile, trackEvent, trackPurchase and startDispatcher.
 */
final class AnalyticsHelperLibraryInternals {
    // The library half of the merged class, as it stood there.
public abstract class AnalyticsHelper {
	public static final p_2 sharedQueue = new p_2(26);

	public static DispatchQueue startDispatcher(Context context) {
		NetworkPerformer network = new NetworkPerformer(new HttpTransport());
		Context applicationContext = context.getApplicationContext();
		ImageErrorListener errorListener = new ImageErrorListener(applicationContext, 25);
		// A disk cache plus an HTTP-backed network performer back the queue.
		DispatchQueue queue = new DispatchQueue(new DiskCache(errorListener), network);
		// stop any workers that are still running before starting new ones
		CacheWorker cacheWorker = (CacheWorker) queue.cacheWorker;
		if (cacheWorker != null) {
			cacheWorker.quit();
		}
		NetworkWorker[] workers = (NetworkWorker[]) queue.networkWorkers;
		int index = 0;
		for (NetworkWorker worker : workers) {
			if (worker != null) {
				worker.quit = true;
				worker.interrupt();
			}
		}
		Thread thread = new CacheWorker((PriorityBlockingQueue) queue.cacheQueue, (PriorityBlockingQueue) queue.networkQueue, (DiskCache) queue.cache,
				(ResponsePoster) queue.delivery);
		queue.cacheWorker = thread;
		thread.start();
		// Every slot in networkWorkers gets a freshly started worker, so the array length fixes
		// the number of network threads.
		for (; index < ((NetworkWorker[]) queue.networkWorkers).length; index++) {
			NetworkWorker worker = new NetworkWorker((PriorityBlockingQueue) queue.networkQueue, (NetworkPerformer) queue.network, (DiskCache) queue.cache, (ResponsePoster) queue.delivery);
			((NetworkWorker[]) queue.networkWorkers)[index] = worker;
			worker.start();
		}
		return queue;
	}

	/**
	 * Resamples image into a width x height grid by mapping each cell centre through transform; a
	 * non-positive size throws NotFoundException.
	 */
	public static BitGrid sampleGrid(BitGrid image, int width, int height,
			ProjectiveTransform transform) throws NotFoundException {
		if (width <= 0 || height <= 0) {
			throw NotFoundException.getNotFoundInstance();
		}
		BitGrid target = new BitGrid(width, height);
		int maxOffset = width * 2;
		float[] points = new float[maxOffset];
		for (int y = 0; y < height; y++) {
			float rowCenter = y + 0.5F;
			for (int p = 0; p < maxOffset; p += 2) {
				// Cell centres: for width 3 the x samples are 0.5, 1.5 and 2.5, each at row centre
				// y + 0.5.
				points[p] = p / 2 + 0.5F;
				points[p + 1] = rowCenter;
			}
			// map every sample point through the perspective transform
			for (int p = 0; p < maxOffset; p += 2) {
				float px = points[p];
				int yIndex = p + 1;
				float py = points[yIndex];
				float scaledX = transform.a13 * px;
				// Both coordinates are divided by the same a13*x + a23*y + a33.
				float denominator = transform.a23 * py + scaledX + transform.a33;
				float mappedX = transform.a11 * px;
				points[p] = (transform.a21 * py + mappedX + transform.a31) / denominator;
				float mappedY = transform.a12 * px;
				points[yIndex] = (transform.a22 * py + mappedY + transform.a32) / denominator;
			}
			// nudge points lying just outside the image back onto its border, from the start
			int imageWidth = image.width;
			int offset = 0;
			int nudged = 1;
			int imageHeight;
			// Checks points from the start of the row and stops at the first one left unchanged.
			while (true) {
				imageHeight = image.height;
				if (offset >= maxOffset || nudged == 0) {
					break;
				}
				int pointX = (int) points[offset];
				int yIndex = offset + 1;
				int pointY = (int) points[yIndex];
				// Points more than one pixel outside the image are rejected, while those exactly
				// one pixel out are clamped onto the border.
				if (pointX < -1 || pointX > imageWidth || pointY < -1 || pointY > imageHeight) {
					throw NotFoundException.getNotFoundInstance();
				}
				if (pointX == -1) {
					points[offset] = 0.0F;
					nudged = 1;
				} else if (pointX != imageWidth) {
					nudged = 0;
				} else {
					points[offset] = imageWidth - 1;
					nudged = 1;
				}
				if (pointY == -1) {
					points[yIndex] = 0.0F;
					nudged = 1;
				} else if (pointY == imageHeight) {
					// imageHeight is read again at the top of each pass, so this decrement affects
					// only the current point.
					imageHeight--;
					points[yIndex] = imageHeight;
					nudged = 1;
				}
				offset += 2;
			}
			// and the same from the end
			int nudgedBack = 1;
			for (int back = maxOffset - 2; back >= 0 && nudgedBack != 0; back -= 2) {
				int pointX = (int) points[back];
				int yIndex = back + 1;
				int pointY = (int) points[yIndex];
				if (pointX < -1 || pointX > imageWidth || pointY < -1 || pointY > imageHeight) {
					throw NotFoundException.getNotFoundInstance();
				}
				if (pointX == -1) {
					points[back] = 0.0F;
					nudgedBack = 1;
				} else if (pointX != imageWidth) {
					nudgedBack = 0;
				} else {
					points[back] = imageWidth - 1;
					nudgedBack = 1;
				}
				if (pointY == -1) {
					points[yIndex] = 0.0F;
				} else {
					if (pointY != imageHeight) {
						continue;
					}
					points[yIndex] = imageHeight - 1;
				}
				nudgedBack = 1;
			}
			for (int p = 0; p < maxOffset; p += 2) {
				try {
					// The casts truncate toward zero, and an index still outside the image is
					// reported as NotFoundException.
					if (image.get((int) points[p], (int) points[p + 1])) {
						target.set(p / 2, y);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					throw NotFoundException.getNotFoundInstance();
				}
			}
		}
		return target;
	}

	public abstract boolean isReady();
	public abstract Object fetchData(String key, FetchCallback callback);
	public abstract AuthRequest createAuthRequest(RequestSpec request);

	public abstract void runAsync(String tag, Runnable task);

	public abstract DialogClickListener2 getProvider();

	public abstract ProviderConfig getConfig();

	public abstract ProviderState getState();

	public abstract Session createSession(RequestSpec request, TokenRequest tokenRequest);

	public abstract Task getTask();

	public abstract TokenRequest createTokenRequest(RequestSpec request);

	public abstract void reset();

	public abstract void release();

	public abstract ProviderStatus getStatus();

	public abstract void registerListener(ChangeListener listener);

	public abstract Settings getSettings();
}
}
