/*
 * Shows one enterprise red packet, identified by the "value" extra passed to start. initData reads
 * that extra and requestRedInfo asks ChatService.checkEnterprisePacket for its state. The state
 * code sets the action label and is stored as tvOpt's tag. A click on tvOpt reads that tag: state
 * 1 calls requestReceiveRed to grab the packet, and states 4 and 5 open the packet's linked
 * content through openByType. The redInfo field carries the latest packet info from either request
 * to the click handler.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.CheckEnterprise;
import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.web.CompanyHomeWebActivity;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class EnterpriseRedActivity extends BaseActivity {

    /**
     * Set in setupActivityComponent, which the base class runs before initData. Both requests
     * depend on it.
     */
    AppComponent presenter;
    ImageLoader imageLoader;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_opt_s)
    TextView tvOpt;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rounded_view)
    RoundedImageView roundedView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_yun)
    TextView tvYun;
    /**
     * The packet id from the launching Intent, passed unchanged to both the check and grab calls.
     */
    private String value;
    /**
     * The latest packet info. Each request replaces it, and the click handler reads its stype and
     * content.
     */
    private CheckEnterprise.InfoBean redInfo;

    private void requestRedInfo() {
        presenter.repositoryManager().obtainRetrofitService(ChatService.class)
                .checkEnterprisePacket(value, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<CheckEnterprise>(presenter.rxErrorHandler()) {
                    public void handleEnterpriseInfo(CheckEnterprise enterprise) {
                        // Only code 0 updates the screen. Any other code falls through to a toast
                        // of the server message.
                        if (enterprise != null && enterprise.getCode() == 0) {
                            redInfo = enterprise.getInfo();
                            // redcode picks the label: 1 receive, 2 expired, 3 finished, 4 view
                            // details. Any other code keeps the current label but is still stored
                            // as the tag.
                            int type = redInfo.getRedcode();
                            switch (type) {
                                case 1:
                                    tvOpt.setText(R.string.app_receive_envelope);
                                    break;
                                case 2:
                                    tvOpt.setText(R.string.app_red_expired_h);
                                    break;
                                case 3:
                                    tvOpt.setText(R.string.app_slow_red_envelope_finished);
                                    break;
                                case 4:
                                    tvOpt.setText(R.string.app_view_details);
                                    break;
                            }
                            // The tag is what onViewClicked switches on. After this request, a tag
                            // of 2 or 3 makes the button do nothing.
                            tvOpt.setTag(type);
                            tvYun.setText( redInfo.getMoney());
                            tvTitle.setText(redInfo.getTitle());
                            tvName.setText(redInfo.getNote());
                            // Loads the sender's face image into the rounded view, with
                            // R.mipmap.ic_default shown if loading fails.
                            imageLoader.loadImage(getApplicationContext(), DramaImageConfigImpl
                                    .builder()
                                    .url(redInfo.getFace())
                                    .imageView(roundedView)
                                    .errorPic(R.mipmap.ic_default)
                                    .build());
                            return;
                        }
                        ToastUtils.show(getApplicationContext(), enterprise.getMsg());
                    }

                    @Override
                    public void onNext(CheckEnterprise enterprise) {
                        handleEnterpriseInfo(enterprise);
                    }
                });
    }

    /**
     * Maps stype to a destination: 1 opens content as a web URL, 2 a notice detail, 3 a doing
     * detail, and 4 a company home page with content as its hrefs. Any other stype opens nothing.
     */
    private void openByType(int type, String content) {
        switch (type) {
            case 1:
                WebViewEntity link = new WebViewEntity();
                link.setUrl(content);
                WebViewActivity.start(this, link);
                break;
            case 2:
                NoticeDetailActivity.launch(content, getApplicationContext());
                break;
            case 3:
                DoingDetailActivity.start(this, content);
                break;
            case 4:
                CompanyEntity company = new CompanyEntity();
                company.setHrefs(content);
                CompanyHomeWebActivity.start(this, company);
                break;
        }
    }

    /**
     * The id travels under the key "value", which initData reads back.
     */
    public static void start(Activity context, String to) {
        Intent intent = new Intent(context, EnterpriseRedActivity.class);
        intent.putExtra("value", to);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_enterprise_red;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.presenter = appComponent;
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        value = getIntent().getStringExtra("value");
        // The packet state is fetched each time the screen is set up. Until it answers, tvOpt has
        // no tag and clicks are ignored.
        requestRedInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_opt_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_opt_s: {

                // the tag holds the red packet state from the last request and is unset until one answers
                if (tvOpt.getTag() == null) {
                    break;
                }
                // The tag was stored as an Integer by setTag, so this cast unboxes it.
                int tag = (int) tvOpt.getTag();
                // Tags 2 and 3 have no case, so clicking an expired or finished packet does
                // nothing.
                switch (tag) {
                    case 1:
                        requestReceiveRed();
                        break;
                    case 4:
                    case 5:
                        // Checks that redInfo has been set before reading its link fields.
                        if (null != redInfo) {
                            openByType(redInfo.getStype(), redInfo.getContent());
                        }
                        break;
                }

                break;
            }
        }
    }

    /**
     * Grabs the packet with the same id and "2" argument as the check, and updates the label from
     * the new redcode.
     */
    private void requestReceiveRed() {
        presenter.repositoryManager().obtainRetrofitService(ChatService.class)
                .grabEnterprisePacket(value, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<CheckEnterprise>(presenter.rxErrorHandler
                        ()) {

                    public void handleReceiveResult(CheckEnterprise result) {
                        redInfo = result.getInfo();
                        if (result != null && result.getCode() == 0) {
                            CheckEnterprise.InfoBean info = result.getInfo();
                            int type = info.getRedcode();
                            // The tag is updated for every returned redcode, even one with no
                            // matching label case, so the next click follows the new state.
                            tvOpt.setTag(type);
                            switch (type) {
                                case 2:
                                    tvOpt.setText(R.string.app_red_expired_h);
                                    break;
                                case 3:
                                    tvOpt.setText(R.string.app_slow_red_envelope_finished);
                                    break;
                                // Code 5 means the grab succeeded. The label becomes view details,
                                // a toast confirms the money went to the wallet, and the linked
                                // content opens at once. Later clicks with tag 5 reopen the same
                                // content.
                                case 5:
                                    tvOpt.setText(R.string.app_view_details);
                                    ToastUtils.show(getApplicationContext(), R.string.app_the_success_credited_wallet);
                                    int itype = info.getStype();
                                    String content = info.getContent();
                                    openByType(itype, content);
                                    break;
                            }
                            return;
                        }
                        ToastUtils.show(getApplicationContext(), result.getMsg());
                    }

                    @Override
                    public void onNext(CheckEnterprise result) {
                        handleReceiveResult(result);
                    }
                });

    }

}
