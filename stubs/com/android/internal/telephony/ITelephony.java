/*
 * Stand-in for the hidden platform interface as it was on the devices this app was written for,
 * with endCall(). Android 15's own ITelephony has no endCall, so under Robolectric the call throws
 * NoSuchMethodError; the hang-up runs only on a device of the app's era.
 */
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();
}
