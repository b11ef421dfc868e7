/*
 * Shows one enterprise red envelope and lets the user claim it or open the content linked to it.
 * When the view is ready, loadEnvelopeInfo fetches the envelope by the id passed in the "value"
 * extra, stores it in info, fills title, note, amount and avatar, and sets the action button's
 * text and an Integer tag from the returned red code. Tapping the button dispatches on that tag:
 * code 1 calls receiveEnvelope, and codes 4 and 5 open the linked content through openByType. The
 * receive response rewrites the tag and, on code 5, opens the content straight away. The button
 * tag is the state that the network callbacks and onClick share.
 */
package com.selvonia.drama.mvp.message.huanxin.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.CheckEnterprise;
import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.data.local.WebViewEntity;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.InvitationDetailActivity;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailActivity;
import com.selvonia.drama.mvp.web.CompanyHomeWebActivity;
import com.selvonia.drama.mvp.web.WebViewActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Observable;
import rx.Subscriber;

public class EnterpriseRedActivity extends BaseActivity {
    private TextView titleView;
    private ImageView backView;
    private TextView nameView;
    private TextView moneyView;
    private TextView optionView;
    private String enterpriseId;
    private RoundedImageView avatarView;
    /**
     * Set only by a successful info load, before the tag is written; onClick reads stype and
     * content from it for tags 4 and 5.
     */
    private CheckEnterprise.InfoBean info;

    /**
     * Maps stype to a screen and passes content along: 1 opens a web view with content as URL, 2
     * notice detail, 3 invitation detail, 4 company home with content as hrefs; any other value
     * opens nothing.
     */
    private void openByType(int stype, String content) {
        WebViewEntity entity;
        switch (stype) {
            case 2:
                NoticeDetailActivity.start(currentActivity, content);
                break;
            case 3:
                InvitationDetailActivity.start(currentActivity, content);
                break;
            case 4:
                CompanyEntity companyEntity = new CompanyEntity();
                companyEntity.setHrefs(content);
                CompanyHomeWebActivity.start(currentActivity, companyEntity);
                break;
            case 1:
                entity = new WebViewEntity();
                entity.setUrl(content);
                WebViewActivity.start(currentActivity, entity);
                break;
        }
    }

    /**
     * The id goes under the key "value", which initView reads back into enterpriseId.
     */
    public static void start(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("value", id);
        IntentUtils.jumpWithParcel(activity, EnterpriseRedActivity.class, bundle);
    }

    /**
     * Posts the claim request for enterpriseId with the same fixed "2" argument as the info
     * request; it does not update info, so later detail taps still use the loaded envelope.
     */
    private void receiveEnvelope() {
        new RetrofitRequest<CheckEnterprise>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.receiveEnterpriseRed(enterpriseId, "2");
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<CheckEnterprise>(new ResultCallback<CheckEnterprise>() {
                    @Override
                    public void onSuccess(String requestTag, CheckEnterprise response) {
                        handleResponse(requestTag, response);
                    }

                    @Override
                    public void onError(String requestTag, String errorMessage) {
                        ToastUtils.show(currentActivity, errorMessage);
                    }

                    public void handleResponse(String requestTag, CheckEnterprise response) {

                        if (response.getCode() == 0) {
                            CheckEnterprise.InfoBean infoBean = response.getInfo();
                            int redCode = infoBean.getRedcode();
                            // The tag is written before the switch, so even a code with no text
                            // case here, such as 1 or 4, still changes what the next tap does.
                            optionView.setTag(redCode);
                            switch (redCode) {
                                case 2:
                                    optionView.setText(R.string.app_red_expired_h);
                                    break;
                                case 3:
                                    optionView.setText(R.string.app_slow_red_envelope_finished);
                                    break;
                                case 5:
                                    optionView.setText(R.string.app_view_details);
                                    // Code 5 means the claim succeeded: toast the credit, then
                                    // open the linked content at once, e.g. stype 1 with a URL
                                    // opens the web view.
                                    ToastUtils.show(currentActivity, R.string.app_the_success_credited_wallet);
                                    int stype = infoBean.getStype();
                                    String content = infoBean.getContent();
                                    openByType(stype, content);
                                    break;

                            }
                        } else {
                            // On a non-zero code the server message is shown and the tag is left
                            // as it was, so the button keeps its earlier action.
                            ToastUtils.show(currentActivity, response.getMsg());
                        }
                    }
                }, currentActivity);
            }
        }.perform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_red;
    }

    @Override
    public void initView() {
        super.initView();
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameView = ((TextView) findViewById(R.id.tv_name));
        moneyView = (TextView) findViewById(R.id.tv_yun);
        optionView = (TextView) findViewById(R.id.tv_opt);
        avatarView = (RoundedImageView) findViewById(R.id.rounded_view);
        // Both requests send this id; a missing extra leaves it null.
        enterpriseId = getIntent().getStringExtra("value");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_opt:
                // The tag is a boxed Integer; it is null-checked before the switch unboxes it,
                // which would otherwise throw NullPointerException.
                Integer tag = (Integer) optionView.getTag();
                // the tag is only set once the envelope info has loaded
                if (tag == null) {
                    break;
                }
                // Tags 2 and 3, the expired and finished states, do nothing on tap.
                switch (tag) {
                    case 1:
                        receiveEnvelope();
                        break;
                    case 4:
                    case 5:
                        // Any non-null tag was first set by an info load, which assigns info
                        // before the tag, so info is not null here.
                        int stype = info.getStype();
                        String content = info.getContent();
                        openByType(stype, content);
                        break;
                }
                break;
        }
    }

    @Override
    public void onContentReady() {
        super.setRightClickListener();
        // Both views route taps to this activity's onClick.
        backView.setOnClickListener(this);
        optionView.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Starts the request that fills the screen and gives the action button its tag.
        loadEnvelopeInfo();
    }

    public void loadEnvelopeInfo() {
        new RetrofitRequest<CheckEnterprise>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getEnterpriseRedInfo(enterpriseId, "2");
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResultCallback<CheckEnterprise>() {
                    @Override
                    public void onSuccess(String requestTag, CheckEnterprise response) {
                        handleResponse(requestTag, response);
                    }

                    @Override
                    public void onError(String requestTag, String errorMessage) {
                        ToastUtils.show(currentActivity, errorMessage);
                    }

                    public void handleResponse(String requestTag, CheckEnterprise response) {
                        if (response.getCode() == 0) {
                            info = response.getInfo();
                            int redcode = info.getRedcode();
                            // Text per code: 1 receive, 2 expired, 3 finished, 4 view details; any
                            // other code keeps the layout's text but is still stored as the tag.
                            switch (redcode) {
                                case 1:
                                    optionView.setText(R.string.app_receive_envelope);
                                    break;
                                case 2:
                                    optionView.setText(R.string.app_red_expired_h);
                                    break;
                                case 3:
                                    optionView.setText(R.string.app_slow_red_envelope_finished);
                                    break;
                                case 4:
                                    optionView.setText(R.string.app_view_details);
                                    break;
                            }
                            optionView.setTag(redcode);
                            moneyView.setText(info.getMoney());

                            titleView.setText(info.getTitle());
                            nameView.setText(info.getNote());
                            ImageLoader2.getInstance().display(currentActivity, avatarView, info.getFace());

                        } else {
                            ToastUtils.show(currentActivity, response.getMsg());
                        }
                    }
                }, currentActivity);
            }
        }.perform();
    }
}
