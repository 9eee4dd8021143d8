/*
 * Shows an article's tags as a grid of checkable labels, with the ids passed in the intent already
 * checked, and returns the chosen ids to the caller. initViews reads the article from the intent
 * and builds one QCheckTextView per tag. Each label's listener keeps selectedLabelIds, the save
 * button and the tip text in step, and posts every change on RxBus. The save listener set in
 * initListeners hands the same list back with result code 2.
 */
package com.sohu.quicknews.articleModel.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.ViewGridAdapter;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.TagInfoBean;
import com.sohu.quicknews.articleModel.widget.QCheckTextView;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LabelActivity extends BaseActivity{
    @BindView(R.id.label_gridView)
    GridView mLabelGridView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.label_save)
    TextView mSaveBtn;
    @BindView(R.id.label_tip)
    TextView mLabelTip;

    /**已选中的*/
    private ArrayList<Integer> selectedLabelIds;
    /**所有返回的*/
    private LinkedHashMap<Integer,String> labelNames;
    /**封装为view类型*/
    private  ArrayList<View> labelViews;

    /**
     * Holds the density dpi from DeviceInfo, not a width in pixels; only the 320 threshold in
     * initViews reads it.
     */
    private int screenWidth;
    private ArticleItemBean articleItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        screenWidth = DeviceInfo.getInstance().getDensityDpi();

        // The article must arrive as a Parcelable extra under "articleItem"; its
        // rectaginfo.alltags list supplies every label.
        articleItem = getIntent().getParcelableExtra("articleItem");
        List<TagInfoBean> data = null;
        // With no article, no tag info or an empty tag list the method returns here, so
        // selectedLabelIds, labelNames and labelViews stay null and the grid stays empty.
        if (articleItem != null && articleItem.rectaginfo != null && articleItem.rectaginfo.alltags != null){
            data = articleItem.rectaginfo.alltags;
            if (data.size() == 0){
                return;
            }
        }else{
            return;
        }

        // Ids checked earlier come back under the same key the save button writes, so reopening
        // the screen restores the previous choice; a missing extra becomes an empty list.
        selectedLabelIds = getIntent().getIntegerArrayListExtra("labelSelectedList");
        if (selectedLabelIds == null){
            selectedLabelIds = new ArrayList<>();
        }

        labelViews = new ArrayList<>();
        labelNames = new LinkedHashMap<>();
        // The LinkedHashMap keeps the tags in list order for the grid; a repeated id overwrites
        // the earlier name but keeps its first position, so it yields a single label.
        for (TagInfoBean tagInfoBean : data){
            labelNames.put(tagInfoBean.id, tagInfoBean.name);
        }

        /**
         * 根据标签的数据自动创建view显示
         */
        if (selectedLabelIds.size() > 0){
            // With ids already checked, the save button starts enabled in the selected style,
            // matching what the listener sets whenever the count is above zero.
            mSaveBtn.setTextAppearance(mContext, R.style.save_btn_selected);
            mSaveBtn.setEnabled(true);
            mLabelTip.setText(R.string.label_down_tip);
        }
        for (final Map.Entry<Integer,String> entry : labelNames.entrySet()){
            QCheckTextView qCheckTextView = new QCheckTextView(mContext, true);
            qCheckTextView.setSingleLine();
            qCheckTextView.setObjectId(entry.getKey());
            qCheckTextView.setText(entry.getValue());
            // A density at or above 320 gets 14dp text and anything lower gets 12dp; for example,
            // 240 falls to 12dp.
            if (screenWidth >= 320) {
                qCheckTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }else{
                qCheckTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            qCheckTextView.setTextColor(ContextCompat.getColor(mContext, R.color.g1));
            qCheckTextView.setGravity(Gravity.CENTER);
            qCheckTextView.setNormalBackgroundResId(R.drawable.label_shape_normal);
            qCheckTextView.setSelectedBackgroundResId(R.drawable.label_shape_selected);
            qCheckTextView.setHeight(DisplayUtils.dpToPx(28.0F));

            // Checking happens before the listener is attached, so preselected ids are not added
            // to the list a second time or posted on RxBus.
            if (selectedLabelIds.size() > 0){
                if (selectedLabelIds.contains(entry.getKey())){
                    qCheckTextView.setChecked(true);
                }
            }

            qCheckTextView.setOnCheckedChangeListener(new QCheckTextView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {

                    if (isChecked){
                        LabelActivity.this.selectedLabelIds.add(entry.getKey());
                    }else{
                        // entry.getKey() is an Integer, so this calls remove(Object) and drops
                        // that id rather than the element at an index; for id 3 in [7, 3] the list
                        // becomes [7].
                        LabelActivity.this.selectedLabelIds.remove(entry.getKey());
                    }

                    // The button and tip follow the count: any checked label enables saving, and
                    // unchecking the last one disables it and restores label_tip.
                    if (LabelActivity.this.selectedLabelIds.size() > 0){
                        mSaveBtn.setTextAppearance(mContext, R.style.save_btn_selected);
                        mSaveBtn.setEnabled(true);
                        mLabelTip.setText(R.string.label_down_tip);
                    }else{
                        mSaveBtn.setTextAppearance(mContext, R.style.save_btn);
                        mSaveBtn.setEnabled(false);
                        mLabelTip.setText(R.string.label_tip);
                    }

                    // event type 52: a label's checked state changed
                    ListItem listItem = new ListItem();
                    listItem.viewType = 52;
                    // The payload is ordered: index 0 is the new checked flag and index 1 is the
                    // tag id.
                    ArrayList<Object> args = new ArrayList<>();
                    args.add(isChecked);
                    args.add(entry.getKey());
                    listItem.items = args;
                    RxBus.getInstance().post(listItem);
                }
            });
            labelViews.add(qCheckTextView);
            ViewGridAdapter viewAdapter = new ViewGridAdapter(labelViews);
            mLabelGridView.setAdapter(viewAdapter);

        }
    }

    @Override
    protected void initListeners() {
        ClickThrottle.setThrottleClickListener(mBack,new ClickThrottle.ThrottleClickListener(){


            @Override
            public void onClick(View v) {

                finish();
            }
        });
        ClickThrottle.setThrottleClickListener(mSaveBtn, new ClickThrottle.ThrottleClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                /**选中的添加到结果里边去*/
                intent.putIntegerArrayListExtra("labelSelectedList", selectedLabelIds);
                // Result code 2 carries the current selectedLabelIds under labelSelectedList, the
                // key initViews reads on the next launch.
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
