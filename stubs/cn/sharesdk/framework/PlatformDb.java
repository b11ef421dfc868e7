/*
 * Keeps the account in memory only; ShareSDK's own PlatformDb stores it on the device.
 */
package cn.sharesdk.framework;

/** Stand-in for ShareSDK's per-platform account store: the signed-in platform user. */
public class PlatformDb {
    private final String platformName;
    private String userId;
    private String userName;
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    boolean isValid() {
        return token != null;
    }

    void signIn(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    void removeAccount() {
        signIn(null, null, null);
    }

    @Override
    public String toString() {
        return "{platform=" + platformName + ", userId=" + userId + ", userName=" + userName + "}";
    }
}
