/*
 * Declares the discovery screen. Its model has seven RxJava calls: notices, star pushes by an int
 * type, banners by a string, a like on two ids, dynamics and replies from string maps, and a Yao
 * list from an object map. The view shows banners, a comment and dynamic items directly, and is
 * given two ready adapters.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.DynamicList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.model.entity.StarPushList;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.adapter.FindHotAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FindContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface FindView extends IView {
        void showBanners(BannerList data);

        void setFindHotAdapter(FindHotAdapter adapter);

        void showComment(Comment comment);

        /**
         * Takes plain DynamicItem entries, while fetchDynamics emits a DynamicList wrapper.
         */
        void showDynamics(List<DynamicItem> data);

        void setYaoAdapter(YaoAdapter adapter);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface FindModel extends IModel {
        Observable<NoticeList> fetchNotices();

        Observable<StarPushList> fetchStarPushes(int type);

        Observable<BannerList> fetchBanners(String t);

        /**
         * Both ids are plain strings, so swapping them compiles without error.
         */
        Observable<NoResult> submitLike(String id1, String id2);

        Observable<DynamicList> fetchDynamics(Map<String, String> params);

        Observable<ReplyEntity> fetchReplies(Map<String, String> params);

        /**
         * Unlike the other map-based calls here, this map takes Object values, so non-string
         * values can be passed.
         */
        Observable<YaoList> fetchYaoList(Map<String,Object> map);
    }
}
