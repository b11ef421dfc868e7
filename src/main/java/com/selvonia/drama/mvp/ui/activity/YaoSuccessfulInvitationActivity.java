/*
 * Shows the star list that getSameStarList returns for the given id, each row a face image from
 * the server. initData reads the id, fixes the image width and then requests the list. Only a
 * reply with code 0 installs a layout manager and adapter, so on any other code the list stays
 * empty. Each bound row resizes its image to that width before the image loader fetches the face
 * URL.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class YaoSuccessfulInvitationActivity extends BaseActivity {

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
     * Set in setupActivityComponent; initData relies on it for the Retrofit service, the error
     * handler and the image loader.
     */
    AppComponent appComponent;

    /**
     * The id travels under the key "id", which initData reads back.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, YaoSuccessfulInvitationActivity.class);
        intent.putExtra("id", id);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_yao_success_ful;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle bundle) {
        String yaoId = getIntent().getStringExtra("id");
        // The width is a third of the screen width less 57 dp, worked out before the request so
        // every row bound later sees it. The cast binds before the division: a 1080 px screen at
        // density 3 gives (1080 - 171) / 3 = 303 px.
        itemWidth = (int) (DeviceUtils.getScreenWidth(this) - DeviceUtils.dpToPixel(this, 57)) / 3;
        // There is no refresh hook here, so the list loads once per initData call. It is fetched
        // on IO and delivered on the main thread.
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).getSameStarList(yaoId)
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<YaoList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(YaoList yaoList) {
                       handleList(yaoList);
                    }

                    private void handleList(YaoList yaoList) {
                        if (yaoList.getCode() == 0) {
                            // The layout manager is set only here, so until a code 0 reply arrives
                            // the RecyclerView has none and shows nothing.
                            ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(new CommonAdapter<YaoList.ListBean>(getApplicationContext(), R.layout.ad_yao_sc, yaoList.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, YaoList.ListBean listBean, int position) {
                                    // The cast of the layout params holds only while the image's
                                    // parent in ad_yao_sc is a LinearLayout.
                                    RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.rounded_image_view);
                                    LinearLayout.LayoutParams layoutParamsA = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                    layoutParamsA.width = itemWidth;
                                    imageView.setLayoutParams(layoutParamsA);
                                    // The face URL is loaded into the resized view through the
                                    // shared image loader.
                                    appComponent.imageLoader().loadImage(getApplicationContext(), DramaImageConfigImpl
                                            .builder()
                                            .url(listBean.getFace())
                                            .imageView(imageView)
                                            .build());
                                }
                            });
                        }
                    }

                });
    }


    /**
     * 0 until initData computes it.
     */
    private int itemWidth;
}
