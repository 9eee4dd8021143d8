/*
 * Empty type: declares no fields, constructors or methods of its own.
 */
package com.sohu.quicknews.articleModel.bean.request;

public class CoverBean {
}
