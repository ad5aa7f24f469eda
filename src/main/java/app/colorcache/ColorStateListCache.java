/*
 * Resolves color state lists by resource id and, below API level 23, keeps the ones it inflates
 * itself in a per-Context cache keyed by resource id. Each cache entry records the configuration
 * it was built under. getColorStateList checks the cache under cacheLock and drops entries whose
 * configuration no longer matches. Otherwise it inflates the XML resource and stores the result
 * through addColorStateList. Contexts are weak keys, so a Context's entries can go once nothing
 * else holds that Context.
 */
package app.colorcache;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.x1_2;

import androidx.core.content.ContextCompat;

import java.util.WeakHashMap;

import support.ColorStateListInflater;

public abstract class ColorStateListCache {
	/**
	 * Holds one TypedValue per thread, which getColorStateList reuses so a lookup allocates none.
	 * It is overwritten on every call, so a caller must not keep it.
	 */
	public static final ThreadLocal typedValueHolder = new ThreadLocal();
	public static final WeakHashMap cacheByContext = new WeakHashMap(0);
	public static final Object cacheLock = new Object();
	public static void addColorStateList(Context context, int resId, ColorStateList colorStateList) {
		synchronized (cacheLock) {
			WeakHashMap weakHashMap = cacheByContext;
			SparseArray sparseArray = (SparseArray) weakHashMap.get(context);
			if (sparseArray == null) {
				sparseArray = new SparseArray();
				weakHashMap.put(context, sparseArray);
			}
			// append is fast when resId is above every existing key and falls back to an ordinary
			// insert otherwise, so an existing entry for the same resId is replaced.
			sparseArray.append(resId, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
		}
	}
	public static ColorStateList getColorStateList(Context context, int resId) {
		ColorStateList colorStateList;
		XmlResourceParser parser;
		// From API 23 the Context resolves the list itself, and the local cache is neither read
		// nor filled.
		if (Build.VERSION.SDK_INT >= 23) {
			return context.getColorStateList(resId);
		}
		Object obj = cacheLock;
		ColorStateListEntry colorStateListEntry = null;
		synchronized (obj) {
			SparseArray sparseArray = (SparseArray) cacheByContext.get(context);
			if (sparseArray != null && sparseArray.size() > 0) {
				ColorStateListEntry colorStateListEntry2 = (ColorStateListEntry) sparseArray.get(resId);
				if (colorStateListEntry2 != null) {
					// Any configuration difference counts as a mismatch: an entry built in
					// portrait is removed on the first lookup in landscape, and the list is
					// inflated again below.
					if (colorStateListEntry2.configuration.equals(context.getResources().getConfiguration())) {
						colorStateListEntry = colorStateListEntry2;
					}
					else {
						// cached for another configuration
						sparseArray.remove(resId);
					}
				}
			}
		}
		if (colorStateListEntry != null && colorStateListEntry.colorStateList != null) {
			return colorStateListEntry.colorStateList;
		}
		Resources resources = context.getResources();
		ThreadLocal threadLocal = typedValueHolder;
		TypedValue typedValue = (TypedValue) threadLocal.get();
		if (typedValue == null) {
			typedValue = new TypedValue();
			threadLocal.set(typedValue);
		}
		// Passing true follows references, so type describes the final value and not an
		// intermediate reference.
		resources.getValue(resId, typedValue, true);
		int type = typedValue.type;
		// types 28 to 31 are plain color values, not XML color lists
		boolean isColorValue = false;
		if (type >= 28 && type <= 31) {
			isColorValue = true;
		}
		if (isColorValue) {
			colorStateList = null;
		}
		else {
			Resources resources2 = context.getResources();
			parser = resources2.getXml(resId);
			try {
				// The context's theme is passed so that theme attributes used in the list can
				// resolve.
				colorStateList = ColorStateListInflater.inflate(resources2, parser, context.getTheme());
			}
			catch (Exception e) {
				Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
				colorStateList = null;
			}
		}
		if (colorStateList != null) {
			addColorStateList(context, resId, colorStateList);
			return colorStateList;
		}
		// Plain color values and failed inflations fall through to ContextCompat, and those
		// results are never cached.
		return ContextCompat.getColorStateList(context, resId);
	}
	public static Drawable loadDrawable(Context context, int resId) {
		return x1_2.d().f(context, resId);
	}
}
