/*
 * Marks the complaint request's function as a BaseFunction subtype, with no fields or behaviour of
 * its own.
 */
package com.mirera.model.filecomplaint.request;

import com.mirera.model.base.request.BaseFunction;

public class FileComplaintFunction extends BaseFunction {

}
