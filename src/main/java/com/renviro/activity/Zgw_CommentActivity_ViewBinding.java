/*
 * Attaches the comment screen's views to a Zgw_CommentActivity and detaches them again. The
 * constructor fills layoutContainer and gives the submit view a debounced listener that calls the
 * target's onclick(View). unbind() nulls the field, removes that listener and marks the binding
 * cleared, so a second call throws.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_CommentActivity_ViewBinding<T extends Zgw_CommentActivity> implements Unbinder {
    protected T target;

    private View viewSubmit;

    public Zgw_CommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
        // The submit view has no field on the target, so this saved reference is the only way to
        // remove its listener later.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onclick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    /**
     * Throws if already unbound. Otherwise it clears the container field and the submit listener,
     * then drops the target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.layoutContainer = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
