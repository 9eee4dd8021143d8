/*
 * Callback through which a view learns which guide step index was reached.
 */
package com.sohu.quicknews.guideModel.listener;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

public interface GuideStepListener extends BaseView {

    /**
     * 告知向导进行到哪一步了
     * @param index 步骤索引值
     */
    void onGuideStep(int index);

}
