/*
 * Stand-in for the share and sign-in SDK (not served here): one share or sign-in platform.
 * share() reports onComplete to the listener; showUser() fills the PlatformDb with a user whose id,
 * name, icon and token come from the platform's name, then reports onComplete. Both call the
 * listener on the calling thread. Only the members the app calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_USER_INFO = 1;
    private static final int ACTION_SHARE = 2;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void share(ShareParams params) {
        PlatformActionListener l = listener;
        if (l != null) {
            l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public void showUser(String account) {
        String key = name.toLowerCase();
        db.fill(key + "-uid", name + " user", "http://avatar.example/" + key + ".png", key + "-token");
        PlatformActionListener l = listener;
        if (l != null) {
            l.onComplete(this, ACTION_USER_INFO, new HashMap<String, Object>());
        }
    }

    /**
     * The stand-in sends nothing anywhere, so the values are not kept.
     */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }

        public void setAddress(String address) {
        }
    }
}
