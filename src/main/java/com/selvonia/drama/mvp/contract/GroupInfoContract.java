package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface GroupInfoContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface GroupInfoView extends IView {
        /**
         * The group id comes from the view, so the presenter reads it on each use.
         */
        String getGroupId();

        void showGroupInfo(GroupInfo.InfoBean data);

        void setMemberAdapter(CommonAdapter adapter);

        void showGroupName(String data);

        void showMembers(List<Friends.ListBean> data);

        void onGroupCreated();

        /**
         * The friend picker's select mode also comes from the view (2 when creating, 3 in the group details).
         */
        int getMemberCount();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface GroupInfoModel extends IModel {
        Observable<GroupInfo> fetchGroupInfo(String groupId);

        /**
         * memebrCount is the pin flag: 0 unpins the group conversation, any other value pins it.
         */
        Observable<NoResult> updateGroupMember(String groupId, int memebrCount);

        Observable<NoResult> updateGroupName(String groupId,String name);

        /**
         * Create and update both take String param maps and emit only a NoResult.
         */
        Observable<NoResult> createGroup(Map<String,String> params);

        Observable<NoResult> updateGroup(Map<String,String> params);

        /**
         * Deletion is keyed by the group id alone.
         */
        Observable<NoResult> deleteGroup(String groupId);
    }
}
