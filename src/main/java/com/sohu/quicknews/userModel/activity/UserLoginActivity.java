/*
 * Runs the login screen, where the user signs in with a phone number plus verification code, or
 * through WeChat, QQ or Weibo. Every tap goes through one DelayedClickListener into doClick, then
 * to the LoginPresenter made in createLoginPresenter. Text watchers gate the buttons: the code
 * link becomes clickable at exactly 11 characters, and the login button at 6 or more password
 * characters. When UserCache already holds a mobile number, a masked form is shown, and
 * hasSavedMobile makes requestVerificationCode and login use the cached number instead of the
 * field. The presenter answers through LoginView: startCountdown locks the code link for 60
 * seconds, and finishLogin closes the screen.
 */
package com.sohu.quicknews.userModel.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickCallback;
import com.sohu.quicknews.commonLib.utils.DelayedClickListener;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.LoadingDialog;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.TextValidator;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.shareModel.utils.WechatHelper;
import com.sohu.quicknews.userModel.mobile.MobileMasker;
import com.sohu.quicknews.userModel.presenter.LoginPresenter;
import com.sohu.quicknews.userModel.storage.AvatarHelper;
import com.sohu.quicknews.userModel.storage.UserCache;
import com.sohu.quicknews.userModel.view.LoginView;

public class UserLoginActivity extends BaseActivity implements ClickCallback, LoginView {

    @BindView(R.id.phone_number_edit)
    EditText phoneNumberEdit;
    @BindView(R.id.pass_word_edit)
    EditText passWordEdit;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.wechat_img)
    ImageView wechatImg;
    @BindView(R.id.login_wechat)
    LinearLayout LinearLayout_wechat;
    @BindView(R.id.qq_img)
    ImageView qqImg;
    @BindView(R.id.weibo_img)
    ImageView weiboImg;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.verification_prompt_text)
    TextView mVerificationPromptText;
    @BindView(R.id.login_head)
    ImageView mLoginHead;

    @BindView(R.id.close_btn)
    ImageView closeButton;

    @BindView(R.id.threeparty_login_title)
    LinearLayout mThreepartyLoginLayout;

    @BindView(R.id.info_panel)
    RelativeLayout infoPanel;

    private CountDownTimer countDownTimer;
    private LoginPresenter loginPresenter;
    DelayedClickListener clickListener;
    LoadingDialog loadingDialog;

    /**
     * True only while the field shows the masked cached number; the first edit to the field clears
     * it, and from then on the typed text is used.
     */
    private boolean hasSavedMobile = false;

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoading(String message) {
        // Replaces any earlier dialog reference, so dismissLoading only reaches the dialog made by
        // the latest call.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(message);

    }

    @Override
    public void doClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.clear_btn:
                phoneNumberEdit.setText("");
                break;
            case R.id.close_btn:
                finish();
                // The login animation pair is applied right after finish so that the exit uses it;
                // a back press does the same.
                overridePendingTransition(R.anim.login_activity_in, R.anim.login_activity_out);
                break;
            case R.id.wechat_img:
                loginPresenter.loginByThirdParty(Wechat.NAME);
                break;
            case R.id.qq_img:
                loginPresenter.loginByThirdParty(QQ.NAME);
                break;
            case R.id.weibo_img:
                loginPresenter.loginByThirdParty(SinaWeibo.NAME);
                break;
            case R.id.verification_prompt_text:
                requestVerificationCode();
                break;
            case R.id.login_btn:
                login();
                break;
        }

    }

    private void requestVerificationCode() {
        String mobile;
        // With a saved number, the cached unmasked mobile is sent and no format check runs.
        // Otherwise isPhoneValid checks the field and shows a toast on failure.
        if (hasSavedMobile) {
            mobile = UserCache.getUserEntity().getMobile();
        } else {
            mobile = phoneNumberEdit.getText().toString();
            if (!isPhoneValid()) {
                return;
            }
        }
        loginPresenter.sendVerificationCode(mobile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initData() {
        clickListener = new DelayedClickListener(this);

        loginBtn.setOnClickListener(clickListener);
        wechatImg.setOnClickListener(clickListener);
        qqImg.setOnClickListener(clickListener);
        weiboImg.setOnClickListener(clickListener);
        mVerificationPromptText.setOnClickListener(clickListener);
        clearBtn.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        passWordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login becomes tappable at 6 or more characters; at 5 it keeps the grey
                // background and stays unclickable. The full password rule is checked separately
                // by isPasswordValid when login runs.
                if (s.length() >= 6) {
                    loginBtn.setBackgroundResource(R.drawable.btn_user_login);
                    loginBtn.setClickable(true);
                } else {
                    loginBtn.setBackgroundResource(R.drawable.login_btn_background);
                    loginBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both start disabled; the saved-mobile branch below and the phone watcher turn the code
        // link back on.
        mVerificationPromptText.setClickable(false);
        loginBtn.setClickable(false);

        if (!WechatHelper.isWechatAvailable(this)) {
            LinearLayout_wechat.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(UserCache.getUserEntity().getPic())){
            AvatarHelper.showAvatarOrDefault(this, mLoginHead, false);
        }

        // The masked text is set before the phone watcher is attached, so it does not trigger the
        // watcher's clearing step.
        if (!TextUtils.isEmpty(UserCache.getUserEntity().getMobile())) {
            hasSavedMobile = true;
            String maskedMobile = MobileMasker.getMaskedMobile();
            phoneNumberEdit.setText(maskedMobile);
            mVerificationPromptText.setClickable(true);
            mVerificationPromptText.setTextColor(getResources().getColor(R.color.B1));
        }

        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneNumberEdit.getText().length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.INVISIBLE);
                }

                // Exactly 11 characters enables the code link; 10 or 12 characters leave it grey
                // and unclickable.
                if (s.length() == 11) {
                    mVerificationPromptText.setClickable(true);
                    mVerificationPromptText.setTextColor(getResources().getColor(R.color.B1));
                } else {
                    mVerificationPromptText.setClickable(false);
                    mVerificationPromptText.setTextColor(getResources().getColor(R.color.g3));
                }

                // On the first edit of the masked number, the flag is cleared before setText("").
                // The nested onTextChanged from that call therefore sees false and only resets the
                // field, leaving it empty with the code link disabled and the clear button hidden.
                if (hasSavedMobile) {
                    hasSavedMobile = false;
                    phoneNumberEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set here because the masked text was filled in before the watcher could react to it.
        if (phoneNumberEdit.getText().length() > 0) {
            clearBtn.setVisibility(View.VISIBLE);
        } else {
            clearBtn.setVisibility(View.INVISIBLE);
        }

        // The head grows horizontally from 40% to full width over 700 ms. Meanwhile the three
        // translations move the head, info panel and third-party row up by 25 density-scaled units
        // together over 600 ms.
        ObjectAnimator headAnimation = ObjectAnimator.ofFloat(mLoginHead, "scaleX", 0.4f, 1f);
        ObjectAnimator headYAnimation = ObjectAnimator.ofFloat(mLoginHead, "translationY", -DisplayUtils.scaleByDensityDpi(25));
        ObjectAnimator infoAnimation = ObjectAnimator.ofFloat(infoPanel, "translationY", -DisplayUtils.scaleByDensityDpi(25));
        ObjectAnimator threePartyLoginAnimation = ObjectAnimator.ofFloat(mThreepartyLoginLayout, "translationY", -DisplayUtils.scaleByDensityDpi(25));

        AnimatorSet animatorSet = new AnimatorSet();
        headAnimation.setDuration(700);
        headAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        headAnimation.start();

        animatorSet.setDuration(600);
        animatorSet.playTogether(headYAnimation, infoAnimation, threePartyLoginAnimation);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.login_activity_in, R.anim.login_activity_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick or finish from updating mVerificationPromptText after
        // destruction.
        if (countDownTimer != null)
            countDownTimer.cancel();
        InputMethodLeakFixer.clearInputMethodReferences(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Stores the presenter in loginPresenter, which doClick, login and requestVerificationCode all
     * call; a subclass can override this to supply another LoginPresenter.
     */
    protected LoginPresenter createLoginPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public void startCountdown() {
        // Locks the code link first, and cancels any running timer so only one countdown updates
        // the text.
        mVerificationPromptText.setClickable(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60 seconds with 1-second ticks; the text shows whole remaining seconds by integer
        // division, so 42999 ms shows 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (this != null) {
                    mVerificationPromptText.setText(StringUtil.getString(R.string.get_again) + millisUntilFinished / 1000 + StringUtil.getString(R.string.second));
                    mVerificationPromptText.setTextColor(getResources().getColor(R.color.g3));
                }
            }

            @Override
            public void onFinish() {
                if (this != null) {
                    // When time runs out, the link is re-enabled with the retry text and the
                    // active colour.
                    mVerificationPromptText.setClickable(true);
                    mVerificationPromptText.setText(R.string.try_again_message);
                    mVerificationPromptText.setTextColor(getResources().getColor(R.color.B1));
                }
            }
        };
        countDownTimer.start();
        // Focus moves to the code field so the received code can be typed straight away.
        passWordEdit.requestFocus();
    }

    @Override
    public void finishLogin() {
        finish();
    }

    public void login() {
        String mobile;
        if (hasSavedMobile) {
            mobile = UserCache.getUserEntity().getMobile();
        } else {
            mobile = phoneNumberEdit.getText().toString();
            if (!isPhoneValid()) {
                return;
            }
        }

        // Submits only when the password check passes; as with the phone check, a failure shows a
        // toast and sends nothing.
        if (isPasswordValid()) {
            loginPresenter.login(mobile, passWordEdit.getText().toString());
        }
    }

    public boolean isPhoneValid() {
        // Always validates the field text, which is why requestVerificationCode and login skip
        // this call while a saved number is in use.
        boolean isPhoneValid = TextValidator.isPhoneValid(phoneNumberEdit.getText().toString());
        if (!isPhoneValid) {
            showMessage(StringUtil.getString(R.string.validate_phone_number));
        }
        return isPhoneValid;
    }

    public boolean isPasswordValid() {
        boolean isPasswordValid = TextValidator.isPasswordValid(passWordEdit.getText().toString());
        if (!isPasswordValid) {
            showMessage(StringUtil.getString(R.string.input_validation));
        }
        return isPasswordValid;
    }

}
