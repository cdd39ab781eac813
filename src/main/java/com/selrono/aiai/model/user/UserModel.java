/*
 * Profile of a user: identity, body measurements, rate price, aiCoin balance, auth and star level,
 * chat credentials, token, type text, an isMe flag and media URLs. The same type holds the
 * logged-in user and the two call parties in F, and UserDao saves the logged-in user to local
 * storage as JSON. It also travels inside SystemMsgModel.
 */
package com.selrono.aiai.model.user;

import java.util.List;
import java.io.Serializable;

/**
 * Serializable so that a SystemMsgModel holding one can itself be serialized. For that to work,
 * the list stored in mediaUrls must also be serializable.
 */
public class UserModel implements Serializable {

    private long userId;
    private String nick;
    private String face;
    private int sex;
    private long birth;
    private int height;
    private int weight;
    private String bust;
    private int waistline;
    private int hipline;
    private long ratePrice;
    private long aiCoin;
    private int auth;
    /**
     * This field has no setter. The same is true of imId and girlTypeStr, so code using this class
     * can read them but cannot change them after the object is built.
     */
    private int starLevel;
    private String hxNick;
    private String hxPwd;
    private String imId;
    /**
     * The token is part of the object, so UserDao.saveOrUpdateUser stores it in the preferences
     * file along with the rest of the profile.
     */
    private String token;
    private String girlTypeStr;
    /**
     * The field is named isMe, but its setter is setIsMe and its getter is isMe().
     */
    private boolean isMe;
    /**
     * mediaUrls has a setter but no getter in this class.
     */
    private List<String> mediaUrls;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public int getWaistline() {
        return waistline;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public int getHipline() {
        return hipline;
    }

    public void setHipline(int hipline) {
        this.hipline = hipline;
    }

    public long getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(long ratePrice) {
        this.ratePrice = ratePrice;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public void setAiCoin(long aiCoin) {
        this.aiCoin = aiCoin;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getHxNick() {
        return hxNick;
    }

    public void setHxNick(String hxNick) {
        this.hxNick = hxNick;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public String getImId() {
        return imId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGirlTypeStr() {
        return girlTypeStr;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }
}
