/*
 * Chooses which of two fixed base URLs HttpUtils.getUrlByRegion returns.
 */
package com.jaldeza.sdk.constants;

public enum Regions {
    EUROPE,
    US
}
