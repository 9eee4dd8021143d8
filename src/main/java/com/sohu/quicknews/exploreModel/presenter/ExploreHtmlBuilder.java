/*
 * Builds the HTML for an explore article page. It reads an article template from the app assets
 * and splices a title heading, a hidden input holding the news id, and the article body in right
 * after the marker of the article-content element. It then parses the result with Jsoup. Link
 * targets are stripped from the parsed document, and when a bean is present each image tag gets a
 * click handler, an empty source, scaled width and height, and an id derived from its URL. The
 * serialized document is the returned HTML.
 */
package com.sohu.quicknews.exploreModel.presenter;

import android.util.DisplayMetrics;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.FileUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ExploreHtmlBuilder {
    public static String buildHtml(ExploreBean bean,
                                   int containerWidth) {
        StringBuilder sb = new StringBuilder();
        String template = null;
        if (template == null) {
            try {
                template = FileUtils.readAssetAsString(MApplication.appContext, "html/article_text.html");
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        sb.append(template);
        // The marker is the tail of the content element's opening tag, so text inserted at its end
        // becomes that element's first child. If the marker is missing or sits at index 0, indexOf
        // gives a value not above 0 and nothing is inserted.
        String content = "id=\"article-content\">";
        int idxContent = sb.indexOf(content);
        int end = idxContent + content.length();
        if (bean != null && idxContent > 0) {
            sb.replace(idxContent, end, content
                    + wrapContent(bean.getContent(),bean));
        }

        Document doc = Jsoup.parse(sb.toString());
        String result = null;
        if (doc != null) {
            removeLinkHrefs(doc);
            if (bean != null) {
                resizeImages(doc, bean, containerWidth);
            }

            result = toHtmlString(doc);
        }
        return result;
    }


    public static String wrapContent(String realContent,ExploreBean bean) {
        // Title and news id are escaped because they land in element text and an attribute value,
        // while the body is appended as is since it is already HTML. String.valueOf inside
        // escapeHtml turns a null into the text null.
        String wrapcontent = "<h3 style='font-size:20px;' align = \"center\"><b>" + escapeHtml(bean.getTitle()) + "</b></h3>"+"<input id='newsId' style='display:none' value=\""+escapeHtml(bean.newsId)+"\"></input>"+realContent;
        return wrapcontent;
    }

    private static String escapeHtml(String text) {
        String value = String.valueOf(text);
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // Strips the href from every link in the document.
    public static void removeLinkHrefs(Document doc) {
        Elements elements = doc.select("a");
        for (Element element : elements) {
            element.removeAttr("href");
        }
    }


    public static void resizeImages(Document doc, ExploreBean bean, int containerWidth) {
        int maxWidth;

        List<DetailEntityBean.ImagesBean> images = bean.getImages();
        if (images != null) {
            int count = images.size();
            LogUtil.logDebug("dev---", " HtmlParserTask count =" + count);
            DisplayMetrics metrics = MApplication.appContext.getResources()
                    .getDisplayMetrics();
            float dpRate = metrics.density;

            if (containerWidth > 0) {
                // The width limit is the container width less 30 density-scaled pixels, or the
                // screen width less 90 when no container width is given, and DisplayUtils.pxToDp
                // converts it to dp.
                maxWidth = DisplayUtils.pxToDp(containerWidth - 30 * dpRate);
            } else {
                maxWidth = DisplayUtils.pxToDp(metrics.widthPixels - 90
                        * dpRate);
            }

            float pxRate = 1.0f;
            Elements imgs = doc.select("img");
            int imgSize = imgs.size();
            for (int index = 0; index < imgSize; index++) {
                Element imgElement = imgs.get(index);

                // Every img tag gets a click handler carrying its position in the document and an
                // empty src. Tags past the end of the image metadata list get only these two
                // attributes.
                imgElement.attr("onClick", "onClickImage(" + index + ")");
                imgElement.attr("src","");

                if (index < count) {
                    DetailEntityBean.ImagesBean iMetaDataBean = bean.getImages().get(index);
                    int pixWidth = iMetaDataBean.getWidth();
                    int pixHeight = iMetaDataBean.getHeight();
                    if (pixWidth > 0) {
                        pxRate = ((float) pixHeight)
                                / ((float) pixWidth);
                    }
                    int newWidth = pixWidth;
                    int newHeight = pixHeight;
                    // Images wider than the limit are scaled keeping their aspect ratio, rounded
                    // to nearest. For example, an 800 by 600 image with a limit of 330 has ratio
                    // 0.75 and height 330 * 0.75 + 0.5 = 248.
                    if (newWidth > maxWidth) {
                        newWidth = maxWidth;
                        newHeight = new Double(newWidth * pxRate + 0.5).intValue();
                    }
                    imgElement.attr("width", Long.toString(newWidth));
                    imgElement.attr("height", Long.toString(newHeight));
                    // The id joins the MD5 of the image URL with the index, so tags that show the
                    // same URL still get distinct ids.
                    imgElement.attr("id", FileUtils.md5(iMetaDataBean.getUrl()) + "_" + index);

                }

            }
        }
    }

    public static String toHtmlString(Document doc) {
        return doc.html();
    }
}
