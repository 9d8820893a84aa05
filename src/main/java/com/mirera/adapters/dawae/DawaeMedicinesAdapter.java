/*
 * Shows a medicine reimbursement form as one RecyclerView list. Position 0 is a header with the
 * user's mobile and email, each following position is one MedicineData row, and the last position
 * is a footer with the add and submit buttons and a horizontal list of attachments.
 * getItemViewType and getItemCount fix that layout, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it, mapping list positions back to medicine indexes. Footer
 * button clicks go to the owning DawaeFragment, while row clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.mirera.adapters.dawae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.adapters.AttachmentsAdapter;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.fragments.policy.medical.DawaeFragment;
import com.mirera.model.dawae.Attachment;
import com.mirera.model.dawae.MedicineData;
import com.mirera.model.login.response.LoginResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Dawae medicine list: a contact header, one row per medicine
 * and a footer with the actions and the attachments list.
 */

public class DawaeMedicinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Group key given both to the attachments adapter and to the attachment added when the list is
     * empty, so the two carry the same key.
     */
    private final String attachmentKey;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Static, so one listener is shared by every instance of this adapter and is read by the
     * static ItemViewHolder; each call to setOnItemClickListener replaces it for all of them.
     */
    private static OnItemClickListener listener;
    private List<MedicineData> labels;
    private DawaeFragment context;
    private LoginResponseData user;

    /**
     * Attachment entries for the footer's child list; passed to attachmentsAdapter in the
     * constructor and given one entry by onBindViewHolder when empty.
     */
    public ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
    public AttachmentsAdapter attachmentsAdapter;

    public DawaeMedicinesAdapter(ArrayList<MedicineData> faqArrayList, DawaeFragment context, LoginResponseData user) {
        this.labels = faqArrayList;
        this.context = context;
        this.user = user;

        attachmentKey = "MEDDAWAI";
        // Built once here, so each footer bind reattaches the same adapter instance instead of
        // creating a new one.
        attachmentsAdapter = new AttachmentsAdapter(attachmentKey, attachmentArrayList, context.getBaseActivity());

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dwaee_medicine_list_item, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dawae_header, parent, false);

            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dawae_footer, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            return footerViewHolder;
        }
        // Reached only for a view type other than the three constants, and getItemViewType returns
        // none but those three.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.mEditTextMobileNum.setText(user.getMobile());
            headerViewHolder.mEditTextEmail.setText(user.getEmail());
        } else if (holder instanceof ItemViewHolder) {
            // Item rows sit after the header, so position 1 maps to labels index 0; with three
            // medicines, positions 1 to 3 read indexes 0 to 2. Item rows only occur when labels is
            // non-empty, because with an empty list the count is 2 and position 1 is the footer.
            int posti = position;
            if (labels.size() > 0) {
                posti = position - 1;
            }
            final MedicineData items = labels.get(posti);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.diagnosisText.setText(items.getDiagnosisCode().getValue());
            itemViewHolder.medicineText.setText(items.getMedicineCode().getValue());
            // The quantity is turned into text with toString, so a null quantity would throw here.
            itemViewHolder.quauntityText.setText(items.getQuantity().toString());
            itemViewHolder.refillText.setText(items.getRefilperiod().getValue());
            itemViewHolder.edit_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            itemViewHolder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // DawaeFragment is itself the click listener for both footer buttons, so it has to
            // tell them apart by the clicked view.
            footerViewHolder.add_medicine.setOnClickListener(context);
            footerViewHolder.submit_reimburse.setOnClickListener(context);
            // A new horizontal layout manager is set each time the footer is bound.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            footerViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            // The first time the footer binds with no attachments, one Attachment holding only the
            // group key is added, so the child list starts with one entry; later binds leave a
            // non-empty list untouched.
            if (attachmentArrayList.isEmpty()) {
                Attachment attachment = new Attachment();
                attachment.setGroupKey(attachmentKey);
                attachmentArrayList.add(attachment);
            }
            footerViewHolder.recyclerView.setAdapter(attachmentsAdapter);
        }


    }


    @Override
    public int getItemCount() {
        // Two extra rows for the header and the footer; three medicines give a count of 5, with
        // the footer at position 4.
        return labels.size() + 2;
    }

    public void setOnItemClickListener(DawaeMedicinesAdapter.OnItemClickListener onItemclickListener) {
        listener = onItemclickListener;

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and labels.size() + 1 is always the last position, so
        // the footer stays at the end; with an empty list the footer is position 1.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == labels.size() + 1) {
            return TYPE_FOOTER;
        } else
            return TYPE_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

    }

    /**
     * Non-static inner class holding the header's two edit fields, filled from the logged-in user
     * on each bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View View;
        public TypefaceEditText mEditTextMobileNum;
        public TypefaceEditText mEditTextEmail;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            View = itemView;
            mEditTextMobileNum = itemView.findViewById(R.id.edit_text_mobile);
            mEditTextEmail = itemView.findViewById(R.id.edit_text_email);

        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView diagnosisText;
        private final TextView medicineText;
        private final TextView quauntityText;
        private final TextView refillText;
        public ImageButton delete_item;
        public ImageButton edit_item;

        public ItemViewHolder(View itemView) {
            super(itemView);

            diagnosisText = itemView.findViewById(R.id.diagnosisText);
            medicineText = itemView.findViewById(R.id.medicineText);
            quauntityText = itemView.findViewById(R.id.quauntityText);
            refillText = itemView.findViewById(R.id.refillText);
            delete_item = itemView.findViewById(R.id.delete_item);
            edit_item = itemView.findViewById(R.id.edit_item);


            // getLayoutPosition counts the header row, so the first medicine row reports position
            // 1, not 0.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no listener has been set.
                    if (listener != null) {
                        listener.onItemClick(itemView, getLayoutPosition());


                    }


                }
            });


        }


    }

    /**
     * Holds the footer's two action views and the attachments RecyclerView, which onBindViewHolder
     * wires up.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public View submit_reimburse;

        public View add_medicine;
        public RecyclerView recyclerView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            submit_reimburse = itemView.findViewById(R.id.submit_reimburse);

            add_medicine = itemView.findViewById(R.id.add_medicine);
            recyclerView = itemView.findViewById(R.id.childRecylerView);
        }
    }
}
