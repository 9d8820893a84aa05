/*
 * Shows a list of yes/no medical history questions and edits their answers in a dialog that pages
 * through the same question list. Each row's dark icon marks the chosen answer. Choosing yes on a
 * row opens the dialog at that question, where each ViewPager page lets the user pick yes or no
 * and fill in details. Text typed on the pages goes into adapter-level draft fields. The dialog's
 * save button copies the drafts into the current Questions object, then either dismisses the
 * dialog when every question has a choice or moves to the next page, wrapping to the first.
 * Question 0 is handled apart: its yes answer needs an insurance name, policy number and expiry
 * date, while each other question stores one free-text answer, and both adapters share the one
 * questions list and drafts.
 */
package com.mirera.medicalMalpractice.ui.adapter

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * context is nullable, but openDialog dereferences it with !!, so tapping yes on a row throws if
 * the adapter was built with null.
 */
class MedicalHistoryListSelectedAdapter(private val context: Activity?, val questions: ArrayList<Questions>) :
    RecyclerView.Adapter<MedicalHistoryListSelectedAdapter.ViewHolder>() {
    /**
     * Shared by every pager page: it starts at the current date and time, and each date picked is
     * stored here so the next DatePickerDialog opens on it.
     */
    val myCalendar: Calendar = Calendar.getInstance()
    /**
     * Drafts for question 0's yes details, along with expiryDate and insuranceName below. Page
     * text watchers and the date picker fill them. Save requires all three to be non-empty before
     * copying them into questions[0], and save or the close button resets them to empty.
     */
    var policyNumber: String = ""
    var expiryDate: String = ""
    var insuranceName: String = ""
    /**
     * Draft free-text answer for a non-zero question. It is filled by the edtDescription watcher
     * or loaded from questionAns when a yes page becomes current, and it is cleared after save
     * stores it.
     */
    var description: String = ""
    /**
     * Result of the all-answered scan in save: true only when the list is non-empty and every
     * question has isRight or isClose set.
     */
    private var isAllDone = false
    /**
     * Date-set callback for every page's expiry field. instantiateItem assigns it before any page
     * can be tapped, and each newly built page replaces it.
     */
    lateinit var expiryD: OnDateSetListener
    /**
     * Every row uses the same layout; the ViewHolder caches its views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.motor_policy_list_item_info_2, parent, false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = questions[position]
        holder.question.text = item.questionDesc
        // The dark icon marks the chosen answer; a question with neither flag set shows both icons
        // light.
        if (item.isClose) {
            holder.close_icon.setImageResource(R.drawable.close_dark)
        } else {
            holder.close_icon.setImageResource(R.drawable.close_light)
        }
        // The edit hint is shown only for rows answered yes.
        if (item.isRight) {
            holder.right_icon.setImageResource(R.drawable.right_dark)
            holder.txtEdit.visibility = View.VISIBLE
        } else {
            holder.right_icon.setImageResource(R.drawable.right_light)
            holder.txtEdit.visibility = View.GONE
        }
        // Hides the divider under the last row only.
        if (position == questions.size - 1) {
            holder.v1.visibility = View.GONE
        } else {
            holder.v1.visibility = View.VISIBLE
        }
        // The listeners capture this bind's position. notifyDataSetChanged rebinds every row, so
        // the captured value is refreshed after each change.
        holder.close_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A no answer on a row is applied directly, without opening the dialog.
                questions[position].isClose = true
                questions[position].isRight = false
                notifyDataSetChanged()
            }
        })
        holder.right_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                questions[position].isClose = false
                questions[position].isRight = true
                notifyDataSetChanged()
                // The flags are set before the dialog opens, so this question's page is already
                // built in the yes state.
                openDialog(position)
            }
        })
    }

    /**
     * Builds the answer dialog around a ViewPager over all questions and opens it at position. The
     * dialog is not cancelable, so back presses and outside taps do nothing. It closes only
     * through the close button or a save path that finds every question answered.
     */
    private fun openDialog(position: Int) {
        val otpDialog = Dialog(context!!, R.style.AnimatedDialog)
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        otpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        otpDialog.window!!.setDimAmount(0.6f)
        otpDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        otpDialog.setContentView(R.layout.dialog_edit_policy)
        otpDialog.setCanceledOnTouchOutside(false)
        otpDialog.setCancelable(false)
        val closeButton = otpDialog.findViewById<ImageView>(R.id.close)
        val pagerQuestion: ViewPager = otpDialog.findViewById(R.id.pagerQuestion)
        val saveQuestion = otpDialog.findViewById<TextView>(R.id.saveQuestion)
        // The pager adapter reads and writes the same questions list and drafts as this adapter.
        pagerQuestion.setAdapter(MyViewPagerAdapter(context, questions, position))
        // Loads the stored "yes" answer of the question that becomes current into the draft.
        pagerQuestion.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(p: Int) {
                // Page 0 is skipped because its drafts are loaded in instantiateItem. The !!
                // throws if a yes question has a null questionAns.
                if (p != 0 && questions[p].isRight) {
                    description = questions[p].questionAns!!
                }
            }
        })
        // The listener is added before this jump, so a selection event raised by setCurrentItem
        // can load that page's answer.
        pagerQuestion.setCurrentItem(position)
        // While a fake drag is active, ViewPager ignores touch swipes. Pages therefore change only
        // through setCurrentItem calls from the save button.
        pagerQuestion.beginFakeDrag()
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Close discards only the current question's choice. Both flags are cleared, and
                // its drafts (page 0) or stored answer (other pages) are emptied before the dialog
                // is dismissed; other questions keep their state.
                val curitem = pagerQuestion.getCurrentItem()
                questions[curitem].isClose = false
                questions[curitem].isRight = false
                if (curitem == 0) {
                    policyNumber = ""
                    insuranceName = ""
                    expiryDate = ""
                } else {
                    questions[curitem].questionAns = ""
                }
                notifyDataSetChanged()
                otpDialog.dismiss()
            }
        })
        saveQuestion.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Save acts on the page being shown. A yes answer with a missing field shows a
                // toast and stays on the page. After committing a yes answer, or for a no answer,
                // it runs the all-answered scan and then either dismisses the dialog or moves to
                // another page.
                val curitem = pagerQuestion.getCurrentItem()
                if ((questions[curitem].isClose) || (questions[curitem].isRight)
                ) {
                    if (questions[curitem].isRight) {
                        if (curitem == 0) {
                            // All three drafts must be non-empty; an empty string in any one of
                            // them blocks the save.
                            if (!(insuranceName == "") && !(expiryDate == "") && !(policyNumber == "")
                            ) {
                                questions[curitem].insuranceName = insuranceName
                                questions[curitem].policyNumber = policyNumber
                                questions[curitem].expiryDate = expiryDate
                                // The drafts are cleared once copied, so they do not carry into a
                                // later edit of question 0.
                                insuranceName = ""
                                policyNumber = ""
                                expiryDate = ""
                                isAllDone = false
                                // Scans in list order. A question with neither flag stops the loop
                                // with false; otherwise the flag is set to true. So flags of yes,
                                // no, none give true, true, then false. An empty list leaves the
                                // flag false.
                                for (i in questions.indices) {
                                    if (!questions[i].isRight && !questions[i].isClose) {
                                        isAllDone = false
                                        break
                                    }
                                    isAllDone = questions[i].isRight || questions[i].isClose
                                }
                                // Once every question has a choice, the rows are refreshed and the
                                // dialog is dismissed.
                                if (isAllDone) {
                                    notifyDataSetChanged()
                                    otpDialog.dismiss()
                                } else {
                                    var isClose: Boolean = false
                                    for (i in questions.indices) {
                                        if (!questions[i].isRight && !questions[i].isClose) {
                                            isClose = false
                                            break
                                        }
                                        isClose = questions[i].isRight || questions[i].isClose
                                    }
                                    if (isClose) {
                                        otpDialog.dismiss()
                                    } else if (curitem == questions.size - 1) {
                                        // A new pager adapter is set so every page is rebuilt from
                                        // the updated flags and stored answers. This also
                                        // reassigns expiryD.
                                        pagerQuestion.setAdapter(
                                            MyViewPagerAdapter(
                                                context, questions, position
                                            )
                                        )
                                        pagerQuestion.setCurrentItem(0, true)
                                    } else {
                                        pagerQuestion.setAdapter(
                                            MyViewPagerAdapter(
                                                context, questions, position
                                            )
                                        )
                                        pagerQuestion.setCurrentItem(curitem + 1)
                                    }
                                }
                            } else {
                                Toast.makeText(
                                    context,
                                    context.resources.getString(R.string.all_field_required),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // A non-zero question needs a non-empty description draft. The draft
                            // is shared across pages, so it holds whatever text was typed or
                            // loaded most recently.
                            if (!(description == "")) {
                                questions[curitem].questionAns = description
                                notifyDataSetChanged()
                                // The draft is cleared after being stored, so the next page starts
                                // from its own loaded answer or from empty.
                                description = ""
                                isAllDone = false
                                for (i in questions.indices) {
                                    if (!questions[i].isRight && !questions[i].isClose) {
                                        isAllDone = false
                                        break
                                    }
                                    isAllDone = questions[i].isRight || questions[i].isClose
                                }
                                if (isAllDone) {
                                    notifyDataSetChanged()
                                    otpDialog.dismiss()
                                } else {
                                    var isClose: Boolean = false
                                    for (i in questions.indices) {
                                        if (!questions[i].isRight && !questions[i].isClose) {
                                            isClose = false
                                            break
                                        }
                                        isClose = questions[i].isRight || questions[i].isClose
                                    }
                                    if (isClose) {
                                        otpDialog.dismiss()
                                    } else if (curitem == questions.size - 1) {
                                        pagerQuestion.setAdapter(
                                            MyViewPagerAdapter(
                                                context, questions, position
                                            )
                                        )
                                        pagerQuestion.setCurrentItem(0, true)
                                    } else {
                                        pagerQuestion.setAdapter(
                                            MyViewPagerAdapter(
                                                context, questions, position
                                            )
                                        )
                                        pagerQuestion.setCurrentItem(curitem + 1)
                                    }
                                }
                            } else {
                                Toast.makeText(
                                    context,
                                    context.resources.getString(R.string.all_field_required),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else if (questions[curitem].isClose) {
                        // A no answer has nothing to store, so save goes straight to the scan and
                        // navigation.
                        isAllDone = false
                        for (i in questions.indices) {
                            if (!questions[i].isRight && !questions[i].isClose) {
                                isAllDone = false
                                break
                            }
                            isAllDone = questions[i].isRight || questions[i].isClose
                        }
                        if (isAllDone) {
                            notifyDataSetChanged()
                            otpDialog.dismiss()
                        } else {
                            var isSelected: Boolean = false
                            for (i in questions.indices) {
                                if (!questions[i].isRight && !questions[i].isClose) {
                                    isSelected = false
                                    break
                                }
                                isSelected = questions[i].isRight || questions[i].isClose
                            }
                            if (isSelected) {
                                otpDialog.dismiss()
                            } else if (curitem == questions.size - 1) {
                                pagerQuestion.setAdapter(
                                    MyViewPagerAdapter(
                                        context, questions, position
                                    )
                                )
                                pagerQuestion.setCurrentItem(0, true)
                            } else {
                                pagerQuestion.setAdapter(
                                    MyViewPagerAdapter(
                                        context, questions, position
                                    )
                                )
                                pagerQuestion.setCurrentItem(curitem + 1)
                            }
                        }
                    }
                } else {
                    // Current question not answered yet: close if everything is answered, otherwise move on
                    var isAnswered: Boolean = false
                    // The current question has no choice, so the scan ends false at or before it,
                    // and the pager moves to the next page or wraps to the first.
                    for (i in questions.indices) {
                        if (!questions[i].isRight && !questions[i].isClose) {
                            isAnswered = false
                            break
                        }
                        isAnswered = questions[i].isRight || questions[i].isClose
                    }
                    if (isAnswered) {
                        notifyDataSetChanged()
                        otpDialog.dismiss()
                    } else if (curitem == questions.size - 1) {
                        pagerQuestion.setAdapter(
                            MyViewPagerAdapter(
                                context, questions, position
                            )
                        )
                        pagerQuestion.setCurrentItem(0, true)
                    } else {
                        pagerQuestion.setAdapter(
                            MyViewPagerAdapter(
                                context, questions, position
                            )
                        )
                        pagerQuestion.setCurrentItem(curitem + 1)
                    }
                }
            }
        })
        // The dialog is shown only after every listener is in place.
        otpDialog.show()
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    /**
     * Looks up the row views once per holder, so rebinding only updates them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtEdit: TextView
        var question: TextView
        var close_icon: ImageView
        var right_icon: ImageView
        var v1: View

        init {
            txtEdit = itemView.findViewById(R.id.txtEdit)
            question = itemView.findViewById(R.id.question)
            close_icon = itemView.findViewById(R.id.close_icon)
            right_icon = itemView.findViewById(R.id.right_icon)
            v1 = itemView.findViewById(R.id.v1)
        }
    }

    /**
     * Builds one dialog page per question. In this file, questionsPager is always the same list as
     * the outer questions. instantiateItem's page-index parameter shadows the constructor's pos,
     * so pos inside that method is the page being built.
     */
    inner class MyViewPagerAdapter(
        val context: Activity,
        private val questionsPager: ArrayList<Questions>,
        val pos: Int
    ) : PagerAdapter() {
        override fun instantiateItem(collection: ViewGroup, pos: Int): Any {
            val inflater = LayoutInflater.from(context)
            val layout: ViewGroup =
                inflater.inflate(R.layout.layout_edit_option_pager_medical, collection, false) as ViewGroup
            val imgCloseDialog = layout.findViewById<ImageView>(R.id.imgCloseDialog)
            val imgArrowDialog = layout.findViewById<ImageView>(R.id.imgArrowDialog)
            val imgRightDialog = layout.findViewById<ImageView>(R.id.imgRightDialog)
            val txtCountQuestion = layout.findViewById<TextView>(R.id.txt_count_question)
            val edtInsuranceName = layout.findViewById<EditText>(R.id.edtInsuranceName)
            val layoutRight = layout.findViewById<LinearLayout>(R.id.layoutRight)
            val layoutDetails = layout.findViewById<LinearLayout>(R.id.layoutDetails)
            val layoutDetailsAllField = layout.findViewById<LinearLayout>(R.id.layoutDetailsAllField)
            val edtDescription = layout.findViewById<EditText>(R.id.edtDescription)
            val edtPolicyNumber = layout.findViewById<EditText>(R.id.edtPolicyNumber)
            val edtExpiryDate = layout.findViewById<EditText>(R.id.edtExpiryDate)
            // When a page opens for a question answered "yes", the stored answer is loaded into
            // the fields and the drafts. The description draft is loaded only for the current
            // page; other pages get it through onPageSelected. The !! throws if isRight is set
            // while the stored value is null.
            if (pos == 0) {
                if (questions[pos].isRight) {
                    insuranceName = questions[pos].insuranceName!!
                    policyNumber = questions[pos].policyNumber!!
                    expiryDate = questions[pos].expiryDate!!
                    // setText runs before the TextWatchers are attached, so loading stored values
                    // does not trigger them. Because of this order, rebuilding an off-screen page
                    // cannot overwrite the description draft.
                    edtInsuranceName.setText(insuranceName)
                    edtExpiryDate.setText(expiryDate)
                    edtPolicyNumber.setText(policyNumber)
                }
            } else {
                if (questions[pos].isRight) {
                    if ((collection as ViewPager).currentItem == pos) {
                        description = questions[pos].questionAns!!
                    }
                    edtDescription.setText(questions[pos].questionAns)
                }
            }
            // Each watcher writes into the adapter-wide draft, so typing on any page updates the
            // value that the save button reads.
            edtInsuranceName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    insuranceName = editable.toString()
                }
            })
            // description is taken in onTextChanged rather than afterTextChanged; charSequence
            // there already holds the full new text.
            edtDescription.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    description = charSequence.toString()
                }

                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {}
            })
            edtPolicyNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    policyNumber = editable.toString()
                }
            })
            // The picker opens on myCalendar's date and reports through expiryD as last assigned.
            edtExpiryDate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    DatePickerDialog(
                        layout.context,
                        expiryD,
                        myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH],
                        myCalendar[Calendar.DAY_OF_MONTH]
                    ).show() // popup DatePickerDialog
                }
            })
            // With focus turned off, a tap reaches the click listener instead of raising the
            // keyboard, so the date is entered only through the picker.
            edtExpiryDate.isFocusable = false
            expiryD = object : OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayofmonth: Int) {
                    // The picker's month is zero-based, like Calendar.MONTH, so it is stored
                    // unchanged. The dd/MM/yyyy pattern with Locale.US gives a two-digit day and
                    // month with leading zeros and a four-digit year.
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = month
                    myCalendar[Calendar.DAY_OF_MONTH] = dayofmonth
                    val myFormat = "dd/MM/yyyy"
                    val sdf = SimpleDateFormat(myFormat, Locale.US)
                    expiryDate = sdf.format(myCalendar.getTime())
                    Log.e("expiryDate", " -- $expiryDate")
                    Log.e("expiryDate", " -- ${collection.childCount}")
                    // Update the expiry date field on every page currently attached to the pager
                    for (i in 0 until collection.childCount) {
                        // Every attached page is updated, so it does not matter which page's
                        // expiryD instance the picker used. A failure on one page is printed and
                        // does not stop the loop.
                        try {
                            val pagerView: View = collection.getChildAt(i)
                            val edtExpiryDate = pagerView.findViewById<EditText>(R.id.edtExpiryDate)
                            edtExpiryDate.setText(expiryDate)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            val questionName = layout.findViewById<TextView>(R.id.questionName)
            // The counter is one-based: page index 2 in a five-question list shows "3 of 5".
            txtCountQuestion.text = "${pos + 1} of ${questionsPager.size}"
            questionName.text = (questionsPager.get(pos).questionDesc)
            // The no button hides both detail groups and the arrow, then swaps the icons. It also
            // updates the shared flags and refreshes the list rows.
            imgCloseDialog.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    questions[pos].isClose = true
                    questions[pos].isRight = false
                    notifyDataSetChanged()
                    layoutDetailsAllField.visibility = View.GONE
                    layoutDetails.visibility = View.GONE
                    imgArrowDialog.visibility = View.GONE
                    imgRightDialog.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_light))
                    imgCloseDialog.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close_dark))
                }
            })
            // The listener is set first so that performClick can replay a stored no choice through
            // the same code used for a tap. This restores the no state whenever the page is
            // rebuilt.
            if (questionsPager[pos].isClose) {
                imgCloseDialog.performClick()
            }
            // The yes button shows the insurance field group on page 0 and the description section
            // on other pages, with the arrow shown in both cases.
            imgRightDialog.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    questions[pos].isClose = false
                    questions[pos].isRight = true
                    notifyDataSetChanged()
                    if (pos == 0) {
                        layoutDetails.visibility = View.GONE
                        layoutDetailsAllField.visibility = View.VISIBLE
                        imgArrowDialog.visibility = View.VISIBLE
                    } else {
                        layoutDetailsAllField.visibility = View.GONE
                        layoutDetails.visibility = View.VISIBLE
                        imgArrowDialog.visibility = View.VISIBLE
                    }
                    imgRightDialog.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_dark))
                    imgCloseDialog.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close_light))
                }
            })
            // Replays a stored yes choice the same way, after the field values have been loaded
            // above.
            if (questionsPager[pos].isRight) {
                imgRightDialog.performClick()
            }
            // The page view is added to the container and returned as its own key.
            // isViewFromObject compares that key by identity, and destroyItem removes the view.
            collection.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int {
            return questionsPager.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }
}
