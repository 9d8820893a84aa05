/*
 * Wraps the list of DocumentsDeatilsArray entries attached to a feature; the field is public, so
 * code can read or replace the list without going through the accessors.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

import java.util.ArrayList;

public class FeatureDocuments{
	public ArrayList<DocumentsDeatilsArray> documentsDeatilsArray;
	public ArrayList<DocumentsDeatilsArray> getDocumentsDeatilsArray() {
		return documentsDeatilsArray;
	}
	public void setDocumentsDeatilsArray(
			ArrayList<DocumentsDeatilsArray> documentsDeatilsArray) {
		this.documentsDeatilsArray = documentsDeatilsArray;
	}
	

}
