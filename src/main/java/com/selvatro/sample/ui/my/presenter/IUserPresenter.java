/*
 * Declares the contract between the user-account screens and their presenter. The abstract
 * Presenter lists one request method per operation (codes, passwords, phone, avatar, profile,
 * messages, family invites, favourites, knowledge list, Alipay authorisation), and View is the
 * callback type it is bound to. Every request method returns void, so outcomes can only reach the
 * screen through View.result.
 */
package com.selvatro.sample.ui.my.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

import java.io.File;
import java.util.List;

public interface IUserPresenter {

    /**
     * Concrete presenters extend this class; the View type parameter ties them to the callback
     * interface below.
     */
    abstract class Presenter extends BasePresenterImpl<View> {

        //获取验证码
        public abstract void requestCodeByPhone(String phone, String type);

        //重置密码
        public abstract void requestGetPwd(String mobile, String password, String repassword, String code);

        //修改密码
        public abstract void requestUpdatePwd(String oldpass, String newpass, String confirepass);

        //修改手机号码
        public abstract void requestUpdatePhone(String phone, String code);

        //上传头像 单张
        public abstract void requestUploadPicture(List<File> files);

        //修改用户信息 扫码绑定住宅、服务范围、用户级别
        public abstract void requestUpdateUserInfo(String key, String value);

        //扫码后切换用户身份
        public abstract void requestUpdateUserType(int old_type, int new_type);

        //获取用户信息
        public abstract void requestUserInfo();

        //消息列表
        public abstract void requestMsgListByType(int type, int page);

        //消息已读
        public abstract void requestReadMsgByID(String id);
        //消息已读 批量
        public abstract void requestReadMsgTipByID(String type, String message_id);

        //我的家庭列表
        public abstract void requestMyFamilyList(int page);

        //退出家庭
        public abstract void requestYQFamilyOut();
        //解除家庭关系
        public abstract void requestYQFamilyOutByID(String out_userid);

        //邀请列表 已取消的
        public abstract void requestYQFamilyDelByID(String relation_id);

        //撤销邀请
        public abstract void requestYQFamilyCancelByID(String relation_id);

        //主邀请人 确认关系
        public abstract void requestYQFamilyDoneByID(String relation_id,String invite_status);

        //分享的信息
        public abstract void requestShareInfo();

        //邀请家人 先获取用户信息
        public abstract void requestYQFamilyByPhone(String phone);

        //收藏列表文章
        public abstract void requestMemberFavoriteList(int page);

        //删除收藏文章  ids是以逗号形式隔开的多个文章ID
        public abstract void requestCancelMemberFavoriteByIDs(String ids);

        //知识课堂
        public abstract void requestKnowledgeList(int page, int pageindex, int settitle);

        //支付宝登录授权
        public abstract void requestAlipayLoginAuth(String auth_code);
        //支付宝登录授权 查询结果
        public abstract void requestAlipayTarget();

    }

    /**
     * Interface that the Presenter's type parameter refers to; screens receiving user-account
     * results implement it.
     */
    interface View extends IBasePresenter {
        /**
         * A single callback carries every result: mode identifies which request answered and obj
         * holds its payload, whose type the receiver must infer from mode before casting.
         */
        void result(String mode, Object obj);
    }
}
