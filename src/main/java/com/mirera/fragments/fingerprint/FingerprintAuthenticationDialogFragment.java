package com.mirera.fragments.fingerprint;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.interfaces.onFingerprintSuccessful;
import com.mirera.utils.FingerprintHandler;

/**
 * Asks for a fingerprint while shown. Failures and hints from the sensor are written in the
 * dialog and scanning goes on; a recognised finger closes the dialog and tells the listener,
 * which then logs in with the stored credentials. The caller has already checked the lock screen,
 * the permission and that a fingerprint is enrolled.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintHandler.FingerPrintLoginCutsomCallBack {

    private onFingerprintSuccessful succeffulListenr;
    private TextView statusText;
    /**
     * FingerprintHandler offers no way to stop listening, so a result that arrives after the
     * dialog has gone is ignored.
     */
    private boolean isListening;

    public void setSucceffulListenr(onFingerprintSuccessful listener) {
        this.succeffulListenr = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.fingerPrintLogin);
        View view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        statusText = (TextView) view.findViewById(R.id.fingerprint_status);
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isListening) {
            isListening = true;
            FingerprintManager fingerprintManager = (FingerprintManager) getActivity()
                    .getSystemService(Context.FINGERPRINT_SERVICE);
            FingerprintHandler fingerprintHandler = new FingerprintHandler(getActivity());
            fingerprintHandler.setListener(this);
            fingerprintHandler.startAuth(fingerprintManager, null);
        }
    }

    @Override
    public void onDestroyView() {
        isListening = false;
        super.onDestroyView();
    }

    @Override
    public void onFingerPrintLoginFailed(String errorString) {
        if (isListening && statusText != null) {
            statusText.setText(errorString);
        }
    }

    @Override
    public void onFingerPrintLoginSuccess(String response) {
        if (!isListening) {
            return;
        }
        isListening = false;
        dismiss();
        if (succeffulListenr != null) {
            succeffulListenr.onSuccessfullFingerPrint();
        }
    }
}
