/*
 * Single no-argument callback for a successful fingerprint event.
 */
package com.mirera.interfaces;

public interface onFingerprintSuccessful {
    void onSuccessfullFingerPrint();
}
