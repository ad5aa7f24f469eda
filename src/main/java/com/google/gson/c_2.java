package com.google.gson;

/** GsonBuilder under the short names the app uses: j serializes nulls, a() creates the Gson. */
public final class c_2 {
    public boolean j;

    public final b_2 a() {
        GsonBuilder builder = new GsonBuilder();
        if (j) {
            builder.serializeNulls();
        }
        return new b_2(builder.create());
    }
}
