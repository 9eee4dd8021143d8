/*
 * Holds the layout lists for guide pages and starts the explore guide. showExploreGuide opens
 * GuidePageActivity, passing a drawable and key 1002 as extras. getResIds fills a static map on
 * its first call and returns the layout array for a key, or null for a key not in the map.
 */
package com.sohu.quicknews.guideModel.helper;

import android.app.Activity;
import android.content.Intent;

import com.sohu.quicknews.R;
import com.sohu.quicknews.guideModel.activity.GuidePageActivity;

import java.util.HashMap;

/**
 * 向导页的帮助类
 *
 */
public class GuideHelper {

    // 向导页的资源ID集合
    private static HashMap<Integer, int[]> guideResIds;

    private static void initResIds() {
        if (guideResIds == null) {
            guideResIds = new HashMap<>();
            guideResIds.put(1002,
                    new int[] {R.layout.guide_explore2_pop_view});
        }
    }

    /**
     * 显示向导页
     */
    public static void showExploreGuide(final Activity activity) {
        Intent intent = new Intent(activity, GuidePageActivity.class);
        intent.putExtra("resId", R.drawable.guide_explore_1);
        intent.putExtra("key", 1002);
        activity.startActivity(intent);
        // Slides the guide page in and out from the bottom.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public static int[] getResIds(int key) {
        initResIds();
        return guideResIds.get(key);
    }

}
