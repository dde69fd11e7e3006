/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.garterix.pilani.taptapcash;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.garterix.pilani.taptapcash.permission.C2D_MESSAGE";
    }
}
