/*
 * String helpers that format large counts in Chinese units, strip script, style and tag markup
 * from HTML, and read string resources through the application context.
 */
package com.sohu.quicknews.commonLib.utils;

import com.sohu.quicknews.commonLib.MApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Picks a unit by range and rounds half up. For example, 123456 becomes 12.3万, 2345678 becomes
     * 235万 with no decimal, 23456789 becomes 2千万 and 150000000 becomes 1.5亿. Counts under 10000,
     * including negatives, print as plain digits.
     */
    public static String formatCount(int count) {
        String playCount = "";
        if(count >= 100000000){
            double temCount= new BigDecimal(count/100000000.0).setScale(1, RoundingMode.HALF_UP).doubleValue();
            playCount = temCount +"亿";
        }else if(count>=10000000){
            int temCount= new BigDecimal(count/10000000.0).setScale(0, RoundingMode.HALF_UP).intValue();
            playCount = temCount +"千万";
        }else if(count>=1000000){
            int temCount= new BigDecimal(count/10000.0).setScale(0, RoundingMode.HALF_UP).intValue();
            playCount = temCount +"万";
        }else if(count>=10000){
            double temCount= new BigDecimal(count/10000.0).setScale(1, RoundingMode.HALF_UP).doubleValue();
            playCount = temCount +"万";
        }else{
            playCount = count+"";
        }
        return playCount;
    }

    public static String stripHtml(String htmlStr) {
        // Null input, or an exception during matching, returns the empty string rather than null.
        String textStr = "";
        if (null == htmlStr) {
            // Do nothing
        } else {
            java.util.regex.Pattern p_script;
            java.util.regex.Matcher m_script;
            java.util.regex.Pattern p_style;
            java.util.regex.Matcher m_style;
            java.util.regex.Pattern p_html;
            java.util.regex.Matcher m_html;
            try {
                // Whole script and style blocks are removed first, contents included, so their
                // code is not left behind when the generic tag pattern strips only the brackets.
                String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; // 定义script的正则表达式
                String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; // 定义style的正则表达式
                String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

                p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
                m_script = p_script.matcher(htmlStr);
                htmlStr = m_script.replaceAll(""); // 过滤script标签

                p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
                m_style = p_style.matcher(htmlStr);
                htmlStr = m_style.replaceAll(""); // 过滤style标签

                p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
                m_html = p_html.matcher(htmlStr);
                // Only tags are removed; entities such as &amp; stay as they are.
                htmlStr = m_html.replaceAll(""); // 过滤html标签

                textStr = htmlStr;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textStr;// 返回文本字符串
    }

    /**
     * Needs MApplication.appContext to be set before use.
     */
    public static String getString(int resId) {
        return MApplication.appContext.getString(resId);
    }
}
