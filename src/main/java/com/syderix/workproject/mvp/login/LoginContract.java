/*
 * The login screen's presenter sends a code, logs in by password with an account type, or logs in
 * by SMS code. The view receives the send-code status or the logged-in user.
 */
package com.syderix.workproject.mvp.login;

import com.syderix.workproject.common.IBaseModel;
import com.syderix.workproject.common.IBaseView;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.entity.User;

public interface LoginContract {

    interface Model extends IBaseModel{
    }

    interface View extends IBaseView{
        void sendCode(Status status);
        void loginSuccess(User user);
    }

    interface Presenter{
        void sendCode(String phone);
        void login(String userName,String passWord,String accountType);
        void loginCode(String phone,String code);
    }

}
