package com.welrelor.reader.bean.library;

import com.welrelor.reader.data.room.User;

/**
 * 登录接口返回的数据：data 为用户信息
 */
public class LoginBean extends BaseResultBean<User> {
}
