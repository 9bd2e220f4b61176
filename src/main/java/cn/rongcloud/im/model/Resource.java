/*
 * Wraps loaded data for LiveData; UserInfoViewModel posts UserInfo inside it.
 */
package cn.rongcloud.im.model;

public class Resource<T> {
    public final T data;

    public Resource(T data) {
        this.data = data;
    }
}
