package com.sohu.quicknews.exploreModel.widget.swipeFlingView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Card stack. The adapter's first items are shown as cards on top of each other, position 0 on
 * top; the cards below are drawn a little smaller and lower. The top card is dragged sideways
 * by touch (FlingCardListener) and flies off once let go past a third of its width.
 * <p>
 * A view keeps showing the same item while the stack moves up, and the view of a card that left
 * is handed back to the adapter as convertView for a new card at the bottom.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    private static final int MAX_VISIBLE = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final int OFFSET_STEP_DP = 10;

    private Adapter adapter;
    private OnFlingListener flingListener;
    private FlingCardListener topCardListener;
    // card views in adapter order, index 0 is the top card
    private List<View> cards = new ArrayList<>();
    private LinkedList<View> recycledViews = new LinkedList<>();
    private int offsetStep;

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsetStep = DisplayUtils.dpToPx(OFFSET_STEP_DP);
        topCardListener = new FlingCardListener(this);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        removeAllViewsInLayout();
        cards.clear();
        recycledViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
    }

    public void setFlingListener(OnFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    /**
     * True while the top card flies off or returns to its place.
     */
    public boolean isAnimating() {
        return topCardListener.isAnimating();
    }

    @Override
    public View getSelectedView() {
        return getTopCard();
    }

    @Override
    public void setSelection(int position) {
    }

    View getTopCard() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasDragging = topCardListener.isDragging();
        if (topCardListener.handleTouch(ev)) {
            if (!wasDragging) {
                // the drag takes the gesture over, so the card's own views stop following it
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        while (cards.size() > count) {
            View view = cards.remove(cards.size() - 1);
            removeViewInLayout(view);
            recycledViews.add(view);
        }
        for (int i = 0; i < count; i++) {
            boolean added = i >= cards.size();
            View convertView = added ? recycledViews.poll() : cards.get(i);
            View view = adapter.getView(i, convertView, this);
            if (added) {
                cards.add(view);
            } else if (view != convertView) {
                removeViewInLayout(convertView);
                cards.set(i, view);
            }
            // the top card is the last child, so it is drawn above the others
            int index = getChildCount() - indexOfVisible(i);
            if (view.getParent() != this) {
                LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(view, Math.max(0, index), params, true);
            }
            if (added && flingListener != null) {
                flingListener.onCardAdded(adapter.getItem(i));
            }
        }
        for (int i = 0; i < cards.size(); i++) {
            layoutCard(cards.get(i), i);
        }
    }

    // number of attached cards above position
    private int indexOfVisible(int position) {
        int above = 0;
        for (int i = 0; i < position; i++) {
            if (cards.get(i).getParent() == this) {
                above++;
            }
        }
        return above;
    }

    private void layoutCard(View card, int position) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        LayoutParams params = card.getLayoutParams();
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, params.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, params.height);
        card.measure(widthSpec, heightSpec);
        int cardLeft = getPaddingLeft() + (width - card.getMeasuredWidth()) / 2;
        int cardTop = getPaddingTop();
        card.layout(cardLeft, cardTop, cardLeft + card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
        // lower cards shrink towards their bottom edge and move down, so their edges show
        card.setPivotX(card.getMeasuredWidth() / 2f);
        card.setPivotY(card.getMeasuredHeight());
        card.setScaleX(1 - SCALE_STEP * position);
        card.setScaleY(1 - SCALE_STEP * position);
        card.setTranslationY(offsetStep * position);
    }

    /**
     * The drag of the top card moved; progress is -1..1 towards the left/right fling threshold.
     */
    void onTopCardScrolled(float progress, float scrollXProgress) {
        if (flingListener != null) {
            flingListener.onScroll(progress, scrollXProgress);
        }
    }

    /**
     * The top card has flown off. Its view leaves the stack with its tag untouched; the listener
     * removes the item from the adapter in onCardRemoved.
     */
    void onTopCardExited(boolean toRight) {
        if (cards.isEmpty()) {
            return;
        }
        Object item = adapter.getCount() > 0 ? adapter.getItem(0) : null;
        View card = cards.remove(0);
        removeViewInLayout(card);
        card.setTranslationX(0);
        card.setRotation(0);
        if (flingListener != null) {
            if (toRight) {
                flingListener.onRightExit(item);
            }
            flingListener.onCardRemoved(card);
        }
        recycledViews.add(card);
        if (flingListener != null) {
            flingListener.onCardCountChanged(adapter.getCount());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Callbacks of the stack, on the main thread.
     */
    public interface OnFlingListener {
        /**
         * The top card left on either side. The view still carries its tag; the listener must
         * remove the item at position 0 from the adapter here, and the view is reused later.
         */
        void onCardRemoved(View removedCardView);

        /**
         * A new item got a card in the stack.
         */
        void onCardAdded(Object dataObject);

        /**
         * Called after each onCardRemoved with the adapter's item count left, so a low count
         * warns that the stack is about to run empty (0 once it is empty).
         */
        void onCardCountChanged(int remainingCount);

        /**
         * The top card left to the right; called just before onCardRemoved. A card that leaves to
         * the left gets onCardRemoved only.
         */
        void onRightExit(Object dataObject);

        /**
         * While the top card moves: progress is -1..1 towards the left/right fling threshold,
         * scrollXProgress the horizontal offset as a share of the card width.
         */
        void onScroll(float progress, float scrollXProgress);
    }
}
