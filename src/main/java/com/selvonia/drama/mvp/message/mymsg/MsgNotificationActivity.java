/*
 * Paged list of unhandled friend and group messages built on BaseListActivity. createCall wraps
 * getMessageNotifications with the base class's subscriber and its params, and handleResult
 * replaces the items on refresh or appends them on load-more, ending paging on an empty page. Row
 * taps either open the sender's personal center or ask the presenter to operate on the selected
 * item with "1" or "3"; the "1" path also posts an EventBus event. onOperateDone shows the
 * returned text and refreshes the adapter. Auto refresh is off, so onViewReady starts the first
 * load itself.
 */
package com.selvonia.drama.mvp.message.mymsg;

import android.app.Activity;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.FellowEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class MsgNotificationActivity extends BaseListActivity<FellowEntity> implements MsgContract.DynamicView {

    /**
     * Created once by setFooterTheEnd over messageList and reused for every page.
     */
    private MsgAdapter adapter;
    // 未处理消息列表
    List<FellowEntity.ListBean> messageList;
    private FellowEntity.ListBean selectedItem;
    private UploadPresenterImpl presenter;


    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return setFooterTheEnd();
    }

    /**
     * Returns the same adapter on every call; the first call wraps messageList, which initView
     * creates.
     */
    protected MsgAdapter setFooterTheEnd() {
        if (null == adapter) {
            adapter = new MsgAdapter(currentActivity, messageList);
        }
        return adapter;
    }

    @Override
    protected RetrofitRequest<FellowEntity> createCall(ResultSubscriber subscriber) {
        return new RetrofitRequest<FellowEntity>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // Paging values come from the subscriber's params, so the base class controls
                // which page is requested.
                return apiService.getMessageNotifications(subscriber.getParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void handleResult(FellowEntity response) {

        // A non-zero code leaves the list unchanged and shows nothing.
        if (response.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                adapter.setItems(response.getList());

            } else {
                // A null or empty page during load-more means there is nothing further to load.
                if (response.getList() != null && response.getList().size() != 0) {
                    adapter.addItems(response.getList());

                } else {
                    setNoMoreData();

                }
            }
        }
    }

    /**
     * Does nothing; setPresenter routes here, so the presenter this screen uses is the one built
     * in initView.
     */
    public void attachView(MsgContract.DynamicPresenter presenter) {
    }


    @Override
    public void showMessage(String str) {
        ToastUtils.show(currentActivity, str);
    }


    @Override
    public void onOperateDone(String flag) {
        ToastUtils.show(currentActivity, flag);

        adapter.refresh();
    }

    @Override
    public void initView() {
        super.initView();
        messageList = new ArrayList<>();
        findViews();
        setTitle2(R.string.app_untreated_message);
        // The presenter reports back through this view's showMessage and onOperateDone.
        presenter = new UploadPresenterImpl(this);


    }




    public static void start(Activity activity) {
        IntentUtils.jump(activity, MsgNotificationActivity.class);
    }

    @Override
    public void onContentReady() {
        adapter.setItemClickListener(new BaseRecycleAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseRecycleAdapter adapter, View view, int position) {
                // Reads from the outer adapter field, since the listener's own adapter parameter
                // shadows it.
                selectedItem = (FellowEntity.ListBean) MsgNotificationActivity.this.adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.tv_operate:
                        // The operate view sends "1" and the ignore view sends "3" for the
                        // selected row.
                        presenter.operate("1", selectedItem);
                        // 选中必发送
                        EventBase base = new EventBase();
                        // Posted on the default bus with className "msgFragment" and code 11 for
                        // any subscriber that matches them; the ignore path posts nothing.
                        base.setClassName("msgFragment");
                        base.setCode(11);
                        EventBus.getDefault().post(base);
                        break;
                    case R.id.iv_face:
                        PersonalCenterActivity.launch(currentActivity, selectedItem.getUid());
                        break;
                    case R.id.tv_ignore:
                        presenter.operate("3", selectedItem);
                        break;
                }
            }


        });

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Needed because isAutoRefresh returns false, so the base class does not load the first
        // page on its own.
        beginRefresh();
    }


    @Override
    public void setPresenter(MsgContract.DynamicPresenter presenter) {
        attachView(presenter);
    }
}
