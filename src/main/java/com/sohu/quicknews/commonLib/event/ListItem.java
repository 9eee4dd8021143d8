/*
 * Plain mutable holder pairing a label, payload, view, child items and view type.
 */
package com.sohu.quicknews.commonLib.event;

import android.view.View;

import java.util.ArrayList;

public class ListItem {
    public String label;
    public Object data;
    public View view;
    public ArrayList<Object> items;
    public int viewType;
}
