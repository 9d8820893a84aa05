package com.mirera.utils;

/**
 * Every method discards its argument, so calls log nothing.
 */
public class RLog {


    private static final String TAG = "Mirera";

    public static void i(Object message) {
    }

    public static void d(Object message) {
    }

    public static void w(Object message) {
    }

    public static void v(Object message) {
    }


    public static void e(Object message) {
    }
}
