/*
 * Hosts the comment-writing layout, with an input box, a cancel button and a send button, and
 * forwards user actions to one registered listener. Both buttons are throttled, so a burst of taps
 * yields one callback. Send passes the trimmed text only when it is not blank. The send button's
 * color follows the same non-blank rule as the user types. A listener must be cleared before
 * another can be set.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.quicknews.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CommentEditTextView extends RelativeLayout {
    private TextView cancelView, okView;
    private EditText inputView;
    private OnCommentActionListener listener;

    public CommentEditTextView(Context context) {
        super(context);
        View.inflate(context, R.layout.layout_comment_write, this);
        cancelView = (TextView) findViewById(R.id.comment_write_cancel);
        okView = (TextView) findViewById(R.id.comment_write_ok);
        inputView = (EditText) findViewById(R.id.comment_input);
        /**
         * 设置按钮的防抖动
         */
        bindButtons();
    }

    /**
     * throttleFirst lets the first click through and drops further clicks for the next 1000 ms.
     * The returned subscriptions are not stored, so these bindings stay in place for the life of
     * the views.
     */
    private void bindButtons() {
        //取消防抖动
        long throttleTime = 1000;
        com.jakewharton.rxbinding.view.RxView.clicks(cancelView)
                .throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Clicks made before setListener, or after clearListener, are dropped.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

        //评论防抖动
        com.jakewharton.rxbinding.view.RxView.clicks(okView)
                .throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Surrounding whitespace is removed before both the blank check and the
                        // callback. Typing " hi " sends "hi"; typing only spaces sends nothing.
                        String content = inputView.getText().toString().trim();
                        if(content.length()>0 && listener != null) {
                            listener.onSend(content);
                        }
                    }
                });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same trimmed, non-blank test as the send click, so the y1 color shows
                // exactly when a tap would send.
                if (s.toString().trim().length()>0){
                    okView.setTextColor(getResources().getColor(R.color.y1));
                } else {
                    okView.setTextColor(getResources().getColor(R.color.g4));
                }
            }
        });

    }


    public void clearListener() {
        listener = null;
    }

    public void setListener(final OnCommentActionListener listener) {
        // Ignored while a listener is already set; call clearListener first to replace it.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public EditText getEditText() {
        return inputView;
    }

    public interface OnCommentActionListener {
        void onCancel();

        void onSend(String commentText);
    }
}
