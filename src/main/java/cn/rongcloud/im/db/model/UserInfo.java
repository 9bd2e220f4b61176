/*
 * Immutable name and portrait URI of one user; UserInfoViewModel fills name from the service's
 * nickname field.
 */
package cn.rongcloud.im.db.model;

public class UserInfo {
    private final String name;
    private final String portraitUri;

    public UserInfo(String name, String portraitUri) {
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
