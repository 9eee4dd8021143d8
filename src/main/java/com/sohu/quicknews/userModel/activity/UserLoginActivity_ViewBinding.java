/*
 * ButterKnife view binding for UserLoginActivity. The constructor resolves each of the thirteen
 * bound views by id from the source view and writes it into the activity's package-visible field,
 * and unbind sets the same thirteen fields to null. A missing id, or a view of the wrong class,
 * makes construction fail, and the quoted field name appears in that error. After unbind the
 * stored target is null, so a second unbind throws IllegalStateException.
 */
package com.sohu.quicknews.userModel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class UserLoginActivity_ViewBinding<T extends UserLoginActivity> implements Unbinder {
  protected T target;

  public UserLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the layout id on the left and the expected view class on the right;
    // changing a field's type in the activity needs the matching class here.
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_edit, "field 'phoneNumberEdit'", EditText.class);
    target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.wechatImg = Utils.findRequiredViewAsType(source, R.id.wechat_img, "field 'wechatImg'", ImageView.class);
    // The field name LinearLayout_wechat is used as it stands; the quoted text only feeds the
    // failure message.
    target.LinearLayout_wechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'LinearLayout_wechat'", LinearLayout.class);
    target.qqImg = Utils.findRequiredViewAsType(source, R.id.qq_img, "field 'qqImg'", ImageView.class);
    target.weiboImg = Utils.findRequiredViewAsType(source, R.id.weibo_img, "field 'weiboImg'", ImageView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    target.mVerificationPromptText = Utils.findRequiredViewAsType(source, R.id.verification_prompt_text, "field 'mVerificationPromptText'", TextView.class);
    target.mLoginHead = Utils.findRequiredViewAsType(source, R.id.login_head, "field 'mLoginHead'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    target.infoPanel = Utils.findRequiredViewAsType(source, R.id.info_panel, "field 'infoPanel'", RelativeLayout.class);
    target.mThreepartyLoginLayout = Utils.findRequiredViewAsType(source, R.id.threeparty_login_title, "field 'mThreepartyLoginLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared once; this check turns a repeated call into an exception instead of
    // a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumberEdit = null;
    target.passWordEdit = null;
    target.loginBtn = null;
    target.wechatImg = null;
    target.LinearLayout_wechat = null;
    target.qqImg = null;
    target.weiboImg = null;
    target.clearBtn = null;
    target.mVerificationPromptText = null;
    target.mLoginHead = null;
    target.closeButton = null;
    target.infoPanel = null;
    target.mThreepartyLoginLayout = null;

    // Dropping the reference releases the activity from this binding and arms the check above.
    this.target = null;
  }
}
