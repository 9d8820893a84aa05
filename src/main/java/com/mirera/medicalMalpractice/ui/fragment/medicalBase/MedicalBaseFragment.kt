package com.mirera.medicalMalpractice.ui.fragment.medicalBase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirera.base.BaseFragment

abstract class MedicalBaseFragment:BaseFragment() {

    /**
     * Hands view creation to the subclass's initWidgetBase and returns its View unchanged.
     */
    override fun initWidget(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initWidgetBase(inflater, container, savedInstanceState)
    }

    protected abstract fun initWidgetBase(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
}
