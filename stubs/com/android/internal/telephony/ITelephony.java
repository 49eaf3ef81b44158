package com.android.internal.telephony;

/**
 * Declares the platform's hidden telephony interface for the compiler; at run time the platform's
 * own class is loaded.
 */
public interface ITelephony {
    boolean endCall();
}
