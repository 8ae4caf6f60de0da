package com.mimetra.encrypt;

/**
 * Decodes the hidden logo and tip data (assets dsin/*) for DBHelper. The decoder is not part of
 * this source: decrypt decodes nothing and says so.
 */
public class StringEncrypter {

    public StringEncrypter(String key) {
    }

    /**
     * Always throws, for any input including null, so callers never get text back.
     */
    public String decrypt(String encrypted) {
        throw new UnsupportedOperationException("The decoder of the hidden logo and tip data is not part of this source.");
    }
}
