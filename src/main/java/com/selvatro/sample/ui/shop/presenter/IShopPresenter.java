/*
 * Declares the contract between the shop screens and their presenter. A Presenter subclass exposes
 * one void request method per shop operation: goods, cart, orders, checkout, shipping addresses
 * and picture upload. The screen implementing View gets every reply through the single result
 * callback, tagged by an action string. In the screens shown, that action string is spelled
 * exactly like the request method's name, and the Object must be cast to the bean that action
 * returns.
 */
package com.selvatro.sample.ui.shop.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

import java.io.File;
import java.util.List;

public interface IShopPresenter {


    /**
     * Every reply arrives here, whatever request produced it; callers switch on action and cast
     * result, and the address screens treat a null result as nothing to apply.
     */
    interface View extends IBasePresenter {

        void result(String action, Object result);

    }


    /**
     * Typed on View through BasePresenterImpl, so a concrete presenter reports back to a View;
     * request methods return nothing and answer only through View.result.
     */
    abstract class Presenter extends BasePresenterImpl<IShopPresenter.View> {
        // 商城

        public abstract void requestShopHomeBanner();

        public abstract void requestShopCategory();

        public abstract void requestShopHomeList(String type, String limit);

        public abstract void requestShopTypeAndSearch(int page, int cate, String keyword);

        public abstract void requestShopDetailByID(String goods_id);

        public abstract void requestShopStyleByID(String goods_id);

        public abstract void requestShopCommentByID(String goods_id, int page, String type, String limit);

        /**
         * The number is an int here, while requestAddCarByID takes its quantity as a String.
         */
        public abstract void requestShopBuyByID(String goods_id, String sku_id, int number);

        public abstract void requestShopCollectByID(String id);


        // 购物车

        public abstract void requestShopCarList(int page);

        public abstract void requestAddCarByID(String goods_id, String sku_id, String num, String has_option);

        public abstract void requestDelCarByID(String ids);

        public abstract void requestUpdateCarByID(String id, String sku_id, String num);


        // 订单列表

        public abstract void requestShopOrderListByState(int order_status, int page);

        public abstract void requestShopOrderDetailByID(String id);

        public abstract void requestShopCancelOrderByID(String id, String cancel_reason);

        public abstract void requestShopFinishOrderByID(String id);

        public abstract void requestShopOrderCommentByID(String order_id, String goods_ids, String content, String level, String images);


        // 确认订单
        public abstract void requestShopConfirmOrderByIDs(String ids);

        public abstract void requestShopCreateOrderBySN(String order_sn, String orderPrice, String address_id, String remark, String low_money, String intgral, String pay_type);

        public abstract void requestShopRepayBtSN(String order_sn,String payment_type);

        public abstract void requestShopPayBySN(String order_sn);


        // 收货地址
        public abstract void requestMemberAddressListByID();

        /**
         * Arguments run name, phone, province, city, county, street; AddressUpdateActivity passes
         * them in that order, with region ids as strings.
         */
        public abstract void requestAddMemberAddressByInfo(String username, String mobile, String province_id, String city_id, String county_id, String address);

        /**
         * Same fields as the add call, with the int id of the address being changed appended last.
         */
        public abstract void requestUpdateMemberAddressByID(String username, String mobile, String province_id, String city_id, String county_id, String address, int id);

        public abstract void requestDelMemberAddressByID(int id);

        /**
         * The screens match replies on this exact spelling as an action key, so a renamed method
         * needs its case string renamed too.
         */
        public abstract void requestSetDetaultAddressByID(int id);

        public abstract void requestGetDefaultAddress();

        /**
         * AddressUpdateActivity passes a location's ad code here and expects a
         * ProinceCityBean.DataBeanX reply carrying province, city and area ids.
         */
        public abstract void requestProinceCityByAreaCode(String adcode);

        public abstract void requestUploadPicture(List<File> photoList);


    }
}
