package com.sohu.quicknews.commonLib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Bottom panel: full width at the bottom of the screen on a transparent, dimmed window. The
 * window resizes for the soft keyboard, so a comment input sits above it.
 */
public class CommentDialog extends Dialog {

    public CommentDialog(Context context) {
        this(context, true);
    }

    /**
     * cancelOnTouchOutside: whether a tap outside the panel closes it (the comment input passes
     * false so a half-written comment is not lost).
     */
    public CommentDialog(Context context, boolean cancelOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        // installs the decor first, which would otherwise reset the size set below
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
