// Stand-in for Firebase's FirebaseApp (com.google.firebase), which is not served here. It binds the
// local Firebase stand-ins to the running Application: each Application gets its own set, so a new
// app (or a new Robolectric test) starts with no account, documents or files.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class FirebaseApp {
    private static FirebaseApp current;
    private final Application application;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private FirebaseApp(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseApp getInstance() {
        Application app = ActivityThread.currentApplication();
        if (current == null || current.application != app) {
            current = new FirebaseApp(app);
        }
        return current;
    }

    public Context getApplicationContext() {
        return application;
    }

    /** The service of the given class for this app, made on first use. */
    public synchronized <T> T get(Class<T> type, Supplier<T> factory) {
        Object service = services.get(type);
        if (service == null) {
            service = factory.get();
            services.put(type, service);
        }
        return type.cast(service);
    }
}
