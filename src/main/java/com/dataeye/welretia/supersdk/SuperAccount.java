/*
 * A value object for a logged-in user. It is built from a token, filled with id, name and icon
 * through setters, and turned into JSON by getJson.
 */
package com.dataeye.welretia.supersdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class SuperAccount {
    /**
     * The token is set only through the constructor and has no setter, so the no-argument form
     * leaves it null.
     */
    private String token;
    private String userId;
    private String userName;
    /**
     * Write-only here. It reaches callers only through getJson.
     */
    private String userIcon;

    public SuperAccount() {
    }

    public SuperAccount(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * @return 用户信息的JSON，发给Unity
     */
    public String getJson() {
        // In org.json, put with a null value stores nothing, so unset fields are left out. An
        // account holding only a token gives {"token":"unity-token"}.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("userIcon", userIcon);
        } catch (JSONException e) {
            SuperLog.print("account to json failed: " + e.getMessage());
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Delegates to getJson, so logging an account prints its JSON.
        return getJson();
    }
}
