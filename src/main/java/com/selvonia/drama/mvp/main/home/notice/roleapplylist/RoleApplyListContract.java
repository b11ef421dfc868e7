package com.selvonia.drama.mvp.main.home.notice.roleapplylist;

import com.selvonia.drama.data.local.RoleApply;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.List;
import java.util.Map;

/**
 * The applications to one role of a notice, by status: the view gives the notice, role, status
 * and page; an application is agreed to or refused with approve.
 */
public interface RoleApplyListContract {

    interface RoleApplyListView {
        /** id, aid, flag (status), limit and page. */
        Map<String, String> getRequestParams();

        void showRoleApplies(List<RoleApply> roleApplies);

        void showToast(String message);

        void setPresenter(Object presenter);
    }

    interface RoleApplyListContractPresenter {
        /** The list request for the view's parameters, sent by the caller. */
        RetrofitRequest request(ResultSubscriber subscriber);

        /** Agrees to (flag "1") or refuses (flag "2") the applicant tid for the role aid of notice id. */
        void approve(ResultSubscriber subscriber, Map<String, String> params);
    }
}
