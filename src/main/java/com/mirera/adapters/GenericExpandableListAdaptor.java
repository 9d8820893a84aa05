package com.mirera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * An ExpandableListView adapter over a group list and, at the same index, the list of that group's
 * children. Every group row inflates groupLayout and every child row childLayout; the binders fill
 * them. The lists are held, not copied, so callers change them and call notifyDataSetChanged.
 *
 * indicator is {indicator view id in the group layout, drawable when expanded, drawable when
 * collapsed}; that view's image follows the group's state.
 */
public class GenericExpandableListAdaptor<G, C> extends BaseExpandableListAdapter {

    private ArrayList<G> groups;
    private ArrayList<ArrayList<C>> children;
    private Context context;
    private int groupLayout;
    private int childLayout;
    private int[] indicator;
    private FTADataBinder<G> groupDatabinder;
    private FTADataBinder<C> childDatabinder;

    public GenericExpandableListAdaptor(ArrayList<G> groups, ArrayList<ArrayList<C>> children, Context context,
                                        int groupLayout, int childLayout, int[] indicator,
                                        FTADataBinder<G> groupDatabinder, FTADataBinder<C> childDatabinder) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
        this.indicator = indicator;
        this.groupDatabinder = groupDatabinder;
        this.childDatabinder = childDatabinder;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A group with no child list at its index counts as empty.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= children.size() || children.get(groupPosition) == null) {
            return 0;
        }
        return children.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(groupLayout, parent, false);
        }
        if (indicator != null && indicator.length >= 3) {
            View indicatorView = view.findViewById(indicator[0]);
            if (indicatorView instanceof ImageView) {
                ((ImageView) indicatorView).setImageResource(isExpanded ? indicator[1] : indicator[2]);
            }
        }
        groupDatabinder.bind(getGroup(groupPosition), view);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(childLayout, parent, false);
        }
        childDatabinder.bind(getChild(groupPosition, childPosition), view);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
