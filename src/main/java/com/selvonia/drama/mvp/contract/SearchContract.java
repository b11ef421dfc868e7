/*
 * Pairs a search view that lists history strings and hot tags and shows a SearchData result with a
 * model. The model searches by page number and words and loads SearchTag data for a user id.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.model.entity.SearchTag;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SearchContract {
    //处理View层的事件

    interface View2 extends IView {
        void showHistory(List<String> list);
        void showHotTags(List<String> tags);
        void showSearchResult(SearchData result);

    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<SearchData> searchData(int page, String words);
        Observable<SearchTag> getSearchTags(String userId);
    }

}
