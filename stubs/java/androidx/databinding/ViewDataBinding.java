/*
 * Stand-in for androidx.databinding:databinding-runtime (ViewDataBinding), which no registry
 * here serves. Written from the app's calls; not the library's code.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the binding classes generated from data-binding layouts: it finds the layout's views
 * for the subclass (mapBindings), remembers which binding owns a root view, and runs the
 * subclass's executeBindings on the next frame after a change is requested.
 */
public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> sRootBindings = new WeakHashMap<>();

    private final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private boolean mPendingRebind = false;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executeBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Whether a change has not yet been applied to the views. */
    public abstract boolean hasPendingBindings();

    /** Sets a layout variable; returns false if the layout has no variable with that id. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Called when an observed field changes; returns true if that needs a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the current values into the views. */
    protected abstract void executeBindings();

    /**
     * Schedules executeBindings: once per batch of requests, on the root view's thread when the
     * root is attached, at once otherwise (as for a binding built before its view is shown).
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        if (mRoot.isAttachedToWindow()) {
            mRoot.post(mRebindRunnable);
        } else {
            mRebindRunnable.run();
        }
    }

    /** Records this binding as the owner of the root view. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, this);
        }
    }

    /** Inflates layoutId and returns its binding, as the generated inflate methods do. */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // inflate returned the parent: the layout's root is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(bindingComponent, view, layoutId);
    }

    /** The binding of a view inflated from layoutId; the view's existing binding if it has one. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        synchronized (sRootBindings) {
            ViewDataBinding existing = sRootBindings.get(view);
            if (existing != null) {
                return existing;
            }
        }
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the views of a binding into an array of numBindings slots: the root (tagged
     * "layout/...") at 0, views tagged "binding_N" at N, and views with an id listed in
     * viewsWithIds at the slot it gives. includes is not used by the app's layouts (null).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (sRootBindings.get(view) != null) {
            return; // already owned by another binding
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagString = (String) tag;
            if (isRoot && tagString.startsWith("layout")) {
                index = 0;
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                try {
                    index = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
                } catch (NumberFormatException ignored) {
                    index = -1;
                }
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            int at = viewsWithIds.indexOfKey(view.getId());
            if (at >= 0) {
                index = viewsWithIds.valueAt(at);
            }
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Layouts pulled in with include tags; the app's layouts have none. */
    protected static class IncludedLayouts {
    }
}
