/*
 * Backs a group screen: it loads group details, pins or unpins the group conversation, saves,
 * edits or deletes the group, and keeps a grid of members whose first cell is an "add" tile. Each
 * server call goes through the model on the io scheduler and is retried by RetryWithDelay(3, 2).
 * It then switches to the main thread, is bound to the view's lifecycle, and reports results
 * through the view. initMemberAdapter must run before getMembers or onReceive is used, because it
 * creates the member list and its adapter. Picked members arrive as EventBus messages tagged
 * "group_create_member".
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.google.gson.JsonArray;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GroupCreatePresenter extends BasePresenter<GroupInfoContract.GroupInfoModel, GroupInfoContract.GroupInfoView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Reused buffer for the uids handed to the friend picker; it is cleared and refilled on each
     * tap of the add tile.
     */
    private ArrayList<String> selectedUids;
    /**
     * The same list object backs memberAdapter, so changes made here show once the adapter is
     * notified. Index 0 always holds the "add" placeholder, whose uid is never set in this class.
     */
    private List<Friends.ListBean> members;
    private CommonAdapter<Friends.ListBean> memberAdapter;

    public GroupCreatePresenter(GroupInfoContract.GroupInfoModel model, GroupInfoContract.GroupInfoView rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        selectedUids = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // References are dropped only after the base teardown, so the presenter no longer holds
        // the application or activity manager once the view is gone.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        selectedUids = null;
    }

    /**
     * Only a response with code 0 reaches the view; any other code is ignored without a message.
     */
    public void requestGroupInfo(String cid) {
        mModel.fetchGroupInfo(cid).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<GroupInfo>(errorHandler) {

                    @Override
                    public void onNext(GroupInfo groupInfo) {
                        if (groupInfo.getCode() == 0) {
                            mRootView.showGroupInfo(groupInfo.getInfo());
                        }
                    }
                });
    }

    /**
     * A top of 0 means unpin and any other value means pin. The server's message is shown whatever
     * the code.
     */
    public void setConversationTop(final String conversationId, final int top) {
        mModel.updateGroupMember(conversationId, top)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {

                    @Override
                    public void onNext(NoResult result) {
                        mRootView.showMessage(result.getMsg());
                        if (result.getCode() == 0) {
                            // The local conversation's ext field is updated only after the server
                            // accepts, so it is "toTop" when pinned and "false" otherwise.
                            EMConversation emConversation = EMClient.getInstance().chatManager()
                                    .getConversation(conversationId);
                            if (top == 0) {
                                emConversation.setExtField("false");
                            } else {
                                emConversation.setExtField("toTop");
                            }
                        }
                    }
                });
    }

    /**
     * Collects the uids into a JSON array and sends its text with the view's group id. For
     * example, uids "7" and "9" give ["7","9"]. The same list goes to showMembers only when the
     * code is 0, and a loading indicator is wrapped around the call.
     */
    public void createGroup(final List<Friends.ListBean> mList) {
        JsonArray users = new JsonArray();
        for (Friends.ListBean bean : mList) {
            users.add(bean.getUid());
        }
        mModel.updateGroupName(users.toString(), mRootView.getGroupId())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.<NoResult>loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult result) {
                        mRootView.showMessage(result.getMsg());
                        if (result.getCode() == 0) {
                            mRootView.showMembers(mList);
                        }
                    }
                });
    }

    /**
     * The form map is sent through the model's createGroup, and the screen closes when the server
     * returns code 0.
     */
    public void saveGroupInfo(Map<String, String> map) {
        mModel.createGroup(map).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult noResult) {
                        mRootView.showMessage(noResult.getMsg());
                        if (noResult.getCode() == 0) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * Each call replaces both the list and the adapter with a new grid holding only the "add"
     * tile. The adapter wraps that exact list, so the later addAll in onReceive needs only
     * notifyDataSetChanged.
     */
    public void initMemberAdapter() {
        members = new ArrayList<>();
        Friends.ListBean listBean = new Friends.ListBean();
        listBean.setType("add");
        members.add(listBean);
        memberAdapter = new CommonAdapter<Friends.ListBean>(application, R.layout.ad_create_group, members) {
            @Override
            protected void convert(ViewHolder holder, Friends.ListBean bean, int position) {
                RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.iv_head);
                // The placeholder shows a fixed plus image and no name. Any other bean loads its
                // face URL, falls back to ic_default when loading fails, and sets its name.
                if (bean.getType().equals("add")) {
                    imageView.setImageResource(R.mipmap.nav_jia_group);
                } else {
                    ArmsUtils.obtainAppComponentFromContext(application).imageLoader().loadImage(application, DramaImageConfigImpl.builder()
                            .imageView(imageView)
                            .errorPic(R.mipmap.ic_default)
                            .url(bean.getFace())
                            .build());
                    holder.setText(R.id.tv_name, bean.getName());
                }
            }
        };
        mRootView.setMemberAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the add tile reacts to a tap. The uids of every cell, the placeholder
                // included, go to the picker along with the view's member count.
                if (members.get(position).getType().equals("add")) {
                    selectedUids.clear();
                    for (int i = 0; i < members.size(); i++) {
                        selectedUids.add(members.get(i).getUid());
                    }
                    FriendsActivity.start3(appManager.getCurrentActivity(), mRootView.getMemberCount(), selectedUids);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Closes the screen when the code is 0; no message is shown in either case.
     */
    public void deleteGroup(String gid) {
        mModel.deleteGroup(gid).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult noResult) {
                        if (noResult.getCode() == 0) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    public void modifyGroupInfo(Map<String, String> map) {
        mModel.updateGroup(map).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.<NoResult>loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult noResult) {
                        // The response's msg is always shown as a message, and on code 0 the same
                        // text is also passed to showGroupName.
                        mRootView.showMessage(noResult.getMsg());
                        if (noResult.getCode() == 0) {
                            mRootView.showGroupName(noResult.getMsg());
                        }
                    }
                });
    }

    /**
     * Returns the live list, with the placeholder at index 0. It is null until initMemberAdapter
     * runs.
     */
    public List<Friends.ListBean> getMembers() {
        return members;
    }

    /**
     * Runs on the main thread, and msg.obj is cast without a check. Values of what other than 2
     * and 3 are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "group_create_member")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 2:
                // Case 2 changes only the local grid and makes no server call. For example, with
                // [add] plus picks A and B, the grid becomes [add, A, B], and onGroupCreated is
                // then called.
                List<Friends.ListBean> selectedLists = (List<Friends.ListBean>) msg.obj;
                members.addAll(selectedLists);
                memberAdapter.notifyDataSetChanged();
                mRootView.onGroupCreated();
                break;
            case 3:
                // Case 3 only sends the request. The grid changes later, through showMembers,
                // if the server accepts.
                createGroup((List<Friends.ListBean>) msg.obj);
                break;
        }
    }

}
