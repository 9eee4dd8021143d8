/*
 * Drives the article page's settings panel under Robolectric. The font slider must rescale both
 * the native title and the WebView text zoom, and the choice must carry over to a later page. A
 * report goes from the panel through ReportActivity to a logged server record, and a second report
 * on the same article is refused. The report form only enables submit once there is a reason or
 * enough text. Each test reaches the page through openPage, opens the panel with openPanel, and
 * taps the slider with tap, a synthetic down/up pair.
 */
package com.sohu.quicknews.articleModel;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.activity.ReportActivity;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.widget.uiLib.FontSliderBar;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.sohu.quicknews.articleModel.TextArticleTest.ID;
import static com.sohu.quicknews.articleModel.TextArticleTest.TITLE;
import static com.sohu.quicknews.articleModel.ArticlePage.finishPage;
import static com.sohu.quicknews.articleModel.ArticlePage.openFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForLog;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForPage;
import static com.sohu.quicknews.articleModel.ArticlePage.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The text page's settings panel (the "more" button): the font size slider and the report entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePanelTest extends AppTestBase {

    /**
     * Null in each test, because JUnit builds a fresh instance per test method. The first openPage
     * call fills it, so a test's second openPage opens the article from the same home activity.
     */
    private HomeActivity home;

    @Test
    public void fontSliderRescalesThePageAndTheSizeStays() {
        DetailActivity detail = openPage();
        QTextView title = detail.findViewById(R.id.title);
        WebView web = detail.findViewById(R.id.webview_content);
        // The title's unscaled pixel size, the baseline for every scale check below.
        float size = title.getTextSize();
        // Text zoom is a percentage, so 100 means the WebView text is unscaled before the slider
        // moves.
        assertEquals(100, web.getSettings().getTextZoom());

        FontSliderBar slider = openPanel(detail).findViewById(R.id.font_slider);
        // Index 1 is the stop matching the unscaled state; the last stop, tapped next, is index 3.
        assertEquals(1, slider.getCurrentIndex());
        // A tap on the last stop ("特大"), which sits 12dp in from the right edge.
        tap(slider, slider.getWidth() - 12 * detail.getResources().getDisplayMetrics().density);
        assertEquals(3, slider.getCurrentIndex());
        // The 1f fallback would read as unscaled, so a pass shows the slider wrote 1.35 under
        // "fontScale".
        assertEquals(1.35f, SpUtil.getInstance().getFloat("fontScale", 1f), 0.001f);
        // The native title scales by the same factor: for example a 48px title becomes about
        // 64.8px, within the 0.5px tolerance.
        assertEquals(size * 1.35f, title.getTextSize(), 0.5f);
        assertEquals(135, web.getSettings().getTextZoom());

        // The user comes back to the article later (row taps are blocked for a second after one).
        idle(1000);
        DetailActivity again = openPage();
        // A new page takes its zoom only from the stored scale: 1.35 becomes 135 percent.
        assertEquals(135, ((WebView) again.findViewById(R.id.webview_content)).getSettings().getTextZoom());
        // Inflated under the stored scale (API 34+ scales large sp sizes less than linearly).
        assertTrue(((QTextView) again.findViewById(R.id.title)).getTextSize() > size * 1.1f);
        // The panel on the new page also starts at the stored stop.
        assertEquals(3, ((FontSliderBar) openPanel(again).findViewById(R.id.font_slider)).getCurrentIndex());
    }

    @Test
    public void reportReachesTheServerOnceAndASecondOneIsRefused() {
        DetailActivity detail = openPage();
        // withText finds the view showing the report label inside the panel dialog's window, and
        // click taps it.
        click(withText(openPanel(detail).getWindow().getDecorView(), "举报"));
        // peekNextStartedActivity reads the intent the page started without removing it from the
        // shadow's queue.
        Intent intent = Shadows.shadowOf(detail).peekNextStartedActivity();
        assertEquals(ID, intent.getStringExtra("topicId"));
        final ReportActivity report = startNext(detail, ReportActivity.class);

        // Selects one predefined reason; the log record below carries it as code 1.
        click(withText(report.findViewById(R.id.gridView), "标题夸张"));
        ((EditText) report.findViewById(R.id.report_content)).setText("The numbers look wrong");
        click(report.findViewById(R.id.submit));
        // The server receives the report as a log record for this article, holding the selected
        // reason codes and the typed text.
        Log sent = waitForLog(6, ID);
        assertEquals(1, sent.reportReason.predefineReason.length);
        assertEquals(1, sent.reportReason.predefineReason[0]);
        assertEquals("The numbers look wrong", sent.reportReason.userDefineReason);
        // The success toast appears only after the server answers, so the test polls for it
        // instead of asserting at once.
        waitFor("the closing toast", new Condition() {
            public boolean holds() {
                return "举报成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Gives the report screen time to finish itself after the toast.
        idle(1000);
        assertTrue(report.isFinishing());

        // The user comes back to the article later (row taps are blocked for a second after one).
        idle(1000);
        // A brand-new page, so the refusal below must come from the remembered report, not from
        // the first page's state.
        DetailActivity again = openPage();
        click(withText(openPanel(again).getWindow().getDecorView(), "举报"));
        assertEquals("你已经举报过了", ShadowToast.getTextOfLatestToast());
        // Refused: a toast instead of a second ReportActivity.
        assertNull(Shadows.shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void submitNeedsAReasonOrTwoCharacters() {
        // Built straight from an intent, bypassing the panel; articleType 3 makes the form show
        // the video reason set.
        Intent intent = new Intent().putExtra("topicId", "6300000000000000002").putExtra("articleType", 3);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        View submit = report.findViewById(R.id.submit);
        EditText text = report.findViewById(R.id.report_content);
        // Video articles get their own first three reasons.
        assertEquals(Arrays.asList("画面不清", "无法播放", "标题党", "广告推广"), texts(report.findViewById(R.id.gridView)).subList(0, 4));
        // With no reason and no text, submit starts disabled.
        assertFalse(submit.isEnabled());
        text.setText(" a ");
        // " a " is three characters but only one besides spaces, so the length rule ignores the
        // surrounding spaces.
        assertFalse(submit.isEnabled());
        text.setText("ab");
        // Two non-space characters are enough.
        assertTrue(submit.isEnabled());
        text.setText("");
        // Clearing the text disables it again.
        assertFalse(submit.isEnabled());
        click(withText(report.findViewById(R.id.gridView), "无法播放"));
        // A reason alone enables submit, even with empty text.
        assertTrue(submit.isEnabled());
        click(withText(report.findViewById(R.id.gridView), "无法播放"));
        // A second tap on the same reason deselects it, and with no text submit turns off.
        assertFalse(submit.isEnabled());
    }

    /** A row tap blocks every row tap for a second: let it pass before the test's looper is dropped. */
    @After
    public void letTapsThrough() {
        idle(1000);
    }

    private DetailActivity openPage() {
        // JUnit gives each test a new instance, so this builds home once per test and reuses it
        // within the test.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        DetailActivity detail = openFromFeed(home, TITLE);
        // Waits for the body, then finishes the load so the title and the "more" button are in
        // their loaded state before the test uses them.
        waitForPage(detail);
        finishPage(detail);
        return detail;
    }

    private static Dialog openPanel(DetailActivity detail) {
        click(detail.findViewById(R.id.from_more));
        // The panel shows asynchronously; the idle lets it appear before the latest dialog is
        // read.
        idle(100);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Guards against getLatestDialog handing back an older dialog that is already closed.
        assertTrue(panel.isShowing());
        return panel;
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // y is always the vertical middle, so only x decides which stop the tap lands on.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same downTime as the DOWN event and 50ms later, so the slider sees one short tap at one
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work posted by the tap run before the caller checks the index.
        idle(100);
    }
}
