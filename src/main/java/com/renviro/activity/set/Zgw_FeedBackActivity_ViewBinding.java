/*
 * Binds the feedback screen's EditText and counter TextView to the activity's fields and sends
 * clicks on completeBtn to the activity's onClick. The button is kept in clickView0 so that unbind
 * can detach its listener, and unbind also nulls the fields and target.
 */
package com.renviro.activity.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_FeedBackActivity_ViewBinding<T extends Zgw_FeedBackActivity> implements Unbinder {
  protected T target;

  private View clickView0;

  public Zgw_FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.feedBack = Utils.findRequiredViewAsType(source, R.id.feedBack, "field 'feedBack'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.completeBtn, "method 'onClick'");
    clickView0 = view;
    // ButterKnife's debouncing listener drops a click that arrives while the previous one is still
    // being handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedBack = null;
    target.number = null;

    // Detaching the listener stops the anonymous class, which holds the activity as target, from
    // outliving the binding.
    clickView0.setOnClickListener(null);
    clickView0 = null;

    this.target = null;
  }
}
