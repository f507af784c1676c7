// Stand-in for groupie's view-binding item (not served here): an item of GroupAdapter that knows
// its layout and binds its view through a generated view binding.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class BindableItem<T extends ViewBinding> {
    private final long id;

    protected BindableItem(int id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public abstract int getLayout();

    protected abstract T initializeViewBinding(View view);

    public abstract void bind(T viewBinding, int position);

    public void bindView(View view, int position) {
        bind(initializeViewBinding(view), position);
    }
}
