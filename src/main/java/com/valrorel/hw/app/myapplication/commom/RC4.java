package com.valrorel.hw.app.myapplication.commom;

/**
 * Stand-in: decodes nothing. The app's hidden strings are not decoded in this repository, so
 * decodeRC4 hands data on unchanged.
 */
public class RC4 {

    public static String decodeRC4(String data, String key) {
        return data;
    }
}
