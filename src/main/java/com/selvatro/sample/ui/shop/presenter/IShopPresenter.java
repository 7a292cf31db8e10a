package com.selvatro.sample.ui.shop.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

import java.io.File;
import java.util.List;

/**
 * Shop contract: the presenter issues requests and the view receives every reply through one
 * callback, keyed by the request's method name.
 */
public interface IShopPresenter {


    interface View extends IBasePresenter {

        /**
         * action is the name of the presenter method that produced result; result may be null,
         * which the activities shown treat as a failed or empty reply.
         */
        void result(String action, Object result);

    }


    /**
     * Each request method returns nothing; its outcome arrives later through View.result on the
     * bound view.
     */
    abstract class Presenter extends BasePresenterImpl<IShopPresenter.View> {
        // 商城

        public abstract void requestShopHomeBanner();

        public abstract void requestShopCategory();

        public abstract void requestShopHomeList(String sort, String order);

        public abstract void requestShopTypeAndSearch(int cat, int page,String keyword);

        public abstract void requestShopDetailByID(String goods_id);

        public abstract void requestShopStyleByID(String goods_id);

        public abstract void requestShopCommentByID(String id, int page, String goods_id, String rating);

        public abstract void requestShopBuyByID(String goods_id, String product_id, int number);

        public abstract void requestShopCollectByID(String type_id);


        // 购物车

        public abstract void requestShopCarList(int page);

        public abstract void requestAddCarByID(String goods_id, String number, String product_id, String specs_option_value_ids);

        public abstract void requestDelCarByID(String cart_id);

        public abstract void requestUpdateCarByID(String cart_id, String number, String length);


        // 订单列表

        public abstract void requestShopOrderListByState(int order_status, int page);

        public abstract void requestShopOrderDetailByID(String order_sn);

        public abstract void requestShopCancelOrderByID(String order_sn, String remark);

        public abstract void requestShopFinishOrderByID(String order_sn);

        public abstract void requestShopOrderCommentByID(String punchcards, String status, String goods_id, String rating, String content);


        // 确认订单
        public abstract void requestShopConfirmOrderByIDs(String ids);

        public abstract void requestShopCreateOrderBySN(String cart_id, String member_address_id, String coupon_id, String type_id, String remark, String payment_type, String score);

        public abstract void requestShopRepayBtSN(String order_sn,String payment_type);

        public abstract void requestShopPayBySN(String order_sn);


        // 收货地址
        public abstract void requestMemberAddressListByID();

        public abstract void requestAddMemberAddressByInfo(String username, String mobile, String province_id, String city_id, String county_id, String address);

        /**
         * Same fields as the add request plus the id of the address being replaced.
         */
        public abstract void requestUpdateMemberAddressByID(String username, String mobile, String province_id, String city_id, String county_id, String address, int id);

        public abstract void requestDelMemberAddressByID(int id);

        public abstract void requestSetDetaultAddressByID(int id);

        public abstract void requestGetDefaultAddress();

        /**
         * Resolves an area code, such as a location's ad code, to province, city and county ids;
         * the reply action is "requestProinceCityByAreaCode".
         */
        public abstract void requestProinceCityByAreaCode(String county_id);

        public abstract void requestUploadPicture(List<File> photoList);


    }
}
