/*
 * Maps a related-list template number to its row holder: 1 to DetailPicInfoViewHolder, 2 to
 * DetailBigPicViewHolder, 3 to DetailPicGroupViewHolder, 4 to DetailTextViewHolder, each built
 * with the given inflater and parent.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ViewHolderFactory {
    public static BaseArticleItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup root,
                                                             int viewType) {
        // 根据模版类型，生产不同的viewholder
        BaseArticleItemViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new DetailPicInfoViewHolder(inflater, root);
                break;
            case 2:
                holder = new DetailBigPicViewHolder(inflater, root);
                break;
            case 3:
                holder = new DetailPicGroupViewHolder(inflater, root);
                break;
            case 4:
                holder = new DetailTextViewHolder(inflater, root);
                break;
            // Any other number, such as 0 or 7, also gets a DetailPicInfoViewHolder, so the method
            // never returns null.
            default:
                holder = new DetailPicInfoViewHolder(inflater, root);
                break;
        }
        return holder;
    }
}
