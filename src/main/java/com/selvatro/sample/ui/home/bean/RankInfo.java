/*
 * A plain value for one ranking row, built through its constructor rather than filled by Gson; it
 * has no setters, so a row does not change after it is built.
 */
package com.selvatro.sample.ui.home.bean;

/**
 * One row of a points ranking.
 */
public class RankInfo {

    private String headimgurl;
    private int id;
    private int integral;
    private String nickname;
    private int region;
    private String regionName;
    private String regionNameEastate;
    private int rownum;

    /**
     * Takes the same order as the fields of HomeDataBean.EastateOrderBean and RankListDataBean's
     * DataBean. Several arguments share a type, three ints and four Strings, so swapping two of
     * them compiles without complaint.
     */
    public RankInfo(String headimgurl, int id, int integral, String nickname,
            int region, String regionName, String regionNameEastate, int rownum) {
        this.headimgurl = headimgurl;
        this.id = id;
        this.integral = integral;
        this.nickname = nickname;
        this.region = region;
        this.regionName = regionName;
        this.regionNameEastate = regionNameEastate;
        this.rownum = rownum;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getIntegral() {
        return integral;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegionNameEastate() {
        return regionNameEastate;
    }

    public int getRownum() {
        return rownum;
    }
}
