package com.sohu.quicknews.commonLib.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class DisplayUtilsTest {

    @Test
    public void aVoteSplitUnderADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // 25 of 66 reject, as on the explore card after a like
            assertEquals(37, DisplayUtils.getPercent(25, 66));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
