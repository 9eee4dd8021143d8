package com.sohu.quicknews.articleModel;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.jsbridge.ArticleJsBridge;
import com.sohu.quicknews.articleModel.widget.ImageBrowser.ImageBrowserView;
import com.sohu.quicknews.commonLib.activity.ActionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.sohu.quicknews.articleModel.ArticlePage.assertReadingTimeLeavesOutHiddenTime;
import static com.sohu.quicknews.articleModel.ArticlePage.finishPage;
import static com.sohu.quicknews.articleModel.ArticlePage.log;
import static com.sohu.quicknews.articleModel.ArticlePage.openFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.pageFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.titles;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForLog;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForPage;
import static com.sohu.quicknews.articleModel.ArticlePage.withText;
import static com.sohu.quicknews.articleModel.Comments.logIn;
import static com.sohu.quicknews.articleModel.Comments.postComment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The text article page, opened as the app opens it (a feed row, a related row, a deep link),
 * against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TextArticleTest extends AppTestBase {

    /**
     * Package-private so ArticlePanelTest can import it; it is the id the server serves under
     * TITLE.
     */
    static final String ID = "6300000000000000001";
    static final String TITLE = "A small lab builds a battery that charges in ninety seconds";

    @Test
    public void feedRowShowsTheArticleWithRelatedArticlesAndCounts() {
        DetailActivity detail = openFromFeed(TITLE);
        // waitForPage returns the loaded HTML as a String, so the checks can match whole paragraph
        // tags.
        String html = waitForPage(detail);
        assertTrue(html.contains("<p>The team built the cell from layered carbon sheets.</p>"));
        assertTrue(html.contains("<p>A larger prototype is planned for next year.</p>"));
        // Before the load is finished, body_bar is not shown.
        assertFalse(detail.findViewById(R.id.body_bar).isShown());

        finishPage(detail);
        // The native title is only checked after finishPage.
        assertTrue(texts(detail.findViewById(R.id.title)).contains(TITLE));
        final RecyclerView related = detail.findViewById(R.id.refer_articles);
        // texts counts every text in the list, so more than five means rows have filled in; titles
        // below reads the five row titles.
        waitFor("the related articles", new Condition() {
            public boolean holds() {
                return texts(related).size() > 5;
            }
        });
        // The server ranks by shared tags, then newest first.
        assertEquals(Arrays.asList("A field guide to clouds, on one page", "Watch: a glider crosses the bay in one long flight",
                "The night market that moved to the river bank", "Video: the last minute of the cup final",
                "Three gardens to visit before the first frost"), titles(related));
        final View counts = detail.findViewById(R.id.expression);
        waitFor("the reaction counts", new Condition() {
            public boolean holds() {
                // Idling inside the condition lets pending work run between polls until the count
                // of 12 appears.
                idle(300);
                return texts(counts).contains("12");
            }
        });
        // The log record for this article carries content type 1, the value the deep-link tests
        // below pass for it.
        assertEquals(1, waitForLog(3, ID).entityDetail.contentType);
        // pageSource 1 matches articlePageFrom 1, the value a feed open sends; a related row sends
        // 2 and a push link 4.
        assertEquals(1, log(3, ID).actionFrom.pageSource);
    }

    @Test
    public void pageImagesOpenTheImageBrowser() {
        DetailActivity detail = openFromFeed(TITLE);
        WebView web = detail.findViewById(R.id.webview_content);
        waitForPage(detail);
        finishPage(detail);
        // The page script reports its images' boxes (tops, heights, widths) and taps through the bridge.
        ArticleJsBridge bridge = (ArticleJsBridge) Shadows.shadowOf(web).getJavascriptInterface("AndroidJSKit");
        // Two images: tops 60 and 300, both 160 high and 300 wide; the float list below gets one
        // item per image.
        bridge.getImagePositionInfo(new int[]{60, 300}, new int[]{160, 160}, new int[]{300, 300});
        idle(100);
        RecyclerView floats = detail.findViewById(R.id.floatimagelist);
        assertEquals(2, floats.getAdapter().getItemCount());

        ImageBrowserView browser = detail.findViewById(R.id.scroll_back_view);
        // Zero-based index, so the second image opens and the counter reads "2/2".
        bridge.onClickImage(1);
        idle(100);
        assertTrue(browser.isShown());
        assertTrue(texts(browser).contains("2/2"));

        // Back closes the browser first and leaves the page open.
        detail.onBackPressed();
        idle(100);
        assertFalse(browser.isShown());
        assertFalse(detail.isFinishing());

        // Tapping the first thumbnail reopens the browser at image 1 of 2.
        click(floats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.float_image));
        idle(100);
        assertTrue(texts(browser).contains("1/2"));

        // The save is tried with storage permission already granted, so it can end in the
        // saved-image toast.
        Shadows.shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(withText(browser, "保存"));
        waitFor("the saved image", new Condition() {
            public boolean holds() {
                // String.valueOf keeps the polling from failing while no toast has been shown yet.
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已经保存至");
            }
        });
    }

    @Test
    public void relatedRowOpensThatArticle() {
        DetailActivity detail = openFromFeed(TITLE);
        RecyclerView related = relatedRows(detail, "The night market that moved to the river bank");
        // The feed tap blocks row taps for a second.
        idle(1000);
        click(row(related, "The night market that moved to the river bank"));
        Intent next = Shadows.shadowOf(detail).peekNextStartedActivity();
        // A related-row open sends articlePageFrom 2 and the tapped row's item, whose id is the
        // market article's.
        assertEquals(2, next.getIntExtra("articlePageFrom", 0));
        assertEquals("6300000000000000003", ((ArticleItemBean) next.getParcelableExtra("itemBean")).getNewsId());

        DetailActivity opened = startNext(detail, DetailActivity.class);
        // The opened page loads the related article's own body.
        assertTrue(waitForPage(opened).contains("stalls"));
    }

    @Test
    public void theRelatedArticleOpenedElsewhereBringsItsCommentCountBack() {
        // pageFromFeed returns the controller, so the test can pause and resume the page itself.
        ActivityController<DetailActivity> page = pageFromFeed("The night market that moved to the river bank");
        final RecyclerView related = relatedRows(page.get(), "Watch: a glider crosses the bay in one long flight");
        assertEquals("Watch: a glider crosses the bay in one long flight", titles(related).get(0));
        // The comment is posted straight to the server on the video, so no page has shown the new
        // count yet.
        postComment(logIn("13800000001"), "6300000000000000002", "Lovely flight.");

        // Another app shares the video; its page reports the count, and Back returns here.
        page.pause();
        // Content type 3 opens the video through a share link.
        final DetailActivity video = startNext(openLink("sharenews", "6300000000000000002", 3), DetailActivity.class);
        waitFor("the video's comment count", new Condition() {
            public boolean holds() {
                return texts(video.findViewById(R.id.comment_count_value)).contains("1");
            }
        });
        // Finishing the video page and resuming the first page is the Back path; the related row
        // must then show the one comment.
        video.finish();
        page.resume();
        waitFor("the count on the related row", new Condition() {
            public boolean holds() {
                return texts(related).contains("1评论");
            }
        });
    }

    @Test
    public void readingTimeLeavesOutTheTimeThePageIsHidden() throws InterruptedException {
        // The shared reading-time check runs with the flag true here and false on the URL page.
        assertReadingTimeLeavesOutHiddenTime(TITLE, ID, true);
    }

    @Test
    public void deepLinkOpensTheArticle() {
        ActionActivity action = openLink("pushnews", ID, 1);
        // ActionActivity finishes itself once it has handed off the link.
        assertTrue(action.isFinishing());
        // A push link opens the page with articlePageFrom 4.
        assertEquals(4, Shadows.shadowOf(action).peekNextStartedActivity().getIntExtra("articlePageFrom", 0));

        DetailActivity detail = startNext(action, DetailActivity.class);
        assertTrue(waitForPage(detail).contains("layered carbon sheets"));
    }

    @Test
    public void aLinkWithoutItsContentTypeOpensTheTextPage() {
        // The link carries no contenttype parameter, yet the text page still opens.
        Uri link = Uri.parse("quicknews://app/sharenews?newsid=" + ID + "&url=" + Uri.encode(server.getUrl() + "/article/" + ID));
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertTrue(waitForPage(startNext(action, DetailActivity.class)).contains("layered carbon sheets"));
    }

    @Test
    public void anArticleTheServerCannotFindShowsTheErrorWithRetry() {
        // An id the server does not have, so the page's load fails.
        final DetailActivity detail = startNext(openLink("sharenews", "6300000000000000999", 1), DetailActivity.class);
        waitFor("the error state", new Condition() {
            public boolean holds() {
                return texts(detail.findViewById(R.id.loading_content)).contains("加载出错了，点击重试");
            }
        });
        // The bottom bar stays hidden in the error state.
        assertFalse(detail.findViewById(R.id.body_bar).isShown());
    }

    /** Finishes the text page and waits for its related list to show this title. */
    private static RecyclerView relatedRows(DetailActivity detail, final String title) {
        // Loads and finishes the page before waiting, so the related list has started loading.
        waitForPage(detail);
        finishPage(detail);
        final RecyclerView related = detail.findViewById(R.id.refer_articles);
        waitFor("the related articles", new Condition() {
            public boolean holds() {
                return texts(related).contains(title);
            }
        });
        return related;
    }

    /** Hands ActionActivity a quicknews://app link to the article, as another app would. */
    private static ActionActivity openLink(String action, String id, int contentType) {
        // The article URL is encoded so that its own slashes and colon stay inside the url
        // parameter.
        Uri link = Uri.parse("quicknews://app/" + action + "?newsid=" + id + "&contenttype=" + contentType + "&url="
                + Uri.encode(server.getUrl() + "/article/" + id));
        return Robolectric.buildActivity(ActionActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    /** A row tap blocks every row tap for a second: let it pass before the test's looper is dropped. */
    @After
    public void letTapsThrough() {
        idle(1000);
    }
}
