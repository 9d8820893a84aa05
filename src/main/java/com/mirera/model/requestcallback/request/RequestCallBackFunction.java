package com.mirera.model.requestcallback.request;

import com.mirera.model.base.request.BaseFunction;

/*
  function name doCallMeBackRequest
 */
public class RequestCallBackFunction extends BaseFunction {
}
