/*
 * Renders one topic row of the explore list. The constructor inflates item_myexplore and binds the
 * views through ButterKnife, and bindData fills them from an ExploreItemBean. It derives a support
 * percentage from supportCount and rejectCount, then picks colours, progress drawable, counters
 * and seal by isComplete and isGuessed. It puts the position marker left or right by attitude.
 * Side labels come from the topic's category via CategoryManager.
 */
package com.sohu.quicknews.exploreModel.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.exploreModel.bean.CateGory;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.category.CategoryManager;

public class ExploreItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.my_progress)
    ProgressBar myProgress;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.is_guessed)
    ImageView isGuessed;
    @BindView(R.id.topPart)
    LinearLayout topPart;
    @BindView(R.id.support)
    TextView support;
    @BindView(R.id.not_support)
    TextView notSupport;
    @BindView(R.id.item_explore_layout)
    RelativeLayout itemExploreLayout;
    @BindView(R.id.exposure_count)
    TextView exposureCount;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.browse_layout)
    LinearLayout browseLayout;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.leftImage)
    ImageView leftImage;

    /**
     * Taken from the inflater and used for every resource lookup in bindData.
     */
    Context context;

    public ExploreItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(inflater.inflate(R.layout.item_myexplore, parent, false));
        ButterKnife.bind(this, itemView);
        context = inflater.getContext();
    }

    public void bindData(ExploreItemBean bean) {
        // percent is whatever getPercent returns for support out of all votes, and the bar shows
        // the other side. If it returns 30 for 30 support and 70 reject, the bar is set to 70 and
        // the labels read 30% and 70%.
        int percent = DisplayUtils.getPercent(bean.supportCount, bean.supportCount + bean.rejectCount);
        if (myProgress != null) {
            myProgress.setProgress(100 - percent);
        }
        if (contentTitle != null) {
            // Falls back to the abstract when the title is empty; a null title throws
            // NullPointerException here.
            if (bean.getTopicContent().title.isEmpty()) {
                contentTitle.setText(bean.getTopicContent().abs);
            } else {
                contentTitle.setText(bean.getTopicContent().title);
            }
        }
        String supportPercent = percent + "%";
        String notSupportPercent = (100 - percent) + "%";
        // Every isComplete branch below calls methods on category, so findCategory must not return
        // null for states 0, 1 and 2.
        CateGory category = CategoryManager.findCategory(bean.getTopicContent().category);


        // Any isComplete outside 0, 1 and 2 changes nothing above the marker, so a recycled row
        // keeps its previous colours and counts. State 1 shows browse and comment counts, the
        // normal title colour and GR2 and BL2 labels.
        if (bean.isComplete == 1) {
            browseLayout.setVisibility(View.VISIBLE);
            myProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_explore_progressbar));
            //设置浏览数
            exposureCount.setText(bean.browseCount + "浏览");
            //评论数
            commentCount.setText(bean.commentCount + "评论");
            contentTitle.setTextColor(context.getResources().getColor(R.color.g1));
            //judge is guessed or not
            if (bean.isGuessed == 0) {
                isGuessed.setVisibility(View.INVISIBLE);
            } else if (bean.isGuessed == 1) {
                isGuessed.setVisibility(View.VISIBLE);
                isGuessed.setImageResource(R.drawable.ic_seal);
            } else if (bean.isGuessed == -1) {
                isGuessed.setVisibility(View.INVISIBLE);
            }
            support.setText(DisplayUtils.buildColoredSpan(context, category.getSurpport(), supportPercent, R.color.GR2, R.color.GR2, R.dimen.f6, R.dimen.f23));
            notSupport.setText(DisplayUtils.buildColoredSpan(context, category.getNonSurport(), notSupportPercent, R.color.BL2, R.color.BL2, R.dimen.f6, R.dimen.f23));
        } else if (bean.isComplete == 2) {
            browseLayout.setVisibility(View.GONE);
            myProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_explore_progressbar_enable));
            contentTitle.setTextColor(context.getResources().getColor(R.color.g3));
            if (bean.isGuessed == 0) {
                isGuessed.setVisibility(View.INVISIBLE);
            } else if (bean.isGuessed == 1) {
                isGuessed.setVisibility(View.VISIBLE);
                isGuessed.setImageResource(R.drawable.ic_seal);
            } else if (bean.isGuessed == -1) {
                isGuessed.setVisibility(View.INVISIBLE);
            }
            support.setText(DisplayUtils.buildColoredSpan(context, category.getSurpport(), supportPercent, R.color.g3, R.color.g3, R.dimen.f6, R.dimen.f23));
            notSupport.setText(DisplayUtils.buildColoredSpan(context, category.getNonSurport(), notSupportPercent, R.color.g3, R.color.g3, R.dimen.f6, R.dimen.f23));
        } else if (bean.isComplete == 0) {
            myProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_explore_progressbar));
            browseLayout.setVisibility(View.GONE);
            contentTitle.setTextColor(context.getResources().getColor(R.color.g1));
            isGuessed.setVisibility(View.VISIBLE);
            isGuessed.setImageResource(R.drawable.ic_seal_green);
            support.setText(DisplayUtils.buildColoredSpan(context, category.getSurpport(), supportPercent, R.color.GR2, R.color.GR2, R.dimen.f6, R.dimen.f23));
            notSupport.setText(DisplayUtils.buildColoredSpan(context, category.getNonSurport(), notSupportPercent, R.color.BL2, R.color.BL2, R.dimen.f6, R.dimen.f23));
        }
        // attitude 0 marks the left side and any other value marks the right. The marker is grey
        // only for isComplete 2.
        if (bean.attitude == 0) {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.INVISIBLE);
            if (bean.isComplete == 2)
                leftImage.setImageResource(R.drawable.ic_position_grey);
            else leftImage.setImageResource(R.drawable.ic_position);
        } else {
            leftImage.setVisibility(View.INVISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            if (bean.isComplete == 2)
                rightImage.setImageResource(R.drawable.ic_position_grey);
            else rightImage.setImageResource(R.drawable.ic_position);
        }
    }

}
