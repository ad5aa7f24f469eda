/*
 * Sends profile and event data as JSON POST requests to a remote identify or track endpoint, each
 * on a new thread through NetworkCallRunnable. It also builds the Volley request queue used for
 * images. identifyProfile marks a subscribed user as ever premium and then always sends the
 * current premium flag. trackEvent and trackPurchase send nothing unless a Firebase user is signed
 * in, and they use that user's email. Every caller string placed in the JSON passes through
 * escapeJson first.
 */
package app.tracking;

import android.content.Context;

import com.cytanor.exerprise.NetworkCallRunnable;
import com.google.firebase.auth.FirebaseAuth;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import util.AppUtils;

public abstract class AnalyticsHelper {
	public static final int defaultFlags = 0;

	public static void identifyProfile(Context context, String email) {
		String premium;
		// A subscriber gets two requests: this one, which only ever sets premium_ever to true, and
		// the premium flag one below.
		if (AppUtils.isSubscribed(context)) {
			StringBuilder sb = new StringBuilder();
			sb.append("{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"properties\": {\"$email\": \"");
			sb.append(escapeJson(email));
			sb.append("\", \"premium_ever\":\"true\" }}");
			String json = sb.toString();
			MediaType.parse("application/json");
			RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
			Request.Builder workoutSettings = new Request.Builder();
			workoutSettings.url("https://a.klaviyo.com/api/identify");
			workoutSettings.method("POST", body);
			workoutSettings.addHeader("Accept", "text/html");
			workoutSettings.addHeader("Content-Type", "application/x-www-form-urlencoded");
			Request request = workoutSettings.build();
			// A new OkHttpClient is created for each request; no client is shared between calls.
			OkHttpClient client = new OkHttpClient();
			// The request runs on its own thread, so this method returns at once and nothing here
			// waits for the response.
			new Thread(new NetworkCallRunnable(client, request, 6)).start();
			premium = "true";
		}
		else {
			premium = "false";
		}
		// Sent for every user, so premium is "true" for a subscriber and "false" for anyone else.
		String json2 = "{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"properties\": {\"$email\": \"" + escapeJson(email) + "\", \"premium\":\"" + premium + "\" }}";
		MediaType.parse("application/json");
		RequestBody body2 = RequestBody.create(MediaType.parse("application/json"), json2);
		Request.Builder workoutSettings2 = new Request.Builder();
		workoutSettings2.url("https://a.klaviyo.com/api/identify");
		workoutSettings2.method("POST", body2);
		workoutSettings2.addHeader("Accept", "text/html");
		workoutSettings2.addHeader("Content-Type", "application/x-www-form-urlencoded");
		Request request2 = workoutSettings2.build();
		OkHttpClient client2 = new OkHttpClient();
		new Thread(new NetworkCallRunnable(client2, request2, 5)).start();
	}
	/**
	 * The request queue the screens load images through: Volley's own, started. Storage download
	 * URLs that are file Uris (the Storage stand-in's) are read from the file, which Volley's HTTP
	 * stack cannot open; a missing file fails the request like an unreachable server.
	 */
	public static RequestQueue startDispatcher(Context context) {
		return Volley.newRequestQueue(context, new com.android.volley.toolbox.HurlStack() {
			@Override
			public com.android.volley.toolbox.HttpResponse executeRequest(com.android.volley.Request<?> request, java.util.Map<String, String> headers) throws java.io.IOException, com.android.volley.AuthFailureError {
				// Only file: URLs bypass the HTTP stack; every other URL goes through HurlStack
				// unchanged.
				if (!request.getUrl().startsWith("file:")) {
					return super.executeRequest(request, headers);
				}
				java.io.File file = new java.io.File(android.net.Uri.parse(request.getUrl()).getPath());
				// The built response has status 200, no headers, the file's length as its content
				// length and the open file stream as its body.
				return new com.android.volley.toolbox.HttpResponse(200, new java.util.ArrayList<>(), (int) file.length(), new java.io.FileInputStream(file));
			}
		});
	}

	public static void trackEvent(String event) {
		// A signed-in account can still have a null email. escapeJson then returns null, and the
		// concatenation writes "$email": "null" into the body.
		if (FirebaseAuth.getInstance().getCurrentUser() != null) {
			String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
			String json = "{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"event\": \"" + escapeJson(event) + "\", \"customer_properties\": {\"$email\": \"" + escapeJson(email) + "\"}}";
			RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
			Request.Builder workoutSettings = new Request.Builder();
			workoutSettings.url("https://a.klaviyo.com/api/track");
			workoutSettings.method("POST", body);
			workoutSettings.addHeader("Accept", "text/html");
			workoutSettings.addHeader("Content-Type", "application/x-www-form-urlencoded");
			Request request = workoutSettings.build();
			OkHttpClient client = new OkHttpClient();
			new Thread(new NetworkCallRunnable(client, request, 4)).start();
		}
	}

	public static void trackPurchase(String plan) {
		if (FirebaseAuth.getInstance().getCurrentUser() != null) {
			String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
			// The event name is fixed, and only the email and plan change; plan yearly gives
			// "properties": {"plan":"yearly" }.
			String json = "{\"token\": \"YOUR_KLAVIYO_PUBLIC_KEY\", \"event\": \"StartedPurchase\", \"customer_properties\": {\"$email\": \"" + escapeJson(email) + "\"},\"properties\": {\"plan\":\"" + escapeJson(plan) + "\" }}";
			MediaType.parse("application/json");
			RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
			Request.Builder workoutSettings = new Request.Builder();
			workoutSettings.url("https://a.klaviyo.com/api/track");
			workoutSettings.method("POST", body);
			workoutSettings.addHeader("Accept", "text/html");
			workoutSettings.addHeader("Content-Type", "application/x-www-form-urlencoded");
			Request request = workoutSettings.build();
			OkHttpClient client = new OkHttpClient();
			new Thread(new NetworkCallRunnable(client, request, 2)).start();
		}
	}

	// Escapes backslashes and quotes so a value cannot leave its JSON string.
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes must be doubled before quotes are escaped. In the other order, the backslash
		// added for a quote would be doubled again, turning " into \\\" instead of \". Control
		// characters such as newlines are left unchanged.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
