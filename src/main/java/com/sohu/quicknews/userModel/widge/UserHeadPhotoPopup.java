/*
 * Shows a full-width popup of three buttons that all report to one click listener supplied by the
 * caller. The constructor does all the setup: it inflates and wires the content, sizes the window,
 * gives it a half-transparent black background, and dismisses it when a touch is released above
 * the inner pop_layout view.
 */
package com.sohu.quicknews.userModel.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sohu.quicknews.R;

public class UserHeadPhotoPopup extends PopupWindow
{
    private View contentView;
    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;

    @SuppressLint("InflateParams")
    public UserHeadPhotoPopup(Context context
            , View.OnClickListener   clickListener)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the root element's layout params, so the window size
        // set below decides the popup's size.
        contentView = inflater.inflate(R.layout.widge_user_head_photo_dialog, null);

        takePhotoButton = ((Button)contentView.findViewById(R.id.take_photo_btn));
        pickPhotoButton = ((Button)contentView.findViewById(R.id.pick_photo_btn));
        cancelButton = ((Button)contentView.findViewById(R.id.cancel_btn));

        // One listener serves all three buttons, so it must tell them apart by view id.
        cancelButton.setOnClickListener(clickListener);
        pickPhotoButton.setOnClickListener(clickListener);
        takePhotoButton.setOnClickListener(clickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Dismiss when the touch is released above the popup's content layout
        contentView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event)
            {
                // getTop is measured in the parent's coordinates and getY in contentView's, so the
                // two match when pop_layout is a direct child of contentView.
                int contentTop = contentView.findViewById(R.id.pop_layout).getTop();
                int touchY = (int)event.getY();
                // The popup closes on release, not on press.
                if (event.getAction() == MotionEvent.ACTION_UP && touchY < contentTop) {
                    dismiss();
                }
                // Returning true also consumes ACTION_DOWN, and that is what lets the later
                // ACTION_UP reach this listener at all.
                return true;
            }
        });
    }
}
