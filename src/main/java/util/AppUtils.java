/*
 * Gathers helpers that screens share: premium and network checks, asset fonts and bitmaps, JSON
 * and Firestore field readers, analytics screen logging, and small text and time formatters. Many
 * public methods only forward to one core method, so changing a core method changes every name
 * that calls it. The font cache is the only state kept between calls. Every other helper reads the
 * Context, preferences, assets or files it is given, each time it is called. Most readers return
 * null, "" or 0 instead of throwing; toIntList is the exception.
 */
package util;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.cytanor.exerprise.Constants;
import com.cytanor.exerprise.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;


/**
 * The app's shared helpers. Several screens call one helper under more than one name; those names
 * stand together below.
 */
public final class AppUtils {
    /**
     * Keyed by the resolved asset path, not the resource id, so two resources naming the same path
     * share one Typeface. Entries are never removed.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Paid only through the app's own flags: a purchase (usb, written by PromoCodeFragment) or a
     * promotion (prefPromoKey, from the user's Promo document or the About screen's Promo check,
     * which writes it as pFactor). All are false until those paths write them.
     */
    public static boolean isSubscribed(Context context) {
        // Both flags are read on every call rather than cached, so a flag written elsewhere counts
        // on the next check.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The promotion flag is read only when usb is false. A missing key counts as false.
        return prefs.getBoolean(context.getString(R.string.usb), false)
                || prefs.getBoolean(context.getString(R.string.prefPromoKey), false);
    }

    /**
     * Ad-free status is exactly subscription status; there is no separate flag behind it.
     */
    public static boolean isAdFree(Context context) { return isSubscribed(context); }

    /** isSubscribed reads the flags each time, so a change of usb needs no further step. */
    public static void syncPremiumState(Context context) {
    }

    public static boolean isConnected(Context context) {
        // A null manager is treated as having no network rather than throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which also counts as
        // offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as offline.
        return network != null && network.isConnected();
    }

    /**
     * This and the next two names forward to isConnected. Sharing and proceeding require nothing
     * beyond an active connection.
     */
    public static boolean isOnline(Context context) { return isConnected(context); }
    public static boolean canShare(Context context) { return isConnected(context); }
    public static boolean canProceed(Context context) { return isConnected(context); }

    /** "KG" or "LBS", as the settings screen stores it; KG until a unit is chosen. */
    public static String getWeightUnit(Context context) {
        // The stored string is returned unchanged, so callers must compare it against the exact
        // spelling the settings screen writes.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.prefWeightUnit), "KG");
    }

    public static String weightUnit(Context context) { return getWeightUnit(context); }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name at run time. An id of 0 means this device
        // has no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the resource is missing the height is 0, so anything padded by it gets no offset.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight(Context context) { return getStatusBarHeight(context); }

    /** A message with one OK button that closes it. */
    public static void showAlert(Context context, String title, String message, boolean cancelable) {
        // Needs a context that can host a window, such as an Activity. The dialog is shown at once
        // and not returned, so callers cannot dismiss it themselves.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancelable false, neither back nor a tap outside closes it; only OK does.
        builder.setCancelable(cancelable);
        // A null listener still dismisses the dialog when OK is pressed.
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * This and the next two names forward to showAlert with the same arguments.
     */
    public static void showDialog(Context c, String title, String message, boolean cancelable) { showAlert(c, title, message, cancelable); }
    public static void showMessageDialog(Context c, String title, String message, boolean cancelable) { showAlert(c, title, message, cancelable); }
    public static void showAlertDialog(Context c, String title, String message, boolean cancelable) { showAlert(c, title, message, cancelable); }

    /** The font at the asset path that the string resource names, loaded once. */
    private static Typeface font(Context context, int pathId) {
        // The resource is resolved on every call; only the Typeface creation is skipped on a hit.
        String path = context.getString(pathId);
        Typeface typeface = typefaces.get(path);
        // On a cache miss the font is created from assets. If no font exists at the path,
        // createFromAsset throws and nothing is cached.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }

    // Titles, names and headings use esfont
    public static Typeface getTitleTypeface(Context c) { return font(c, R.string.esfont); }
    /**
     * Like getTitleTypeface, each name from here to getPromptTypeface returns the one cached
     * esfont object. None of them can use a different font without its own line being edited.
     */
    public static Typeface titleTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getHeaderTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getHeadingTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getBoldTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getNameTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getNavTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getPrimaryTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getAccentTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getItemTypeface(Context c) { return font(c, R.string.esfont); }
    public static Typeface getPromptTypeface(Context c) { return font(c, R.string.esfont); }
    // Body text, captions, labels and numbers use cabinfont
    public static Typeface getBodyTypeface(Context c) { return font(c, R.string.cabinfont); }
    /**
     * As with getBodyTypeface, every name from here to getMediumTypeface returns the one cached
     * cabinfont object.
     */
    public static Typeface bodyTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getDefaultTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getCaptionTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getSecondaryTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getTextTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getRegularTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getNumberTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getLabelTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface labelTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getAppTypeface(Context c) { return font(c, R.string.cabinfont); }
    public static Typeface getMediumTypeface(Context c) { return font(c, R.string.cabinfont); }

    /** Loads both fonts ahead of the rows that use them. */
    public static void preload(Context context) {
        // One call per family fills both cache entries, so later lookups of either family skip
        // asset loading.
        getTitleTypeface(context);
        getBodyTypeface(context);
    }

    /** A bitmap from the app's assets, or null when there is none at that path. */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        // Try-with-resources closes the stream after decoding, whether or not decoding succeeds.
        try (InputStream in = context.getAssets().open(assetPath)) {
            // decodeStream also returns null when the asset exists but is not a decodable image,
            // so callers cannot tell that case from a missing asset.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing asset surfaces as an IOException from open and becomes null.
            return null;
        }
    }

    /**
     * Both names run the same full-size decode; loadThumbnail does no scaling.
     */
    public static Bitmap loadBitmap(Context c, String assetPath) { return loadAssetBitmap(c, assetPath); }
    public static Bitmap loadThumbnail(Context c, String assetPath) { return loadAssetBitmap(c, assetPath); }

    /**
     * Returns a new ArrayList holding the same element objects, not copies of them. A null list
     * throws NullPointerException.
     */
    public static <T> ArrayList<T> copyList(List<T> list) { return new ArrayList<>(list); }
    /**
     * Both names only copy; formatList changes no element.
     */
    public static <T> ArrayList<T> toArrayList(List<T> list) { return copyList(list); }
    public static <T> ArrayList<T> formatList(List<T> list) { return copyList(list); }

    /**
     * Rounds to two decimals with Math.round, e.g. 12.3456 gives 1234.56, then 1235, then 12.35.
     * The result is still a double, so printing it can show more digits.
     */
    public static double roundValue(double value) { return Math.round(value * 100.0) / 100.0; }

    // Readers of a server JSON object: a missing key gives "", 0 or 0.0
    public static String getString(String key, JSONObject json) { return json.optString(key, ""); }
    /**
     * These three names forward to getString. optString turns a stored number or boolean into its
     * text rather than returning the fallback.
     */
    public static String jsonString(String key, JSONObject json) { return getString(key, json); }
    public static String readString(String key, JSONObject json) { return getString(key, json); }
    public static String getJsonString(String key, JSONObject json) { return getString(key, json); }
    /**
     * optInt also converts a double or a numeric string, cutting off the fraction, e.g. 2.9 gives
     * 2. A value that cannot convert gives 0.
     */
    public static int getInt(String key, JSONObject json) { return json.optInt(key, 0); }
    public static int jsonInt(String key, JSONObject json) { return getInt(key, json); }
    public static int readInt(String key, JSONObject json) { return getInt(key, json); }
    public static int getJsonInt(String key, JSONObject json) { return getInt(key, json); }
    /**
     * optDouble also parses a numeric string. A key that is present but not numeric gives 0.0,
     * just like a missing key.
     */
    public static double getDouble(String key, JSONObject json) { return json.optDouble(key, 0.0); }
    public static double jsonDouble(String key, JSONObject json) { return getDouble(key, json); }
    public static double readDouble(String key, JSONObject json) { return getDouble(key, json); }
    public static double getJsonDouble(String key, JSONObject json) { return getDouble(key, json); }

    // Readers of a stored food document: a missing field gives "", 0 or 0.0
    public static String getDocString(DocumentSnapshot doc, String key) {
        // doc.get returns null for an absent field, so missing and null fields both give "". Any
        // other value becomes its toString text.
        Object value = doc.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * The return type is a boxed Double, but this method never returns null.
     */
    public static Double getDocDouble(DocumentSnapshot doc, String key) {
        Object value = doc.get(key);
        // Firestore hands numbers back as Long or Double, and both pass the Number test. A string
        // such as "12" gives 0.0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    public static int getDocInt(DocumentSnapshot doc, String key) {
        Object value = doc.get(key);
        // intValue cuts off a stored fraction, e.g. 2.9 gives 2, and keeps only the low 32 bits of
        // a long too large for int.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Reports a screen view to analytics under the screen's tag. */
    public static void logScreen(Context context, String screenTag) {
        // A screen_name parameter on a screen_view event is the Firebase Analytics form for
        // logging a screen view by hand.
        Bundle params = new Bundle();
        params.putString("screen_name", screenTag);
        // getInstance returns the one analytics object for the process, so frequent calls create
        // nothing new.
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", params);
    }

    /**
     * Every name from here to logEvent only logs a screen view. setupScreen, initTheme and the
     * others set nothing up, so a screen that needs real setup must do it itself.
     */
    public static void logScreenView(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void trackScreen(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void registerScreen(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void setupScreen(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void setupActivity(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void initActivity(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void initLogging(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void initTheme(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void prepareScreen(Context c, String screenTag) { logScreen(c, screenTag); }
    public static void logEvent(Context c, String screenTag) { logScreen(c, screenTag); }

    /** Upper-cases the first letter of each word, e.g. "olive oil" gives "Olive Oil". */
    public static String capitalize(String text) {
        // Null gives an empty string rather than an exception.
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        // Starts true so that the first character is upper-cased.
        boolean wordStart = true;
        for (char ch : text.toCharArray()) {
            // Characters that do not start a word are left as they are, so "oLIVE" gives "OLIVE".
            builder.append(wordStart ? Character.toUpperCase(ch) : ch);
            // Each character decides only for the next one. A run of spaces keeps the flag set, so
            // "  egg" upper-cases the e.
            wordStart = Character.isWhitespace(ch);
        }
        return builder.toString();
    }

    /**
     * Both names forward to capitalize; cleanText trims or removes nothing.
     */
    public static String formatName(String text) { return capitalize(text); }
    public static String cleanText(String text) { return capitalize(text); }

    /** Seconds as m:ss, e.g. 90 gives "1:30". */
    public static String formatTime(int seconds) {
        // Locale.US keeps ASCII digits in any device locale. Minutes are not capped at 59, e.g.
        // 3725 gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatRestTime(int seconds) { return formatTime(seconds); }

    /** A day name "title/subtitle" names its DayThumbs picture; a rest day is "R". */
    public static String getDayTitle(String dayName) {
        // Only the first slash splits the name, so "Legs/Day/2" gives the title "Legs" and the
        // subtitle "Day/2".
        int slash = dayName.indexOf('/');
        // A name without a slash, such as the rest day "R", is its own title.
        return slash < 0 ? dayName : dayName.substring(0, slash);
    }

    public static String getDaySubtitle(String dayName) {
        int slash = dayName.indexOf('/');
        // No slash gives an empty subtitle, and so does a trailing slash.
        return slash < 0 ? "" : dayName.substring(slash + 1);
    }

    public static ArrayList<Integer> toIntList(JSONArray array) throws JSONException {
        ArrayList<Integer> list = new ArrayList<>();
        // getInt converts a numeric string element but throws JSONException for anything else. One
        // bad element fails the whole list.
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }

    /**
     * Forwards to toIntList, including its JSONException.
     */
    public static ArrayList<Integer> jsonArrayToList(JSONArray array) throws JSONException { return toIntList(array); }

    /** The schedule of a JSON program, bundled as assets/Programs/<image>.json; "" if absent. */
    public static String readProgramJson(Context context, String image) {
        // Reads bundled assets only. A missing file makes open throw, and the method returns "".
        try (InputStream in = context.getAssets().open("Programs/" + image + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever the device's default charset is.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An error partway through also gives "", discarding whatever had been read.
            return "";
        }
    }

    /**
     * programId is never read; the file is chosen by image alone.
     */
    public static JSONObject loadProgramJson(String image, Integer programId, Context context) {
        try {
            // An absent asset yields "", which fails to parse, so missing and malformed files both
            // end as an empty JSONObject.
            return new JSONObject(readProgramJson(context, image));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Forwards to loadProgramJson, so this name also reads the bundled program asset, not a saved
     * progress file.
     */
    public static JSONObject loadProgressFile(String image, Integer programId, Context c) { return loadProgramJson(image, programId, c); }

    /** True once a finished program workout has written the program it belongs to. */
    public static boolean hasSavedProfile(Context context) {
        // Only checks that the file exists in app-specific external storage; its contents are not
        // read. If getExternalFilesDir returns null, the File falls back to the bare file name as
        // a relative path.
        return new File(context.getExternalFilesDir(Constants.savesDirectory), Constants.profileFileName).exists();
    }
}
