package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Result;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link TaskCompletionHandler}, moved here unchanged. The default branch resumes a Kotlin
 * coroutine with the task's result (the coroutine await of the tasks library); kotlinx is not
 * served here, and the app builds TaskCompletionHandler only with modes 0 and 1.
 */
final class TaskCompletionHandlerLibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * Completion listener whose mode decides how target is cast. Mode 0 uses CalorieCounter, 1 uses
 * LibraryFragment, 2 uses CountDownLatch, and anything else uses kotlinx.coroutines.f_2. A
 * mismatched target throws ClassCastException.
 */
public final class TaskCompletionHandler implements OnCompleteListener {
    public final int mode;
    public final Object target;

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            // Modes 0 to 2 stay in TaskCompletionHandler.
            default: {
                final kotlinx.coroutines.f_2 cont = (kotlinx.coroutines.f_2) target;
                final Exception e = task.getException();
                // An exception takes priority over cancellation. A cancelled task with no
                // exception goes to cont.d(null), and a successful one resumes with its result.
                if (e == null) {
                    if (task.isCanceled()) {
                        cont.d(null);
                    } else {
                        cont.resumeWith(Result.constructor_impl(task.getResult()));
                    }
                } else {
                    cont.resumeWith(Result.constructor_impl(kotlin.ResultKt.createFailure(e)));
                }
                break;
            }
        }
    }
}
}
