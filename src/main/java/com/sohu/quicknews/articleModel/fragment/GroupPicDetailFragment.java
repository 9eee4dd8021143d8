/*
 * Shows a horizontally scrolling list for a picture group, built on the shared BaseFragment
 * lifecycle. The base class supplies the inflated root view and the context that initView reads,
 * and getLayoutId picks the layout those views are searched in.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.presenter.DetailPresenter;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;

public class GroupPicDetailFragment extends BaseFragment<BasePresenter> {

    RecyclerView recyclerView;

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createArticlePresenter();
    }

    protected DetailPresenter createArticlePresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_article_group_pic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // Both lookups here assume the layout from getLayoutId contains these ids; if one is
        // missing, findViewById returns null and the next call on it throws a
        // NullPointerException.
        final Button btFrom = (Button) rootView.findViewById(R.id.from_follow);
        btFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.group_pic_content);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        // The HORIZONTAL constant is handed to setOrientation before the manager is attached to the list.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
