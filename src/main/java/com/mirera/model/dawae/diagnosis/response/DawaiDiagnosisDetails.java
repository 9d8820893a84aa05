/*
 * Holds the entries of a diagnosisMap element as Keyvalue objects. Simple XML fills it, and code
 * reaches it through the data object's getDiagnosis.
 */
package com.mirera.model.dawae.diagnosis.response;

import com.mirera.model.reimburse.apply.description.response.Keyvalue;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "diagnosisMap",strict=false)
public class DawaiDiagnosisDetails {

	/**
	 * With inline set, each entry is a direct child of diagnosisMap with no wrapper element around
	 * them; if no entry appears, the list stays null rather than empty.
	 */
	@ElementList(name = "entry", inline = true,required=false)
	private ArrayList<Keyvalue> branchesList;

	public ArrayList<Keyvalue> getBranchesList() {
		return branchesList;
	}

}
