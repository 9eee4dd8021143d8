/*
 * Builds the HTML for a text article off the main thread and broadcasts it. doInBackground fills
 * the bundled html/article_text.html template with the detail's content, parses it with Jsoup,
 * strips links and inline styles, and fits each image to the screen. onPostExecute then calls
 * deliverResult on the main thread, which posts a ListItem of view type 11 labelled with newsId on
 * RxBus.
 */
package com.sohu.quicknews.articleModel.jsbridge;

import android.content.Context;
import android.os.AsyncTask;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.FileUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParserTask extends AsyncTask<Void, Void, String> {

    private Context context;

    private String newsId;

    /**
     * Shared by all tasks and read from assets once per process; if reading fails it stays null
     * and the next task tries again.
     */
    private static String templateCache = null;

    DetailEntityBean detail;

    public HtmlParserTask(Context context, DetailEntityBean detail, String newsId) {
        this.context = context;
        this.detail = detail;
        this.newsId = newsId;
    }

    /**
     * Removing href leaves links that cannot navigate, and removing style leaves p and div without
     * inline styling.
     */
    private void stripAttributes(Document doc) {
        Elements links = doc.select("a");
        for (Element link : links) {
            link.removeAttr("href");
        }

        Elements pTags = doc.select("p");
        for (Element pTag : pTags) {
            pTag.removeAttr("style");
        }

        Elements divTags = doc.select("div");
        for (Element divTag : divTags) {
            divTag.removeAttr("style");
        }
    }

    private void resizeImages(Document doc) {
        // Images in the HTML are matched to detail.getImages() by order; with no detail the count
        // is 0 and every img is removed.
        int count = detail != null ? detail.getImages().size() : 0;
        LogUtil.logDebug("cjf---", " HtmlParserTask count =" + count);

        // The screen width in dp less 32, e.g. a 360 dp screen gives maxWidth 328.
        int screenWidth = DisplayUtils.pxToDp((float)context.getResources().getDisplayMetrics().widthPixels);
        int maxWidth = screenWidth - 32;

        LogUtil.logDebug("cjf---", " HtmlParserTask maxWidth =" + maxWidth);

        Elements elements = doc.select("img");

        float divisor = 1;
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            // 拿不到则隐藏
            if (i < count) {
                DetailEntityBean.ImagesBean images = detail.getImages().get(i);
                int w = images.getWidth();
                int h = images.getHeight();
                if (w > 0) {
                    divisor = (float) h / (float) w;
                }

                // divisor is the height-to-width ratio; a too-wide image has its width capped and
                // its height scaled with rounding, e.g. 800x600 with maxWidth 328 gives ratio 0.75
                // and height 328*0.75+0.5=246.5, cut to 246.
                if (w > maxWidth) {
                    w = maxWidth;
                    h = new Double((float) w * divisor + 0.5).intValue();
                }

                element.attr("width", Long.toString(w));
                element.attr("height", Long.toString(h));

                String src = images.getUrl();

                // The fitted size is written back into detail's image beans, so later readers of
                // detail see the displayed size.
                images.setWidth(w);
                images.setHeight(h);

                // The real URL moves to data_src and src is emptied, so the WebView does not fetch
                // the image from the parsed HTML itself.
                element.attr("data_src", src);
                element.attr("src", "");

                // The index suffix keeps ids distinct when the same URL appears twice.
                element.attr("id", FileUtils.md5(src) + "_" + i);

            } else {
                // An img with no matching image bean is dropped from the document.
                element.remove();
            }
        }

    }

    private String toHtml(Document doc) {
        return doc.html();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String formatted = null;

        StringBuilder sb = new StringBuilder();

        if (templateCache == null) {
            try {
                templateCache = FileUtils.readAssetAsString(context, "html/article_text.html");
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        sb.append(templateCache);
        // The detail's content is inserted right after this opening-tag ending; the marker must be
        // found past index 0, so a template without it gets no content.
        String label = "id=\"article-content\">";
        int pos = sb.indexOf(label);
        int end = pos + label.length();

        if (detail != null) {
            if (pos > 0) {
                sb.replace(pos, end, label + detail.getContent());
            }
        }

        Document doc = Jsoup.parse(sb.toString());
        if (doc == null) {
            return null;
        }
        stripAttributes(doc);

        resizeImages(doc);

        formatted = toHtml(doc);

        return formatted;
    }


    @Override
    protected void onPostExecute(String html) {
        super.onPostExecute(html);
        deliverResult(html);
    }

    /**
     * Runs on the main thread from onPostExecute; html is null only if Jsoup returned no document.
     */
    protected void deliverResult(String html) {
        ListItem item = new ListItem();
        item.label = newsId;
        item.viewType = 11;
        item.data = html;

        RxBus.getInstance().post(item);
    }
}
