/*
 * Declares the contract between the main screen's view and its presenter. Each Presenter request
 * takes the login token, and a matching View callback receives the parsed reply. Eight View
 * callbacks pair with Presenter requests of the same name. loginMaiDian and goProject have no
 * callback.
 */
package com.syderix.workproject.mvp.main;

import com.syderix.workproject.common.IBaseModel;
import com.syderix.workproject.common.IBaseView;
import com.syderix.workproject.entity.ApplicationTaskNumEntity;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.ImageEntity;
import com.syderix.workproject.entity.IntEntity;
import com.syderix.workproject.entity.NewS;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.entity.User;

public interface MainContract {

    /**
     * Empty; MainPresenter.createModule returns null for it, so the screen uses no model object.
     */
    interface Model extends IBaseModel {
    }

    /**
     * These callbacks run only for responses with code 0. Other codes go to onError.
     */
    interface View extends IBaseView {
        void queryAppList(GridVo gridVo);

        void getUserInfo(User user);

        void addApp(Status t);

        void deleteApp(Status t);

        void news(NewS newS);

        void getImage(ImageEntity imageEntity);

        void getApplicationTaskNum(ApplicationTaskNumEntity taskNumEntity);

        void getTaskCountNum(IntEntity t);
    }

    interface Presenter {
        void queryAppList(String token);

        void news(String token);

        /**
         * Records this login in the usage log.
         */
        void loginMaiDian(String token);

        void getTaskCountNum(String token);

        void getUserInfo(String token);

        /**
         * The presenter appends type to the request path as one more segment.
         */
        void getImage(String token, String type);

        void getApplicationTaskNum(String token);

        /**
         * applicationId becomes the last path segment; a code 0 reply comes back through
         * View.addApp.
         */
        void addApp(String token, String applicationId);

        void deleteApp(String token, String applicationId);

        /**
         * Records a display of the application.
         */
        void goProject(String token, String applicationId);
    }
}
