/*
 * Carries a single profile field change from one settings control to SettingActivity.setUserInfo;
 * fields that control does not set stay null.
 */
package cn.fennorix.pioneer.parameter;

/**
 * The profile edit the user has just made on the settings screen (account, nickname, sex as
 * "男"/"女", birthday as yyyy-MM-dd). The sex sheet, the date picker and the nickname dialog each
 * take a new edit from getInstance(), set their one field on it and hand it to
 * SettingActivity.setUserInfo, which compares every non-empty field with the loaded profile and
 * sends the change; an earlier edit's fields would match the profile it already changed and stop
 * the next one.
 */
public class UserInfoParam {

    private String userName;
    private String nickName;
    private String sex;
    private String birthday;

    /**
     * Private, so getInstance is the only way to obtain an edit.
     */
    private UserInfoParam() {
    }

    /**
     * Returns a new, empty object on every call; nothing is shared between calls.
     */
    public static UserInfoParam getInstance() {
        return new UserInfoParam();
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
