/*
 * Maps the ns2:doComplaintCreationResponse element onto the inherited BaseResponseInnerBody
 * fields, and adds nothing.
 */
package com.mirera.model.filecomplaint.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doComplaintCreationResponse")
public class FileComplaintInnerBody extends BaseResponseInnerBody {


}
