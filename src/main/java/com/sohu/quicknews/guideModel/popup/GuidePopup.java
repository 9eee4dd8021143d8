/*
 * Shows one or more full-screen layouts in turn inside a single PopupWindow and moves on when the
 * user touches it. showPages stores the layout array and shows the first entry; the caller then
 * places it with showAsDropDown. A touch dismisses the window. Its dismiss callback notifies the
 * outside listener and counts down remaining. While pages are left, it swaps in the next layout
 * and shows it again at the same anchor.
 */
package com.sohu.quicknews.guideModel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * 向导弹层
 *
 */
public class GuidePopup {

    /**
     * Count of pages still to show, including the current one; starts at 1 so a single page ends
     * after one dismiss.
     */
    private int remaining = 1;

    // 向导页的内容视图
    private View contentView;
    // 向导页
    private PopupWindow popupWindow;
    // 向导页的锚点View
    private View anchorView;
    // 一次弹起多个向导弹层的情况，这需要封装多个contentView
    private int[] resIds;

    private Context context;
    private PopupWindow.OnDismissListener dismissListener;

    public GuidePopup(Context context) {
        this.context = context;
    }

    /**
     * Runs from the window's dismiss callback, so the outside listener fires once per page. With 3
     * pages remaining starts at 3; each dismiss lowers it to 2, then 1, showing index 3-2=1 and
     * then 3-1=2; at 0 nothing more is shown.
     */
    private void showNextPage() {
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
        remaining--;
        if (remaining > 0) {
            show(resIds[resIds.length - remaining], 0);
            // Re-shows at the anchor stored by the previous showAsDropDown call.
            showAsDropDown(anchorView);
        }
    }


    /**
     * A showing window goes through the dismiss callback, which advances the pages; otherwise the
     * outside listener is told directly.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Expects resIds to have been set by showPages; for arrays longer than one, remaining is set
     * to the page count.
     */
    public void show(int resId) {
        int size = resIds.length;
        if (size > 1) {
            remaining = size;
        }
        show(resId, 0);
    }

    public void show(int resId, int backgroundId) {
        // Inflated without a parent; the PopupWindow supplies the layout size.
        contentView = LayoutInflater.from(context).inflate(resId, null);
        // Lifts the content by the status bar height.
        contentView.setTranslationY(-DisplayUtils.getStatusBarHeight());
        if (backgroundId != 0) {
            ((ImageView) contentView.findViewById(R.id.root_iv)).setBackgroundResource(backgroundId);
        }
        // Any touch dismisses the page; returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // Only one PopupWindow is created; later pages reuse it through setContentView, so its
        // dismiss hook stays in place.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showNextPage();
                }
            });

            popupWindow.setOutsideTouchable(true);
            // A background drawable is set alongside outside-touchable so touches outside the
            // window also close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        } else {
            popupWindow.setContentView(contentView);
        }
        popupWindow.update();
    }

    /**
     * 向下弹起弹层
     * @param anchorView 锚点View
     */
    public void showAsDropDown(View anchorView) {
        // Does nothing until show has created the window.
        if (null != popupWindow) {
            this.anchorView = anchorView;
            // A drop-down starts at the anchor's bottom edge; shifting up by getBottom (the
            // anchor's bottom within its parent) puts the popup's top at the parent's top. An
            // anchor with bottom 120 moves it up 120 px.
            int offset = -this.anchorView.getBottom();
            popupWindow.showAsDropDown(this.anchorView, 0, offset);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The array must hold at least one layout id.
     */
    public void showPages(int[] resIds) {
        this.resIds = resIds;
        show(resIds[0]);
    }

}
