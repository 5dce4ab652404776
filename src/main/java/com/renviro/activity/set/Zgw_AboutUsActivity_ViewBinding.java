/*
 * Looks up the about screen's three TextViews in the given root view and stores them in the
 * activity's fields; findRequiredViewAsType fails if an id is absent or the view has another type.
 * unbind nulls those fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.renviro.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_AboutUsActivity_ViewBinding<T extends Zgw_AboutUsActivity> implements Unbinder {
  protected T target;

  public Zgw_AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_version_content, "field 'tvVersionContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvContent = null;
    target.tvVersionContent = null;

    this.target = null;
  }
}
