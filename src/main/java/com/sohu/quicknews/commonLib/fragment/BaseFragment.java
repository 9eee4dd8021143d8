/*
 * Base fragment that inflates its layout, binds views with ButterKnife and creates the presenter
 * once the host activity exists. It then runs initView, initListener and initData in that order.
 * context is set in onCreate, rootView in onCreateView and presenter in onActivityCreated, so the
 * init methods can rely on all three. Start is reported to an optional callback, hide and show
 * arrive as visibility changes, and destroy releases the presenter.
 */
package com.sohu.quicknews.commonLib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    protected Context context;
    protected ViewGroup rootView;

    @Override
    public void onRelease() {

    }

    protected abstract T createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected T presenter;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the cast needs the layout root to be a ViewGroup.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity doubles as context; onCreate runs before onCreateView and
        // onActivityCreated, so it is set when the init methods run.
        context = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getFragmentCallback() is called twice, so it should return the same value both times.
        if (getFragmentCallback() != null) {
            getFragmentCallback().onFragmentStart(BaseFragment.this);
        }
    }

    public abstract boolean isLazyLoad();

    public abstract FragmentCallback getFragmentCallback();

    /**
     * By default this runs the same init sequence as a fresh start; subclasses override it to read
     * the saved bundle.
     */
    protected void restoreState(Bundle savedInstanceState) {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If this runs again on the same instance, the old presenter is released first so its bus
        // subscription stops before being replaced.
        if (presenter != null) {
            presenter.release();
        }
        presenter = createPresenter();
        // A non-null bundle means the fragment is being recreated from saved state.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            initView();
            initListener();
            initData();
        }
    }

    public void onReload(){

    }

    protected void onLoadComplete() {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Home switches its tabs by hide and show.
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only set in onActivityCreated(); release stops its bus subscription and all added
        // subscriptions.
        if(presenter != null){
            presenter.release();
        }
    }
}
