/*
 * Creates each medical malpractice view model with a repository built from the service passed in,
 * so every view model from one factory reaches the same service. ViewModelProvider calls create
 * when it holds no stored instance of the requested class. The when takes the first branch whose
 * class the request accepts and passes the repository to that constructor. A class outside the
 * list ends in IllegalArgumentException carrying its name.
 */
package com.mirera.medicalMalpractice.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentViewModel
import com.mirera.medicalMalpractice.ui.activity.summary.SummeryDetailViewModel
import com.mirera.medicalMalpractice.ui.activity.summary.SummeryViewModel
import com.mirera.medicalMalpractice.ui.activity.summary.SummeryViewModelOTP
import com.mirera.medicalMalpractice.ui.fragment.customize.MedicalCustomizeViewModel
import com.mirera.medicalMalpractice.ui.fragment.history.HistoryViewModel
import com.mirera.medicalMalpractice.ui.fragment.medicalBase.MedicalBaseViewModel
import com.mirera.medicalMalpractice.ui.fragment.personal.PersonalInfoViewModel
import com.mirera.medicalMalpractice.ui.fragment.policy.MedicalPolicyViewModel
import com.mirera.medicalMalpractice.ui.fragment.profession.MedicalProfessionViewModel

/**
 * Builds the medical malpractice view models over a MedicalServiceRepository that wraps the given
 * service. Which Retrofit service backs the repository (the main one, the OTP one or the summary
 * one) is decided by the caller.
 */
class ViewModelFactory(private val medicalApiServiceImpl: MedicalApiServiceImpl) :
    ViewModelProvider.Factory {

    /**
     * The casts to T cannot be checked at run time, but they hold: a branch is taken only when
     * modelClass is that view model's class or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new repository is made on each create call, so two view models from the same factory
        // get separate repositories that share only medicalApiServiceImpl.
        val repository = MedicalServiceRepository(medicalApiServiceImpl)
        // isAssignableFrom is also true when the request names a supertype, so order decides which
        // class that request gets; for example, asking for ViewModel itself returns a
        // MedicalPolicyViewModel from the first branch.
        return when {
            modelClass.isAssignableFrom(MedicalPolicyViewModel::class.java) -> MedicalPolicyViewModel(repository) as T
            modelClass.isAssignableFrom(MedicalProfessionViewModel::class.java) -> MedicalProfessionViewModel(repository) as T
            modelClass.isAssignableFrom(MedicalCustomizeViewModel::class.java) -> MedicalCustomizeViewModel(repository) as T
            modelClass.isAssignableFrom(HistoryViewModel::class.java) -> HistoryViewModel(repository) as T
            modelClass.isAssignableFrom(PersonalInfoViewModel::class.java) -> PersonalInfoViewModel(repository) as T
            modelClass.isAssignableFrom(SummeryViewModel::class.java) -> SummeryViewModel(repository) as T
            modelClass.isAssignableFrom(SummeryViewModelOTP::class.java) -> SummeryViewModelOTP(repository) as T
            modelClass.isAssignableFrom(SummeryDetailViewModel::class.java) -> SummeryDetailViewModel(repository) as T
            modelClass.isAssignableFrom(MedicalPaymentViewModel::class.java) -> MedicalPaymentViewModel(repository) as T
            modelClass.isAssignableFrom(MedicalBaseViewModel::class.java) -> MedicalBaseViewModel(repository) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
