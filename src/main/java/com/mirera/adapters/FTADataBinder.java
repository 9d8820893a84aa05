/*
 * Binds one item onto a row view, with an unchecked-cast view lookup helper.
 */
package com.mirera.adapters;

import android.view.View;

public abstract class FTADataBinder<T> {

    public abstract void bind(T data, View view);

    public <T> T findViewToDatabind(View view, int id) {
        return (T) view.findViewById(id);
    }

}
