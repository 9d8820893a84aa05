/*
 * Builds the navigation drawer list from a header followed by two lists of titled icons. Position
 * 0 is the header, the next titles.size() positions are the first list and the remaining positions
 * are the second list. getItemViewType assigns type 0, 1 or 2 by position, each ViewHolder records
 * its type in Holderid when constructed, and onBindViewHolder uses Holderid to choose which list
 * and offset to read.
 */
package com.mirera.adapters.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import java.util.ArrayList;

public class NavigationDrawerAdaper extends RecyclerView.Adapter<NavigationDrawerAdaper.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ITEM2 = 2;

    ArrayList<String> titles;
    ArrayList<String> title1;
    /**
     * titles and ICONS are read with the same index, as are title1 and ICONS1, so each icon array
     * must be at least as long as its title list.
     */
    int[] ICONS;
    int[] ICONS1;
    private Context context;


    /**
     * Keeps the given lists and arrays by reference; the activity is stored as a plain Context and
     * later used for the menu title string.
     */
    public NavigationDrawerAdaper(NavigationActivity context, ArrayList<String> titles, ArrayList<String> titles1, int[] ICONS, int[] ICONS1) {

        this.context = context;
        this.titles = titles;
        this.title1 = titles1;
        this.ICONS = ICONS;
        this.ICONS1 = ICONS1;


    }


    @NonNull
    @Override
    public NavigationDrawerAdaper.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each of the three types inflates its own row layout and passes the type to the
        // ViewHolder, which uses it to decide which child views to look up.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_row, parent, false);

            NavigationDrawerAdaper.ViewHolder vhItem = new NavigationDrawerAdaper.ViewHolder(view, viewType, context);

            return vhItem;
        } else if (viewType == TYPE_ITEM2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_row1, parent, false);

            NavigationDrawerAdaper.ViewHolder vhItem1 = new NavigationDrawerAdaper.ViewHolder(view, viewType, context);

            return vhItem1;
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_header, parent, false);

            NavigationDrawerAdaper.ViewHolder vhHeader = new NavigationDrawerAdaper.ViewHolder(view, viewType, context);

            return vhHeader;


        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull NavigationDrawerAdaper.ViewHolder holder, int position) {
        if (holder.Holderid == 1) {
            //as the list view is going to be called after the header view so we decrement the
            // position by 1
            holder.textView.setText(titles.get(position - 1));
            // With that offset, position 3 shows titles.get(2) and ICONS[2].
            holder.imageView.setImageResource(ICONS[position - 1]);
        } else if (holder.Holderid == 2) {
            // second list comes after the header and the first list, so skip both
            position = position - 1 - titles.size();
            // With four first-list titles, position 5 gives index 5 - 1 - 4 = 0, the first entry
            // of title1 and ICONS1.
            holder.textView.setText(title1.get(position));
            holder.imageView.setImageResource(ICONS1[position]);
        } else {
            // The header always shows the same logo and menu title string, whatever the position.
            holder.profile.setImageResource(R.drawable.mirera_two_line_logo);
            holder.headerText.setText(context.getString(R.string.menu_title));
        }
    }

    @Override
    public int getItemCount() {
        return (titles.size() + title1.size() + 1); // both title lists and the header
    }

    @Override
    public int getItemViewType(int position) {

        // With titles of size 4 and title1 of size 3 the count is 8: position 0 is the header, 1
        // to 4 are TYPE_ITEM and 5 to 7 are TYPE_ITEM2.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        // Positions 1 to titles.size() are first-list rows and the rest are second-list rows,
        // matching the offset in onBindViewHolder.
        if (position > titles.size()) {
            return TYPE_ITEM2;
        }
        return TYPE_ITEM;

    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView textView;
        ImageView imageView;
        ImageView profile;
       TextView headerText;
        /**
         * Copy of the view type (1 first list, 2 second list, 0 header) that onBindViewHolder
         * checks in place of the item view type.
         */
        int Holderid;
        Context contxt;



        public ViewHolder(View itemView, int ViewType, Context contxt) {
            super(itemView);

            this.contxt = contxt;
            // Every row, the header included, is made clickable with this holder as its click
            // listener.
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            // Both item types look up the row text and icon; any other type, here the header,
            // looks up the title text and logo instead.
            if (ViewType == TYPE_ITEM) {


                textView = itemView.findViewById(R.id.rowText);
                imageView = itemView.findViewById(R.id.rowIcon);
                Holderid = 1;
            } else if (ViewType == TYPE_ITEM2) {


                textView = itemView.findViewById(R.id.rowText);
                imageView = itemView.findViewById(R.id.rowIcon);
                Holderid = 2;
            } else {

                headerText =   itemView.findViewById(R.id.text);
                profile = itemView.findViewById(R.id.imgLogo);
                Holderid = 0;
            }
        }

        @Override
        public void onClick(View v) {


        }
    }


}
