/*
 * Fills Zgw_ServiceSearchActivity's three view fields from its layout by id, and throws if any is
 * missing or of another type. No click listeners are set here, because the activity attaches its
 * own in setupSearchView. unbind nulls the fields and throws if it is called a second time.
 */
package com.renviro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_ServiceSearchActivity_ViewBinding<T extends Zgw_ServiceSearchActivity> implements Unbinder {
    protected T target;


    public Zgw_ServiceSearchActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.edSearchView = Utils.findRequiredViewAsType(source, R.id.ed_searchView, "field 'edSearchView'", EditText.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.edSearchView = null;
        target.tvCancel = null;

        this.target = null;
    }
}
