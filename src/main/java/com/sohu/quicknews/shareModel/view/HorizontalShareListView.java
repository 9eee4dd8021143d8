/*
 * Custom RelativeLayout that inflates a panel and, in its constructor, fills it with one clickable
 * item per ShareSDK platform. The platforms are filtered by a share mode attribute, and a
 * copy-link item may follow them. Items are buttons with a label under a top icon, or bare icons,
 * and each carries its Platform as a tag, or null for copy. A click pulls the content and callback
 * from the ShareBridge set through setShareInfoInBridge. It then either shares on a background
 * thread using ShareManager's params or copies the link to the clipboard.
 */
package com.sohu.quicknews.shareModel.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.shareModel.ShareToastCallback;
import com.sohu.quicknews.shareModel.bean.ShareContent;
import com.sohu.quicknews.shareModel.channel.ShareAppChecker;
import com.sohu.quicknews.shareModel.channel.ShareChannels;
import com.sohu.quicknews.shareModel.shareSDK.ShareBridge;
import com.sohu.quicknews.shareModel.shareSDK.ShareManager;
import com.sohu.quicknews.shareModel.shareSDK.ShareResources;

/**
 * 水平分享列表。
 *
 */

public class HorizontalShareListView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private View rootView;

    /**
     * The LinearLayout from the inflated layout that receives every share item.
     */
    public LinearLayout container;

    private float iconSize;
    private float itemMargin;
    private float textSize;
    private int textColor;
    private int shareMode; // 0, all channels + copy link; 1, non-system channels; 2, system channels + copy link;
    private boolean useButtonLayout;
    private ShareBridge shareBridge;

    /**
     * Static, so the latest listener is shared by all instances of this view, and each click
     * overwrites it.
     */
    private static ShareToastCallback actionListener;

    /**
     * Items are built only here, so the attributes and the platform list at construction time fix
     * the contents.
     */
    public HorizontalShareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalShareListView);
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_share_list, this);
        container = (LinearLayout) rootView
                .findViewById(R.id.parent_panel);

        // Attributes are read by index, so indexes 0 to 5 must match the order of entries in the
        // HorizontalShareListView styleable.
        useButtonLayout = a.getBoolean(0, true);
        textColor = a.getColor(1, Color.BLACK);
        textSize = a.getDimension(2, getResources().getDimension(R.dimen.f6));
        iconSize = a.getDimension(3, 0);
        itemMargin = a.getDimension(4, 0);
        shareMode = a.getInt(5, 0);
        a.recycle();

        // A zero icon size becomes WRAP_CONTENT (-2). As a layout size that wraps the icon, and it
        // fails the iconSize > 0 checks later.
        if (iconSize == 0) {
            iconSize = LayoutParams.WRAP_CONTENT;
        }

        Platform[] platforms = ShareSDK.getPlatformList();
        int len = platforms.length;

        // cnt runs from 1 and equals len only on the last platform, which is where the copy item
        // is appended; with no platforms, no copy item appears. Mode 1 never adds a copy item, and
        // a mode other than 0, 1 or 2 adds nothing.
        int cnt = 1;
        for (Platform platform : platforms) {
            String name = platform.getName();
            switch (shareMode) {
                case 0:
                    addShareItem(name, getResources().getDrawable(ShareResources.getIconRes(name)), platform);
                    if (cnt == len) {
                        addShareItem("copy", getResources().getDrawable(ShareResources.getIconRes("copy")), null);
                    }
                    break;
                case 1:
                    if (! ShareChannels.isSystemChannel(name)) {
                        addShareItem(name, getResources().getDrawable(ShareResources.getIconRes(name)), platform);
                    }
                    break;
                case 2:
                    if (ShareChannels.isSystemChannel(name)) {
                        addShareItem(name, getResources().getDrawable(ShareResources.getIconRes(name)), platform);
                    }

                    if (cnt == len) {
                        addShareItem("copy", getResources().getDrawable(ShareResources.getIconRes("copy")), null);
                    }
                    break;
            }

            cnt++;
        }
    }

    /**
     * tag is the Platform, or null for the copy item; onClick relies on this to choose between
     * sharing and copying.
     */
    private void addShareItem(String name, Drawable drawable, Object tag) {
        if (useButtonLayout) {
            createShareButton(name, drawable, tag, this);
        } else {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(drawable);
            icon.setTag(tag);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) iconSize, (int) iconSize);
            // The margin goes only on the left, spacing each item from the previous one.
            if (itemMargin != 0) {
                params.setMargins((int) itemMargin, 0, 0, 0);
                icon.setLayoutParams(params);
            }

            icon.setOnClickListener(this);
            container.addView(icon, params);
        }
    }

    /**
     * Builds a transparent button with the channel label below its icon and adds it to the
     * container, so the returned button is already attached.
     */
    public Button createShareButton(String channel, Drawable drawable, Object tag, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(ShareResources.getChannelLabel(channel));
        // textSize comes from getDimension and is already in pixels, so it is applied as
        // COMPLEX_UNIT_PX.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setTextColor(textColor);
        button.setTextColor(getResources().getColor(R.color.g1));
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        // A positive icon size sets square bounds; otherwise the drawable keeps its minimum size.
        // Bounds are needed here because setCompoundDrawables uses them as given.
        if (this.iconSize > 0) {
            drawable.setBounds(0, 0, (int)iconSize, (int)iconSize);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        button.setCompoundDrawables(null, drawable, null, null);
        button.setTag(tag);
        button.getBackground().setAlpha(0);
        button.setOnClickListener(listener);
        button.setCompoundDrawablePadding(DisplayUtils.dpToPx(12.0F));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (itemMargin != 0) {
            params.setMargins((int) itemMargin, 0, 0, 0);
            button.setLayoutParams(params);
        }

        // Width is 1.5 times the icon size, for example a 48px icon gives a 72px button; without
        // a set size the button wraps its content.
        params.width = iconSize > 0 ? (int)(iconSize * 1.5) : LayoutParams.WRAP_CONTENT;
        button.setPadding(0, DisplayUtils.dpToPx(20.0F), 0, DisplayUtils.dpToPx(20.0F));
        button.setLayoutParams(params);

        container.addView(button, params);

        return button;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing unless a bridge, its listener and its content are all present.
        if (shareBridge == null) {
            return;
        }

        actionListener = shareBridge.getListener();
        if (actionListener == null) {
            return;
        }

        final ShareContent shareContent = shareBridge.getShareContent();
        if (shareContent == null) {
            return;
        }

        // Empty text is replaced with the slogan string, which changes the returned content object
        // itself.
        if (TextUtils.isEmpty(shareContent.getText())) {
            shareContent.setText(context.getResources().getString(R.string.slogan));
        }

        Object tag = v.getTag();
        if (tag != null) {
            // Tag is not null, share via ShareSDK services.
            final Platform platform = (Platform) tag;
            shareContent.setPlatformName(platform.getName());

            // The SinaWeibo channel stops with a failure message when ShareAppChecker.isInstalled
            // returns false.
            if (platform.getName().equals(SinaWeibo.NAME)) {
                if (!ShareAppChecker.isInstalled(context)) {
                    actionListener.onFailure(StringUtil.getString(R.string.not_have_applications));
                    return;
                }
            }
            // Builds params from the shared ShareManager instance, which also rewrites the
            // content's url with tracking parameters.
            final Platform.ShareParams shareParams = ShareManager.getInstance().buildShareParams(shareContent);

            // System channels such as Email and ShortMessage get no action listener set here.
            if (!ShareChannels.isSystemChannel(platform.getName())) {
                platform.setPlatformActionListener(actionListener);
            }

            // share runs off the UI thread, on a new thread for each click.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    platform.share(shareParams);
                }
            }.start();
        } else {
            // Tag is null, copy link to clipboard.
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the content's url as plain text with no label.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareContent.getUrl()));
            ToastUtils.showToast(R.string.copy_success);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the container's measured height from the previous pass in place of the incoming
        // height spec.
        super.onMeasure(widthMeasureSpec, container.getMeasuredHeight());
    }

    /**
     * Until this is called, clicks do nothing.
     */
    public void setShareInfoInBridge(ShareBridge shareInfoBridge) {
        this.shareBridge = shareInfoBridge;
    }
}
