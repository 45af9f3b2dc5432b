/*
 * Holds the user record as plain string and int fields with accessors and no logic of its own.
 * DatabaseManager maps every non-static field to a column named after it, so these field names are
 * also the Account table's columns, and a new field gains a column the next time the table is
 * checked. There is no @PrimaryKey field, so a stored Account is found again only through the row
 * id the manager recorded for that object.
 */
package com.telvetro.seal.entity;

/**
 * The logged-in user as seal_login returns it, with the account name and password used to log in
 * (userid, password) so the app can log in again. At most one is stored.
 */
public class Account {
    private String email;
    private String header;
    private String nickname;
    private String sex;
    private String birthday;
    private String memo;
    /**
     * create_at, role and fans have setters only; their values still reach the database, which
     * reads fields directly.
     */
    private String create_at;
    private String mobile;
    private String province;
    private String city;
    private String role;
    /**
     * The server's user id, kept as text; it is not the table key, which is the row id.
     */
    private String id;
    private String fans;
    private String vipendtime;
    /**
     * userid and password hold the login input rather than server data, and are stored as TEXT
     * columns like the other strings.
     */
    private String userid;
    private String password;
    /**
     * The int fields become INTEGER columns; a value absent from a row read back stays 0.
     */
    private int top;
    private int follows;
    private int vip;
    private int sys_alert;
    private int dynamic_alert;
    private int level;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    public void setVipendtime(String vipendtime) {
        this.vipendtime = vipendtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setSys_alert(int sys_alert) {
        this.sys_alert = sys_alert;
    }

    public void setDynamic_alert(int dynamic_alert) {
        this.dynamic_alert = dynamic_alert;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
