/*
 * Stand-in for the video player library (not served here): the player view with its controls, built
 * in code. It shows the thumb (thumbImageView), the title it is set up with, a "more" button (W)
 * and a start button (startButton). A click on startButton with no URL calls the callback's e();
 * otherwise it goes to the playing state and calls a(), or, when playing, to the paused state and
 * calls b(). showWifiDialog() shows the mobile-data tip dialog (ah); agreeing sets
 * JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED and plays. No media is played, so c() and d() are never
 * called. Only the members the app calls.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    /**
     * The "more" button in the top bar.
     */
    public View W;
    /**
     * The thumb, shown while not playing.
     */
    public ImageView thumbImageView;
    /**
     * The start button.
     */
    public ImageView startButton;
    /**
     * The mobile-data tip dialog, once shown.
     */
    public Dialog ah;

    private TextView titleView;
    private String url;
    private b callback;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding * 4, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ImageView more = new ImageView(context);
        more.setImageResource(android.R.drawable.ic_menu_more);
        more.setPadding(padding, padding, padding, padding);
        W = more;
        addView(W, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.e();
                    }
                } else if (currentState == 2) {
                    pause();
                } else {
                    play();
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * objects[0] is the title. A new URL puts the player back to the normal state.
     */
    public void setUp(String url, int screen, Object... objects) {
        if (!TextUtils.equals(url, this.url)) {
            this.url = url;
            setUiWitStateAndScreen(0);
        }
        currentScreen = screen;
        titleView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    public void setLifeCircleCallBack(b callback) {
        this.callback = callback;
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        thumbImageView.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        startButton.setImageResource(state == 2 ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Re-creates what the player needs before its state is restored; the stand-in has nothing to
     * re-create.
     */
    public void a() {
    }

    /**
     * True while playing.
     */
    public boolean L() {
        return currentState == 2;
    }

    /**
     * Shows the mobile-data tip dialog.
     */
    public void showWifiDialog() {
        if (ah == null) {
            ah = new AlertDialog.Builder(getContext())
                    .setMessage("Play over mobile data?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                            play();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        ah.show();
    }

    private void play() {
        fm.jiecao.jcvideoplayer_lib.a.d().e_3 = new fm.jiecao.jcvideoplayer_lib.a.Player();
        current = this;
        setUiWitStateAndScreen(2);
        if (callback != null) {
            callback.a();
        }
    }

    private void pause() {
        fm.jiecao.jcvideoplayer_lib.a manager = fm.jiecao.jcvideoplayer_lib.a.d();
        if (manager.e_3 != null) {
            manager.e_3.a(false);
        }
        setUiWitStateAndScreen(5);
        if (callback != null) {
            callback.b();
        }
    }

    /**
     * Play-state callback.
     */
    public interface b {

        /**
         * Playing started.
         */
        void a();

        /**
         * Paused.
         */
        void b();

        /**
         * Playing completed.
         */
        void c();

        /**
         * Playing failed.
         */
        void d();

        /**
         * Start pressed with no URL.
         */
        void e();
    }
}
