// Stand-in for ShareSDK (Mob, not served): a sign-in service that talks to nobody. The WeChat account it
// reports is the one set here by a test or a try; with none set, sign-in reports cancel.
package cn.sharesdk.framework;

public class ShareSDK {

    static String accountId, accountName, accountIcon, accountGender;

    /** Test/try hook: the account the next showUser() reports (gender "m"/"f"); a null id clears it. */
    public static void setAccount(String id, String name, String icon, String gender) {
        accountId = id;
        accountName = name;
        accountIcon = icon;
        accountGender = gender;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
