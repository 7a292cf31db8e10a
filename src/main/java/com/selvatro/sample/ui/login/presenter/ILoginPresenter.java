package com.selvatro.sample.ui.login.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

/**
 * Contract between the login screens and their presenter.
 */
public interface ILoginPresenter {

    interface View extends IBasePresenter {
        /**
         * Every response comes back through this single callback, tagged by methodName, with the
         * payload passed as an untyped Object.
         */
        void result(String methodName, Object object);
    }

    /**
     * The abstract request methods return nothing; their results reach the View only through
     * result.
     */
    abstract class Presenter extends BasePresenterImpl<View> {

        /**
         * 获取开屏广告
         */
        public abstract void requestSplashAD();

        /**
         * 获取地区结构
         * **/
        public abstract void requestCity();

        /**
         * 获取地址列表
         * @param adcode
         * @param keyword
         */
        public abstract void requestAreaByAdcode(String adcode,String keyword);


        /**
         * 获取街道
         * @param streetId
         */
        public abstract void requestAreaListByStreetID(String streetId);

        /*
         *获取覆盖面积
         * @param areaIds
         */
        public abstract void requestRecoverRangeByAreaIDs(String areaIds);

        /**
         * 手机号获取验证码
         *
         * @param phoneNumber
         * @param type        类型
         */
        public abstract void requestCodeByPhone(String phoneNumber, String type);

        /**
         * 手机号注册
         *
         * @param phoneNumber
         * @param validCode
         * @param password
         */
        public abstract void requestRegisterByPhone(String phoneNumber, String validCode, String password);

        /**
         * 手机号登录
         *
         * @param type
         * @param mobile
         * @param password
         * @param code
         */
        public abstract void requestLoginByPhone(String type, String mobile, String password, String code);

        /**支付开通**/
        public abstract void requestOverUserInfo(String user_type, String province_id, String city_id, String area_id, String street_id, String estate_id);

        ///////////////支付宝
        /**支付宝获取targetid**/
        public abstract void requestAlipayTarget();

        /**支付宝_auth**/
        public abstract void requestAlipayLoginAuth(String auth_code);


    }
}
