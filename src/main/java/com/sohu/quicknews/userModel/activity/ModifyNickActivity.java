/*
 * Screen for editing the signed-in user's nickname. The original nickname is read from UserCache,
 * put into the text field, and kept to compare against edits. A TextWatcher enables the save
 * button only when the text passes TextValidator and differs from the original, and shows the
 * clear button while the field is non-empty. Saving goes through UserInfoPresenter.updateNickname,
 * which reports back through the CaptchaView methods.
 */
package com.sohu.quicknews.userModel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.LoadingDialog;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.utils.TextValidator;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.userModel.presenter.UserInfoPresenter;
import com.sohu.quicknews.userModel.storage.UserCache;
import com.sohu.quicknews.userModel.view.CaptchaView;

/**
 * 个人中心 修改昵称页面
 */
public class ModifyNickActivity extends BaseActivity implements CaptchaView {

    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.toolbarBtn)
    Button toolbarBtn;
    @BindView(R.id.nick_name)
    EditText nickName;
    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;

    UserInfoPresenter userInfoPresenter;

    /**
     * Snapshot of the cached nickname taken when the page starts; nothing here updates it after a
     * save.
     */
    String originalNick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nick_activity;
    }

    @Override
    protected void initData() {
        toolbarBtn.setVisibility(View.VISIBLE);
        toolbarBtn.setText(R.string.save);
        originalNick = UserCache.getUserEntity().getNick();

        // The click handler validates the text again rather than relying on the button state.
        // Invalid text produces a prompt toast instead of a request.
        ClickThrottle.setThrottleClickListener(toolbarBtn, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                String nick = nickName.getText().toString();
                if (TextValidator.isValid(nick)) {
                    userInfoPresenter.updateNickname(nick);
                } else {
                    showMessage(StringUtil.getString(R.string.save_prompt));
                }
            }
        });

        ClickThrottle.setThrottleClickListener(toolbarBackBtn, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clickable state and text colour change together: y1 when the text is valid,
                // g2 when it is not.
                if (TextValidator.isValid(nickName.getText().toString())) {
                    toolbarBtn.setClickable(true);
                    toolbarBtn.setTextColor(getResources().getColor(R.color.y1));
                } else {
                    toolbarBtn.setClickable(false);
                    toolbarBtn.setTextColor(getResources().getColor(R.color.g2));
                }

                if (nickName.getText().toString().length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.INVISIBLE);
                }

                // This check runs last, so it overrides the validity result: typing back exactly
                // the original nickname greys the save button out again, even though that text is
                // valid.
                if (originalNick.equals(nickName.getText().toString())) {
                    toolbarBtn.setClickable(false);
                    toolbarBtn.setTextColor(getResources().getColor(R.color.g2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearBtn.setVisibility(View.INVISIBLE);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the TextWatcher, which then hides this clear button and
                // updates the save button.
                nickName.setText("");
            }
        });
    }

    @Override
    protected void initViews() {
        toolbarText.setText(StringUtil.getString(R.string.nick));
        toolbarBtn.setText(StringUtil.getString(R.string.save));
        // The save button starts unclickable. If the watcher is already attached, the setText
        // below triggers it; with the original nickname the button stays disabled either way.
        toolbarBtn.setClickable(false);
        nickName.setText(originalNick);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears input-method references to this activity once it is destroyed.
        InputMethodLeakFixer.clearInputMethodReferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested immediately, but moving the cursor to the end and raising the
        // keyboard wait 100 ms, posted on the field itself.
        nickName.requestFocus();
        nickName.postDelayed(new Runnable() {
            @Override
            public void run() {
                nickName.setSelection(nickName.length());
                SystemUtils.showKeyboard(ModifyNickActivity.this, nickName);
            }
        }, 100);
    }

    @Override
    protected int getStatusBarColor() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        userInfoPresenter = new UserInfoPresenter(this);
        return userInfoPresenter;
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Null until showLoading runs; each call replaces it with a new dialog.
     */
    LoadingDialog loadingDialog;

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void showMessage(String code) {
        ToastUtils.showToast(code);
    }

    @Override
    public void showLoading(String s) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(s);

    }
}
