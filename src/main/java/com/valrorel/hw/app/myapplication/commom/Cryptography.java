/*
 * Provides static MD5 and SHA-256 helpers that hash a string's UTF-8 bytes and return lowercase
 * hex, delegating to one private IHash implementation held in a static field. On any failure,
 * including a null input, they print the stack trace and return null.
 */
package com.valrorel.hw.app.myapplication.commom;

import com.valrorel.hw.app.myapplication.api.IHash;

import java.security.MessageDigest;

public class Cryptography {
    private static Hash hash = new Hash();

    public static String md5(final String text) {
        return hash.md5(text);
    }

    public static String sha256(final String text) {
        return hash.sha256(text);
    }

    private static class Hash implements IHash {
        private static final char[] hexArray = "0123456789abcdef".toCharArray();

        /**
         * Each byte becomes two hex digits, high nibble first. For example, byte 0xAB masks to
         * 171; 171>>>4 is 10, giving 'a', and 171&15 is 11, giving 'b'. The mask with 255 keeps
         * negative bytes in the range 0..255, so they index the table.
         */
        public static String bytesToHex(final byte[] bytes) {
            final char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                final int value = bytes[i] & 255;
                final int index = i * 2;
                chars[index] = hexArray[value >>> 4];
                chars[index + 1] = hexArray[value & 15];
            }
            return new String(chars);
        }

        @Override
        public String md5(final String text) {
            try {
                // A fresh MessageDigest is obtained on each call, so concurrent calls share no
                // digest state.
                final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                messageDigest.update(text.getBytes("UTF-8"));
                return bytesToHex(messageDigest.digest());
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public String sha256(final String text) {
            try {
                final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.reset();
                messageDigest.update(text.getBytes("UTF-8"));
                return bytesToHex(messageDigest.digest());
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
