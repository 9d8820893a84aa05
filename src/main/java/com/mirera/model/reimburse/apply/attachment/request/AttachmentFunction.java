/*
 * Attachment function type that declares no members, so it behaves exactly as BaseFunction.
 */
package com.mirera.model.reimburse.apply.attachment.request;

import com.mirera.model.base.request.BaseFunction;

public class AttachmentFunction extends BaseFunction {

}
