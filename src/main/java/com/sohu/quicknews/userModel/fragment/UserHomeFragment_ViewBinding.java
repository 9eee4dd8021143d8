/*
 * Binds UserHomeFragment's six @BindView fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each id and checks its type, so a missing view or a
 * wrong view class fails right away with the field's name in the message.
 */
package com.sohu.quicknews.userModel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

public class UserHomeFragment_ViewBinding<T extends UserHomeFragment> implements Unbinder {
    protected T target;

    public UserHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userHeadIcon'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.mClearItem = Utils.findRequiredViewAsType(source, R.id.clear_item, "field 'mClearItem'", UserSettingImageItem.class);
        target.aboutUsItem = Utils.findRequiredViewAsType(source, R.id.aboutUsItem, "field 'aboutUsItem'", UserSettingImageItem.class);
        target.pushInfoItem = Utils.findRequiredViewAsType(source, R.id.push_info_item, "field 'pushInfoItem'", UserSettingImageItem.class);
        target.mUserHeadBackground = Utils.findRequiredViewAsType(source, R.id.user_head_background, "field 'mUserHeadBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userHeadIcon = null;
        target.userName = null;
        target.mClearItem = null;
        target.aboutUsItem = null;
        target.pushInfoItem = null;
        target.mUserHeadBackground = null;
        this.target = null;
    }
}
