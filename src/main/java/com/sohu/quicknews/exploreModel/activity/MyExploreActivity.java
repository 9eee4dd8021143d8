/*
 * Shows the signed-in user's own exploration list below a header with two counters: how many items
 * they took part in, and their adoption rate. The presenter fills the screen through
 * showItemsWithStats on first load and pull-to-refresh, and through showItems for each further
 * page. Paging state is kept in listRequest.offset, lastOffset and hasMore: onLoadMore advances
 * the offset, and the error callbacks roll it back. A scroll listener slides the leftImage up and
 * down in step with the header. Item clicks open the article page, and showArticle later writes
 * the returned comment count back into the clicked row.
 */
package com.sohu.quicknews.exploreModel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.activity.CommonWebViewActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickCallback;
import com.sohu.quicknews.commonLib.utils.DelayedClickListener;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.exploreModel.adapter.ExploreItemAdapter;
import com.sohu.quicknews.exploreModel.bean.ExploreItemAdditionBean;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.bean.Request_MyExploreList;
import com.sohu.quicknews.exploreModel.bean.Request_Statistic;
import com.sohu.quicknews.exploreModel.bean.StatisticsBean;
import com.sohu.quicknews.exploreModel.presenter.ExplorePresenter;
import com.sohu.quicknews.exploreModel.view.ExploreListView;
import com.sohu.quicknews.exploreModel.widget.ExploreRefreshHeader;
import com.sohu.quicknews.exploreModel.widget.SpaceItemDecoration;

import java.util.List;

public class MyExploreActivity extends BaseActivity implements ClickCallback, ExploreListView {

    @BindView(R.id.my_explore_title)
    TextView myExploreTitle;
    /**
     * Inflated in initHeadView and added as a list header; its measured height is the divisor for
     * the avatar scroll math in onScrolled.
     */
    View headView;
    TextView takePartText;
    TextView rateText;
    DelayedClickListener clickListener;
    @BindView(R.id.explore_rule)
    TextView exploreRule;
    @BindView(R.id.my_explore_list)
    SohuRecyclerView myExploreList;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.top_title_layout)
    RelativeLayout topTitleLayout;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    private LinearLayoutManager layoutManager;
    private ExploreItemAdapter adapter;
    //这里有分页加载，故记录关于分页加载的一些数据
    private Request_MyExploreList listRequest;
    private Request_Statistic statisticRequest;
    /**
     * Offset in effect before the most recent request; showError and showLoadError copy it back
     * into listRequest so that a failed page is asked for again next time.
     */
    private int lastOffset;
    /**
     * Set from every list response; onLoadMore asks for the next page only while this is true.
     */
    boolean hasMore;
    private ExploreRefreshHeader refreshHeader;
    /**
     * Index in the adapter's item list of the last item opened from doClick; it is -1 if indexOf
     * did not find the bean, which showArticle then ignores.
     */
    private int currentPosition;

    /**
     * Builds the header with placeholder values "0" and "0%", which stay until a response with
     * non-null statistics arrives.
     */
    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.headview_myexplore, null);
        takePartText = (TextView) headView.findViewById(R.id.take_part);
        rateText = (TextView) headView.findViewById(R.id.rate);

        takePartText.setText(DisplayUtils.buildColoredSpan(this, "0", "\n参与互动",
                R.color.g1, R.color.g1,
                R.dimen.f18, R.dimen.f12));
        rateText.setText(DisplayUtils.buildColoredSpan(this, "0%", "\n采纳率",
                R.color.g1, R.color.g1,
                R.dimen.f18, R.dimen.f12));

    }

    /**
     * Shows the list's "no more" state only once the user can reach the end. The -2 treats the
     * first two list positions as rows placed before the adapter's items, which matches the +2
     * used in showArticle. For example, with 5 items and last visible position 7, lastPosition is
     * 5; unscrolled, the footer is hidden, and once scrolled, the plain no-more footer is shown.
     */
    private void updateNoMoreState() {
        //如果headerView还显示完全，不能显示“无更多内容”
        RecyclerView.LayoutManager manager = myExploreList.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int lastPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition() - 2;
            // All items fit on screen with no scrolling, so the no-more state is set while its
            // footer stays invisible.
            if (lastPosition >= 0 && lastPosition == adapter.getItemCount() &&

                    myExploreList.getMyScrollY() == 0) {
                myExploreList.setNoMoreWithFootViewInVisible(true);
            } else if (lastPosition > 0 && lastPosition <= adapter.getItemCount() &&
                    myExploreList.getMyScrollY() > 0) {
                myExploreList.setNoMore(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myexplore;
    }

    @Override
    protected int getDefaultStatusBarMode() {
        return 1;
    }

    @Override
    protected void initData() {
        //设置headView的相应数值
        initHeadView();

        // On API 19 and later, the title bar gets a top margin equal to the status bar height so
        // that it lays out below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            //找到顶端布局相对应的margin进行设置
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTitleLayout.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
            topTitleLayout.setLayoutParams(layoutParams);
        }

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        myExploreList.addHeaderView(headView);
        refreshHeader = new ExploreRefreshHeader(this);
        myExploreList.setRefreshHeaderView(refreshHeader);
        myExploreList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myExploreList.setLayoutManager(layoutManager);
        // Adds a gap of R.dimen.f2 pixels between rows.
        myExploreList.addItemDecoration(new SpaceItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.f2)));
    }

    @Override
    protected void initViews() {
        clickListener = new DelayedClickListener(this);
        //初始化adapter的数据
        adapter = new ExploreItemAdapter(this);
        adapter.itemClickListener = clickListener;
        exploreRule.setOnClickListener(clickListener);
        //给list设置adapter
        myExploreList.setAdapter(adapter);
        listRequest = new Request_MyExploreList();
        statisticRequest = new Request_Statistic();
        //订阅各种事件
        ((ExplorePresenter) presenter).resendPendingAttitudes();
        //发起一次网络请求
        ((ExplorePresenter) presenter).loadExploreWithStatistics(listRequest, statisticRequest);


    }

    @Override
    protected void initListeners() {
        // Moves leftImage with the list by changing its top margin in proportion to scroll
        // distance over header height. Integer division truncates toward zero.
        myExploreList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy > 0 列表向上滑动
                //dy < 0 列表向下滑动

                int heightTitle = leftImage.getHeight();
                int topHeight = topLayout.getHeight();
                //获取列表头部的高度
                final int headHeight = headView.getHeight();
                // Views that are not yet laid out report 0; returning here also keeps headHeight
                // from being a zero divisor.
                if (heightTitle == 0 || topHeight == 0 || headHeight == 0) {
                    return;
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
                //若头部可见，则使头像一直吸附在标题栏
                if (dy > 0 && layoutParams.topMargin + heightTitle > topHeight) {
                    //滑动的距离与图片的高度变换而变化
                    layoutParams.topMargin += dy * (topHeight - heightTitle) / headHeight;
                    if (layoutParams.topMargin + heightTitle < topHeight) {
                        layoutParams.topMargin = topHeight - heightTitle;
                    }
                    leftImage.setLayoutParams(layoutParams);
                } else if (dy < 0 && layoutParams.topMargin < 0) {
                    int scroll = myExploreList.getMyScrollY();
                    // Only adjusts while the header is partly scrolled; at the top or past the
                    // header the margin is left as it is.
                    if (scroll > headHeight || scroll <= 0) {
                        return;
                    }
                    // The step shrinks as the margin nears 0. With margin -20, dy -50 and
                    // headHeight 400, the step is 1000/400 = 2, giving -18.
                    layoutParams.topMargin += dy * layoutParams.topMargin / headHeight;
                    if (layoutParams.topMargin > 0) {
                        layoutParams.topMargin = 0;
                    }
                    leftImage.setLayoutParams(layoutParams);

                }

            }
        });

        myExploreList.setLoadingListener(new SohuRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads with the current offset plus statistics; lastOffset is saved so
                // that showError can restore it.
                lastOffset = listRequest.offset;
                ((ExplorePresenter) presenter).loadExploreWithStatistics(listRequest, statisticRequest);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    lastOffset = listRequest.offset;
                    // The offset counts pages, so it moves up by 1 per load; showLoadError resets
                    // it to lastOffset if the request fails.
                    listRequest.offset++;
                    ((ExplorePresenter) presenter).loadExplore(listRequest);
                } else {
                    // The last page is already loaded, so this only updates the footer state and
                    // sends no request.
                    updateNoMoreState();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((ExplorePresenter) presenter).subscribe();
        super.onResume();
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onDestroy() {
        ((ExplorePresenter) presenter).release();
        super.onDestroy();

    }

    /**
     * Receives the rule link click and item clicks through the DelayedClickListener. Item views
     * carry their ExploreItemBean under R.id.tag_data. Items whose isComplete is 2 do nothing. Any
     * other item is copied into an ArticleItemBean and opened in DetailActivity with
     * articlePageFrom 3.
     */
    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.explore_rule:   //查看详情规则
                Intent intentExploreRule = new Intent(this,
                        CommonWebViewActivity.class);
                intentExploreRule.putExtra("url", "http://static.example/info/exploreRule.html");
                startActivity(intentExploreRule);
                break;
            default:
                ExploreItemBean itemBean = (ExploreItemBean) v.getTag(R.id.tag_data);
                v.getTag();
                if (itemBean.isComplete != 2) {
                    // Remembered so that showArticle can find this row again when the presenter
                    // reports the article back.
                    currentPosition = adapter.getItems().indexOf(itemBean);

                    Intent intent = new Intent(mContext,
                            DetailActivity.class);
                    intent.putExtra("articlePageFrom", 3);
                    ArticleItemBean itemData = new ArticleItemBean();
                    ExploreItemAdditionBean newsAddition = itemBean.getTopicContent();
                    itemData.setTitle(newsAddition.title);
                    itemData.setNewsId(itemBean.topicId);
                    itemData.setContentType(newsAddition.contentType);
                    itemData.setArticleUrl(newsAddition.articleUrl);
                    itemData.setMediaId(newsAddition.mediaId);
                    itemData.setMediaUrl(newsAddition.mediaUrl);
                    itemData.setMediaName(newsAddition.mediaName);
                    intent.putExtra("itemBean", itemData);
                    intent.putExtra("articlePageFrom", 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_right);
                }
        }

    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showItems(boolean hasMore, List<ExploreItemBean> items) {
        if (hasMore) {
            myExploreList.loadMoreComplete();
        } else {
            updateNoMoreState();
        }

        if (items.size() > 0) {
            adapter.appendItems(items);
        }
        this.hasMore = hasMore;
    }

    @Override
    public void showItemsWithStats(boolean hasMore, List<ExploreItemBean> items, StatisticsBean statisticsBean) {
        myExploreList.refreshComplete();

        //更改headerView的数据
        if (statisticsBean != null) {
            //更改参与互动的值
            takePartText.setText(DisplayUtils.buildColoredSpan(this, StringUtil.formatCount(statisticsBean.totalCount), "\n参与互动",
                    R.color.g1, R.color.g1, R.dimen.f18, R.dimen.f12));

            //更改采纳率
            String rateString = DisplayUtils.getPercent(statisticsBean.guessedCount, statisticsBean.completeCount) + "%";
            rateText.setText(DisplayUtils.buildColoredSpan(this, rateString, "\n采纳率",
                    R.color.g1, R.color.g1, R.dimen.f18, R.dimen.f12));
        }
        if (items != null) {
            if (items.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            adapter.replaceItems(items);
        }
        this.hasMore = hasMore;
        if (!hasMore) {
            updateNoMoreState();
        }

    }

    @Override
    public void showArticle(ArticleItemBean item) {
        if (currentPosition >= 0 && adapter.getItems() != null && currentPosition < adapter.getItems().size()) {
            ExploreItemBean newsBean = (ExploreItemBean) adapter.getItems().get(currentPosition);
            if (newsBean.isComplete == 1 && newsBean.getTopicId().equals(item.getNewsId())) {

                newsBean.commentCount = item.commentNum;
                adapter.notifyItemChanged(currentPosition + 2);

                ((ExplorePresenter) presenter).saveItem(newsBean);
            }
        }

    }

    @Override
    public void showError(Throwable e) {
        // Undoes any offset change made for the failed request and stops the refresh spinner.
        listRequest.offset = lastOffset;
        myExploreList.refreshComplete();

        Toast.makeText(this, "网络好像迷路了" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadError(Throwable e) {
        // Same rollback as showError, but ends the load-more state rather than the refresh state.
        listRequest.offset = lastOffset;
        myExploreList.loadMoreComplete();

        Toast.makeText(this, "网络好像迷路了" , Toast.LENGTH_SHORT).show();
    }

    /**
     * Overridable factory; every presenter call in this class casts presenter to ExplorePresenter,
     * so a replacement must return that type or a subclass of it.
     */
    protected ExplorePresenter createExplorePresenter() {
        return new ExplorePresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createExplorePresenter();
    }
}
