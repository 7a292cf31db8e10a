package com.selvatro.sample.ui.shop.bean;

/**
 * Event payload of one spec pick: type 1 picks a value of a spec row, type 2 clears the row;
 * position is the row's place in the list. The names are passed along but nobody reads them.
 */
public class StyleSelectInfo {

    private int type;
    /**
     * position is the row index in spec_info_list, which is also the place of the row's value id
     * in a specs key.
     */
    private int position;
    private int spec_id;
    private int spec_value_id;

    public StyleSelectInfo(int type, int position, int spec_id, int spec_value_id, String spec_name, String spec_value_name) {
        this.type = type;
        this.position = position;
        this.spec_id = spec_id;
        this.spec_value_id = spec_value_id;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public int getSpec_value_id() {
        return spec_value_id;
    }
}
