package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import completion.TaskRegistry;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link CallbackListener}, moved here unchanged. The registry constructor (kind 5) and the
 * default branch drop a finished TaskCompletionSource from the tasks library's pending list, an
 * internal of that library; the app builds CallbackListener only with kinds 0 to 4.
 */
final class CallbackListenerLibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * One listener shared by several screens. Each kind expects its own types for target and payload,
 * and a mismatch throws ClassCastException in onComplete.
 */
public final class CallbackListener implements OnCompleteListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onComplete(final Task task) {
        // The first constructor sets kinds 0 to 4. Any other value, including the 5 from the
        // registry constructor, goes to the default branch.
        switch(kind) {
            // Kinds 0 to 4 stay in CallbackListener.
            default:
                TaskRegistry polah = (TaskRegistry) payload;
                TaskCompletionSource tcs = (TaskCompletionSource) target;
                // Removes the completed source from pending while holding the registry's lock.
                synchronized (polah.lock) {
                    polah.pending.remove(tcs);
                    break;
                }
        }
    }

    /**
     * Registry form. Kind 5 reaches the default branch, which removes source from registry.pending
     * when the task completes.
     */
    public CallbackListener(TaskRegistry registry, TaskCompletionSource source) {
        kind = 5;
        this.payload = registry;
        this.target = source;
    }
}
}
