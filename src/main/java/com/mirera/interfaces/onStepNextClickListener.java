/*
 * Callbacks for moving forward or back from a numbered step, and for passing updated proposal data
 * as a string.
 */
package com.mirera.interfaces;

public interface onStepNextClickListener {
    void onNextPressed(int currentStep);
    void onBackPressed(int currentStep);
    void onProposalApiUpdated(String data);
}
