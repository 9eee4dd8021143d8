/*
 * Pins the acceptance rules of TextValidator for phone numbers, six-digit codes and nick names
 * with boundary cases: one character too few or too many, a wrong first digit, and a letter or
 * space where a digit belongs.
 */
package com.sohu.quicknews.commonLib.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TextValidatorTest {

    @Test
    public void loginAndNickFieldsAcceptAndRefuse() {
        // Eleven digits starting with 1 pass. Ten or twelve digits, a leading 2, or a trailing
        // letter fail.
        assertTrue(TextValidator.isPhoneValid("13800138000"));
        assertFalse(TextValidator.isPhoneValid("1380013800"));
        assertFalse(TextValidator.isPhoneValid("138001380001"));
        assertFalse(TextValidator.isPhoneValid("23800138000"));
        assertFalse(TextValidator.isPhoneValid("1380013800a"));

        // the code the server sends is six digits, leading zeros kept
        assertTrue(TextValidator.isPasswordValid("042917"));
        assertFalse(TextValidator.isPasswordValid("04291"));
        assertFalse(TextValidator.isPasswordValid("0429170"));
        assertFalse(TextValidator.isPasswordValid("04 917"));

        // Underscore, hyphen, digits and Chinese characters pass. Sixteen characters pass and
        // seventeen fail, so 16 is the bound. Empty input, a space and angle brackets fail.
        assertTrue(TextValidator.isValid("Li_Lei-2"));
        assertTrue(TextValidator.isValid("\u674e\u96f7"));
        assertTrue(TextValidator.isValid("abcdefghijklmnop"));
        assertFalse(TextValidator.isValid("abcdefghijklmnopq"));
        assertFalse(TextValidator.isValid(""));
        assertFalse(TextValidator.isValid("Li Lei"));
        assertFalse(TextValidator.isValid("<b>"));
    }
}
