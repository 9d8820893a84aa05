/*
 * Marks a provider lookup request; all its behaviour comes from BaseFunction.
 */
package com.mirera.model.medicalproviders.request;

import com.mirera.model.base.request.BaseFunction;

/**
 * Medical Provider
 */
public class MedicalProviderFunction extends BaseFunction {

    public MedicalProviderFunction() {
    }
}
