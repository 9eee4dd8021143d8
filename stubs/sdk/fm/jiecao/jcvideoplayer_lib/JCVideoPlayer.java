/*
 * Stand-in for the video player library (not served here): the base view. It keeps the player state
 * the app reads and writes and plays no media. releaseAllVideos() puts the last started player back
 * to the normal state; there is no fullscreen, so backPress() never consumes a back press and the
 * orientation listener JCAutoFullscreenListener ignores its readings. Only the members the app
 * calls.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    /**
     * True once the user agreed to play over mobile data.
     */
    public static boolean WIFI_TIP_DIALOG_SHOWED;

    /**
     * The player that started last, until releaseAllVideos() releases it.
     */
    static JCVideoPlayer current;

    /**
     * State: 0 normal, 2 playing, 5 paused, 6 complete, 7 error.
     */
    public int currentState;
    public int i;
    /**
     * Screen: 0 normal, 2 fullscreen.
     */
    public int currentScreen;
    public boolean N;
    /**
     * Played percentage, 0 to 100.
     */
    public int ae;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setUiWitStateAndScreen(int state);

    /**
     * Releases the video that is playing: its player goes back to the normal state.
     */
    public static void releaseAllVideos() {
        if (current != null) {
            current.setUiWitStateAndScreen(0);
            current = null;
        }
        fm.jiecao.jcvideoplayer_lib.a.d().e_3 = null;
    }

    /**
     * Back press: true when a player left fullscreen. The stand-in has no fullscreen.
     */
    public static boolean backPress() {
        return false;
    }

    /**
     * Orientation listener for automatic fullscreen.
     */
    public static class JCAutoFullscreenListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
