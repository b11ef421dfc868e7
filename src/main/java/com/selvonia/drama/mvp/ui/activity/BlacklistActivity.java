/*
 * Lists blacklisted users and lets the user open a profile or remove an entry. initData fetches
 * the list on an io thread, and on code 0 fills the recycler with rows showing name, type and
 * avatar. Tapping a row stores its position in selectedPosition and opens an action sheet. Its
 * second button sends the user id as a one-element JSON array to unblockUser, and when that
 * request succeeds, the row at selectedPosition is removed from the adapter's data. Both requests
 * are bound to the activity lifecycle and pass through RxUtils.loadingTransformer.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonArray;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**用户黑名单
 */
public class BlacklistActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,BlacklistActivity.class));
    }

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Written when a row is tapped and read again when the unblock response arrives, so it links
     * the click to the response.
     */
    int selectedPosition;
    /**
     * Kept for the repository manager, the error handler and the image loader used below.
     */
    AppComponent appComponent;

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_black_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request runs on an io thread and delivers its result on the main thread. Binding to
        // the lifecycle disposes it when the activity ends, so onNext does not touch views that
        // are gone.
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .getBlackList(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<YaoList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(YaoList value) {
                        // A nonzero code leaves the screen without an adapter and shows no
                        // message.
                        if (value.getCode() == 0) {
                            ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(new CommonAdapter<YaoList.ListBean>(getApplicationContext(),R.layout.ad_black_list, value.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, YaoList.ListBean item, int position) {
                                    holder.setText(R.id.tv_name, item.getName());
                                    holder.setText(R.id.tv_type,item.getType());
                                    RoundedImageView imageView = holder.getView(R.id.iv_image);
                                    ImageView ivAddV = holder.getView(R.id.iv_add_v);
                                    appComponent.imageLoader().loadImage(getApplicationContext(),
                                            DramaImageConfigImpl
                                                    .builder()
                                                    .url(item.getFace())
                                                    .imageView(imageView)
                                                    .build());
                                    // The tag holds the position this holder was last bound to.
                                    // Recycled holders get the tag overwritten on each rebind, so
                                    // the click reads the position of the row that is currently
                                    // shown.
                                    holder.itemView.setTag(R.id.image_tag,position);
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            selectedPosition = (int) view.getTag(R.id.image_tag);
                                            // The id is read when the row is tapped and captured
                                            // for both buttons of the sheet.
                                            String userId = getDatas().get(selectedPosition).getId();
                                            ActionSheet.createBuilder(BlacklistActivity.this, getSupportFragmentManager())
                                                    .setCancelButtonTitle("取消")
                                                    .setOtherButtonTitles( "查看用户主页", "解除黑名单")
                                                    .setCancelableOnTouchOutside(true)
                                                    .setListener(new ActionSheet.ActionSheetListener() {
                                                        @Override
                                                        public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                                                            // Index 0 is the first button and opens the profile.
                                                            // Any other index, which here can only be the second
                                                            // button, unblocks the user. For example, id "42" is
                                                            // sent as the string ["42"].
                                                            if (i == 0) {
                                                                PersonalActivity.start(BlacklistActivity.this,userId,"0");
                                                            } else {
                                                                JsonArray json = new JsonArray();
                                                                json.add(userId);
                                                                unblockUser(json.toString());
                                                            }
                                                        }

                                                        @Override
                                                        public void onDismiss(ActionSheet actionSheet, boolean b) {

                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                }
                            });

                        }
                    }
                });
    }

    private void unblockUser(String json) {
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .removeBlack(json, 2)
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult value) {
                        // For example, with rows A, B and C, tapping B sets selectedPosition to 1.
                        // On success B is removed and C moves to index 1. The server message is
                        // shown as a toast whether or not the call succeeded.
                        if (value.getCode() == 0) {
                            CommonAdapter adapter = (CommonAdapter) recyclerView.getAdapter();
                            adapter.getDatas().remove(selectedPosition);
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getApplication(),value.getMsg());
                    }
                });
    }

}
