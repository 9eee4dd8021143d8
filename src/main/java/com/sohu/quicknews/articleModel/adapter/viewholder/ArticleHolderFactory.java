/*
 * Maps an integer style code to the view holder that renders one article row, so the list adapter
 * can ask for a holder by style alone. Codes 1 to 6 and 99 each pick their own holder. Any other
 * code, including 0 or a negative value, falls back to the picture-with-info holder also used for
 * code 1.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 根据样式创建不同的holder
 */

public class ArticleHolderFactory {

    public static BaseArticleItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int style) {
        BaseArticleItemViewHolder holder;
        switch (style) {
            case 1:
                holder = new PicInfoViewHolder(inflater, parent);
                break;
            case 2:
                holder = new BigPicViewHolder(inflater, parent);
                break;
            case 3:
                holder = new PicGroupViewHolder(inflater, parent);
                break;
            case 4:
                holder = new ArticleTextViewHolder(inflater, parent);
                break;
            case 5:
                holder = new SummaryHolder(inflater, parent);
                break;
            case 6:
                holder = new LabelHolder(inflater, parent);
                break;
            case 99:
                holder = new LastSeeViewHolder(inflater, parent);
                break;

            default:
                holder = new PicInfoViewHolder(inflater, parent);
                break;
        }
        return holder;
    }

}
