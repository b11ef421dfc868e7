/*
 * Shows a paged list of skills filtered by the signed-in user's id and lets a tap pick one to
 * share. createCall builds each request from the subscriber's current page plus the uid from
 * UserManager. onDataLoaded replaces the rows on a refresh and appends them otherwise, stopping at
 * an empty page. A tapped row becomes a ShareEntity that is returned to the host activity with
 * RESULT_OK before the activity closes. skillAdapter is created lazily by setFooterTheEnd and then
 * used by loadData and onDataLoaded.
 */
package com.selvonia.drama.mvp.Iposted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.SkillItem;
import com.selvonia.drama.data.local.SkillList;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.home.skill.SkillAdapter;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.SignUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class IpostedSkillFragment extends BaseListFragment {
    /**
     * Created on the first createAdapter call. loadData and onDataLoaded assume it already exists.
     */
    public SkillAdapter skillAdapter;
    /**
     * One map is shared by all requests; "page" and "targetid" are overwritten on each call.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<SkillList>() {

            @Override
            public Observable getObservable(ApiService api) {
                requestParams.put("page", subscriber.getPage() + "");
                // The uid is read from UserManager every time a request is built, not once, so the
                // value is the one current at fetch time.
                requestParams.put("targetid", UserManager.getInstance().getUid());
                return api.skillList(requestParams);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }

        };
    }


    @Override
    protected void loadData() {
        // Only attaches tap handling. The rows themselves come through createCall and
        // onDataLoaded.
        skillAdapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final SkillItem item = skillAdapter.getItem(position);
                    ShareEntity entity = new ShareEntity();
                    entity.setTitle(getString(R.string.app_zm_skill) + item.getTitle());
                    entity.setContent(item.getText());
                    // "7" is the skill share type, against "2" for notices and "6" for
                    // invitations.
                    entity.setSharetype("7");
                    entity.setId(item.getId());
                    // Only the first image becomes the share picture. With none, imageUrl stays
                    // unset.
                    if (item.getImages().size() != 0) {
                        entity.setImageUrl(item.getImages().get(0));
                    }
                    // The sign is computed over the id text and a fixed key segment, then placed
                    // in the link next to the id.
                    String sign = SignUtils.sign("id=" + item.getId() + "&SIGN_KEY_PLACEHOLDER");
                    entity.setUrl("http://promo.example/share/invitationshare?id=" + item.getId() + "&sign=" + sign);
                    entity.setWxShareType(4);

                    // The activity's own launch intent carries the ShareEntity back under "value".
                    Intent intent = getActivity().getIntent().putExtra("value", entity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

            }
        });

    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hides the base layout's title bar because the list is shown inside a tabbed screen.
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    @Override
    protected void onDataLoaded(Object data) {
        SkillList resp = (SkillList) data;
        // A reply with a non-zero code changes nothing on screen.
        if (resp.getCode() == 0) {
            // A refresh replaces all rows. A later page that is null or empty calls setNoMoreData
            // instead, so for example an empty page 2 ends paging.
            if (requestHelper.isRefresh()) {
                skillAdapter.setItems(resp.getList());
            } else {
                if (resp.getList() == null || resp.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    skillAdapter.addItems(resp.getList());
                }
            }
        }
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Returns the single lazily created adapter, so repeated calls share one instance.
        return setFooterTheEnd();
    }

    @Override
    public boolean isAutoRefresh() {
        // true asks BaseListFragment to start a refresh without user action.
        return true;
    }


    protected SkillAdapter setFooterTheEnd() {
        if (skillAdapter == null) {
            // Built with a null item list; onDataLoaded fills it once a reply arrives.
            skillAdapter = new SkillAdapter(getActivity(), null);
        }
        return skillAdapter;
    }
}
