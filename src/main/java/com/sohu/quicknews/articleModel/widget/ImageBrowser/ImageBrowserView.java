/*
 * Builds in code a black full-screen overlay with a ViewPager filling it, an index label at bottom
 * left and a save button at bottom right. bindImages sets the list and starting page, then open
 * shows the overlay with a scale or a fade, and page swipes keep the label current through the
 * pager listener. Saving and closing reach the rest of the app only as ListItem events on RxBus,
 * and the images field is shared by the label, the save handler and the pager adapter.
 */
package com.sohu.quicknews.articleModel.widget.ImageBrowser;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image browser over a detail or explore page: one page per image, the index
 * "n/total" and a save button. Saving posts viewType 17 with the image URL; closing posts
 * viewType 51 (DetailPresenter handles both).
 */
public class ImageBrowserView extends FrameLayout {

    private ViewPager viewPager;
    private TextView indexText;
    /**
     * Set by bindImages and passed to ImageLoadHelper for every page; it stays null until then.
     */
    private Context imageContext;
    /**
     * Starts empty so getCount, updateIndex and the save guard work before bindImages is called.
     */
    private List<DetailEntityBean.ImagesBean> images = new ArrayList<>();
    // Screen Y of the tapped thumbnail, -1 when the browser is opened without one.
    private int offsetY = -1;

    public ImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Keeps touches from reaching the page below.
        setClickable(true);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });

        int margin = DisplayUtils.dpToPx(16);
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        indexParams.setMargins(margin, margin, margin, margin);
        addView(indexText, indexParams);

        TextView saveButton = new TextView(context);
        saveButton.setText(R.string.save);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The button pads half the margin vertically: if margin comes to 48 px, padding is 48 px
        // left and right and 24 px top and bottom.
        saveButton.setPadding(margin, margin / 2, margin, margin / 2);
        LayoutParams saveParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        saveParams.setMargins(margin, margin, margin / 2, margin / 2);
        addView(saveButton, saveParams);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // With no images the pager's current item is 0 and the size 0, so the check fails
                // and nothing is posted.
                if (position < images.size()) {
                    ListItem listItem = new ListItem();
                    listItem.viewType = 17;
                    listItem.data = images.get(position).getUrl();
                    RxBus.getInstance().post(listItem);
                }
            }
        });
    }

    /**
     * Replaces everything from an earlier bind; a null list becomes an empty one, which leaves the
     * pager empty and the label blank.
     */
    public void bindImages(Context context, int startIndex, int offsetY, List<DetailEntityBean.ImagesBean> images) {
        this.imageContext = context;
        this.offsetY = offsetY;
        this.images = images != null ? images : new ArrayList<DetailEntityBean.ImagesBean>();
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(startIndex, false);
        // ViewPager clamps the start index to the page range, so reading getCurrentItem back
        // labels the page actually shown: startIndex 7 with 3 images shows 3/3.
        updateIndex(viewPager.getCurrentItem());
    }

    /**
     * Shows the browser, growing from the tapped thumbnail's height when there is one.
     */
    public void open() {
        setVisibility(VISIBLE);
        Animation animation;
        if (offsetY >= 0) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Subtracting the view's top on screen turns the screen Y in offsetY into a pivot
            // inside the view: offsetY 900 with the top at 75 scales from half size around y 825,
            // x at half the width.
            animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.ABSOLUTE, getWidth() / 2f,
                    Animation.ABSOLUTE, offsetY - location[1]);
        } else {
            animation = new AlphaAnimation(0f, 1f);
        }
        animation.setDuration(200);
        startAnimation(animation);
    }

    /**
     * Hides the browser and posts viewType 51 with how it was closed: 1 a tap on the image, 3 the
     * back key (the pages' back handling).
     */
    public void close(int how) {
        // Hides at once with no animation; INVISIBLE rather than GONE keeps the view's size for
        // the pivot of the next open.
        setVisibility(INVISIBLE);
        ListItem listItem = new ListItem();
        listItem.viewType = 51;
        listItem.data = how;
        RxBus.getInstance().post(listItem);
    }

    private void updateIndex(int position) {
        // Positions are 0-based, so page 0 of 5 reads 1/5; an empty list shows nothing.
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /**
     * Reads the outer images field on every call, so it always sees the list from the latest
     * bindImages.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView per page, built when the pager asks and removed in destroyItem, so
            // no page view is reused.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(1);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoadHelper.loadImage(imageContext, images.get(position).getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
