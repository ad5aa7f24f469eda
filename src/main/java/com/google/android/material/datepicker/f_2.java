package com.google.android.material.datepicker;

import java.util.List;

/** Small helpers that the compiler outlined from the app's code, under the names it calls. */
public final class f_2 {

    /** The element n places from the end: d(list, 1) is the last one. */
    public static Object d(List list, int n) {
        return list.get(list.size() - n);
    }

    /** The element at size + offset: w(list, -1) is the last one. */
    public static Object w(List list, int offset) {
        return list.get(list.size() + offset);
    }

    public static String e(String a, int n, String b) {
        return a + n + b;
    }

    public static String g(String a, String b) {
        return a + b;
    }

    public static String x(String a, String b) {
        return g(a, b);
    }

    public static String h(String a, String b, String c) {
        return a + b + c;
    }

    public static String i(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String j(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String k(StringBuilder sb, String a, String b) {
        return j(sb, a, b);
    }

    public static StringBuilder l(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder m(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static void t(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
