/*
 * Stand-in for the share and sign-in SDK (not served here): the signed-in user of a platform,
 * filled by Platform.showUser() and cleared by Platform.removeAccount(). Only the members the app
 * calls.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;
    private String token;

    synchronized void fill(String userId, String userName, String userIcon, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.token = token;
    }

    synchronized void clear() {
        fill(null, null, null, null);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return "";
    }

    public synchronized String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return "";
    }

    public synchronized boolean isValid() {
        return token != null;
    }
}
