/*
 * Callbacks for an added dependent's details with its position, and for going back.
 */
package com.mirera.interfaces;

import com.mirera.model.travel.quotation.DependentsDetails;

public interface MemberDetailsCommunicator {
    void onSuccessfullAddedMember(DependentsDetails dependentsDetails, int position);
    void onBackPress();
}
