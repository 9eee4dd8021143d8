/*
 * Connects ReportActivity's five view fields to the views with matching ids in the source
 * hierarchy, and clears them again in unbind. Each lookup fails with an exception when the id is
 * missing or the view has another type, so the layout must contain all five.
 */
package com.sohu.quicknews.articleModel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.uiLib.QGridView;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'mEditText'", EditText.class);
    target.mReportBody = Utils.findRequiredViewAsType(source, R.id.report_body, "field 'mReportBody'", LinearLayout.class);
    // The grid view in the layout must be a QGridView, not a plain GridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", QGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mSubmit = null;
    target.mEditText = null;
    target.mReportBody = null;
    target.mGridView = null;

    this.target = null;
  }
}
