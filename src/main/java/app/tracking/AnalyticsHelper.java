package app.tracking;

import android.content.Context;

import androidx.activity.result.j_2;


import com.cytanor.exerprise.NetworkCallRunnable;
import com.cytanor.exerprise.WorkoutSettings;
import com.facebook.e0_2;
import com.google.android.material.datepicker.f_2;
import com.google.firebase.auth.FirebaseAuth;

import delivery.ResponsePoster;

import dispatch.CacheWorker;
import dispatch.DispatchQueue;
import dispatch.NetworkWorker;

import java.util.concurrent.PriorityBlockingQueue;

import listeners.ImageErrorListener;

import network.NetworkPerformer;

import okhttp3.s_2;
import okhttp3.u_2;
import okhttp3.y_2;

import storage.DiskCache;
import storage.HttpTransport;

import util.AppUtils;

public abstract class AnalyticsHelper {
	public static final int defaultFlags = 0;

	/**
	 * A subscribed user first gets premium_ever set, and every call then reports premium as "true"
	 * or "false", so one or two requests are sent.
	 */
	public static void identifyProfile(Context context, String email) {
		String premium;
		if (AppUtils.isSubscribed(context)) {
			StringBuilder sb = new StringBuilder();
			sb.append("{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"properties\": {\"$email\": \"");
			// Escaping keeps quotes and backslashes from ending the JSON string; a null email is
			// appended as the text null.
			sb.append(escapeJson(email));
			sb.append("\", \"premium_ever\":\"true\" }}");
			String json = sb.toString();
			s_2.b("application/json");
			j_2 body = j_2.b(s_2.b("application/json"), json);
			WorkoutSettings workoutSettings = new WorkoutSettings(14);
			workoutSettings.url("https://a.klaviyo.com/api/identify");
			workoutSettings.method(body, "POST");
			((e0_2) workoutSettings.headers).b("Accept", "text/html");
			((e0_2) workoutSettings.headers).b("Content-Type", "application/x-www-form-urlencoded");
			y_2 request = workoutSettings.build();
			u_2 client = new u_2();
			// Each request runs on its own new thread, so this returns before the request finishes
			// and no result reaches the caller.
			new Thread(new NetworkCallRunnable(client, request, 6)).start();
			premium = "true";
		}
		else {
			premium = "false";
		}
		String json2 = f_2.i("{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"properties\": {\"$email\": \"", escapeJson(email), "\", \"premium\":\"", premium, "\" }}");
		s_2.b("application/json");
		j_2 body2 = j_2.b(s_2.b("application/json"), json2);
		WorkoutSettings workoutSettings2 = new WorkoutSettings(14);
		workoutSettings2.url("https://a.klaviyo.com/api/identify");
		workoutSettings2.method(body2, "POST");
		((e0_2) workoutSettings2.headers).b("Accept", "text/html");
		((e0_2) workoutSettings2.headers).b("Content-Type", "application/x-www-form-urlencoded");
		y_2 request2 = workoutSettings2.build();
		u_2 client2 = new u_2();
		new Thread(new NetworkCallRunnable(client2, request2, 5)).start();
	}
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

	public static void trackEvent(String event) {
		// Nothing is sent while f is null; otherwise the email comes from its profile.
		if (FirebaseAuth.getInstance().f != null) {
			String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
			String json = f_2.i("{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"event\": \"", escapeJson(event), "\", \"customer_properties\": {\"$email\": \"", escapeJson(email), "\"}}");
			j_2 body = j_2.b(s_2.b("application/json"), json);
			WorkoutSettings workoutSettings = new WorkoutSettings(14);
			workoutSettings.url("https://a.klaviyo.com/api/track");
			workoutSettings.method(body, "POST");
			((e0_2) workoutSettings.headers).b("Accept", "text/html");
			((e0_2) workoutSettings.headers).b("Content-Type", "application/x-www-form-urlencoded");
			y_2 request = workoutSettings.build();
			u_2 client = new u_2();
			new Thread(new NetworkCallRunnable(client, request, 4)).start();
		}
	}

	/**
	 * Reports a StartedPurchase event carrying the escaped plan name.
	 */
	public static void trackPurchase(String plan) {
		if (FirebaseAuth.getInstance().f != null) {
			String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
			String json = f_2.i("{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"event\": \"StartedPurchase\", \"customer_properties\": {\"$email\": \"", escapeJson(email), "\"},\"properties\": {\"plan\":\"", escapeJson(plan), "\" }}");
			s_2.b("application/json");
			j_2 body = j_2.b(s_2.b("application/json"), json);
			WorkoutSettings workoutSettings = new WorkoutSettings(14);
			workoutSettings.url("https://a.klaviyo.com/api/track");
			workoutSettings.method(body, "POST");
			((e0_2) workoutSettings.headers).b("Accept", "text/html");
			((e0_2) workoutSettings.headers).b("Content-Type", "application/x-www-form-urlencoded");
			y_2 request = workoutSettings.build();
			u_2 client = new u_2();
			new Thread(new NetworkCallRunnable(client, request, 2)).start();
		}
	}

	// Escapes backslashes and quotes so a value cannot leave its JSON string.
	private static String escapeJson(String value) {
		// null passes through unchanged.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
