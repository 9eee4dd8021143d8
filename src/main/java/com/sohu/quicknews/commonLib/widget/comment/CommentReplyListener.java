/*
 * One callback carrying an int index and a string-to-string map.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import java.util.HashMap;

public interface CommentReplyListener {
    void onReplyCallback(int index, HashMap<String, String> map);
}
