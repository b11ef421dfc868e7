/*
 * Shows a paged list of notices on top of BaseListFragment and lets a tap pick one to share.
 * createCall supplies a request that takes its page number from the subscriber when it runs.
 * onDataLoaded either replaces the adapter's items on a refresh or appends the next page, and it
 * flags the end when a later page comes back empty. Tapping a row packs a ShareEntity into the
 * host activity's intent and finishes with RESULT_OK. One adapter, created lazily by
 * setFooterTheEnd, is shared by createAdapter, loadData and onDataLoaded.
 */
package com.selvonia.drama.mvp.Iposted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.mvp.main.home.notice.NoticeListAdapter;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.SignUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class IpostedNoticeFragment extends BaseListFragment<NoticeList> {
    /**
     * Created on the first createAdapter call. loadData and onDataLoaded dereference it without a
     * check, so they depend on createAdapter having run first.
     */
    private NoticeListAdapter adapter;
    /**
     * The same map is reused for every request; only the "page" entry is overwritten each time.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {

        return new RetrofitRequest<NoticeList>() {

            @Override
            public Observable getObservable(ApiService api) {
                // The page is read when the observable is built, so each request picks up the
                // subscriber's current page, for example "1" on a refresh and "2" for the next
                // load.
                requestParams.put("page", subscriber.getPage() + "");
                return api.noticeList(requestParams);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }

        };
    }

    @Override
    protected void loadData() {
        // Fetches nothing itself. It only wires taps to the share result, while the rows arrive
        // through createCall and onDataLoaded.
        adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final NoticeEntity item = adapter
                        .getItem(position);
                // If getItem yields null, the tap is ignored and the activity stays open.
                if (item != null) {
                    String id = item.getId();
                    ShareEntity entity = new ShareEntity();
                    entity.setTitle(getString(R.string.app_zm_notice) + item.getTitle());
                    entity.setContent(item.getText());
                    // "2" marks a notice share. The image rule matches the other tabs: the first
                    // image only, or none.
                    entity.setSharetype("2");
                    entity.setId(item.getId());
                    if (item.getImages().size() != 0) {
                        entity.setImageUrl(item.getImages().get(0));
                    }
                    // The sign covers the id text joined with a fixed key segment, and it travels
                    // in the link together with that id.
                    String sign = SignUtils.sign("id=" + id + "&SIGN_KEY_PLACEHOLDER");
                    // Writes the finished share link to the log before it is stored on the entity.
                    LogUtils.log("http://promo.example/share/newanoshare?id=" + id + "&sign=" + sign);
                    entity.setUrl("http://promo.example/share/newanoshare?id=" + id + "&sign=" + sign);
                    entity.setWxShareType(4);

                    // The caller receives the ShareEntity under "value" from this result intent.
                    Intent intent = getActivity().getIntent().putExtra("value", entity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The base layout's own title bar is hidden because this list sits inside a tabbed screen.
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    @Override
    protected void onDataLoaded(Object data) {
        NoticeList resp = (NoticeList) data;
        // A reply with a non-zero code is ignored, and the list keeps what it already shows.
        if (resp.getCode() == 0) {
            // On a refresh, page 1 replaces the items even when it is empty. On a later page, a
            // null or empty list calls setNoMoreData instead of appending; for example, an empty
            // page 3 stops further loading.
            if (requestHelper.isRefresh()) {
                adapter.setItems(resp.getList());
            } else {
                if (resp.getList() == null || resp.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(resp.getList());
                }
            }
        }
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Delegates to setFooterTheEnd, so repeated calls return the one adapter instance.
        return setFooterTheEnd();
    }

    @Override
    public boolean isAutoRefresh() {
        // true means BaseListFragment is asked to refresh on its own rather than wait for the
        // user.
        return true;
    }


    protected NoticeListAdapter setFooterTheEnd() {
        if (adapter == null) {
            // Starts with a null item list; rows are filled in later by onDataLoaded.
            adapter = new NoticeListAdapter(getActivity(), null);
        }
        return adapter;
    }
}
