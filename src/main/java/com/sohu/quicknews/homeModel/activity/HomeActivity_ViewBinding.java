/*
 * Connects HomeActivity's three radio buttons and radio group to their fields and routes each
 * button's clicks to HomeActivity.onClick. It keeps its own reference to each button view so
 * unbind can remove the click listeners after the target's fields are cleared.
 */
package com.sohu.quicknews.homeModel.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    private View radioNewsView;
    private View radioExploreView;
    private View radioUserView;

    /**
     * Each findRequiredView call fails if the id is missing from source, naming the field in its
     * message.
     */
    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.radio_news, "field 'radioNews' and method 'onClick'");
        target.radioNews = Utils.castView(view, R.id.radio_news, "field 'radioNews'", RadioButton.class);
        radioNewsView = view;
        // A DebouncingOnClickListener forwards only one of several clicks that arrive in quick
        // succession to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.radio_explore, "field 'radioExplore' and method 'onClick'");
        target.radioExplore = Utils.castView(view, R.id.radio_explore, "field 'radioExplore'", RadioButton.class);
        radioExploreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.radio_user, "field 'radioUser' and method 'onClick'");
        target.radioUser = Utils.castView(view, R.id.radio_user, "field 'radioUser'", RadioButton.class);
        radioUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The radio group gets only a field and no click handler.
        target.homeRadiogroup = Utils.findRequiredViewAsType(source, R.id.home_radiogroup, "field 'homeRadiogroup'", RadioGroup.class);
    }

    /**
     * Clears the fields, listeners and target; target becomes null, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.radioNews = null;
        target.radioExplore = null;
        target.radioUser = null;
        target.homeRadiogroup = null;

        // The saved view references are used here because the target's fields are already null.
        radioNewsView.setOnClickListener(null);
        radioNewsView = null;
        radioExploreView.setOnClickListener(null);
        radioExploreView = null;
        radioUserView.setOnClickListener(null);
        radioUserView = null;

        this.target = null;
    }
}
