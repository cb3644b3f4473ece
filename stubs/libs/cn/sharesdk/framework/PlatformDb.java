// Stand-in for ShareSDK (not served): the signed-in user's fields, as filled by Platform.showUser.
package cn.sharesdk.framework;

public class PlatformDb {

    String platformName, userId, userName, userIcon, userGender;

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
