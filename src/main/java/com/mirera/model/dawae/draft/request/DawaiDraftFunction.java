/*
 * Gives the draft request its own BaseFunction subtype and adds no members of its own.
 */
package com.mirera.model.dawae.draft.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaiDraftFunction extends BaseFunction {

}
