/*
 * Holds two permission name strings as compile-time constants, so code in this package can refer
 * to them by field instead of by literal.
 */
package com.ixvatra.ToramOnline;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galnenia.toramonline.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.ixvatra.ToramOnline.permission.JPUSH_MESSAGE";
    }
}
