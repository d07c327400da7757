/*
 * Stand-in for androidx.databinding:databinding-runtime (DataBinderMapper), which no registry
 * here serves. Written from the app's calls; not the library's code.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id (and the tag on its root view) to the binding class generated for it. Each
 * module that has data-binding layouts supplies one subclass.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout inflated into one root view, or null if not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** The binding for a merge layout inflated into several views, or null if not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /** The layout id for a root tag such as "layout/activity_main_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR field id, or null. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; they are asked when this one answers null. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
