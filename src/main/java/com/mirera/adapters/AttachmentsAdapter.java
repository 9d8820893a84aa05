/*
 * Shows one group of attachments in a RecyclerView, where each row is either a filled slot (image
 * loaded with Picasso from its bytes, delete icon) or an empty slot (add icon). A tap on the image
 * area asks the icon listener to add a file when the row has no bytes, or to delete it when it
 * has, and then notifies the removal. The row list is the same object the caller passed in or
 * stored in its map, so changes the listener makes to that group show here after the notify calls.
 * Whole-row taps go to a static item listener shared by every instance.
 */
package com.mirera.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.mirera.R;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.model.dawae.Attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the adapter and its caller read and change the same list.
     */
    private List<Attachment> labels;
    String attachmentKey;
    private final BaseActvity context;
    private OnAttachmentIconClickListener attachmentIconClickListener;

    /**
     * This constructor leaves the icon listener null until setOnAttachmentIconClickListener is
     * called, and the click handler in onBindViewHolder calls it without a check.
     */
    public AttachmentsAdapter(String attachmentKey, ArrayList<Attachment> data, BaseActvity context) {
        this.labels = data;
        this.attachmentKey = attachmentKey;
        this.context = context;
    }

    /**
     * Shows the group attachmentKey of attachments, the map of all groups. A group the map does not
     * hold yet is added with one empty slot, so every group starts with its "add" row. Icon clicks
     * go to listener.
     */
    public AttachmentsAdapter(BaseFragment fragment, String attachmentKey, HashMap<String, ArrayList<Attachment>> attachments,
                              OnAttachmentIconClickListener listener) {
        // The map is changed in place, so the caller's map also gains the new one-slot group.
        if (!attachments.containsKey(attachmentKey)) {
            Attachment attachment = new Attachment();
            attachment.setGroupKey(attachmentKey);
            ArrayList<Attachment> group = new ArrayList<>();
            group.add(attachment);
            attachments.put(attachmentKey, group);
        }
        this.labels = attachments.get(attachmentKey);
        this.attachmentKey = attachmentKey;
        this.context = fragment.getBaseActivity();
        this.attachmentIconClickListener = listener;
    }

    @Override
    public AttachmentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reimburse_recycler_child_item, parent, false);
        return new AttachmentsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AttachmentsAdapter.ViewHolder holder, final int position) {
        final Attachment branch = labels.get(position);

        holder.attachmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null byte array marks the empty "add" slot; a row with bytes is a stored file.
                if(branch.getFileBytes() == null){
                    // getAdapterPosition gives the row's position at tap time.
                    attachmentIconClickListener.onAttachmentIconClicked(v, holder.getAdapterPosition(), attachmentKey);
                } else{
                    // This call passes the position captured when the row was bound.
                    attachmentIconClickListener.onDeleteIconClicked(v, position, attachmentKey);
                    notifyItemRemoved(position);
                    // Rows from position onward are marked changed so they are rebound and their
                    // click handlers capture their new positions.
                    notifyItemRangeChanged(position, labels.size());
                }
            }
		});

        if (branch.getFileBytes() != null) {
            holder.add_delete.setImageResource(R.drawable.delete_dwaee);
            Picasso.get()
                    .load(branch.getFileBytes())
                    .noPlaceholder()
                    .centerCrop()
                    .fit()
                    .into(holder.image);
        } else {
            holder.add_delete.setImageResource(R.drawable.attachment_icon);
            // A recycled holder may still show an earlier row's picture, so the image is cleared
            // for an empty slot.
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout attachmentImage;
        public ImageView image;
        public ImageView add_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            attachmentImage = itemView.findViewById(R.id.medical_attachment1);
            image = itemView.findViewById(R.id.medical_attacmentimage1);
            add_delete = itemView.findViewById(R.id.add_medical_atttachment1);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getLayoutPosition reports the position as currently drawn; nothing happens
                    // until a listener is set.
                    if (listener != null)
                        listener.onItemClick(itemView, getLayoutPosition());
                }
            });
        }
    }

    /**
     * Static, so one listener serves every AttachmentsAdapter, and the last one set replaces the
     * others.
     */
    private static OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        AttachmentsAdapter.listener = listener;
    }

    public interface OnAttachmentIconClickListener {
        void onAttachmentIconClicked(View view, int position, String attachmentKey);
        void onDeleteIconClicked(View view, int position, String attachmentKey);
    }

    public void setOnAttachmentIconClickListener(OnAttachmentIconClickListener listener) {
        this.attachmentIconClickListener = listener;
    }

}
