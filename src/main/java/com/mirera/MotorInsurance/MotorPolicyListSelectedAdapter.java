/*
 * Lists questions, each with a close (no) and a right (yes) mark stored as isClose and isRight on
 * the shared ModelQuestion objects. Marking row 1 right opens a dialog with a ViewPager holding
 * one page per question, opened at that row. A page's marks go into the parallel isRightD and
 * isCloseD lists, and its two text fields write into totalValue and description. Save copies the
 * page marks back onto the rows, while close clears row 1's marks instead. Each change ends with
 * notifyDataSetChanged, so the row icons are redrawn from the model flags.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirera.R;

import java.util.ArrayList;

public class MotorPolicyListSelectedAdapter extends RecyclerView.Adapter<MotorPolicyListSelectedAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<ModelQuestion> questions;
    /**
     * Holds one int per dialog page, indexed by question position: 1 means that mark is set, 0
     * means it is not. Page handlers write with set, so the index must already exist.
     */
    private ArrayList<Integer> isRightD = new ArrayList<>();
    private ArrayList<Integer> isCloseD = new ArrayList<>();
    private int currentItem = 0;
    private boolean isAllDone = false;
    /**
     * Hold the latest text from the dialog's value and description fields, written by their text
     * watchers.
     */
    private String totalValue = "", description = "";

    public MotorPolicyListSelectedAdapter(Activity context, ArrayList<ModelQuestion> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.motor_policy_list_item_info_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ModelQuestion modelQuestion = questions.get(position);
        holder.question.setText(modelQuestion.question);

        // The dark icon means that mark is set. Both icons light means the row has no answer yet.
        if (modelQuestion.isClose) {
            holder.close_icon.setImageResource(R.drawable.close_dark);
        } else {
            holder.close_icon.setImageResource(R.drawable.close_light);
        }

        if (modelQuestion.isRight) {
            holder.right_icon.setImageResource(R.drawable.right_dark);
            // Only question 1 has an editable answer. Binding that row keeps the typed values.
            if (position == 1) {
                holder.txtEdit.setVisibility(View.VISIBLE);
            } else {
                holder.txtEdit.setVisibility(View.GONE);
            }
        } else {
            holder.right_icon.setImageResource(R.drawable.right_light);
            holder.txtEdit.setVisibility(View.GONE);
        }

        holder.close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting close clears right, so a row never holds both marks.
                questions.get(position).isClose = true;
                questions.get(position).isRight = false;
                notifyDataSetChanged();
            }
        });

        holder.right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping right on a row that is already right starts a fresh answer for that row.
                // Row 1 always starts a fresh answer before its dialog opens.
                if (questions.get(position).isRight || position == 1) {
                    totalValue = "";
                    description = "";
                }
                // Mirrors the close handler, keeping the two flags exclusive.
                questions.get(position).isClose = false;
                questions.get(position).isRight = true;
                // The rebind triggered here shows the new marks before the dialog opens.
                notifyDataSetChanged();
                // Only row 1 opens the dialog. Other rows just change their flags.
                if (position == 1)
                    openDialog(position);
            }
        });

    }

    /**
     * Builds and shows the editing dialog on the given row's page. The pages record marks in
     * isRightD and isCloseD, and save then writes them onto the rows.
     */
    private void openDialog(final int position) {

        // Three zero entries are appended on each call. Pages then overwrite entries by index.
        isRightD.add(0);
        isRightD.add(0);
        isRightD.add(0);

        isCloseD.add(0);
        isCloseD.add(0);
        isCloseD.add(0);

        final Dialog otpDialog = new Dialog(context, R.style.AnimatedDialog);

        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        otpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        float dimAmount = 0.6f;
        otpDialog.getWindow().setDimAmount(dimAmount);
        otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        otpDialog.setContentView(R.layout.dialog_edit_policy);
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);

        ImageView closeButton = otpDialog.findViewById(R.id.close);
        ViewPager viewPager = otpDialog.findViewById(R.id.pagerQuestion);
        TextView saveQuestion = otpDialog.findViewById(R.id.saveQuestion);

        // The pager shares the questions list, so each page starts from its row's current flags.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(context, questions);

        viewPager.setAdapter(myViewPagerAdapter);
        currentItem = position;
        // Opens on the tapped row's page. For row 1 this shows the page counted as "2 of" the
        // total.
        viewPager.setCurrentItem(position);
        // keeps the pager from being swiped by the user
        viewPager.beginFakeDrag();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
                // Close resets the row to neither state. Save keeps the typed values.
                questions.get(position).setClose(false);
                // Clearing both flags returns row 1 to the unanswered, light-icon state.
                questions.get(position).setRight(false);
                notifyDataSetChanged();
            }
        });

        saveQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
                // Each page's marks become its row's.
                for (int i = 0; i < questions.size() && i < isRightD.size(); i++) {
                    // A page that never recorded a mark holds 0 for both, so save clears both
                    // flags on that row.
                    questions.get(i).setRight(isRightD.get(i) == 1);
                    questions.get(i).setClose(isCloseD.get(i) == 1);
                }
                notifyDataSetChanged();
            }
        });

        otpDialog.show();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView question, txtEdit;
        ImageView close_icon, right_icon;

        ViewHolder(View v) {
            super(v);
            txtEdit = v.findViewById(R.id.txtEdit);
            question = v.findViewById(R.id.question);
            close_icon = v.findViewById(R.id.close_icon);
            right_icon = v.findViewById(R.id.right_icon);
        }
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        private Activity context;
        private ArrayList<ModelQuestion> questionsPager;

        /**
         * These public fields are reassigned on every instantiateItem call, so they point at the
         * most recently created page's fields.
         */
        public EditText edtTotalValue, edtDescription;

        public MyViewPagerAdapter(Activity context, ArrayList<ModelQuestion> questionsPager) {
            this.context = context;
            this.questionsPager = questionsPager;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_option_pager, container, false);

            final ImageView imgCloseDialog = view.findViewById(R.id.imgCloseDialog);
            final ImageView imgArrowDialog = view.findViewById(R.id.imgArrowDialog);
            final ImageView imgRightDialog = view.findViewById(R.id.imgRightDialog);
            TextView txtCountQuestion = view.findViewById(R.id.txt_count_question);
            final LinearLayout layoutRight = view.findViewById(R.id.layoutRight);
            edtTotalValue = view.findViewById(R.id.edtTotalValue);
            edtDescription = view.findViewById(R.id.edtDescription);

            edtTotalValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The watcher writes into the outer adapter's field, so the latest edit on any
                    // page wins.
                    totalValue = editable.toString();
                }
            });

            edtDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    description = editable.toString();
                }
            });

            TextView questionName = view.findViewById(R.id.questionName);
            // Counts from one. For example, position 0 of three questions shows "1 of 3".
            txtCountQuestion.setText((position + 1) + " of " + questionsPager.size());
            questionName.setText(questionsPager.get(position).question);

            imgCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutRight.setVisibility(View.GONE);
                    imgArrowDialog.setVisibility(View.GONE);
                    // A close mark on the page is recorded in the outer lists and clears the
                    // page's right mark.
                    isCloseD.set(position, 1);
                    isRightD.set(position, 0);
                    imgRightDialog.setImageDrawable(context.getResources().getDrawable(R.drawable.right_light));
                    imgCloseDialog.setImageDrawable(context.getResources().getDrawable(R.drawable.close_dark));
                }
            });

            // This must come after the listener is set, or performClick would do nothing. It
            // restores the close mark and also records it in isCloseD.
            if (questionsPager.get(position).isClose) {
                imgCloseDialog.performClick();
            }

            imgRightDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only page 1 shows the value fields and the arrow. Any other page hides them
                    // even when marked right.
                    if (position == 1) {
                        layoutRight.setVisibility(View.VISIBLE);
                        imgArrowDialog.setVisibility(View.VISIBLE);
                    } else {
                        layoutRight.setVisibility(View.GONE);
                        imgArrowDialog.setVisibility(View.GONE);
                    }

                    isCloseD.set(position, 0);
                    isRightD.set(position, 1);

                    imgRightDialog.setImageDrawable(context.getResources().getDrawable(R.drawable.right_dark));
                    imgCloseDialog.setImageDrawable(context.getResources().getDrawable(R.drawable.close_light));
                }
            });

            // Replays the right mark the same way. It runs after the close replay, but the row
            // flags are kept exclusive, so only one replay fires.
            if (questionsPager.get(position).isRight) {
                imgRightDialog.performClick();
            }

            // The view is both added to the pager and returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing a page drops only its view. The marks it recorded stay in isRightD and
            // isCloseD.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            // The page count follows the shared questions list.
            return questionsPager.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
