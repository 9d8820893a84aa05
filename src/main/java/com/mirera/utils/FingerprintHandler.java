package com.mirera.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;

/**
 * Relays every fingerprint outcome to the listener. setListener must be called before startAuth,
 * since the callbacks use it unchecked.
 */
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private Context appContext;
    private CancellationSignal cancellationSignal;
    private FingerPrintLoginCutsomCallBack loginCallBack;

    public FingerprintHandler(Context context) {
        this.appContext = context;
    }

    public void setListener(FingerPrintLoginCutsomCallBack callback) {
        this.loginCallBack = callback;
    }

    // Call this to start an auth
    public void startAuth(FingerprintManager fingerprintManager,
                            FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        // Without USE_FINGERPRINT permission this returns silently, and no callback ever fires.
        if (ActivityCompat.checkSelfPermission(this.appContext,
                Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        loginCallBack.onFingerPrintLoginFailed(errString.toString());
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages, such as a finger moved too fast, are reported as failures too, though the
        // sensor keeps listening.
        loginCallBack.onFingerPrintLoginFailed(helpString.toString());
    }

    @Override
    public void onAuthenticationFailed() {
        // Fires for a readable but unrecognised finger; scanning continues.
        loginCallBack.onFingerPrintLoginFailed("Failed");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        loginCallBack.onFingerPrintLoginSuccess("Success");
    }

    public interface FingerPrintLoginCutsomCallBack {
        void onFingerPrintLoginFailed(String errorString);
        void onFingerPrintLoginSuccess(String response);

    }
}
