/*
 * List adapter that inflates the same layout resource for every row and hands each item and its
 * row to an FTADataBinder, so the row-filling logic lives in binder subclasses. The model list is
 * held by reference.
 */
package com.mirera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class GenericAdapter<T> extends BaseAdapter {

    int resourceid;
    ArrayList<T> model;
    Context context;
    FTADataBinder databinder;

    public GenericAdapter(Context context, ArrayList<T> model, int resourceid, FTADataBinder databinder) {
        this.context = context;
        this.model = model;
        this.resourceid = resourceid;
        this.databinder = databinder;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View templateview = view;

        // A recycled row is reused and only a null one is inflated; inflating with a null parent
        // means the layout's root layout params are ignored.
        if (templateview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            templateview = inflater.inflate(resourceid, null, false);
        }
        T item = model.get(position);
        if (templateview != null) {
            databinder.bind(item, templateview);
        }
        return templateview;
    }

    @Override
    public Object getItem(int i) {
        return model.get(i);
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it does not follow an item when the list changes.
        return i;
    }
}
