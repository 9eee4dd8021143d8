package com.sohu.quicknews.commonLib.utils;

/**
 * 输入校验: the login and nickname checks.
 */
public class TextValidator {

    public static final int NICK_MAX_LENGTH = 16;

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 短信验证码: 6 digits.
     */
    public static boolean isPasswordValid(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /**
     * 昵称: 1 to NICK_MAX_LENGTH letters (any script), digits, '_' or '-'.
     */
    public static boolean isValid(String nick) {
        if (nick == null || nick.length() == 0 || nick.length() > NICK_MAX_LENGTH) {
            return false;
        }
        for (int i = 0; i < nick.length(); i++) {
            char c = nick.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
