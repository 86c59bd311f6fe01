/*
 * Holds retry settings with defaults of 3 attempts and a 500 millisecond delay, and setters return
 * this for chaining.
 */
package com.jaldeza.sdk.utils;

import java.util.concurrent.TimeUnit;

public class RetryConfiguration {

    /**
     * No setter validates its input, so zero, negative or null values are stored as given.
     */
    private int attempts = 3;
    private long delay = 500;
    private TimeUnit unit = TimeUnit.MILLISECONDS;

    public int getAttempts() {
        return attempts;
    }

    public RetryConfiguration setAttempts(int attempts) {
        this.attempts = attempts;
        return this;
    }

    public long getDelay() {
        return delay;
    }

    public RetryConfiguration setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public RetryConfiguration setUnit(TimeUnit unit) {
        this.unit = unit;
        return this;
    }
}
