/*
 * Exposes the fixed library version string through one static getter.
 */
package com.jaldeza;

public final class Version {

    private static final String VERSION = "1.0";

    public static String getVersion() {
        return VERSION;
    }
}
