/*
 * Holds one User in memory; load must run after start to restore it from preferences, after which
 * getUser, isLoggedIn and isVip read the memory copy, and setUser changes both copies.
 */
package com.selredex.meihua.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selredex.meihua.App;
import com.selredex.meihua.loginAndVip.model.User;

/**
 * Keeps the signed-in user, stored as JSON in the "user" preferences so it survives restarts.
 */
public class UserManager {

    private static UserManager instance;
    private User user;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void load() {
        // With nothing stored, getString returns null and Gson turns that into a null user,
        // meaning signed out.
        user = new Gson().fromJson(prefs().getString("user", null), User.class);
    }

    public void setUser(User user) {
        this.user = user;
        // Storing null removes the key, so a later load finds no user.
        prefs().edit().putString("user", user == null ? null : new Gson().toJson(user)).apply();
    }

    public User getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        // An expiry of 0, the never-paid value, is always in the past, so such users are not VIP.
        return user != null && user.getVipExpireTime() > System.currentTimeMillis();
    }
}
