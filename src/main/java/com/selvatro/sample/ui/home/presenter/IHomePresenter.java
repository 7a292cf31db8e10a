/*
 * Defines the home screen's presenter contract: Presenter declares one abstract request method per
 * server call, and View receives every outcome through a single result(type, result) callback
 * keyed by a string tag.
 */
package com.selvatro.sample.ui.home.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

public interface IHomePresenter {
    /**
     * Parameterises BasePresenterImpl with View, the type on which implementations call result.
     */
    abstract class Presenter extends BasePresenterImpl<View> {
        /**
         * 首页数据
         */
        public abstract void requestHomeData();

        /**
         * 物业业绩PK排行
         */
        public abstract void requestAreaRankSort(int page);

        //复购券===============================================================================================

        /**
         * 积分兑换弹窗
         */
        public abstract void requestExchange();

        /**
         * 充值复购券
         */
        public abstract void requestPayForExchange(int recharge_type, String money, String low_money);

        /**
         * 复购券充值记录
         */
        public abstract void requestExchangeLog(int page);
        //复购券===============================================================================================

        /**
         * 转账转入充值
         */
        public abstract void requestEnterAccount(int page, String limit);

        /**
         * 转账转出充值
         */
        public abstract void requestOutAccount(int page, String limit);


        /**
         * 转账充值记录转入
         */
        public abstract void requestEnterAccountList(int page, String limit);

        /**
         * 转账充值记录转出
         */
        public abstract void requestOutAccountList(int page, String limit);

        /**
         * 平台积分/收益提现记录请求的数据
         */
        public abstract void requestIntegralList(int page);

        /**
         * Same as the one-argument form plus a type value; implementations report both under one
         * tag.
         */
        public abstract void requestIntegralList(int page, int type);

        public abstract void requestUserInfo();
    }

    interface View extends IBasePresenter {
        /**
         * type is the tag naming the request, e.g. "requestUserInfo"; result is the reply's data,
         * or null when the call failed.
         */
        void result(String type, Object result);
    }
}
