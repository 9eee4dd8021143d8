/*
 * Dialog built from the dislike_dialog layout that neither the back key nor a tap outside it can
 * dismiss.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.BaseDialog;

/**
 * 自定义弹窗
 */
public class DislikeDialog extends BaseDialog {

    public DislikeDialog(Context context) {
        super(context, R.layout.dislike_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
