package com.google.gson;

import java.lang.reflect.Type;

/** Gson under the short names the app calls: g toJson, c fromJson(json, type), b fromJson(json, class). */
public final class b_2 {
    private final Gson gson;

    public b_2() {
        this(new Gson());
    }

    b_2(Gson gson) {
        this.gson = gson;
    }

    public final String g(Object src) {
        return gson.toJson(src);
    }

    public final Object c(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public final Object b(Class<?> classOfT, String json) {
        return gson.fromJson(json, classOfT);
    }
}
