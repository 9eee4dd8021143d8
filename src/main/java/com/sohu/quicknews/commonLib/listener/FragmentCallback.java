package com.sohu.quicknews.commonLib.listener;

import com.sohu.quicknews.commonLib.fragment.BaseFragment;

/**
 * BaseFragment calls this from onStart() after the superclass call, only when a callback is set.
 */
public interface FragmentCallback {
	void onFragmentStart(BaseFragment fragment);
}
