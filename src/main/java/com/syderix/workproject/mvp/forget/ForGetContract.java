/*
 * Declares the contract for the password-reset screen: each presenter request (send code, verify
 * code, change password) has a matching view callback that receives the server Status. The model
 * adds nothing to IBaseModel.
 */
package com.syderix.workproject.mvp.forget;

import com.syderix.workproject.common.IBaseModel;
import com.syderix.workproject.common.IBaseView;
import com.syderix.workproject.entity.Status;

public interface ForGetContract {
    interface View extends IBaseView {
        void changePassword();
        void sendCode(Status s);
        void mailCode(Status s);
        void verifyPhoneCode(Status s);
        void verifyMailCode(Status s);
    }

    interface Presenter {
        void sendCode(String phone);
        void mailCode(String mail);
        /**
         * Both account fields go to the server. The activity passes an empty string for whichever
         * one the account is not; the mail variant below works the same way.
         */
        void verifyPhoneCode(String code, String phone,String mail);//验证手机号验证码
        void verifyMailCode(String code, String phone,String mail);//验证邮箱验证码
        void changePassword(String phone, String accountType, String passWord, String passWord2);//修改密码
    }

    interface Model extends IBaseModel {

    }
}
