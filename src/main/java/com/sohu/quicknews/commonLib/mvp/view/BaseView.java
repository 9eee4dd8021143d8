/*
 * View contract; BaseFragment gives onRelease an empty body.
 */
package com.sohu.quicknews.commonLib.mvp.view;

public interface BaseView {
	void onRelease();
}
