/*
 * Gives the hand-written bindings a minimal ViewDataBinding contract. invalidateAll sets a dirty
 * flag, hasPendingBindings reports it and executeBindings clears it. Every variable and field
 * change is refused.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings: their layouts declare no variables, so binding only clears the dirty flag.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    /**
     * Read and written only inside synchronized(this) blocks, so hasPendingBindings sees the
     * latest value set on any thread.
     */
    private boolean dirty;

    protected LayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Called outside the lock; ViewDataBinding schedules a bind that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
