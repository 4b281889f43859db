/*
 * Holds a user's account details as observable data-binding properties. Every getter is marked
 * bindable, but only the setters for rmb, shubi, uid, userlevel and username call
 * notifyPropertyChanged. The setters for avatar, day limit, email, group id and user type store
 * the value without notifying, so observers are not told of those changes by this class.
 */
package com.welrelor.reader.bean.library;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class UserInfoBean extends BaseObservable {
    private String avatarbig;
    private String daylimit;
    private String email;
    private int groupid;
    private float rmb;
    private int shubi;
    private String uid;
    private String usertype;
    private int userlevel;
    private String username;

    /**
     * Accessor names do not always match field names. getAvatar_big reads avatarbig, getDayLimit
     * reads daylimit, and daylimit is written by setDay_limit. Search by the field name when
     * tracing where a value is read or written.
     */
    @Bindable
    public String getAvatar_big() {
        return avatarbig;
    }

    @Bindable
    public String getDayLimit() {
        return daylimit;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    @Bindable
    public int getGroupid() {
        return groupid;
    }

    @Bindable
    public float getRmb() {
        return rmb;
    }

    @Bindable
    public int getShubi() {
        return shubi;
    }

    @Bindable
    public String getUid() {
        return uid;
    }

    @Bindable
    public String getUserType() {
        return usertype;
    }

    @Bindable
    public int getUserlevel() {
        return userlevel;
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public void setAvatar_big(String avatarbig) {
        this.avatarbig = avatarbig;
    }

    public void setDay_limit(String daylimit) {
        this.daylimit = daylimit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    /**
     * Assigns before notifying, as the other notifying setters also do, so an observer reacting to
     * the fixed id already sees the new value.
     */
    public void setRmb(float rmb) {
        this.rmb = rmb;
        notifyPropertyChanged(15);
    }

    public void setShubi(int shubi) {
        this.shubi = shubi;
        notifyPropertyChanged(16);
    }

    public void setUid(String uid) {
        this.uid = uid;
        notifyPropertyChanged(21);
    }

    public void setUserType(String usertype) {
        this.usertype = usertype;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
        notifyPropertyChanged(23);
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(24);
    }
}
