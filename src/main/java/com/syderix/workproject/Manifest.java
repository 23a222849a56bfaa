/*
 * Exposes the app's custom XGPUSH_RECEIVE permission name as a string constant.
 */
package com.syderix.workproject;

public final class Manifest {
    public static final class permission {
        public static final String XGPUSH_RECEIVE = "com.syderix.workproject.permission.XGPUSH_RECEIVE";
    }
}
