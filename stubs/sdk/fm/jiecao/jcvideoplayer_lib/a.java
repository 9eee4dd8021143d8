/*
 * Stand-in for the video player library (not served here): the media manager. e_3 is the media
 * player of the video that was started last (null when none is); it plays nothing. The flag k is
 * kept for the app and not acted on. Only the members the app calls.
 */
package fm.jiecao.jcvideoplayer_lib;

public class a {

    private static a instance;

    public static boolean k;

    public Player e_3;

    public static synchronized a d() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public static class Player {

        /**
         * Sets whether the media plays when ready; there is no media in the stand-in.
         */
        public void a(boolean playWhenReady) {
        }
    }
}
