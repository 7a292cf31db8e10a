package com.selvatro.sample.ui.recover.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

import java.io.File;
import java.util.List;

/**
 * Contract between the recycling screens and their presenter; each request method ends in exactly
 * one View.result call tagged with its own method name.
 */
public interface IRecoverPresenter {
    interface View extends IBasePresenter {
        /**
         * The method string is the name of the presenter method that made the call; data is the
         * response payload on success and null on a failed call or non-zero server code.
         */
        void result(String method, Object data);
    }

    /**
     * Concrete presenters extend this so they inherit the view attachment from BasePresenterImpl
     * and must implement every recycle request below.
     */
    abstract class Presenter extends BasePresenterImpl<IRecoverPresenter.View> {
        /**
         * 上传图片
         */
        abstract public void requestUploadPicture(List<File> files);

        /**
         * 回收列表
         *
         * @param index 页码
         */
        abstract public void requestRecycleList(int index);

        /**
         * 提交下单
         *
         * @param recycle_category_id 分类
         * @param recycle_options_id  物品模板
         * @param recycle_type        物品内容
         * @param weight              重量
         * @param imgs                图片
         * @param door_sign           上门标志
         * @param appointment_time    预约时间
         * @param mobile              手机号
         * @param fill_memo           信息备注组
         * @param recycle_remark      信息备注
         */
        abstract public void requestRecycleSubmit(List<String> recycle_category_id, List<String> recycle_options_id, List<String> recycle_type, List<String> weight, String imgs, String door_sign, String appointment_time, String mobile, List<String> fill_memo, String recycle_remark);

        /**
         * 家属回收单
         */
        abstract public void requestRecycleFamilyOrderList(int page);

        /**
         * 家属回收单位 详情
         */
        abstract public void requestRecycleFamilyOrderDetailBySN(String recycle_sn);

        /**
         * HS回收
         */
        abstract public void requestRecycleHSOrderList(int page, int typeindex);

        /**
         * hs 获取
         */
        abstract public void requestRecycleHSOrderGetBySN(String recycle_sn);

        /**
         * HS 取消
         */
        abstract public void requestRecycleHSCancelOrderBySN(String recycle_sn);

        /**
         * 去回收
         */
        abstract public void requestRecycleGoOrderBySN(String recycle_sn);

        /**
         * 支付
         */
        abstract public void requestRecyclePayOrderBySN(String recycle_sn, String money);

        /**
         * 取消
         */
        abstract public void requestRecycleCancelOrderBySN(String recycle_sn);

        /**
         * 校验
         */
        abstract public void requestRecycleCheckCancelOrder();
    }
}
