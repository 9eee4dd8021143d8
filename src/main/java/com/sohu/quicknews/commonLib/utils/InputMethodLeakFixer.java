/*
 * Uses reflection to null out view fields held by the system InputMethodManager when those views
 * belong to the given context. Each field name is handled in its own try, so a name missing on the
 * running platform only skips that name. A null or non-View value moves on to the next name.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {
    /**
     * 清除InputMethodManager中持有的属于传入Context的View引用，避免内存泄露
     */

    public static void clearInputMethodReferences(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        String [] referenceNames = {
                "mCurRootView",
                "mServedView",
                "mNextServedView",
                "mLastSrvView",
        };
        for (int i = 0; i < referenceNames.length; i++) {
            String referenceName = referenceNames[i];
            try {
                // The names are looked up on the manager's concrete class; an absent name throws
                // NoSuchFieldException, which the catch below absorbs for that field only.
                Field field = inputMethodManager.getClass().getDeclaredField(referenceName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(inputMethodManager);
                if (obj == null) {
                    continue;
                }

                if (!(obj instanceof View)) {
                    continue;
                }

                View view = (View) obj;

                // 持有的View不属于传入的Context时，停止清理
                if (view.getContext() != context) {
                    return;
                }
                field.set(inputMethodManager, null);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


}
