/*
 * Callbacks for edit and delete actions on a medicine entry at a list position.
 */
package com.mirera.interfaces;

public interface  DawaeMedicineListener {

    void onEditClick(int position);
    void onDeleteClick(int position);

}
