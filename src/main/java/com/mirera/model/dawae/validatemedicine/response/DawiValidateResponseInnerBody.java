/*
 * Gives BaseResponseInnerBody the root name ns2:validateAddMedicineResponse, so validation replies
 * bind to its inherited fields.
 */
package com.mirera.model.dawae.validatemedicine.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:validateAddMedicineResponse")
public class DawiValidateResponseInnerBody extends BaseResponseInnerBody {
}
