/*
 * Finds the three password EditTexts in the given root view and stores them in the activity's
 * fields, failing if an id is absent or the view has another type. unbind nulls the fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.renviro.activity.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_RevisePassActivity_ViewBinding<T extends Zgw_RevisePassActivity> implements Unbinder {
  protected T target;

  public Zgw_RevisePassActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirmNewPassword, "field 'confirmNewPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;

    this.target = null;
  }
}
