/*
 * Holds a product detail result as three nested levels: an outer object with code, msg, exe_time
 * and data, a DataBeanX with its own msg, a boolean result and data, and a DataBean with the
 * product's fields. Every level implements Serializable, so the whole tree can go through Java
 * serialization provided the runtime class of the thumb_url list is serializable too. The classes
 * only store and return values, with no checks or conversions, so a field that is never set keeps
 * its Java default: 0 for int, false for boolean, and null for String, the nested objects and the
 * list.
 */
package com.selvatro.sample.ui.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and instances serialized before
 * the change then fail to deserialize with an InvalidClassException.
 */
public class ShopDetailBean implements Serializable{

    /**
     * A msg appears both here and inside DataBeanX, alongside code here and result there. They are
     * independent fields, so setting one level leaves the other untouched and callers must read
     * the level they mean.
     */
    private int code;
    private DataBeanX data;
    /**
     * exe_time is held as text, so any numeric or time use of it needs parsing by the caller.
     */
    private String exe_time;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null until setData is called, so a chain such as getData().getData().getTitle()
     * throws a NullPointerException unless each level is checked first.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public String getExe_time() {
        return exe_time;
    }

    public void setExe_time(String exe_time) {
        this.exe_time = exe_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * result is a primitive boolean, so a value that was never set and an explicit false both read
     * as false through isResult and cannot be told apart.
     */
    public static class DataBeanX implements Serializable {

        private DataBean data;
        private String msg;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isResult() {
            return result;
        }

        /**
         * result uses the is-prefixed getter that JavaBeans gives booleans, unlike the
         * get-prefixed accessors of every other field here.
         */
        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Product fields. The five price-like fields (dispatch_price, market_price, max_price,
         * min_price and product_price) are Strings, while ids, counts and limits such as id,
         * shopid, sales, total, max_buy and min_buy are ints, so any price arithmetic or
         * comparison needs the text parsed first.
         */
        public static class DataBean implements Serializable {

            private String buy_content;
            private int buy_show;
            private int cash;
            private String commission_thumb;
            private String content;
            private String dispatch_price;
            private int duobao_id;
            private int groups_type;
            private int has_option;
            private int id;
            private int invoice;
            /**
             * The flag-like fields use two types: is_buy, is_collection, is_comment,
             * is_dispatch_price, is_duobao_ing, is_show_sales, is_status_time and isdiscount_time
             * are ints, while is_discount, is_hot, is_new, is_recommand, is_send_free and is_time
             * are Strings. A check must compare against the matching type; an unset int flag reads
             * 0 and an unset String flag reads null.
             */
            private int is_buy;
            private int is_collection;
            private int is_comment;
            private String is_discount;
            private int is_dispatch_price;
            private int is_duobao_ing;
            private String is_hot;
            private String is_new;
            private String is_recommand;
            /**
             * is_send_free (String) and send_free (int) are separate fields with separate
             * accessors; setting one never changes the other, and each keeps its own value.
             */
            private String is_send_free;
            private int is_show_sales;
            private int is_status_time;
            private String is_time;
            private int isdiscount_time;
            private String isdiscount_title;
            private String market_price;
            /**
             * max_buy and min_buy, like max_price and min_price, are stored independently. No
             * ordering between each pair is enforced, so a minimum above its maximum is kept as
             * given.
             */
            private int max_buy;
            private String max_price;
            private int min_buy;
            private String min_price;
            private int no_search;
            private String product_price;
            private String quality;
            private int repair;
            private int sales;
            private int send_free;
            private String seven;
            private String service_mobile;
            private int shopid;
            private String short_title;
            /**
             * status_time_start and status_time_end are plain ints stored as given; this class
             * fixes no unit for them and does not require start to precede end.
             */
            private int status_time_end;
            private int status_time_start;
            private String thumb;
            private String title;
            private int total;
            private String video;
            /**
             * thumb_url is a list kept apart from the single thumb string; either can be set
             * without the other.
             */
            private List<String> thumb_url;

            public String getService_mobile() {
                return service_mobile;
            }

            public void setService_mobile(String service_mobile) {
                this.service_mobile = service_mobile;
            }

            /**
             * send_free reads 0 both when never set and when set to 0, since the field is a
             * primitive int.
             */
            public int getSend_free() {
                return send_free;
            }

            public void setSend_free(int send_free) {
                this.send_free = send_free;
            }

            public String getBuy_content() {
                return buy_content;
            }

            public void setBuy_content(String buy_content) {
                this.buy_content = buy_content;
            }

            public int getBuy_show() {
                return buy_show;
            }

            public void setBuy_show(int buy_show) {
                this.buy_show = buy_show;
            }

            public int getCash() {
                return cash;
            }

            public void setCash(int cash) {
                this.cash = cash;
            }

            public String getCommission_thumb() {
                return commission_thumb;
            }

            public void setCommission_thumb(String commission_thumb) {
                this.commission_thumb = commission_thumb;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * dispatch_price is text while its companion is_dispatch_price is an int; the two are
             * set separately.
             */
            public String getDispatch_price() {
                return dispatch_price;
            }

            public void setDispatch_price(String dispatch_price) {
                this.dispatch_price = dispatch_price;
            }

            /**
             * duobao_id and is_duobao_ing are independent ints; neither setter touches the other.
             */
            public int getDuobao_id() {
                return duobao_id;
            }

            public void setDuobao_id(int duobao_id) {
                this.duobao_id = duobao_id;
            }

            public int getGroups_type() {
                return groups_type;
            }

            public void setGroups_type(int groups_type) {
                this.groups_type = groups_type;
            }

            public int getHas_option() {
                return has_option;
            }

            public void setHas_option(int has_option) {
                this.has_option = has_option;
            }

            /**
             * id is an int, so an id that was never set reads as 0 rather than null, and a caller
             * cannot tell it apart from a real 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInvoice() {
                return invoice;
            }

            public void setInvoice(int invoice) {
                this.invoice = invoice;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public int getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
            }

            public int getIs_dispatch_price() {
                return is_dispatch_price;
            }

            public void setIs_dispatch_price(int is_dispatch_price) {
                this.is_dispatch_price = is_dispatch_price;
            }

            public int getIs_duobao_ing() {
                return is_duobao_ing;
            }

            public void setIs_duobao_ing(int is_duobao_ing) {
                this.is_duobao_ing = is_duobao_ing;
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

            public String getIs_send_free() {
                return is_send_free;
            }

            public void setIs_send_free(String is_send_free) {
                this.is_send_free = is_send_free;
            }

            public int getIs_show_sales() {
                return is_show_sales;
            }

            public void setIs_show_sales(int is_show_sales) {
                this.is_show_sales = is_show_sales;
            }

            public int getIs_status_time() {
                return is_status_time;
            }

            public void setIs_status_time(int is_status_time) {
                this.is_status_time = is_status_time;
            }

            public String getIs_time() {
                return is_time;
            }

            public void setIs_time(String is_time) {
                this.is_time = is_time;
            }

            public int getIsdiscount_time() {
                return isdiscount_time;
            }

            public void setIsdiscount_time(int isdiscount_time) {
                this.isdiscount_time = isdiscount_time;
            }

            public String getIsdiscount_title() {
                return isdiscount_title;
            }

            public void setIsdiscount_title(String isdiscount_title) {
                this.isdiscount_title = isdiscount_title;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public int getMax_buy() {
                return max_buy;
            }

            public void setMax_buy(int max_buy) {
                this.max_buy = max_buy;
            }

            public String getMax_price() {
                return max_price;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public int getMin_buy() {
                return min_buy;
            }

            public void setMin_buy(int min_buy) {
                this.min_buy = min_buy;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public int getNo_search() {
                return no_search;
            }

            public void setNo_search(int no_search) {
                this.no_search = no_search;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public int getRepair() {
                return repair;
            }

            public void setRepair(int repair) {
                this.repair = repair;
            }

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
            }

            /**
             * seven is held as a String, like quality, and returned unchanged.
             */
            public String getSeven() {
                return seven;
            }

            public void setSeven(String seven) {
                this.seven = seven;
            }

            public int getShopid() {
                return shopid;
            }

            public void setShopid(int shopid) {
                this.shopid = shopid;
            }

            public String getShort_title() {
                return short_title;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public int getStatus_time_end() {
                return status_time_end;
            }

            public void setStatus_time_end(int status_time_end) {
                this.status_time_end = status_time_end;
            }

            public int getStatus_time_start() {
                return status_time_start;
            }

            public void setStatus_time_start(int status_time_start) {
                this.status_time_start = status_time_start;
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

            /**
             * total is an int like sales; both read 0 when unset, and neither is checked against
             * max_buy or min_buy.
             */
            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * video is a String returned as stored, and is null when never set.
             */
            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through the returned
             * list alter this bean; returns null when never set.
             */
            public List<String> getThumb_url() {
                return thumb_url;
            }

            /**
             * Keeps the caller's list reference as given, so later changes to that list show
             * through getThumb_url.
             */
            public void setThumb_url(List<String> thumb_url) {
                this.thumb_url = thumb_url;
            }
        }
    }
}
