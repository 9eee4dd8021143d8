/*
 * Holds views on a stack for reuse: obtain pops the most recently stored one, or returns null when
 * the stack is empty.
 */
package com.sohu.quicknews.commonLib.utils;

import android.view.View;

import java.util.Stack;

public class ViewPool {

	private Stack<Object> pool = new Stack<Object>();
	
	public View obtain() {
		return pool.size()>0?(View) pool.pop() : null;
	}

    public void clear() {
    	pool.clear();
    	// After clear the stack is gone, so the pool must not be used again.
    	pool = null;
    }
}
