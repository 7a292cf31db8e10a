package com.selvatro.sample.ui.shop.bean;

/**
 * Event payload telling a goods' detail tab which spec text to show; id is the goods id.
 */
public class ShopFragmentInfo {

    private String id;
    /**
     * This is the spec text shown in the tab of the goods whose id equals id.
     */
    private String remark;

    public ShopFragmentInfo(String id, String remark) {
        this.id = id;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
