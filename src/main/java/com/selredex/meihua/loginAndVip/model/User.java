package com.selredex.meihua.loginAndVip.model;

/**
 * The signed-in account. Login type "1" is a username sign-in; others show the nickname.
 */
public class User {
    private String loginType;
    private String username;
    private String nickName;
    /**
     * End of the paid VIP period in epoch milliseconds; 0 when the account never paid.
     */
    private long vipExpireTime;

    public User(String loginType, String username, String nickName) {
        this.loginType = loginType;
        this.username = username;
        this.nickName = nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }
}
