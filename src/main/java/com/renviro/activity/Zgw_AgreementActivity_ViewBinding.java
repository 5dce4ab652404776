/*
 * Binds the two web views of Zgw_AgreementActivity. The constructor finds each view by id in the
 * source view and assigns it straight to the activity's fields, and unbind clears both fields and
 * the stored target. The description string names the field in the error thrown when a view is
 * missing or has the wrong type.
 */
package com.renviro.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenia.webview.QstWebView;
import com.renviro.R;

public class Zgw_AgreementActivity_ViewBinding<T extends Zgw_AgreementActivity> implements Unbinder {
  protected T target;

  public Zgw_AgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", QstWebView.class);
    target.webView1 = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'webView1'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.webView1 = null;

    this.target = null;
  }
}
