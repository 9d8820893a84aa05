package com.mirera.medicalMalpractice.ui.fragment.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mirera.MotorInsurance.motorApiCall.ConnectionDetector
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.interfaces.onStepNextClickListener
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCode
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCodeRequest
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.QuestionCodeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions
import com.mirera.medicalMalpractice.ui.adapter.MedicalHistoryListSelectedAdapter
import com.mirera.medicalMalpractice.ui.fragment.medicalBase.MedicalBaseFragment
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.Utility

/**
 * Step 4 of the medical malpractice purchase: the medical history questionnaire. The questions come
 * from getQuestions and each is answered "no" or "yes" with details (the previous insurer, policy
 * number and expiry date for the first question, a description for the others). The answered list
 * is stored as JSON under MEDICAL_HISTORY_QUESTIONLIST, which the summary screen reads to show the
 * answers and to fill the Q1 to Q6 fields of the quotation request.
 */
class ProgressMedicalHistoryFragment(context: MedicalProgressStepperFragment? = null) : MedicalBaseFragment(),
    onStepNextClickListener {

    private val languageLocal = AppPreferences.getFromPrefs("settings.language", "en_US")
    /**
     * The stepper passed to the constructor; a recreated step takes its parent in onAttach.
     * onAttach may also replace it with the host context.
     */
    private var mListener: onStepNextClickListener? = context
    private lateinit var viewModel: HistoryViewModel
    private lateinit var mTinyDB: TinyDB
    private var language: String? = null
    private var isVisibleFragment = false
    private var isObserverSet = false

    /**
     * The adapter edits these items in place, so this list always holds the current answers.
     */
    private val questionsList = ArrayList<Questions>()
    private var historyAdapter: MedicalHistoryListSelectedAdapter? = null

    private var rvQuestions: RecyclerView? = null
    private var txt_next: TextView? = null

    override fun initWidgetBase(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.medical_progress_history, container, false)
        setupViewModel()
        initView(view)
        setUpLanguage()
        return view
    }

    override fun onResume() {
        super.onResume()
        isVisibleFragment = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Questions are loaded only once the fragment has resumed and is visible to the user.
        if (isVisibleToUser && isVisibleFragment) {
            setupObservers()
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))).get(
                HistoryViewModel::class.java)
    }

    private fun setUpLanguage() {
        // "E" for en_US, compared case-insensitively, and "A" for any other locale.
        language = if (languageLocal.equals("en_US", true)) "E" else "A"
    }

    private fun initView(view: View) {
        mTinyDB = TinyDB(context)
        rvQuestions = view.findViewById(R.id.rvQuestions)
        txt_next = view.findViewById(R.id.txt_next)

        historyAdapter = MedicalHistoryListSelectedAdapter(activity, questionsList)
        rvQuestions?.layoutManager = LinearLayoutManager(context)
        rvQuestions?.adapter = historyAdapter

        txt_next?.setOnClickListener(this)
    }

    private fun setupObservers() {
        // When offline, only the failure dialog is shown, so nothing loads until the next visible
        // call.
        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(context, requireContext().resources.getString(R.string.error_loading), requireContext().resources.getString(R.string.failure))
        } else {
            setQuestionObserver()
        }
    }

    private fun setQuestionObserver() {
        // The observer is attached once; later visits reuse it.
        if (!isObserverSet) {
            isObserverSet = true
            viewModel.questionLiveData.observe(this, Observer<Resource<QuestionCodeResponseMeta>> {
                it?.let {
                    when (it.status) {
                        Status.SUCCESS -> {
                            ProgressHUD.dismisss()
                            it.data?.let { questionCodeResponseMeta ->
                                if (!questionCodeResponseMeta.questionCodeResponse.questionsList.isNullOrEmpty()) {
                                    questionsList.clear()
                                    questionsList.addAll(questionCodeResponseMeta.questionCodeResponse.questionsList)
                                    setDataForRetrieveAndRenew()
                                }
                            }
                        }
                        Status.ERROR -> {
                            ProgressHUD.dismisss()
                            showDialog(it.message, resources.getString(R.string.apiFailure))
                        }
                        Status.LOADING -> {
                            ProgressHUD.show(activity, requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
                        }
                        Status.OFFLINE -> {
                            ProgressHUD.dismisss()
                        }
                    }
                }
            })
        }

        // Fetches when the ViewModel holds no result yet or the last fetch failed. On a later visit the questions are
        // kept and only the saved answers are applied again, since the summary screen may have
        // stored new ones (renew and retrieve).
        val lastStatus = viewModel.questionLiveData.value?.status
        if (lastStatus == null || lastStatus == Status.ERROR || lastStatus == Status.OFFLINE) {
            viewModel.getQuestion(QuestionCodeRequest(QuestionCode(language!!, "")))
        } else if (questionsList.isNotEmpty()) {
            setDataForRetrieveAndRenew()
        }
    }

    /**
     * Applies the answers saved under MEDICAL_HISTORY_QUESTIONLIST (by this step or, for renew and
     * retrieve, by the summary screen) to the loaded questions, matched by questionId. Questions
     * with no saved entry keep their current answer.
     */
    private fun setDataForRetrieveAndRenew() {
        val savedList = mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST")
        if (savedList != TinyDB.defaultString) {
            val typeToken = object : TypeToken<ArrayList<Questions>>() {}.type
            val savedQuestions = Gson().fromJson<ArrayList<Questions>>(savedList, typeToken)
            if (savedQuestions != null) {
                for (question in questionsList) {
                    for (savedQuestion in savedQuestions) {
                        if (savedQuestion.questionId == question.questionId) {
                            question.isRight = savedQuestion.isRight
                            question.isClose = savedQuestion.isClose
                            question.questionAns = savedQuestion.questionAns
                            question.insuranceName = savedQuestion.insuranceName
                            question.policyNumber = savedQuestion.policyNumber
                            question.expiryDate = savedQuestion.expiryDate
                        }
                    }
                }
            }
        }
        historyAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_next -> {
                if (checkValidation()) {
                    // The whole list is stored, answers and details included; the summary reads
                    // it back by questionId.
                    mTinyDB.putString("MEDICAL_HISTORY_QUESTIONLIST", Gson().toJson(questionsList))
                    mListener?.onNextPressed(4)
                }
            }
        }
    }

    /**
     * Every question must be answered. A "yes" needs its details: the previous insurer, policy
     * number and expiry date on the first question, a description on the others.
     */
    private fun checkValidation(): Boolean {
        if (questionsList.isEmpty()) {
            Toast.makeText(context, resources.getString(R.string.tost_ans_question), Toast.LENGTH_SHORT).show()
            return false
        }
        for (i in questionsList.indices) {
            val question = questionsList[i]
            if (!question.isRight && !question.isClose) {
                Toast.makeText(context, resources.getString(R.string.tost_ans_question), Toast.LENGTH_SHORT).show()
                return false
            }
            if (question.isRight) {
                val detailsMissing = if (i == 0) {
                    question.insuranceName.isNullOrEmpty() || question.policyNumber.isNullOrEmpty() || question.expiryDate.isNullOrEmpty()
                } else {
                    question.questionAns.isNullOrEmpty()
                }
                if (detailsMissing) {
                    Toast.makeText(context, resources.getString(R.string.all_field_required), Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A step the system recreated has no stepper of its own, so it reports to its parent.
        if (mListener == null) mListener = parentFragment as onStepNextClickListener?
        if (context is onStepNextClickListener) {
            // Prefers the host context as the listener when it implements the interface, otherwise
            // the stepper passed in the constructor is kept.
            mListener = context
        }
    }

    override fun onNextPressed(position: Int) {
    }

    override fun onBackPressed(position: Int) {
        // Back from this step always reports step 3, as each step reports its own index.
        mListener?.onBackPressed(3)
    }

    override fun onProposalApiUpdated(text: String) {
    }
}
