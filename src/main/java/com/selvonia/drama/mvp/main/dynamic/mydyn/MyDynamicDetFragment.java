/*
 * Shows one user's dynamics as a paged list, for the tab type and uid given in its arguments.
 * loadData copies those arguments into page and uid, which createCall then sends to
 * getUserDynamics along with the subscriber's paging number. onDataLoaded replaces the list on
 * refresh and appends on load-more. Each row opens DynDetailsActivity and remembers the opened
 * item in currentItem. EventBus events with class name "dynamicfragment" can then refresh the
 * list, remove that item, or replace its comments. The fragment is registered on the bus in
 * onActivityCreated and unregistered in onDestroy.
 */
package com.selvonia.drama.mvp.main.dynamic.mydyn;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.entity.DynamicEntity;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.main.dynamic.DynamicContract;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.DynamicContent;
import com.selvonia.drama.ui.widget.DynamicImageGroup;
import com.selvonia.drama.ui.widget.DynamicLinearLayout;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 我的动态详情fragment
 */
public class MyDynamicDetFragment extends BaseListFragment<DynamicEntity> implements AdapterView.OnItemClickListener, DynamicContract.DynamicView {
    private BaseRecycleAdapter adapter;
    private List<DynamicItem> dynamicItems;
    private DynamicPresenter presenter;
    /**
     * Holds the "args_page" argument (1 or 2 from MyDynActivity); the paging number comes from
     * subscriber.getPage() instead.
     */
    private int page;
    private String uid;

    /**
     * Last item opened by a row or ll_dyn click; event codes 21 and 14 act on it.
     */
    private DynamicItem currentItem;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showFlirtPeople(FlirtPeopleList list, int index) {

    }

    public static MyDynamicDetFragment newInstance(int page, String uid) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        args.putString("uid", uid);
        MyDynamicDetFragment fragment = new MyDynamicDetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDynamicList(List<DynamicItem> dynamicItems) {

    }


    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<DynamicEntity>() {

            @Override
            public Observable getObservable(ApiService service) {

                // All values are sent as strings; for example, paging number 1, tab 2 and uid
                // sends "1", "2", uid.
                return service.getUserDynamics(subscriber.getPage() + "", page + "", uid);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void loadData() {
        // createCall reads page and uid, and they are only set here.
        page = getArguments().getInt("args_page");
        uid = getArguments().getString("uid");
    }

    @Override
    public void showMessage(String pid) {

    }

    @Override
    public void removeDynamicItem(DynamicItem item) {
        // Removes the matching item from the adapter's list, then redraws.
        adapter.getItems().remove(item);
        adapter.notifyDataChanged();
    }

    @Override
    public void showNotice(NoResult response) {

    }

    public void bindPresenter(DynamicContract.DynamicPresenterContract presenter) {

    }

    @Override
    public void showReply(ReplyEntity reply, boolean isLike) {
        // A reply or like reloads the whole list instead of patching one row.
        onRefresh();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // presenter is created here because convert passes it to each row's DynamicContent and
        // comment layout.
        dynamicItems = new ArrayList<>();
        presenter = new DynamicPresenter(this, getActivity());
        setupAdapter();
        // The host activity shows its own title, so the fragment's bar is hidden.
        rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    @Override
    protected void onDataLoaded(Object data) {
        DynamicEntity entity = (DynamicEntity) data;
        // Responses with a non-zero code leave the list unchanged.
        if (entity.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                adapter.setItems(entity.getList());
            } else {
                // On load-more, a null or empty page ends paging instead of appending.
                if (entity.getList() == null || entity.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(entity.getList());
                }
            }
        }
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The adapter is created once and reused on later calls.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<DynamicItem>(getActivity(), R.layout.ad_item_dynamic, dynamicItems) {
                // Never changed, so every row is bound with interaction allowed.
                private boolean allowInteraction = true;

                public void convert(final BaseRecycleViewHolder holder, DynamicItem dynamic, int position) {
                    // The click handler reads the item from the tag, so a recycled view opens
                    // whichever item it was last bound to.
                    holder.getItemView().setTag(dynamic);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DynamicItem item=(DynamicItem)v.getTag();
                            currentItem = item;
                            DynDetailsActivity.start(item.getContent().getId(), getActivity());
                        }
                    });
                    DynamicContent dynamicContent = (DynamicContent) holder.findView(R.id.dynamic_content);
                    dynamicContent.bind(dynamic, presenter, allowInteraction);
                    dynamicContent.refresh();
                    ((DynamicImageGroup) holder.findView(R.id.dyn_image_group)).setData(dynamic.getContent().getImage()); //动态图片
                    // The comment block is hidden when the list is null or empty.
                    if (dynamic.getContent().getComments() == null || dynamic.getContent().getComments().size() == 0) {
                        holder.findView(R.id.ll_com_view).setVisibility(View.GONE);
                    } else {
                        holder.findView(R.id.ll_com_view).setVisibility(View.VISIBLE);
                        ((DynamicLinearLayout) holder.findView(R.id.ll_com)).bind(dynamic, presenter);
                    }
                    holder.findView(R.id.ll_dyn).setTag(dynamic);
                    holder.findView(R.id.autoLinkTextView).setTag(dynamic);
                    holder.findView(R.id.ll_dyn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentItem = (DynamicItem) v.getTag();
                            // This handler uses the adapter's context, while the whole-row handler
                            // uses getActivity().
                            DynDetailsActivity.start(currentItem.getContent().getId(), context);
                        }
                    });
                }
            };
        }
        return adapter;
    }

    @Override
    public boolean isAutoRefresh() {
        // Loads the first page automatically.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This pairs with the unregister in onDestroy, so events reach the fragment only between
        // those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((DynamicContract.DynamicPresenterContract) presenter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataSendDyn(EventBase eventBase) {
        // Events meant for other screens, or with an empty class name, are ignored.
        if (StringUtils2.isNotEmpty(eventBase.getClassName())) {
            if (eventBase.getClassName().equals("dynamicfragment")) {
                // Codes 11 and 13 both reload the list from the first page.
                if (eventBase.getCode() == 11) {
                    onRefresh();
                } else if (eventBase.getCode() == 21) {
                    // Removes whichever item was last opened through the row or ll_dyn.
                    DynamicItem dynamicItem = currentItem;
                    adapter.getItems().remove(dynamicItem);
                    adapter.notifyDataChanged();
                } else if (eventBase.getCode() == 13) {
                    onRefresh();
                } else if (eventBase.getCode() == 14) {
                    // A copy of the event's list becomes the comments of currentItem, also when it
                    // had none. A row or ll_dyn click must have set currentItem first.
                    List list = (List) eventBase.getObject();
                    currentItem.getContent().setComments(new ArrayList<>(list));
                    // cnum must be a numeric string, or parseInt throws NumberFormatException; for
                    // example, "4" becomes "5".
                    int cnum = Integer.parseInt(currentItem.getContent().getCnum());
                    currentItem.getContent().setCnum((cnum + 1) + "");
                    adapter.notifyDataChanged();
                }
            }
        }
    }
}
