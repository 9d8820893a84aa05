/*
 * Binds the complaint response's data element; with strict set to false, unknown child elements
 * are ignored.
 */
package com.mirera.model.filecomplaint.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class FileComplaintResponseData extends BaseResponseData {

}
