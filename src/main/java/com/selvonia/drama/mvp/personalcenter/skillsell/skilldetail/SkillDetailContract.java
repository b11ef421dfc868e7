package com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail;

import com.selvonia.drama.data.remote.SkillDetailData;

import java.util.Map;

/**
 * A skill's details with its comments. The view gives the request's fields (getRequestParams:
 * targetid, and limit and page for a page of comments) and is shown the answer or an error.
 */
public interface SkillDetailContract {

    interface SkillDetailView {
        Map<String, String> getRequestParams();

        String getRequestUrl();

        void showDetail(SkillDetailData result);

        void showError(String msg);

        void setPresenter(Object presenter);
    }

    interface SkillDetailPresenterContract {
    }
}
