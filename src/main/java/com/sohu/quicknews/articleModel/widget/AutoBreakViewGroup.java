/*
 * Lays out child views in rows from left to right, starting a new row whenever the next child
 * would pass the container's width. onMeasure walks the children once and sums the row heights
 * into the container's height. onLayout walks them again in the same order to place each one, so
 * both must keep the same wrapping rule for the children to fit the measured box. Spacing and the
 * text styling used by setData come from XML attributes or from setSpacing. setData turns a list
 * of strings into styled, centered TextView children.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.quicknews.R;

import java.util.ArrayList;

/**
 * 可以自动换行的ViewGroup
 */
public class AutoBreakViewGroup extends ViewGroup {
    /**
     * Kept for setData, which builds new TextView children from it.
     */
    private Context context;
    /**
     * All of these default to 0. Only the attribute-set constructor fills them; the
     * single-argument constructor leaves every value at 0. Dimensions are in pixels.
     */
    private int verticalSpacing, horizontalSpacing, paddingLeft, paddingRight,
            paddingTop, paddingBottom, textSize, backgroundResId, textColor;

    public AutoBreakViewGroup(Context context) {
        super(context);
        setContext(context);
    }

    public AutoBreakViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);

        if (attrs != null) {
            // Values are read by raw index, so each index depends on the order of entries in the
            // AutoBreakViewGroup styleable array. A missing attribute yields the default 0.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoBreakViewGroup, 0, 0);
            verticalSpacing = (int) a.getDimension(1, 0);
            horizontalSpacing = (int) a.getDimension(0, 0);
            paddingLeft = (int) a.getDimension(2, 0);
            paddingRight = (int) a.getDimension(3, 0);
            paddingTop = (int) a.getDimension(4, 0);
            paddingBottom = (int) a.getDimension(5, 0);
            textSize = (int) a.getDimension(6, 0);
            textColor = a.getColor(7, 0);
            backgroundResId = a.getResourceId(8, 0);
            a.recycle();
        }

    }

    private void setContext(Context context) {
        this.context = context;
    }


    /**
     * 按顺序横向排列子控件，一行放不下时换到下一行。
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //获得控件宽度
        int width = getWidth();
        //获得子控件的个数
        int childCount = getChildCount();
        //当前视图Right轴
        int childRight = 0;
        //当前视图bottom轴
        int childBottm = 0;
        //当前视图高度
        int childHeigth = 0;
        //循环该视图下有多少个控件，并对其进行相关的布局处理
        for (int i = 0; i < childCount; i++) {
            // Positions are relative to this view's own origin; the l, t, r, b arguments and the
            // view's padding are not used. Example: width 300, horizontalSpacing 10,
            // verticalSpacing 8, and three children of 100 by 40. The first child spans 0..100 and
            // the second 110..210. The third would reach 320, so it wraps to left 0 and top 48,
            // ending at bottom 88.
            View view = getChildAt(i);
            //当前视图高度
            int height = view.getMeasuredHeight();
            //当前视图宽度
            int childWidth = view.getMeasuredWidth();

            //进行是否换行的判定
            if (childRight + childWidth + horizontalSpacing <= width) {
                //记录当前最大的视图高度，当视图进行换行的时候，进行纵向偏移时使用。
                if (height > childHeigth)
                    childHeigth = height;
                //不用换行的操作
                if (i == 0) {
                    //第一个控件从最左侧0开始布局
                    view.layout(childRight, childBottm, childRight + childWidth, childBottm + height);
                    // The first child of the whole group is placed flush left, with no leading
                    // spacing.
                    childRight = childRight + childWidth;
                } else {
                    //非第一个控件则加上与上一视图的间隔进行布局

                    view.layout(childRight + horizontalSpacing, childBottm, childRight + childWidth + horizontalSpacing, childBottm + height);
                    // childRight tracks the right edge of the last placed child, spacing included,
                    // and the wrap test above compares it against width.
                    childRight = childRight + childWidth + horizontalSpacing;
                }
            } else {
                //达到换行的条件了
                //纵向偏移=当前视图bottom轴+当前视图高度
                childBottm = childBottm + childHeigth + this.verticalSpacing;
                //设置新的纵向偏移量后，新的一行从当前控件的高度开始
                childHeigth = height;
                //横向偏移清0，并进行新一轮的坐标轴定位
                childRight = 0;
                // A wrapped child starts at the left edge without spacing. The new row's top is
                // the previous row's top plus that row's tallest child plus verticalSpacing.
                view.layout(childRight, childBottm, childRight + childWidth, childBottm + height);
                childRight = childRight + childWidth;

            }
        }
    }


    /**
     * 对当前节点的各个子节点进行测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取父节点设置的空间大小
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Running totals: the right edge of the current row including spacing, the summed height
        // of finished rows, and the tallest child plus verticalSpacing in the current row.
        int childRight = 0;
        int childBottm = 0;
        int childHeigth = 0;
        //获取所有子节点的个数
        int childCount = getChildCount();
        //循环当前节点的所有子节点，并一个个对其进行测量
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);  //根据索引i获取子控件
            measureChild(v, widthMeasureSpec, heightMeasureSpec);   //测量子控件
            // Each child is counted with the spacing added. In the 300-wide example the widths of
            // 110 give 110, then 220, then 330 > 300, which wraps; two rows of 48 each then give
            // 96.
            int childWidth = v.getMeasuredWidth() + horizontalSpacing;
            int childHeight = v.getMeasuredHeight() + verticalSpacing;

            //如果下一个子控件的位置超出了父容器的控件够给的宽度，就换行
            if (childRight + childWidth > width) {
                //说明需要换行了，上一行的高度计入总高度
                childBottm = childBottm + childHeigth;
                //新的一行从当前子控件开始
                childRight = childWidth;
                // The wrapping child opens the new row, so its width and height become the row's
                // starting values.
                childHeigth = childHeight;
            } else {
                //横向偏移量中加入当前子节点的宽度
                childRight += childWidth;
                //记录当前行的最大高度
                childHeigth = Math.max(childHeigth, childHeight);
            }
            // The last row is never closed by a wrap, so its height is added here. The measured
            // height then drops one trailing verticalSpacing, giving 96 - 8 = 88 in the example,
            // the same bottom onLayout reaches. With no children the height is 0, and the width is
            // always the size from the parent's spec.
            if (i == childCount - 1) {
                //如果是最后一个控件了
                childBottm += childHeigth;

            }


        }
        //设置当前控件的高度
        setMeasuredDimension(width, childCount > 0 ? childBottm - verticalSpacing : 0);
    }

    /**
     * Appends one TextView per keyword after any existing children without removing them, so
     * calling it twice shows both lists. Text size is applied in pixels. Padding, color and
     * background come from the XML attributes, so with the single-argument constructor they all
     * stay 0.
     */
    public void setData(ArrayList<String> keywords) {
        for (int i = 0; i < keywords.size(); i++) {
            String keyword = keywords.get(i);
            TextView textView1 = new TextView(context);
            textView1.setText(keyword);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView1.setTextColor(textColor);
            textView1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView1.setBackgroundResource(backgroundResId);
            textView1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView1.setGravity(Gravity.CENTER);
            addView(textView1);
        }
    }

    /**
     * 设置View的间距
     *
     * @param horizontalSpace
     * @param verticalSpace
     */
    public void setSpacing(int horizontalSpace, int verticalSpace) {
        // Only stores the values. They take effect at the next measure and layout pass, which this
        // method does not request.
        horizontalSpacing = horizontalSpace;
        verticalSpacing = verticalSpace;
    }

}
