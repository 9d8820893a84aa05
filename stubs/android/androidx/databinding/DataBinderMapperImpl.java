/*
 * Stands in for the class the databinding compiler generates (this build has no databinding
 * compiler). DataBindingUtil creates it by this exact name. It maps the one data-binding layout of
 * the app, layout_driver_percentage_view, to its hand-written binding; every other layout has no
 * binding (null), as in a generated mapper.
 */
package androidx.databinding;

import android.view.View;

import com.mirera.R;
import com.mirera.databinding.LayoutDriverPercentageViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /** The tag the layout's root carries, as the databinding compiler would write it. */
    private static final String TAG_LAYOUT_DRIVER_PERCENTAGE_VIEW = "layout/layout_driver_percentage_view_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.layout_driver_percentage_view) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (TAG_LAYOUT_DRIVER_PERCENTAGE_VIEW.equals(tag)) {
                return new LayoutDriverPercentageViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_driver_percentage_view is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The layout has a single root, so there is no multi-root binding.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (TAG_LAYOUT_DRIVER_PERCENTAGE_VIEW.equals(tag)) {
            return R.layout.layout_driver_percentage_view;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The only BR id is _all (0); the layout declares no variables.
        return localId == 0 ? "_all" : null;
    }
}
