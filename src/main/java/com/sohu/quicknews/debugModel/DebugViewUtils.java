/*
 * Builds an in-app debug settings panel and a floating overlay window that shows debug text.
 * initOverlay adds a panel of three toggle rows to a given ViewGroup, and each toggle's state is
 * stored under "debug_key_" plus the toggle's id. The first toggle drives the other two. The
 * second shows or removes the overlay window held in the static floatWindow field, which
 * showMessage appends to while it is showing. The third refreshes the server hosts and their
 * description.
 */
package com.sohu.quicknews.debugModel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.config.ServerHost;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.userModel.storage.UserCache;

public class DebugViewUtils {


    /**
     * The rows get view ids 101 to 103 and their toggles get 1001 to 1003. onCheckedChanged
     * depends on exactly these ids to find the rows and toggles with findViewById.
     */
    static private class DebugSettingLayout  extends LinearLayout implements CompoundButton.OnCheckedChangeListener  {

        private Context context;
        public DebugSettingLayout(Context context, AttributeSet attrs) {
            super(context, attrs);

            this.context = context;
            initViews();
        }

        private void initViews() {
            this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.setOrientation(LinearLayout.VERTICAL);
            this.setBackgroundColor(Color.parseColor("#A0AAAAAA"));
            this.setPadding(0,20,0,80);

            // title
            TextView t = new TextView(this.context);
            t.setText("Debug 配置");
            t.setTextSize(16);
            t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            t.setPadding(20,20,20,20);
            this.addView(t);

            // debug item 1
            DebugSettingItem item1 = new DebugSettingItem(this.context);
            item1.setId(101);
            item1.setTitle("打开所有Debug开关");
            // The saved state is restored before the listener is attached, so restoring it does
            // not fire onCheckedChanged or reopen the float window. The key matches the
            // "debug_key_" + id format written in onCheckedChanged.
            item1.setChecked(SpUtil.getInstance().getBoolean("debug_key_1001", false));
            item1.setOnCheckedListener(this);
            // The listener reads buttonView.getId() only when an event fires, so setting the id
            // after attaching the listener still routes events correctly.
            item1.setToggleId(1001);
            t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.addView(item1);
            View divider1 = new View(this.context);
            divider1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1)));
            this.addView(divider1);

            // debug item 2
            DebugSettingItem item2 = new DebugSettingItem(this.context);
            item2.setId(102);
            item2.setTitle("打开Debug信息显示窗口");
            // The subtitle spans two lines, the device id and the user id, and tapping it copies
            // them to the clipboard.
            item2.setSubtitle(
                    "DID = " + DeviceInfo.getInstance().getInstallationId()
                            + " \r\n" + "UID = " + UserCache.getUserEntity().getUserId());
            item2.setChecked(SpUtil.getInstance().getBoolean("debug_key_1002", false));
            item2.setOnCheckedListener(this);
            item2.setToggleId(1002);
            item2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.addView(item2);
            View divider2 = new View(this.context);
            divider2.setBackgroundColor(Color.parseColor("#A0AAAAAA"));
            divider2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1)));
            this.addView(divider2);

            // debug item 3
            DebugSettingItem item3 = new DebugSettingItem(this.context);
            item3.setId(103);
            item3.setTitle("打开所有测试服");
            // This text goes stale after the hosts change; case 1003 rewrites it.
            item3.setSubtitle(ServerHost.describe());
            item3.setChecked(SpUtil.getInstance().getBoolean("debug_key_1003", false));
            item3.setOnCheckedListener(this);
            item3.setToggleId(1003);
            item3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.addView(item3);

        }

        /**
         * 以 id 为key 存入SharePre
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This is the toggle's id (1001 to 1003), not the row id (101 to 103).
            int id = buttonView.getId();
            LogUtil.logDebug("cjf---", " switch id = "+ id +" isChecked = "+ isChecked );
            // The new state is saved before any side effect. If case 1002 later unchecks its own
            // toggle, that call re-enters this method and saves false.
            SpUtil.getInstance().putBoolean("debug_key_" + id, isChecked);
            switch (id){
                case 1001:
                    // Setting the other two toggles fires this listener again for each toggle
                    // whose state actually changes. Turning 1001 on therefore also opens the float
                    // window and refreshes the hosts, while a toggle already in the target state
                    // is left alone.
                    if (isChecked) {// 全开
                        ((ToggleButton)findViewById(1002)).setChecked(true);
                        ((ToggleButton)findViewById(1003)).setChecked(true);
                    }else{// 再点一次取消开启的状态
                        ((ToggleButton)findViewById(1002)).setChecked(false);
                        ((ToggleButton)findViewById(1003)).setChecked(false);
                    }
                    break;
                case 1002:
                    // Created lazily and kept in a static field, so every panel and showMessage
                    // share one window.
                    if (floatWindow == null) {
                        floatWindow = new FloatWindow();
                    }
                    if (isChecked) {
                        // Dismissing first means a repeated show never adds a second root view to
                        // the WindowManager.
                        floatWindow.dismiss();
                        // show returns false when overlay permission is missing. Unchecking the
                        // toggle then re-enters this method with isChecked false, which saves
                        // false and calls dismiss, a no-op at that point.
                        if(!floatWindow.show(buttonView.getContext())){
                            ((ToggleButton)findViewById(1002)).setChecked(false);
                        }
                    }else {
                        floatWindow.dismiss();
                    }
                    break;
                case 1003:
                    // This runs after the new value has been saved at the top of this method.
                    ServerHost.updateHosts();
                    // Looks up the row by its id 103 set in initViews, so its subtitle can show
                    // the updated description.
                    DebugSettingItem item3 =  findViewById(103);
                    item3.setSubtitle(ServerHost.describe());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Shared between the panel's listener, which creates and shows it, and showMessage, which
     * writes into it.
     */
    private static FloatWindow floatWindow;

    /**
     * Each call builds a new panel whose toggles start from the saved preference values.
     */
    public static void initOverlay(Context context, ViewGroup group) {
        group.addView(new DebugSettingLayout(context, null));
    }

    public static void showMessage(Context context, String msg) {
        // rootLayout is non-null only between a successful show and the next dismiss. Messages
        // sent outside that span are dropped.
        if (floatWindow != null && floatWindow.rootLayout != null) {
            // Each message is put on a new line, so the first one appears below the placeholder
            // text.
            floatWindow.infoView.append("\r\n" + msg);
        }
    }

    static private class FloatWindow {
        private WindowManager.LayoutParams layoutParams;
        private WindowManager windowManager;
        private LinearLayout rootLayout;

        private Button dragButton;
        private TextView infoView;

        /**
         * Clearing both references makes repeated calls harmless. infoView is kept, but
         * showMessage checks rootLayout first. A failure in removeView is only logged.
         */
        private void dismiss() {
            try {
                if (rootLayout != null && windowManager != null) {
                    windowManager.removeView(rootLayout);
                    rootLayout = null;
                    windowManager = null;
                }
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }


        private boolean  show(Context context) {
            // 检测 FloatWindow 权限
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(MApplication.appContext)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                context.startActivity(intent);
                ToastUtils.showToast("请授予此应用浮窗权限后，重试：）");
                return false;
            }

            layoutParams = new WindowManager.LayoutParams();
            windowManager = (WindowManager) MApplication.appContext.getSystemService(Context.WINDOW_SERVICE);

            // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays; older versions
            // use TYPE_SYSTEM_ALERT.
            layoutParams.type = Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.format = PixelFormat.RGBA_8888;
            // The window does not take key focus, so key input keeps going to the app behind it,
            // while touches inside the window still reach its views.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            // The window is half the screen wide and a quarter of it tall; a 1080x1920 screen
            // gives 540x480 px.
            layoutParams.width = DisplayUtils.getScreenWidth() / 2;
            layoutParams.height = DisplayUtils.getScreenHeight() / 4 ;

            // rootView
            rootLayout =  new LinearLayout(MApplication.appContext);

            // The root view's own params carry the same size as the window params.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            params.width = layoutParams.width;
            params.height= layoutParams.height;
            rootLayout.setLayoutParams(params);

            rootLayout.setAlpha(0.8f);
            rootLayout.setBackgroundColor(Color.parseColor("#A0AAAAAA"));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            // The root view is attached to the window before its children are added. Children
            // added afterwards show up as they are attached.
            windowManager.addView(rootLayout, layoutParams);

            // dragBar
            dragButton= new Button(MApplication.appContext);
            dragButton.setAlpha(0.8f);
            dragButton.setBackgroundColor(Color.parseColor("#A000FF00"));
            dragButton.setTextSize(14);
            dragButton.setPadding(10,10,10,10);
            dragButton.setText("移动窗口/单击拷贝内容/长按清除内容");
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dragButton.setLayoutParams(buttonLayoutParams);
            rootLayout.addView(dragButton);

            // contentContainer
            ScrollView scrollView = new ScrollView(MApplication.appContext);
            LinearLayout.LayoutParams scrollViewParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(scrollViewParams);
            rootLayout.addView(scrollView);

            // contentContainer -> textView
            infoView = new TextView(MApplication.appContext);
            infoView.setAlpha(0.8f);
            infoView.setTextSize(14);
            infoView.setTextColor(Color.BLACK);
            infoView.setBackgroundColor(Color.parseColor("#A000FFFF"));
            infoView.setText("--- add debug info here ---");
            LinearLayout.LayoutParams infoviewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            infoView.setLayoutParams(infoviewLayoutParams);
            scrollView.addView(infoView);

            // 获取初始宽高
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            rootLayout.measure(w,h);
            LogUtil.logDebug("cjf---","Width/2--->"+rootLayout.getMeasuredWidth()/2);
            LogUtil.logDebug("cjf---","Height/2--->"+rootLayout.getMeasuredHeight()/2);

            dragButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This places the button's centre under the finger. With rawX 600 and a
                    // measured width of 540, x = 600 - 270 = 330. For y, an extra 25 px is
                    // subtracted.
                    layoutParams.x= (int) event.getRawX() - dragButton.getMeasuredWidth()/2;
                    LogUtil.logDebug("cjf---","RawX"+ event.getRawX());
                    LogUtil.logDebug("cjf---","X"+ event.getX());
                    layoutParams.y= (int) event.getRawY() - dragButton.getMeasuredHeight()/2 - 25;
                    LogUtil.logDebug("cjf---","RawY"+ event.getRawY());
                    LogUtil.logDebug("cjf---","Y"+ event.getY());
                    windowManager.updateViewLayout(rootLayout,layoutParams);
                    // Returning false lets the button's own click and long-click handling still
                    // see the events, so one button drags, copies and clears.
                    return false;
                }
            });

            dragButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb =(ClipboardManager)MApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The whole text is copied, including the placeholder line.
                    cmb.setPrimaryClip(ClipData.newPlainText("信息已拷贝到剪切板", infoView.getText().toString()));
                    ToastUtils.showToast("信息已拷贝到剪切板");
                }
            });

            dragButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Clearing restores the placeholder text rather than leaving the view empty.
                    infoView.setText("--- add debug info here ---");
                    return true;
                }
            });

            return true;

        }
    }

    /**
     * One settings row: the title sits top-left, an optional subtitle below it and the toggle
     * top-right.
     */
    static private class DebugSettingItem extends RelativeLayout {

        Context context;

        TextView titleView;
        TextView subtitleView;
        ToggleButton toggle;

        public DebugSettingItem(Context context) {
            this(context, null);
        }


        public DebugSettingItem(Context context, AttributeSet attrs) {
            super(context, attrs);

            this.context = context;
            initViews();
        }

        private void initViews() {
            // title and subtitle container
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            this.setLayoutParams(containerParams);
            this.setPadding(20,20,20,20);
            this.setBackgroundColor(Color.parseColor("#FFFFFF"));


            // title
            titleView = new TextView(this.context);
            // Id 1 serves as the BELOW anchor for the subtitle and only needs to be unique inside
            // this row.
            titleView.setId(1);
            titleView.setTextSize(14);
            titleView.setTextColor(Color.parseColor("#000000"));
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleView.setLayoutParams(relativeLayoutParams);
            this.addView(titleView);

            // sub title
            subtitleView = new TextView(this.context);
            subtitleView.setTextSize(12);
            subtitleView.setTextColor(Color.parseColor("#000000"));
            // Hidden until setSubtitle is given non-null text.
            subtitleView.setVisibility(GONE);
            RelativeLayout.LayoutParams subTitleRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            subTitleRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subTitleRelativeLayoutParams.addRule(RelativeLayout.BELOW, 1);
            subtitleView.setLayoutParams(subTitleRelativeLayoutParams);
            this.addView(subtitleView);

            subtitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cmb =(ClipboardManager)MApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("信息已拷贝到剪切板", subtitleView.getText().toString()));
                    ToastUtils.showToast("信息已拷贝到剪切板");
                }
            });

            // toggle
            toggle = new ToggleButton(this.context);
            RelativeLayout.LayoutParams toggleRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toggleRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            toggleRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            toggle.setLayoutParams(toggleRelativeLayoutParams);
            this.addView(toggle);

        }

        /**
         * The id goes on the toggle, not the row, so findViewById(1001..1003) in the panel returns
         * the ToggleButton that the casts there expect.
         */
        public void setToggleId(int id) {
            toggle.setId(id);
        }

        public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            toggle.setOnCheckedChangeListener(listener);
        }

        /**
         * The Boolean is unboxed, so passing null throws NullPointerException.
         */
        public void setChecked(Boolean b) {
            toggle.setChecked(b);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setSubtitle(String subtitle) {
            // Only null hides the subtitle; an empty string shows a blank line.
            if (null == subtitle) {
                subtitleView.setVisibility(GONE);
            }else{
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(VISIBLE);
            }
        }
    }

}
