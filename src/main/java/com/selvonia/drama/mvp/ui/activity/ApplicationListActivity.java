/*
 * Shows two pages of ApplicationItemFragment for one list id, and lets the user select all entries
 * on the first page and submit the selected ones to updateActorFlag with type "1" or "2". The
 * select-all state lives in selectedTab and is kept in step two ways: tapping tv_all pushes it
 * into fragment 0 through resetSelection, and event-bus messages tagged "applicationlist_activity"
 * set it from outside. Submitting turns the selected entries of fragment 0 into aid/uid pairs
 * serialized as JSON. For type "2", a confirmation dialog may first call getCollectionUsers with
 * the same JSON. When a submission returns code 0, the fragment reloads. initData must run before
 * any click, since it sets the fragments, listId and dialogBuilder.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.PairHolder;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderList;
import com.selvonia.drama.mvp.ui.adapter.NoticeTitlePagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.ApplicationItemFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ApplicationListActivity extends BaseActivity {
    @BindView(R.id.tv_ju)
    TextView tvJu;
    @BindView(R.id.tv_ty)
    TextView tvTy;
    @BindView(R.id.vp_invitation)
    ViewPager vpInvitation;
    @BindView(R.id.sliding_taglayout)
    SlidingTabLayout slidingTaglayout;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Holds the AppComponent, not a presenter; its repositoryManager supplies the Retrofit
     * services used for both requests.
     */
    AppComponent presenter;
    private NoticeTitlePagerAdapter pagerAdapter;
    List<String> titles;
    ArrayList<Fragment> fragments;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_all)
    TextView tvAll;

    /**
     * Read from the "id" extra written by start and sent with every updateActorFlag call.
     */
    String listId;
    /**
     * Built once in initData and reused, so each confirmation dialog shown is non-cancelable and
     * gets a freshly inflated view.
     */
    private AlertDialog.Builder dialogBuilder;

    /**
     * The list id travels as the "id" intent extra, which initData reads back into listId.
     */
    public static void start(Activity activity, String listId) {
        Intent intent = new Intent(activity, ApplicationListActivity.class);
        intent.putExtra("id", listId);
        ArmsUtils.startActivity(activity, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_application_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        presenter = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        listId = getIntent().getStringExtra("id");
        titles = new ArrayList<>();
        titles.add(getString(R.string.app_330));
        titles.add(getString(R.string.app_331));

        fragments = new ArrayList<>();
        // The first argument picks the page type; only the fragment at index 0 is ever used by the
        // click handlers.
        fragments.add(ApplicationItemFragment.newInstance("0", listId));
        fragments.add(ApplicationItemFragment.newInstance("1", listId));
        pagerAdapter = new NoticeTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpInvitation.setAdapter(pagerAdapter);
        // A limit of 2 pages either side covers both pages here, so fragment 0 is kept alive while
        // page 1 is shown.
        vpInvitation.setOffscreenPageLimit(2);
        slidingTaglayout.setViewPager(vpInvitation);

        vpInvitation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The select-all bar shows only on page 0, matching the handlers that always act
                // on fragments.get(0).
                if (position == 1) {
                    ll_all.setVisibility(View.GONE);
                } else {
                    ll_all.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Select-all state shared by the tv_all toggle, the event-bus receiver and updateTabIcon; it
     * starts at 2.
     */
    int selectedTab = 2;

    @Subscriber(tag = "applicationlist_activity", mode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        // 全选状态切换
        selectedTab = (Integer) message.obj;
        updateTabIcon();
    }

    private void updateTabIcon() {
        // Only 1 and 2 change the icon; any other value leaves the current drawable in place.
        if (selectedTab == 1) {
            tvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.duihao1, 0, 0, 0);
        } else if (selectedTab == 2) {
            tvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.duihao2, 0, 0, 0);
        }
    }


    @OnClick({R.id.tv_all, R.id.tv_ty, R.id.tv_ju})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Returns quietly if initData has not set the fragments yet.
                if (fragments == null || fragments.size() == 0) return;
                ApplicationItemFragment fragment = (ApplicationItemFragment) fragments.get(0);
                // Toggle example: with selectedTab at 2, a tap sets it to 1, calls
                // resetSelection(1) and shows duihao1; the next tap reverses all three.
                if (selectedTab == 1) {
                    selectedTab = 2;
                    fragment.resetSelection(2);
                } else {
                    selectedTab = 1;
                    fragment.resetSelection(1);
                }
                updateTabIcon();
                break;
            case R.id.tv_ty:
                if (fragments == null || fragments.size() == 0) return;
                fragment = (ApplicationItemFragment) fragments.get(0);
                HashMap<String, List<OrderList.OrderItem.Alist>> hashMap = fragment.getSelectedItems();
                // With nothing selected, no request is sent and no message is shown.
                if (hashMap.size() == 0) {
                    return;
                }
                List<PairHolder> pairHolders = new ArrayList();
                // Flattens every selected list into one list of pairs, first = aid and second =
                // uid; lists of 2 and 1 entries give 3 pairs. Their order follows HashMap
                // iteration, so it is not fixed.
                for (List<OrderList.OrderItem.Alist> alists : hashMap.values()) {
                    for (OrderList.OrderItem.Alist alist : alists) {
                        PairHolder pair = new PairHolder();
                        pair.setFirst(alist.getAid());
                        pair.setSecond(alist.getUid());
                        pairHolders.add(pair);
                    }
                }
                String json = new Gson().toJson(pairHolders);

                // Type "1" is submitted at once, with no confirmation step.
                submitOrder(fragment, "1", json);
                break;

            case R.id.tv_ju:
                if (fragments == null || fragments.size() == 0) return;
                fragment = (ApplicationItemFragment) fragments.get(0);
                hashMap = fragment.getSelectedItems();
                if (hashMap.size() == 0) {
                    return;
                }
                List<PairHolder> pairHolderList = new ArrayList();
                for (List<OrderList.OrderItem.Alist> alists : hashMap.values()) {
                    for (OrderList.OrderItem.Alist alist : alists) {
                        PairHolder pair = new PairHolder();
                        pair.setFirst(alist.getAid());
                        pair.setSecond(alist.getUid());
                        pairHolderList.add(pair);
                    }
                }
                json = new Gson().toJson(pairHolderList);

                // Defaults to false, so the confirmation dialog is shown until the checkbox has
                // been checked.
                boolean isClickNo = (boolean) SPUtils.get(getApplicationContext(), "no_guan_zhu", false);
                if (!isClickNo) {
                    View customInputView = LayoutInflater.from(this).
                            inflate(R.layout.dialog_yes_or_no, null);
                    dialogBuilder.setView(customInputView);
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                    TextView redPrompt_left = (TextView) customInputView.findViewById(R.id.red_prompt_left);
                    TextView redPrompt_right = (TextView) customInputView.findViewById(R.id.red_prompt_right);
                    CheckBox checkBox = (CheckBox) customInputView.findViewById(R.id.cb_d);
                    // The preference is written on every toggle, whichever button is pressed
                    // later; checking the box and then cancelling still skips the dialog next
                    // time.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                SPUtils.put(getApplicationContext(), "no_guan_zhu", true);
                            } else {
                                SPUtils.put(getApplicationContext(), "no_guan_zhu", false);
                            }
                        }
                    });
                    // The left button only closes the dialog; nothing is sent.
                    redPrompt_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Copies into final locals so the anonymous listener can capture them.
                    final ApplicationItemFragment finalFragment = fragment;
                    final String finalJson = json;
                    redPrompt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Confirming sends two requests in sequence: getCollectionUsers with
                            // the same JSON, then submitOrder with type "2" only if the first
                            // returns code 0. Each request is retried up to 3 times, 2 seconds
                            // apart, and each response's message is toasted.
                            presenter.repositoryManager().obtainRetrofitService(UserApi.class)
                                    .getCollectionUsers(finalJson)
                                    .subscribeOn(Schedulers.io())
                                    .retryWhen(new RetryWithDelay(3, 2))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).rxErrorHandler()) {
                                        @Override
                                        public void onNext(NoResult result) {
                                            ToastUtils.show(ApplicationListActivity.this, result.getMsg());
                                            if (result.getCode() == 0) {
                                                submitOrder(finalFragment, "2", finalJson);
                                            }
                                        }
                                    });
                        }
                    });
                } else {
                    // With the preference set, both the dialog and getCollectionUsers are skipped.
                    submitOrder(fragment, "2", json);
                }

                break;
        }
    }

    /**
     * Sends listId, type and the JSON pairs. Any code is toasted, but only code 0 reloads the
     * fragment; stream errors go to the app's rxErrorHandler and show no toast here.
     */
    private void submitOrder(final ApplicationItemFragment fragment, String type, String json) {
        presenter.repositoryManager().obtainRetrofitService(NoticeApi.class)
                .updateActorFlag(listId, type, json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult result) {
                        ToastUtils.show(ApplicationListActivity.this, result.getMsg());
                        if (result.getCode() == 0) {
                            fragment.loadData();
                        }
                    }
                });
    }

}
