/*
 * Full-screen popup that lists dislike reasons in a grid, lets the user tick several, and sends
 * the ticked ones as a report. The constructor inflates the layout, builds one checkable text view
 * per FilterWordBean, and wires touch handlers on the confirm button, the reason panel and the
 * dimmed backdrop. Grid clicks keep selectedPositions in step with each cell's checked state, and
 * the confirm button reads that set to build the report keys. showAt places the panel and its
 * arrow above or below the anchor through margins, because in both branches the window itself is
 * shown at 0,0 and fills the screen. The caller's DislikeCallback is invoked from either result of
 * the report listener.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.ViewGridAdapter;
import com.sohu.quicknews.articleModel.bean.FilterWordBean;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.reportModel.log.ReportManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 踩的弹窗
 */

public class DislikePopup implements View.OnTouchListener{

    private Context context;
    private PopupWindow popupWindow;
    private View rootView;
    private ImageView arrowUpView;
    private ImageView arrowDownView;
    private RelativeLayout dislikeLayout;
    private ImageView dislikeButton;
    private GridView gridView;
    private ViewGridAdapter adapter;
    /**
     * Indexed by grid position: the cells are built in list order, so grid position n maps to
     * filterWords.get(n).
     */
    private List<FilterWordBean> filterWords;
    /**
     * Grid positions currently ticked; being a HashSet, it never holds a position twice and yields
     * report keys in no fixed order.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    /**
     * Replaces v's params with new RelativeLayout params carrying topMargin and a zero bottom
     * margin, so v must sit in a RelativeLayout. The copy goes through the
     * MarginLayoutParams(ViewGroup.LayoutParams) constructor, which takes only width and height,
     * so the left and right margins come out as zero and any RelativeLayout rules on v are not
     * carried over.
     */
    public static void setTopMargin(View v, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, 0);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
        v.setLayoutParams(params);
    }

    /**
     * Makes the arrow visible and edits its existing params object in place, so v's params must
     * already be MarginLayoutParams; with no setLayoutParams call, the margin takes effect at the
     * next layout of the popup content.
     */
    private static void setArrowLeftMargin(View v, int leftMargin) {
        v.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
    }

    /**
     * reportKey and type are used only by the confirm handler; nothing is shown until showAt is
     * called.
     */
    public DislikePopup(Context context, List<FilterWordBean> filterWordList, final String reportKey, final int type, final DislikeCallback callback) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(
                R.layout.widge_pop_view, null);

        RelativeLayout root = (RelativeLayout) rootView.findViewById(R.id.dislike_parent_layout);
        dislikeLayout = (RelativeLayout) rootView.findViewById(R.id.dislikelayout);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        dislikeButton = (ImageView) rootView.findViewById(R.id.dislike_btn);
        arrowUpView = (ImageView) rootView.findViewById(R.id.arrow_up);
        arrowDownView = (ImageView) rootView.findViewById(R.id.arrow_down);

        // Focusable and screen-filling, so the root layout acts as the backdrop and the reason
        // panel is positioned inside it by margins rather than by window offsets.
        popupWindow = new PopupWindow(rootView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);

        this.filterWords = filterWordList;

        dislikeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismissal and the report start on ACTION_DOWN, not on release; returning true
                // for every action keeps the rest of the gesture on this button.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (popupWindow != null || popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                        // Each key is type#name of a ticked word, e.g. a word with type 3 and name
                        // "sports" gives "3#sports".
                        List<String> filterKeysList = new ArrayList<>();
                        if (selectedPositions != null) {
                            for (Integer selectedPos : selectedPositions) {
                                FilterWordBean filterWord = filterWords.get(selectedPos);
                                String key = filterWord.type + "#" + filterWord.name;
                                filterKeysList.add(key);
                            }
                        }
                        // callback.onConfirm runs from both onSuccess and onFailure.
                        ReportManager.getInstance().reportDislike(reportKey, (ArrayList<String>) filterKeysList,
                                type == 2,
                                new VisibilityListener() {
                                    @Override
                                    public void onSuccess() {
                                        callback.onConfirm();
                                    }

                                    @Override
                                    public void onFailure() {
                                        callback.onConfirm();
                                    }
                                });
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        dislikeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件，避免触发外层的关闭
                return true;
            }
        });
        // Any down event that reaches the backdrop dismisses the popup; every event here is
        // consumed.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;
                }

                return true;
            }
        });
        this.filterWords = filterWordList;
        // One DiskCheckTextView per word, at 15dp single-line text ending in an ellipsis, with 5dp
        // horizontal and 8dp vertical padding.
        ArrayList<DiskCheckTextView> disLikeViewList = new ArrayList<>();
        for (FilterWordBean word : filterWordList) {
            DiskCheckTextView textView = new DiskCheckTextView(context);
            textView.setText(word.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setTextColor(ContextCompat.getColor(this.context,R.color.g1));
            textView.setPadding(DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(8)
                    , DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(8));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));//省略号
            disLikeViewList.add(textView);
        }
        adapter = new ViewGridAdapter(disLikeViewList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildAt indexes visible children, so position is offset by the first visible
                // position.
                DiskCheckTextView diskCheckTextView = (DiskCheckTextView) gridView.getChildAt(position - gridView.getFirstVisiblePosition());
                // Whatever checked state the cell reports at click time decides whether its
                // position is added to or removed from the set.
                if (diskCheckTextView.isChecked()) {
                    selectedPositions.add(position);
                } else {
                    selectedPositions.remove(position);
                }
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.dislike_background));
    }

    /**
     * Returns false, leaving any event it receives unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Measures the panel to learn its height, then picks placement by the anchor's top edge on
     * screen: in the upper half the up arrow shows and the panel goes below the anchor, otherwise
     * the down arrow shows and the panel goes above it; both offsets use 10dp so the panel
     * overlaps the anchor edge.
     */
    public void showAt(View anchor) {
        int xoff;
        int yoff;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        arrowDownView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dislikeLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dislikeLayoutHeight = dislikeLayout.getMeasuredHeight();
        // Left edge of a 10dp-wide span centred on the anchor: e.g. an anchor 100px wide at screen
        // x 40, where dpToPx(10) is 30, gives (100 - 30) / 2 + 40 = 75.
        xoff = (anchor.getMeasuredWidth() - DisplayUtils.dpToPx(10)) / 2 + location[0];
        // Half the screen height, the split between placing the panel below or above the anchor.
        int windowHeight = DisplayUtils.getScreenSize().y / 2;
        // With clipping off, the window content may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        if (location[1] <= windowHeight) {//按钮靠上
            setArrowLeftMargin(arrowUpView, xoff);
            // Example: anchor top 300, height 60 and dpToPx(10) of 30 give a panel top margin of
            // 330.
            yoff = location[1] + anchor.getHeight() - DisplayUtils.dpToPx(10);//向下偏移 减去灰色不透明部分
            setTopMargin(dislikeLayout, yoff);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {//按钮靠下
            setArrowLeftMargin(arrowDownView, xoff);
            // Example: anchor top 1500, panel height 400 and dpToPx(10) of 30 give 1130, putting
            // the panel's bottom 30px below the anchor's top.
            yoff = location[1] - dislikeLayoutHeight + DisplayUtils.dpToPx(10);//向上偏移，减去不透明部分
            setTopMargin(dislikeLayout, yoff);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        }
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Single hook through which the caller reacts once the report listener fires.
     */
    public interface DislikeCallback {
        void onConfirm();
    }
}
