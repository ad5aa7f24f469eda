/*
 * Sets the signed-in user's identity in the link SDK and the user id in the crash reporter, on
 * behalf of MaiA.onUserLoggedIn. The link half builds an alias request and queues it only when the
 * INTERNET permission is held and the request's identity is non-empty and differs from the stored
 * one. When the identity equals the stored one, the callback is given the stored install params
 * instead. The crash reporter half swaps the id under a lock and posts a follow-up task only when
 * the id changed.
 */
package com.cytanor.exerprise;

import android.content.Context;

import io.branch.referral.Defines;

import java.util.concurrent.atomic.AtomicMarkableReference;

import org.json.JSONException;

/**
 * Left out of the build: the link SDK's setIdentity and the crash reporter's setUserId as they were
 * inlined into MaiA.onUserLoggedIn, which now calls both SDKs' public methods.
 */
final class MaiALibraryInternals {
    static void onUserLoggedIn(MaiA activity, String userId) {
        // Sets the Branch identity for this user
        io.branch.referral.d_2 branchInstance = io.branch.referral.d_2.g();
        io.branch.referral.d_2.v = userId;
        Context context = branchInstance.d;
        h9.v_2 aliasRequest = new h9.v_2(context, userId);
        boolean constructError = aliasRequest.f;
        h9.s_2 prefHelper = aliasRequest.c;
        // Stays false unless the request passes every check below and is handed to the queue; it
        // then decides whether the fallback below runs.
        boolean requestQueued = false;
        if (!constructError) {
            boolean hasError;
            // A non-zero result means the permission is denied, so the callback, if set, gets
            // error -102 and nothing is queued.
            if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
                h9.h_2 callback = aliasRequest.i;
                if (callback != null) {
                    callback.r(null, new h9.k_2("Trouble setting the user alias.", -102));
                }
                hasError = true;
            } else {
                try {
                    String identity = aliasRequest.a.getString(Defines.Jsonkey.Identity.getKey());
                    // An empty identity, or one equal to the stored identity, counts as an error,
                    // so an unchanged alias is not sent again.
                    hasError = identity == null || identity.length() == 0
                            || identity.equals(prefHelper.l("bnc_identity"));
                } catch (JSONException e) {
                    e.getMessage();
                    hasError = true;
                }
            }
            if (!hasError) {
                branchInstance.e.d(aliasRequest);
                requestQueued = true;
            }
        }
        // Reached after any failed check, including a constructor error; if the identity matches
        // the stored one, the callback still gets the stored install params with a null error.
        if (!requestQueued) {
            boolean existingIdentity;
            try {
                String identity = aliasRequest.a.getString(Defines.Jsonkey.Identity.getKey());
                existingIdentity = identity != null && identity.equals(prefHelper.l("bnc_identity"));
            } catch (JSONException e) {
                e.printStackTrace();
                existingIdentity = false;
            }
            if (existingIdentity) {
                io.branch.referral.d_2 singleton = io.branch.referral.d_2.s;
                h9.h_2 callback = aliasRequest.i;
                if (callback != null) {
                    callback.r(io.branch.referral.d_2.d(singleton.b.l("bnc_install_params")), null);
                }
            }
        }

        // Stores the user id in the crash reporter's user metadata
        d6.b_2 userIdProvider = v5.d_2.a().a.g.d;
        String normalizedId = a6.b_2.b(1024, userId);

        boolean idUnchanged = false;
        AtomicMarkableReference idRef = (AtomicMarkableReference) userIdProvider.f;
        // Reading and setting under the reference's own lock keeps two logins from interleaving;
        // null matches null, so clearing an already cleared id changes nothing, and a change sets
        // the mark to true.
        synchronized (idRef) {
            String currentId = (String) ((AtomicMarkableReference) userIdProvider.f).getReference();
            if (normalizedId == null) {
                if (currentId == null) {
                    idUnchanged = true;
                }
            } else {
                idUnchanged = normalizedId.equals(currentId);
            }

            if (!idUnchanged) {
                ((AtomicMarkableReference) userIdProvider.f).set(normalizedId, true);
            }
        }

        // The follow-up task is posted only after a real change, and outside the lock.
        if (!idUnchanged) {
            ((w1.h_2) userIdProvider.b).F(new com.facebook.u_2(userIdProvider, 1));
        }

    }
}
