/*
 * Declares the package's custom Android permission names as string constants inside a nested
 * permission class.
 */
package com.ixtatro.sanjeevani;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
        "com.ixtatro.sanjeevani.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE=
        "com.ixtatro.sanjeevani.permission.MAPS_RECEIVE";
        public static final java.lang.String PERMISSION=
        "com.ixtatro.sanjeevani.PERMISSION";
    }
}
