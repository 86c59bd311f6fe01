package com.jaldeza.sdk.constants;

public final class TranslationConstants {

    /** Inputs up to this many bytes are translated synchronously. */
    public static final long SYNC_SIZE_LIMIT = 10000L;

    /** Wait in milliseconds between two status polls. */
    public static final int SLEEP_TIME = 1000;

    /** Wait in milliseconds between two status polls for an input under 500 bytes. */
    public static final int SMALL_INPUT_SLEEP_TIME = 200;

    /** How long in milliseconds the status of an asynchronous translation is polled. */
    public static final long CHECK_STATUS_TIMEOUT = 10 * 60 * 1000L;

    private TranslationConstants() {
    }
}
