package com.selvatro.sample.ui.recover.bean;

/**
 * One chosen large-item option: pid is the category id, id the option id, remark its text.
 */
public class SelectBigInfo {

    private String pid;
    private String id;
    private String remark;

    /**
     * All three are strings, so the int ids from RecoverListBean must be converted first.
     */
    public SelectBigInfo(String pid, String id, String remark) {
        this.pid = pid;
        this.id = id;
        this.remark = remark;
    }

    public String getPid() {
        return pid;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
