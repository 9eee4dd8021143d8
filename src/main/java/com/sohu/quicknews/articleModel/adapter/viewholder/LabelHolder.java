/*
 * Shows a grid of selectable tag labels inside an article row, with a confirm button and a tip
 * line. It reports the user's actions as ListItem events on RxBus rather than acting on them
 * itself. bindContent compares the article's tag ids and selected ids with copies kept from the
 * previous bind. From that it either returns, refreshes only the button and tip, or rebuilds every
 * label view and a new grid adapter. The selection is read from the article's selectedTagInfo
 * list, which this holder creates when null but never adds to.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.ViewGridAdapter;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.TagInfoBean;
import com.sohu.quicknews.articleModel.widget.QCheckTextView;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.widget.uiLib.QGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LabelHolder extends BaseArticleItemViewHolder {


    @BindView(R.id.feed_label_gridView)
    QGridView mFeedLabelGridView;
    @BindView(R.id.feed_label_confirm)
    Button mFeedLabelConfirm;
    @BindView(R.id.feed_label_tip)
    TextView mFeedLabelTip;
    /**
     * Ids of the tags shown by the current labels, copied at the last rebuild and compared on each
     * bind.
     */
    private ArrayList<Integer> feedTagIds;
    /**
     * Copy of the article's selected ids seen at the last bind; a difference here alone only
     * refreshes the confirm button and tip.
     */
    private ArrayList<Integer> selectedTagIds;
    /**
     * The article the labels were built for, compared by reference, so an equal but distinct bean
     * still forces a rebuild.
     */
    private ArticleItemBean boundArticle;
    private ViewGridAdapter adapter;
    /**
     * Label views in grid order, handed to ViewGridAdapter; cleared and refilled on each rebuild.
     */
    private ArrayList<View> labels;
    private int screenWidth;

    public LabelHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_label);
    }

    @Override
    protected void initViews() {
        labels = new ArrayList<>();
        feedTagIds = new ArrayList<>();
        selectedTagIds = new ArrayList<>();
        screenWidth = DeviceInfo.getInstance().getDensityDpi();
    }

    /**
     * Returns true only when both lists are non-null, equally long and hold the same ids in any
     * order, with duplicates counted: [3,1,1] matches [1,3,1] but not [1,3,3]. When the sizes
     * match, both lists are sorted in place, so the caller's lists are reordered as a side effect.
     * A null list or a size mismatch returns false without sorting.
     */
    private boolean isSameIdList(List<Integer> a, List<Integer> b) {
        if (a != null && b != null && a.size() == b.size()) {
            Collections.sort(a);
            Collections.sort(b);
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).equals(b.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void bindContent(final ArticleItemBean article) {
        // With no feed tags the method returns before touching any view or saved state, so a
        // reused holder keeps showing whatever it last displayed.
        if (article.rectaginfo == null || article.rectaginfo.feedstags == null || article.rectaginfo.feedstags.size() == 0) {
            return;
        }
        if (article.selectedTagInfo == null) {
            // Created here so the later contains and size checks can run on articles that arrived
            // without a selection.
            article.selectedTagInfo = new LinkedList<>();
        }
        ArrayList<Integer> feedTagIdsTemp = new ArrayList<>();
        for (TagInfoBean tagInfo : article.rectaginfo.feedstags) {
            feedTagIdsTemp.add(tagInfo.id);
        }
        // Comparing with the article and ids from the last bind lets a recycled holder skip
        // rebuilding its labels when the same article with the same tag set comes back.
        boolean tagListChange = !isSameIdList(feedTagIdsTemp, feedTagIds) || article != boundArticle;
        if (tagListChange) {
            boundArticle = article;
            feedTagIds.clear();
            feedTagIds.addAll(feedTagIdsTemp);
        }
        // Checked on every bind, even when the tags changed, so the saved selection copy matches
        // the article before either update path runs.
        boolean selectedTagListChange = !isSameIdList(article.selectedTagInfo, selectedTagIds);
        if (selectedTagListChange) {
            selectedTagIds.clear();
            selectedTagIds.addAll(article.selectedTagInfo);
        }
        // Nothing differs from the last bind, so the existing labels, button and tip stay as they
        // are.
        if (!tagListChange && !selectedTagListChange) {
            return;
        }
        // Only the selection changed, so the label views are kept and just the confirm button and
        // tip are refreshed. Example: same article and tags, selection goes from [] to [7]; the
        // button becomes enabled with the pressed background and the tip switches to
        // label_feed_down_tip.
        if (!tagListChange && selectedTagListChange) {
            if (article.selectedTagInfo.size() > 0) {
                mFeedLabelConfirm.setEnabled(true);
                mFeedLabelConfirm.setBackgroundResource(R.drawable.home_tab_button_pressed);
                mFeedLabelTip.setText(R.string.label_feed_down_tip);
            } else {
                mFeedLabelConfirm.setEnabled(false);
                mFeedLabelConfirm.setBackgroundResource(R.drawable.home_tab_button_normal);
                mFeedLabelTip.setText(R.string.label_tip);
            }
            return;
        }
        labels.clear();
        // Insertion order keeps labels in feed order. A repeated id keeps its first position but
        // takes the later name, so it yields one label.
        LinkedHashMap<Integer, String> tagInfos = new LinkedHashMap<>();
        for (TagInfoBean tagInfo : article.rectaginfo.feedstags) {
            tagInfos.put(tagInfo.id, tagInfo.name);
        }
        // -2 is the key of the extra 查看更多 entry added after all tags, so it becomes the last label
        // and is styled and clicked differently below.
        tagInfos.put(-2, "查看更多");
        // A non-empty selection enables the confirm button with the pressed background; an empty
        // one disables it and shows the default tip.
        if (article.selectedTagInfo.size() > 0) {
            mFeedLabelConfirm.setEnabled(true);
            mFeedLabelConfirm.setBackgroundResource(R.drawable.home_tab_button_pressed);
            mFeedLabelTip.setText(R.string.label_feed_down_tip);
        } else {
            mFeedLabelConfirm.setEnabled(false);
            mFeedLabelConfirm.setBackgroundResource(R.drawable.home_tab_button_normal);
            mFeedLabelTip.setText(R.string.label_tip);
        }

        for (final Map.Entry<Integer, String> entry : tagInfos.entrySet()) {
            QCheckTextView qCheckTextView = new QCheckTextView(context, true);
            qCheckTextView.setSingleLine();
            qCheckTextView.setObjectId(entry.getKey());
            qCheckTextView.setText(entry.getValue());
            // screenWidth holds DeviceInfo's density dpi, so 320 or more gets 14dip text and
            // anything lower gets 12dip.
            if (screenWidth >= 320) {
                qCheckTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            } else {
                qCheckTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            }
            qCheckTextView.setTextColor(ContextCompat.getColor(context, R.color.g1));
            qCheckTextView.setGravity(Gravity.CENTER);
            // The -2 entry gets transparent backgrounds in both states, a right-side arrow icon
            // and its own click handler, which posts a ListItem with viewType 2 carrying the
            // article.
            if (entry.getKey() == -2) {
                qCheckTextView.setNormalBackgroundResId(R.color.transparent);
                qCheckTextView.setSelectedBackgroundResId(R.color.transparent);
                Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.home_tab_ic_more);
                ///自己做居右显示
                drawableRight.setBounds(0, 0, DisplayUtils.dpToPx(5.5f), DisplayUtils.dpToPx(10f));
                qCheckTextView.setCompoundDrawables(null, null, drawableRight, null);
                ///设置间隔
                qCheckTextView.setCompoundDrawablePadding(DisplayUtils.dpToPx(4f));
                ///计算左右padding值
                float paddingSurplus = qCheckTextView.getPaint().measureText(qCheckTextView.getText().toString());
                // Horizontal padding that centres text and icon in a third of the row: screen
                // width minus 132dp, divided by 3, minus the text width and 9.5dp (the 5.5dp icon
                // plus the 4dp gap), then halved. Example at density 2 on a 720px screen with 60px
                // text: (720 - 264) / 3 = 152, 152 - 60 - 19 = 73, 73 / 2 = 36.5, so 36px each
                // side. A result of zero or less leaves the default padding.
                float padding = ((SystemUtils.getScreenWidth() - DisplayUtils.dpToPx(132f)) / 3 - paddingSurplus - DisplayUtils.dpToPx(9.5f)) / 2;
                ///设置左右边距
                if (padding > 0)
                    qCheckTextView.setPadding((int) padding, 0, (int) padding, 0);
                qCheckTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ListItem item = new ListItem();
                        item.viewType = 2;
                        item.data = article;
                        RxBus.getInstance().post(item);
                    }
                });
            } else {
                qCheckTextView.setNormalBackgroundResId(R.drawable.label_shape_normal);
                qCheckTextView.setSelectedBackgroundResId(R.drawable.label_shape_selected);
            }
            // Restores the saved selection before the listener is attached, so this initial check
            // is not posted on the bus.
            if (article.selectedTagInfo.contains(entry.getKey())) {
                qCheckTextView.setChecked(true);
            }
            ///checkbox状态监听
            qCheckTextView.setOnCheckedChangeListener(new QCheckTextView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    // Each toggle posts viewType 52 with items = [isChecked, tag id], e.g. [true,
                    // 7] when tag 7 is checked; the list is raw, so receivers must cast both
                    // elements.
                    ListItem item = new ListItem();
                    item.viewType = 52;
                    ArrayList list = new ArrayList();
                    list.add(isChecked);
                    list.add(entry.getKey());
                    item.items = list;
                    RxBus.getInstance().post(item);
                }
            });

            ///设置标签高度
            qCheckTextView.setHeight(DisplayUtils.dpToPx(28f));

            labels.add(qCheckTextView);
        }
        // The row view itself is set disabled, while the labels and confirm button carry their own
        // listeners.
        itemView.setEnabled(false);
        adapter = new ViewGridAdapter(labels);
        mFeedLabelGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //点击发射一个事件
        ClickThrottle.setThrottleClickListener(mFeedLabelConfirm, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View view) {
                ListItem item = new ListItem();
                // Confirm posts viewType 1 with no data, through ClickThrottle's wrapper; the
                // listener is set again on each rebuild.
                item.viewType = 1;
                RxBus.getInstance().post(item);
            }
        });
    }



}
