/*
 * Stand-in for androidx.databinding:databinding-runtime (DataBindingUtil), which no registry
 * here serves. Written from the app's calls; not the library's code.
 */
package androidx.databinding;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of data binding: the default component, and the lookup of a layout's binding
 * through the mapper that the data-binding compiler wrote into the app's package
 * ({@code <applicationPackage>.DataBinderMapperImpl}) and the mappers it depends on.
 */
public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;
    private static final Map<String, List<DataBinderMapper>> sMappers = new HashMap<>();

    private DataBindingUtil() {
    }

    /** The component the generated bindings use when none is passed; null unless one was set. */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Builds the binding of a view inflated from layoutId, or returns null if no mapper knows it. */
    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /** The app's mapper followed by its dependencies (depth first, each once). */
    private static synchronized List<DataBinderMapper> mappers(Context context) {
        String pkg = context.getApplicationContext() != null
                ? context.getApplicationContext().getPackageName() : context.getPackageName();
        List<DataBinderMapper> list = sMappers.get(pkg);
        if (list == null) {
            list = new ArrayList<>();
            try {
                Object mapper = Class.forName(pkg + ".DataBinderMapperImpl").newInstance();
                add(list, (DataBinderMapper) mapper);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("No data binding mapper in package " + pkg, e);
            }
            sMappers.put(pkg, list);
        }
        return list;
    }

    private static void add(List<DataBinderMapper> list, DataBinderMapper mapper) {
        for (DataBinderMapper known : list) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        list.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(list, dependency);
        }
    }
}
