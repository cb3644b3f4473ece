// Stand-in for ShareSDK (not served): a platform whose showUser() hands the listener the account set
// through ShareSDK.setAccount, or reports cancel when none is set. Nothing is sent anywhere.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
        db.platformName = name;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
        db.userGender = null;
    }

    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never contacts a server, unlike ShareSDK: it ignores the account argument and
     * never calls onError. It reports the fields saved by ShareSDK.setAccount, or calls onCancel
     * when no id is set.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (ShareSDK.accountId == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        db.userId = ShareSDK.accountId;
        db.userName = ShareSDK.accountName;
        db.userIcon = ShareSDK.accountIcon;
        db.userGender = ShareSDK.accountGender;
        HashMap<String, Object> user = new HashMap<>();
        user.put("userID", db.userId);
        user.put("nickname", db.userName);
        user.put("icon", db.userIcon);
        user.put("gender", db.userGender);
        listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    public PlatformDb getDb() {
        return db;
    }
}
