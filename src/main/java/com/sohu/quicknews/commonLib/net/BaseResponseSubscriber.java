/*
 * Adapts an Rx subscriber to the server envelope. The errorCode of each response decides the
 * route: 0 sends the payload to handleData, 1 sends the message to handleError, and 2 sends the
 * message to showMessage. Stream errors and null responses also end in handleError with a
 * throwable.
 */
package com.sohu.quicknews.commonLib.net;

import com.sohu.quicknews.commonLib.net.bean.BaseResponse;

import rx.Subscriber;

public abstract class BaseResponseSubscriber<T> extends Subscriber<BaseResponse<T>> {

    /**
     * These are final fields with constant initializers, which lets them serve as switch case
     * labels.
     */
    private final int successCode = 0;
    private final int failureCode = 1;
    private final int messageCode = 2;

    @Override
    public void onNext(BaseResponse<T> baseResponse) {
        if (baseResponse == null) {
            handleError(null, new NullPointerException("BaseResponse is null in BaseResponseSubscriber"));
            return;
        }
        // A code other than 0, 1 or 2 matches no case, so no callback runs for that response.
        switch (baseResponse.errorCode) {
            // 获取数据成功
            case successCode:
                handleData(baseResponse.data);
                break;
            // 获取数据失败
            case failureCode:
                handleError(baseResponse.message, null);
                break;
            case messageCode:
                showMessage(baseResponse.message);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        handleError(null, e);
    }

    @Override
    public void onCompleted() {

    }

    public abstract void showMessage(String msg);

    public abstract void handleData(T baseResponse);

    public abstract void handleError(String errorMsg, Throwable throwable);
}
