/*
 * Lets the user report an article by checking reasons from a fixed list, writing free text, or
 * both, and submits them through ReportHelper. initData creates the collections, and initViews
 * fills reasonNames according to the article type and builds one QCheckTextView per reason.
 * initListeners wires up the text field, back, submit and body taps. The check listeners and the
 * text watcher share selectedReasons and apply one rule to the submit button: it is enabled when a
 * reason is checked or the trimmed text has at least two characters.
 */
package com.sohu.quicknews.articleModel.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.QCheckTextView;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.ReportHelper;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.uiLib.QGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportActivity extends BaseActivity{


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.report_content)
    EditText mEditText;
    @BindView(R.id.report_body)
    LinearLayout mReportBody;
    @BindView(R.id.gridView)
    QGridView mGridView;

    private String topicId;
    private int recReason;
    /**已选的*/
    private ArrayList<Integer> selectedReasons;
    /**所有返回的*/
    private LinkedHashMap<Integer,String> reasonNames;
    /**封装为view类型*/
    private  ArrayList<QCheckTextView> reasonViews;
    /**
     * Type 3 replaces reasons 1–3 with reasons 10–12; any other value keeps 1–3.
     */
    private int articleType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {

        // These collections must exist before initViews fills them and before any listener reads
        // selectedReasons.
        selectedReasons = new ArrayList<>();
        reasonNames = new LinkedHashMap<>();
        reasonViews = new ArrayList<>();
    }

    @Override
    protected void initViews() {

        // Expects the intent to carry an extras bundle; the defaults cover only missing keys, and
        // an empty topicId leaves the submit button doing nothing.
        topicId = getIntent().getExtras().getString("topicId","");
        recReason = getIntent().getExtras().getInt("articleRecReason",0);
        articleType = getIntent().getExtras().getInt("articleType",0);

        // Insertion order sets the grid order: for type 3 the grid reads 10, 11, 12, 4 … 9, and
        // otherwise 1 through 9.
        if (articleType == 3) {
            reasonNames.put(10, getResources().getString(R.string.reason_10));
            reasonNames.put(11, getResources().getString(R.string.reason_11));
            reasonNames.put(12, getResources().getString(R.string.reason_12));
        } else {
            reasonNames.put(1, getResources().getString(R.string.reason_1));
            reasonNames.put(2, getResources().getString(R.string.reason_2));
            reasonNames.put(3, getResources().getString(R.string.reason_3));
        }
        reasonNames.put(4, getResources().getString(R.string.reason_4));
        reasonNames.put(5, getResources().getString(R.string.reason_5));
        reasonNames.put(6, getResources().getString(R.string.reason_6));
        reasonNames.put(7, getResources().getString(R.string.reason_7));
        reasonNames.put(8, getResources().getString(R.string.reason_8));
        reasonNames.put(9, getResources().getString(R.string.reason_9));

        for (final Map.Entry<Integer,String> entry : reasonNames.entrySet()){
            QCheckTextView qCheckTextView = new QCheckTextView(mContext);
            qCheckTextView.setText(entry.getValue());
            qCheckTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            qCheckTextView.setTextColor(ContextCompat.getColor(mContext, R.color.g1));
            qCheckTextView.setPadding(0, DisplayUtils.dpToPx(8.0F), 0, DisplayUtils.dpToPx(8.0F));
            qCheckTextView.setGravity(Gravity.CENTER);
            qCheckTextView.setOnCheckedChangeListener(new QCheckTextView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    if (isChecked) {
                        ReportActivity.this.selectedReasons.add(entry.getKey());
                    } else {
                        // The key is an Integer, so remove(Object) drops the reason id itself, not
                        // the element at that index.
                        ReportActivity.this.selectedReasons.remove(entry.getKey());
                    }

                    // length() > 1 here and length() < 2 in the text watcher are the same
                    // two-character threshold; for example, the text " a " trims to one character
                    // and, with no reason checked, leaves submit disabled.
                    if (selectedReasons.size() > 0 || mEditText.getText().toString().trim().length() > 1) {
                        mSubmit.setEnabled(true);
                    } else {
                        mSubmit.setEnabled(false);
                    }
                }
            });
            reasonViews.add(qCheckTextView);
        }

        // The adapter serves these prebuilt views, so each cell keeps its own checked state while
        // the grid redraws.
        CheckTextAdapter checkTextAdapter = new CheckTextAdapter(reasonViews);
        mGridView.setAdapter(checkTextAdapter);
    }

    @Override
    protected void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the check listener's rule, so submit reflects both inputs whichever one
                // changed last.
                if(s.toString().trim().length() < 2 && selectedReasons.size() == 0){
                    mSubmit.setEnabled(false);
                }else{
                    mSubmit.setEnabled(true);
                }

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ClickThrottle.setThrottleClickListener(mSubmit, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent without a topic id.
                if (!TextUtils.isEmpty(topicId)) {
                    // Only recReason 2 sets recommended to true; 0 or any other value sends false.
                    boolean recommended = recReason == 2;
                    // The reasons list, the untrimmed text and the flag go to ReportHelper, and
                    // its listener ends the screen the same way on success and on failure.
                    ReportHelper.submitReport(topicId, selectedReasons, mEditText.getText().toString(),
                            recommended, new VisibilityListener() {
                        @Override
                        public void onSuccess() {
                            finishWithSuccessToast();
                        }

                        @Override
                        public void onFailure() {
                            finishWithSuccessToast();
                        }
                    });
                }
            }
        });

        // Tapping the report body hides the soft keyboard.
        ClickThrottle.setThrottleClickListener(mReportBody, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyboard(mContext);
            }
        });
    }

    /**
     * Shows the report_success toast, then posts finish() on mSubmit's handler 1000 ms later, so
     * the screen stays up for a second after the toast appears.
     */
    private void finishWithSuccessToast() {
        ToastUtils.showToast(R.string.report_success);
        mSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000L);
    }

    @Override
    protected int getStatusBarColor() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Serves the list of QCheckTextViews it is given as-is: getView ignores convertView and
     * returns the same view for each position, and the item id is the position.
     */
    class CheckTextAdapter extends BaseAdapter {

        private ArrayList<QCheckTextView> views;

        public CheckTextAdapter(ArrayList<QCheckTextView> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return views.get(position);
        }
    }
}
