/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service
 * that needs an app id and Facebook's servers: there is nothing to set up offline.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
