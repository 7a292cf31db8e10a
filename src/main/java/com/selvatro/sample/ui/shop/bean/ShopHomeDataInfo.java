/*
 * Holds one product summary of fifteen fields, all set at once through the single constructor and
 * then read or replaced one by one through the accessors. The prices market_price and
 * product_price are Strings, ids and counts are ints, and the is_ flags mix Strings with the int
 * is_show_sales.
 */
package com.selvatro.sample.ui.shop.bean;

/**
 * Unlike ShopDetailBean, it does not implement Serializable, so it cannot go through Java
 * serialization as is. It also has no no-argument constructor, so reflection-based code that needs
 * one cannot create it.
 */
public class ShopHomeDataInfo {

    private String commission_thumb;
    private int id;
    private String is_discount;
    private String is_hot;
    private String is_new;
    private String is_recommand;
    private int is_show_sales;
    private String is_time;
    private String market_price;
    /**
     * pcate and sub_title have no counterpart among ShopDetailBean's product fields, which carry
     * short_title instead.
     */
    private int pcate;
    private String product_price;
    private int sales;
    private String sub_title;
    private String thumb;
    private String title;

    /**
     * Arguments are positional, and many neighbours share a type, such as the run is_discount,
     * is_hot, is_new, is_recommand and the Strings sub_title, thumb, title. Swapped arguments
     * therefore compile and land in the wrong fields without any error. Each parameter is stored
     * unchanged, nulls included.
     */
    public ShopHomeDataInfo(String commission_thumb, int id, String is_discount, String is_hot, String is_new, String is_recommand, int is_show_sales, String is_time, String market_price, int pcate, String product_price, int sales, String sub_title, String thumb, String title) {
        this.commission_thumb = commission_thumb;
        this.id = id;
        this.is_discount = is_discount;
        this.is_hot = is_hot;
        this.is_new = is_new;
        this.is_recommand = is_recommand;
        this.is_show_sales = is_show_sales;
        this.is_time = is_time;
        this.market_price = market_price;
        this.pcate = pcate;
        this.product_price = product_price;
        this.sales = sales;
        this.sub_title = sub_title;
        this.thumb = thumb;
        this.title = title;
    }

    public String getCommission_thumb() {
        return commission_thumb;
    }

    public void setCommission_thumb(String commission_thumb) {
        this.commission_thumb = commission_thumb;
    }

    /**
     * id is an int, so an instance built with 0 returns 0; nothing here checks that it is
     * positive.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_recommand() {
        return is_recommand;
    }

    public void setIs_recommand(String is_recommand) {
        this.is_recommand = is_recommand;
    }

    public int getIs_show_sales() {
        return is_show_sales;
    }

    public void setIs_show_sales(int is_show_sales) {
        this.is_show_sales = is_show_sales;
    }

    public String getIs_time() {
        return is_time;
    }

    public void setIs_time(String is_time) {
        this.is_time = is_time;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getPcate() {
        return pcate;
    }

    public void setPcate(int pcate) {
        this.pcate = pcate;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
