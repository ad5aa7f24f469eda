/*
 * Fills a new link-properties object for the Saves screen from the caller's content fields and
 * gets the link to the callback. A boolean read under bnc_tracking_state, with default false,
 * decides whether the link is returned to the callback here or whether the callback is handed on.
 * Values are passed in a fixed order: the fixed strings first, then the canonical identifier, the
 * keywords, the public-index flag, each content-metadata entry and last each control parameter.
 * Context, keywords, tags, contentMetadata and controlParams are used without null checks, so each
 * must be non-null.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.text.TextUtils;

import io.branch.indexing.BranchUniversalObject$CONTENT_INDEX_MODE;
import io.branch.referral.Defines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Left out of the build (pom.xml excludes this file): the Branch SDK's own short-link generation
 * that R8 inlined into {@link SavesFragment#onClick} for the copy-link button, moved here
 * unchanged. It reaches into the SDK's preference helper, link builder and key constants; the
 * fragment now asks the Branch stand-in for the link instead.
 */
final class SavesFragmentLibraryInternals {
    // The library half of the copy-link branch, as it stood there.
    static void copyLink(Context context, z1.f_2 callback, j9.b_2 contentMetadata, ArrayList<String> keywords,
                         BranchUniversalObject$CONTENT_INDEX_MODE indexMode, String canonicalIdentifier,
                         ArrayList<String> tags, HashMap<String, Object> controlParams, String feature) {
            // Both branches below fill the link properties with the same values. They differ only
            // in how the callback receives the result.
                // The stored tracking state decides whether the link is handed over directly or generated asynchronously
                if (h9.s_2.d(context).a.getBoolean("bnc_tracking_state", false)) {

                    h9.q_2 linkProperties = new h9.q_2(context);
                    // The tags list is created only if h is still null after construction. Tags
                    // are then appended with addAll, so the caller's order is kept and any tags
                    // already present stay.
                    if (linkProperties.h == null)
                        linkProperties.h = new ArrayList<>();
                    linkProperties.h.addAll(tags);
                    // feature replaces c only when it is non-null; a null feature leaves c as the
                    // constructor set it.
                    if (feature != null) {
                        linkProperties.c = feature;
                    }
                    linkProperties.f = "";
                    // "Saves" goes into b, and empty strings go into f, d and e, on every call
                    // whatever the arguments are.
                    linkProperties.b = "Saves";
                    linkProperties.d = "";
                    linkProperties.e = "";
                    if (!TextUtils.isEmpty("")) {
                        linkProperties.a("", Defines.Jsonkey.ContentTitle.getKey());
                    }
                    // TextUtils.isEmpty is true for both null and "", so either one skips the
                    // CanonicalIdentifier entry.
                    if (!TextUtils.isEmpty(canonicalIdentifier)) {
                        linkProperties.a(canonicalIdentifier, Defines.Jsonkey.CanonicalIdentifier.getKey());
                    }
                    if (!TextUtils.isEmpty("")) {
                        linkProperties.a("", Defines.Jsonkey.CanonicalUrl.getKey());
                    }
                    // Keywords are copied in list order, and the array is passed only if it holds
                    // at least one entry. For example, ["squat", "legs"] gives a two-element
                    // array, while an empty list passes nothing under ContentKeyWords.
                    JSONArray keywordsArray = new JSONArray();
                    for (String keyword : keywords) {
                        keywordsArray.put(keyword);
                    }
                    if (keywordsArray.length() > 0) {
                        linkProperties.a(keywordsArray, Defines.Jsonkey.ContentKeyWords.getKey());
                    }
                    if (!TextUtils.isEmpty("")) {
                        linkProperties.a("", Defines.Jsonkey.ContentDesc.getKey());
                    }
                    if (!TextUtils.isEmpty(null)) {
                        linkProperties.a(null, Defines.Jsonkey.ContentImgUrl.getKey());
                    }
                    if (0L > 0L) {
                        linkProperties.a("" + 0L, Defines.Jsonkey.ContentExpiryTime.getKey());
                    }
                    // The flag is sent as the string "true" only for PUBLIC; every other mode,
                    // null included, sends "false".
                    linkProperties.a("" + (indexMode == BranchUniversalObject$CONTENT_INDEX_MODE.PUBLIC), Defines.Jsonkey.PublicallyIndexable.getKey());
                    JSONObject contentMetaData1 = contentMetadata.a();
                    try {
                        Iterator<?> keys = contentMetaData1.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            linkProperties.a(contentMetaData1.get(key), key);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Control parameters come after all metadata, so when a key appears in both,
                    // the control parameter's call is the later one.
                    for (String key : controlParams.keySet()) {
                        linkProperties.a(controlParams.get(key), key);
                    }

                    // The callback runs before copyLink returns, on the calling thread, with null
                    // as its second argument.
                    callback.o(linkProperties.c(), null);
                } else {
                    // This branch fills the object exactly as the one above does. An edit to
                    // either branch needs the same edit in the other, or the two paths will send
                    // different values.
                    h9.q_2 linkProperties = new h9.q_2(context);
                    if (linkProperties.h == null)
                        linkProperties.h = new ArrayList<>();
                    linkProperties.h.addAll(tags);
                    if (feature != null) {
                        linkProperties.c = feature;
                    }
                    linkProperties.f = "";
                    linkProperties.b = "Saves";
                    linkProperties.d = "";
                    linkProperties.e = "";
                    if (!TextUtils.isEmpty("")) {
                        linkProperties.a("", Defines.Jsonkey.ContentTitle.getKey());
                    }
                    if (!TextUtils.isEmpty(canonicalIdentifier)) {
                        linkProperties.a(canonicalIdentifier, Defines.Jsonkey.CanonicalIdentifier.getKey());
                    }
                    if (!TextUtils.isEmpty("")) {
                        linkProperties.a("", Defines.Jsonkey.CanonicalUrl.getKey());
                    }
                    JSONArray keywordsArray = new JSONArray();
                    for (String keyword : keywords) {
                        keywordsArray.put(keyword);
                    }
                    if (keywordsArray.length() > 0) {
                        linkProperties.a(keywordsArray, Defines.Jsonkey.ContentKeyWords.getKey());
                    }
                    if (!TextUtils.isEmpty("")) {
                        linkProperties.a("", Defines.Jsonkey.ContentDesc.getKey());
                    }
                    if (!TextUtils.isEmpty(null)) {
                        linkProperties.a(null, Defines.Jsonkey.ContentImgUrl.getKey());
                    }
                    if (0L > 0L) {
                        linkProperties.a("" + 0L, Defines.Jsonkey.ContentExpiryTime.getKey());
                    }
                    linkProperties.a("" + (indexMode == BranchUniversalObject$CONTENT_INDEX_MODE.PUBLIC), Defines.Jsonkey.PublicallyIndexable.getKey());
                    JSONObject contentMetaData1 = contentMetadata.a();
                    try {
                        Iterator<?> keys = contentMetaData1.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            linkProperties.a(contentMetaData1.get(key), key);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (String key : controlParams.keySet()) {
                        linkProperties.a(controlParams.get(key), key);
                    }
                    // On this path copyLink never calls the callback itself; it only passes the
                    // callback to linkProperties.b.
                    linkProperties.b(callback);
                }
    }
}
