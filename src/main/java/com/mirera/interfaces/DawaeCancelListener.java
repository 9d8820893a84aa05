/*
 * Callbacks for cancelling a history medicine at a position, or for ignoring from a given step and
 * source.
 */
package com.mirera.interfaces;

import com.mirera.model.dawae.history.response.HistoryMedicine;

public interface DawaeCancelListener {
    void onCancelClick(int position, HistoryMedicine data);
    void onIgnoreClick(int currentStep, String source);
}
