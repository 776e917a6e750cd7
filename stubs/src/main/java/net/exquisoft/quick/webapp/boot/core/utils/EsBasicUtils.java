/*
 * Stand-in for the outside framework net.exquisoft.quick.webapp.boot, which no registry serves:
 * only the members this project calls.
 */
package net.exquisoft.quick.webapp.boot.core.utils;

import java.util.UUID;

public class EsBasicUtils {

    public static Long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A random id of 32 hex characters. */
    public static String UUID32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
