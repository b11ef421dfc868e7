package com.selvonia.drama.mvp.personalcenter;

import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.net.callback.ResultSubscriber;

/**
 * A user's personal page: the view names the user (getTargetUserId), the presenter loads the page
 * and takes users off one of the block lists.
 */
public interface PersonalCenterContract {

    interface DynamicView {
        String getTargetUserId();

        void showPersonalCenter(PersonalCenter personalCenter);

        void showMessage(String msg);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
        void loadPersonalCenter(ResultSubscriber subscriber);

        /**
         * blacklist is the JSON array text of the user ids; type names the list: 2 blocked users,
         * 3 users whose dynamics are hidden, 4 users who may not see mine.
         */
        void updateBlackList(ResultSubscriber subscriber, String blacklist, int type);
    }
}
