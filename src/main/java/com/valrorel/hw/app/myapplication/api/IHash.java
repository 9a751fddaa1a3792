/*
 * Declares the contract for turning a string into its MD5 or SHA-256 digest text.
 */
package com.valrorel.hw.app.myapplication.api;

public interface IHash {
    String md5(String text);

    String sha256(String text);
}
