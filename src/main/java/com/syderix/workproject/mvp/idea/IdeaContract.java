package com.syderix.workproject.mvp.idea;

import com.syderix.workproject.common.IBaseModel;
import com.syderix.workproject.common.IBaseView;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.Status;

public interface IdeaContract {

    interface Model extends IBaseModel {
    }

    interface View extends IBaseView {
        void queryAppList(GridVo gridVo);

        /**
         * Called only when the response code is 0.
         */
        void sumbitIdea(Status status);
    }

    interface Presenter {
        void queryAppList(String token);

        /**
         * idea carries the feedback text the user typed. id is the chosen application's id.
         */
        void sumbitIdea(String token, String id, String idea);
    }

}
