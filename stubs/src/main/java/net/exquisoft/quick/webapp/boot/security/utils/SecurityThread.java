/*
 * Stand-in for the sign-in service of the outside framework net.exquisoft.quick.webapp.boot, which
 * no registry serves. Nobody signs in to this service, so there is no current passport.
 */
package net.exquisoft.quick.webapp.boot.security.utils;

public class SecurityThread {

    public static String getCurrentPassportId() {
        return null;
    }
}
