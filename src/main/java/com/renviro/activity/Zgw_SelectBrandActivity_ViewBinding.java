/*
 * Binds a Zgw_SelectBrandActivity's view fields from its layout and forwards clicks on the
 * iv_head_right view to the activity's onClick. The constructor looks up each view by id, and
 * ButterKnife's Utils throws if a required view is missing or has the wrong type. unbind reverses
 * this by nulling the fields and detaching the listener, and it may run only once.
 */
package com.renviro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.Zgw_SlideBar;

public class Zgw_SelectBrandActivity_ViewBinding<T extends Zgw_SelectBrandActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View headRightView;

    public Zgw_SelectBrandActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.indexArea = Utils.findRequiredViewAsType(source, R.id.index_area, "field 'indexArea'", Zgw_SlideBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        target.cityRecy = Utils.findRequiredViewAsType(source, R.id.recycler_city, "field 'cityRecy'", RecyclerView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.indexTip = Utils.findRequiredViewAsType(source, R.id.index_tip, "field 'indexTip'", RelativeLayout.class);
        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_head_right, "method 'onClick'");
        headRightView = view;
        // The debouncing listener collapses rapid repeated taps, so the activity's onClick runs
        // once per burst rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.indexArea = null;
        target.scrollView = null;
        target.cityRecy = null;
        target.tvIndex = null;
        target.indexTip = null;
        target.etSearchText = null;

        headRightView.setOnClickListener(null);
        headRightView = null;

        this.target = null;
    }
}
