/*
 * Declares one permission name string, C2D_MESSAGE, as a constant in the nested permission class.
 */
package com.sydalix.shaadstutus.statuscollection;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.sydalix.shaadstutus.statuscollection.permission.C2D_MESSAGE";
    }
}
