/*
 * Room entity for the "User" table holding one account's profile: identifiers, username, avatar,
 * email, two numeric balances named rmb and shubi, type, level, group and a day limit. It
 * implements Serializable, so instances can be written with Java serialization. It has only
 * getters and setters, with no logic or validation, and user_type is reachable through two
 * accessor pairs.
 */
package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "User")
public class User implements Serializable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private int id;
    /**
     * uid is a String column separate from the int id key; nothing here ties the two together.
     */
    @ColumnInfo(name = "uid")
    private String uid;
    @ColumnInfo(name = "username")
    private String username;
    @ColumnInfo(name = "avatar_big")
    private String avatar_big;
    @ColumnInfo(name = "email")
    private String email;
    /**
     * rmb is a float while shubi is an int, so the two amounts are stored with different
     * precision.
     */
    @ColumnInfo(name = "rmb")
    private float rmb;
    @ColumnInfo(name = "shubi")
    private int shubi;

    @ColumnInfo(name = "user_type")
    private String user_type;
    @ColumnInfo(name = "user_level")
    private int user_level;
    @ColumnInfo(name = "groupid")
    private int groupid;
    /**
     * day_limit is kept as text, not a number; any parsing is left to its readers.
     */
    @ColumnInfo(name = "day_limit")
    private String day_limit;

    public String getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(String day_limit) {
        this.day_limit = day_limit;
    }

    public String getAvatar_big() {
        return avatar_big;
    }

    public void setAvatar_big(String avatar_big) {
        this.avatar_big = avatar_big;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public float getRmb() {
        return rmb;
    }

    public void setRmb(float rmb) {
        this.rmb = rmb;
    }

    public int getShubi() {
        return shubi;
    }

    public void setShubi(int shubi) {
        this.shubi = shubi;
    }

    // Alias for getUser_type()/setUser_type(); both pairs share the user_type field.
    public String getUsertype() {
        return user_type;
    }

    public void setUsertype(String usertype) {
        this.user_type = usertype;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }
}
