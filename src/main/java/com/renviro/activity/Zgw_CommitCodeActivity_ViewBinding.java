/*
 * ButterKnife binder for Zgw_CommitCodeActivity: the constructor finds the code field and the
 * commit button in the source view and assigns them to the activity. unbind clears both references
 * and may run once, because a second call throws.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_CommitCodeActivity_ViewBinding<T extends Zgw_CommitCodeActivity> implements Unbinder {
  protected T target;

  public Zgw_CommitCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;
    target.tvCommit = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
