/*
 * Generic server envelope holding a status code, a message and a typed payload.
 */
package com.sohu.quicknews.commonLib.net.bean;

// server 接口返回的检查错误所用
public class BaseResponse<T> {
    public int errorCode;
    public String message;
    public T data;
}
