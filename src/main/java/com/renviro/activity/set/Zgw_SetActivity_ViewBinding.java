/*
 * Connects the settings activity to its layout. It looks up the four item rows and the logout view
 * in the source view and stores the rows in the activity's fields. A click on any of the five
 * views is routed to the activity's onClick. A reference to each view is kept so that unbind can
 * detach the listeners and clear the activity's fields again.
 */
package com.renviro.activity.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.Zgw_InputItemView;

public class Zgw_SetActivity_ViewBinding<T extends Zgw_SetActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View viewRevisePass;

  private View viewUpdateVersion;

  private View viewAboutUs;

  private View viewFeedback;

  private View viewLogout;

  public Zgw_SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a view missing from the layout
    // produces a readable error.
    view = Utils.findRequiredView(source, R.id.set_revise_pass, "field 'setRevisePass' and method 'onClick'");
    target.setRevisePass = Utils.castView(view, R.id.set_revise_pass, "field 'setRevisePass'", Zgw_InputItemView.class);
    viewRevisePass = view;
    // DebouncingOnClickListener filters out a burst of clicks arriving together before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_update_version, "field 'setUpdateVersion' and method 'onClick'");
    target.setUpdateVersion = Utils.castView(view, R.id.set_update_version, "field 'setUpdateVersion'", Zgw_InputItemView.class);
    viewUpdateVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_about_us, "field 'setAboutUs' and method 'onClick'");
    target.setAboutUs = Utils.castView(view, R.id.set_about_us, "field 'setAboutUs'", Zgw_InputItemView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_feedback, "field 'setFeedback' and method 'onClick'");
    target.setFeedback = Utils.castView(view, R.id.set_feedback, "field 'setFeedback'", Zgw_InputItemView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout view has no field in the activity, so only its listener is set and its view
    // remembered.
    view = Utils.findRequiredView(source, R.id.set_logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of failing on the already cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setRevisePass = null;
    target.setUpdateVersion = null;
    target.setAboutUs = null;
    target.setFeedback = null;

    viewRevisePass.setOnClickListener(null);
    viewRevisePass = null;
    viewUpdateVersion.setOnClickListener(null);
    viewUpdateVersion = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    this.target = null;
  }
}
