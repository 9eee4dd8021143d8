/*
 * Pairs a news id with an int array named imgs.
 */
package com.sohu.quicknews.exploreModel.bean;

public class VisibleImgs {

    public String newsId;
    public int[] imgs;
}
