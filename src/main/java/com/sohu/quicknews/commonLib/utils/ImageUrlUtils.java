/*
 * Rewrites image URLs on one CDN host so that the CDN returns resized, re-encoded images for each
 * place in the UI. Sizes come from the static ImageSizes fields. These stay 0 until initSizes
 * runs, and applyCdnStyle returns a URL unchanged while a width or height is 0, so initSizes must
 * run first for any rewriting to happen. The list, thumb, card and avatar getters share
 * getResizedUrl, while the square getter picks a zoom style itself.
 */
package com.sohu.quicknews.commonLib.utils;

public class ImageUrlUtils {
    /**
     * 获取列表页的图片url
     */
    public static String getListImageUrl(String cdnUrl) {
        int height = ImageSizes.listImageHeight;
        int width = ImageSizes.listImageWidth;

        cdnUrl = getResizedUrl(cdnUrl,height,width);

        return cdnUrl;
    }
    private static String getResizedUrl(String cdnUrl, int height, int width) {
        // cdnUrl must be non-null here, since toLowerCase runs before applyCdnStyle's null check.
        // A .gif, matched in any case, is converted to JPEG, and everything else to WebP.
        if (cdnUrl.toLowerCase().endsWith(".gif")) {
            cdnUrl = applyCdnStyle(cdnUrl, height, width, "q_70,o_convert,f_jpg,c_fill");
        } else {
            cdnUrl = applyCdnStyle(cdnUrl, height, width, "q_70,o_convert,f_webp,c_fill");
        }
        return cdnUrl;
    }
    public static class ImageSizes {
        public static int listImageHeight;
        public static int listImageWidth;
        public static int thumbWidth;
        public static int thumbHeight;
        public static int cardWidth;
        public static int cardHeight;
        public static int avatarWidth;
        public static int avatarHeight;
        public static int squareSize;

        public static void initSizes() {
            // At 400 dpi or more the larger set is used; avatars are 28 × 28 in both sets.
            if (DisplayUtils.getScreenDensityDpi() >= 400) {
                listImageWidth = 768;
                listImageHeight = 434;
                thumbWidth = 264;
                thumbHeight = 198;
                cardWidth = 252;
                cardHeight = 180;
                avatarWidth = 28;
                avatarHeight = 28;
                squareSize = 784;
            } else {
                listImageWidth = 580;
                listImageHeight = 326;
                thumbWidth = 204;
                thumbHeight = 152;
                cardWidth = 190;
                cardHeight = 136;
                avatarWidth = 28;
                avatarHeight = 28;
                squareSize = 596;

            }
        }
    }

    // 给 CDN 图片 url 加上对应样式的裁剪/缩放参数
    private static String applyCdnStyle(String url, int height, int width, String style) {
        if (width <= 0 || height <= 0) return url;
        if (url == null) return null;
        // Only URLs on the CDN host are rewritten. A URL that already begins with the host plus
        // this style is left alone, so rewriting an already rewritten URL does not add a second
        // style segment.
        if (isCdnUrl(url) && !url.startsWith("http://p.cdn.example/" + style)) {
            StringBuffer sb = new StringBuffer();
            // urlLast is everything after the host prefix, and it is appended after the new style
            // segment.
            String urlLast = url.substring("http://p.cdn.example/".length());
            sb.append("http://p.cdn.example/");
            if("q_70,o_convert,f_webp,c_fill".equals(style)){
                sb.append("q_70,o_convert,f_webp,c_fill");
                sb.append(",w_" + width);
                sb.append(",h_" + height);
            }else if("q_70,o_convert,f_jpg,c_fill".equals(style)){
                sb.append("q_70,o_convert,f_jpg,c_fill");
                sb.append(",w_" + width);
                sb.append(",h_" + height);
            }else if("q_70,o_convert,f_webp,c_zoom".equals(style)) {
                sb.append("q_70,o_convert,f_webp,c_zoom");
                sb.append(",w_" + width);
            }else{
                sb.append("q_70,c_zoom");
                sb.append(",w_" + width);
            }
            sb.append("/" + urlLast);
            url = sb.toString();
        }
        return url;
    }

    /**
     * 获取方图url
     */
    public static String getSquareImageUrl(String cdnUrl, String ext) {
        int height = ImageSizes.squareSize;
        int width = ImageSizes.squareSize;

        // ext must be non-null. A GIF keeps its format with a zoom-only style, and other
        // extensions are converted to WebP with zoom; both use squareSize as the width.
        if (ext.equalsIgnoreCase("gif")) {
            cdnUrl = applyCdnStyle(cdnUrl, height, width,
                    "q_70,c_zoom");
        } else {
            cdnUrl = applyCdnStyle(cdnUrl, height, width,
                    "q_70,o_convert,f_webp,c_zoom");
        }
        return cdnUrl;
    }

    public static String getThumbUrl(String cdnUrl) {
        int height = ImageSizes.thumbHeight;
        int width = ImageSizes.thumbWidth;

        cdnUrl = getResizedUrl(cdnUrl,height,width);

        return cdnUrl;
    }

    public static String getCardUrl(String cdnUrl) {
        int height = ImageSizes.cardHeight;
        int width = ImageSizes.cardWidth;

        cdnUrl = getResizedUrl(cdnUrl,height,width);

        return cdnUrl;
    }

    public static String getAvatarUrl(String cdnUrl) {
        int height = ImageSizes.avatarHeight;
        int width = ImageSizes.avatarWidth;

        cdnUrl = getResizedUrl(cdnUrl,height,width);

        return cdnUrl;
    }

    /**
     * A plain prefix test on scheme and host; url must be non-null.
     */
    public static boolean isCdnUrl(String url) {
        return url.startsWith("http://p.cdn.example/");
    }
}
