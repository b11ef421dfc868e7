/*
 * Shows the member perks handed over by the caller as a list, lets the user select one row whose
 * perk is available, and opens the matching perk screen when the next button is pressed. Rows are
 * drawn by an anonymous adapter that reads the type codes "1" to "6". The field selectedPosition
 * links the row click handler, the checkbox drawing in updateCheckbox and the next button. Each
 * onResume reloads the list from the server through loadUseInfo. A reply with code 0 replaces the
 * rows and clears the selection, and any other code shows the server's message instead.
 */
package com.selvonia.drama.mvp.main.my.member;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.MemberContactCelebrityActivity;
import com.selvonia.drama.mvp.ui.activity.MemberFinancingActivity;
import com.selvonia.drama.mvp.ui.activity.MemberNoticeActivity;
import com.selvonia.drama.mvp.ui.activity.MemberPhotoActivity;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.MemberUse;
import com.selvonia.drama.mvp.model.entity.MemberUseInfo;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MemberUseActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private BaseRecycleAdapter adapter;

    private List<MemberUse> useList;

    private TextView nextView;

    /**
     * Adapter index of the selected row, where -1 means no row is selected. The next button does
     * nothing while this is negative. It goes back to -1 after a successful reload, and also when
     * a banner row with a remaining count opens the banner screen directly.
     */
    private int selectedPosition = -1;

    private String remainText;

    /**
     * The list is stored under the key "value", and onViewReady reads it back under that same key.
     */
    public static void start(Activity activity, ArrayList<MemberUse> useList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("value", useList);
        IntentUtils.startActivity(activity, MemberUseActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_user;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_member_use);
        remainText = getString(R.string.app_member_use_remain);
        nextView = (TextView) findViewById(R.id.tv_use_next);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        // Each row gets its icon and title from the item's type code. For types 1 to 3, a field
        // value of exactly "1" marks the perk as available: the count text is hidden and a
        // checkbox is drawn. Any other value is shown as text next to the ic_member_use_n image.
        // If the type is empty, the holder is left exactly as it was.
        adapter = new BaseRecycleAdapter<MemberUse>(currentActivity, R.layout.adapter_member_user_item, useList) {

            @Override
            public void convert(BaseRecycleViewHolder holder, MemberUse item, int position) {
                String type = item.getType();
                ImageView iconView = (ImageView) holder.findView(R.id.iv_icon);
                ImageView isUseView = (ImageView) holder.findView(R.id.iv_use);
                TextView titleView = (TextView) holder.findView(R.id.tv_use_title);
                TextView numView = (TextView) holder.findView(R.id.tv_use_des);
                // Holders are recycled, so visibility is reset here before each branch hides or
                // shows the count text again.
                numView.setVisibility(View.VISIBLE);
                if (StringUtils2.isNotEmpty(type)) {
                    if (type.equals("1")) {
                        holder.getItemView().setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.ic_member_use_one);
                        titleView.setText(R.string.app_member_use_one);
                        String banner = item.getBanner();
                        // For example, a banner value of "1" gives a checkbox and no text, while
                        // "3" shows "3" with the unavailable image.
                        if (banner.equals("1")) {
                            numView.setVisibility(View.GONE);
                            updateCheckbox(position, isUseView);
                        } else {
                            numView.setVisibility(View.VISIBLE);
                            numView.setText(banner);
                            isUseView.setImageResource(R.mipmap.ic_member_use_n);
                        }
                    } else if (type.equals("2")) {
                        holder.getItemView().setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.ic_member_use_two);
                        titleView.setText(R.string.app_member_use_two);
                        String image = item.getImage();
                        if (image.equals("1")) {
                            numView.setVisibility(View.GONE);
                            updateCheckbox(position, isUseView);
                        } else {
                            numView.setVisibility(View.VISIBLE);
                            numView.setText(image);
                            isUseView.setImageResource(R.mipmap.ic_member_use_n);
                        }
                    } else if (type.equals("3")) {
                        holder.getItemView().setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.ic_member_use_three);
                        titleView.setText(R.string.app_member_use_three);
                        String recoment = item.getRecoment();
                        if (recoment.equals("1")) {
                            numView.setVisibility(View.GONE);
                            updateCheckbox(position, isUseView);
                        } else {
                            numView.setVisibility(View.VISIBLE);
                            numView.setText(recoment);
                            isUseView.setImageResource(R.mipmap.ic_member_use_n);
                        }
                    } else if (type.equals("4")) {
                        holder.getItemView().setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.ic_member_use_four);
                        titleView.setText(R.string.app_member_use_four);
                        String starnumber = item.getStar();
                        // The star string is parsed as an integer, so "0" shows the unavailable
                        // image and "2" shows a checkbox. A string that is not a number throws
                        // NumberFormatException.
                        if (Integer.parseInt(starnumber) <= 0) {
                            isUseView.setImageResource(R.mipmap.ic_member_use_n);
                        } else {
                            updateCheckbox(position, isUseView);
                        }
                        // Type 4 sets the text whatever the star count is, unlike types 5 and 6,
                        // which hide the text when their count is zero or less.
                        numView.setText(item.getText());
                    } else if (type.equals("5")) {
                        holder.getItemView().setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.ic_member_use_three);
                        titleView.setText(R.string.app_the_latest_star_artist_schedule);
                        // Types 5 and 6 use the int count rather than a string. When the count is
                        // positive, the text is shown only if the item's text is not empty.
                        int rStar = item.getNum();
                        if (rStar<= 0) {
                            numView.setVisibility(View.GONE);
                            isUseView.setImageResource(R.mipmap.ic_member_use_n);
                        } else {
                            numView.setVisibility(View.VISIBLE);
                            if (StringUtils2.isNotEmpty(item.getText())) {
                                numView.setText(item.getText());
                            } else {
                                numView.setVisibility(View.GONE);
                            }
                            updateCheckbox(position, isUseView);
                        }
                    } else if (type.equals("6")) {
                        holder.getItemView().setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.ic_member_use_five);
                        titleView.setText(R.string.app_member_television);
                        int ranking = item.getNum();
                        if (ranking <= 0) {
                            numView.setVisibility(View.GONE);
                            isUseView.setImageResource(R.mipmap.ic_member_use_n);
                        } else {
                            numView.setVisibility(View.VISIBLE);
                            if (StringUtils2.isNotEmpty(item.getText())) {
                                numView.setText(item.getText());
                            } else {
                                numView.setVisibility(View.GONE);
                            }
                            updateCheckbox(position, isUseView);
                        }
                    } else {
                        // Unknown type codes hide the row. Every known branch sets the row VISIBLE
                        // again, so a recycled holder is restored.
                        holder.getItemView().setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Called only for rows whose perk is available. The selected row gets ic_checkbox, and every
     * other available row gets ic_checkbox_all.
     */
    private void updateCheckbox(int position, ImageView appJoinActJian) {
        if (selectedPosition == position) {
            appJoinActJian.setImageResource(R.mipmap.ic_checkbox);
        } else {
            appJoinActJian.setImageResource(R.mipmap.ic_checkbox_all);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_use_next:
                if (selectedPosition >= 0) {
                    // The type of the selected row decides the screen to open. Type 1 opens the
                    // banner screen with no item, types 4 and 5 share one screen that receives the
                    // type number, and an unknown type does nothing.
                    MemberUse memberUse = (MemberUse) adapter.getItem(selectedPosition);
                    if (memberUse.getType().equals("1")) {
                        MemberBannerActivity.launch(currentActivity, null);
                    } else if (memberUse.getType().equals("2")) {
                        MemberPhotoActivity.start(currentActivity);
                    } else if (memberUse.getType().equals("3")) {
                        MemberNoticeActivity.launch(currentActivity);
                    } else if (memberUse.getType().equals("4")) {
                        MemberContactCelebrityActivity.launch(currentActivity, 4);
                    } else if (memberUse.getType().equals("5")) {
                        MemberContactCelebrityActivity.launch(currentActivity, 5);
                    } else if (memberUse.getType().equals("6")) {
                        MemberFinancingActivity.launch(currentActivity);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after the user returns from a perk
        // screen. The successful reply also clears the selection.
        loadUseInfo();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        nextView.setOnClickListener(this);
        // A row whose perk is unavailable returns early and keeps the previous selection. The one
        // exception is a type 1 row whose banner value is not "1": it clears the selection and
        // opens the banner screen with that item. Any other row becomes selected.
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MemberUse memberUse = (MemberUse) adapter.getItem(position);
                if (memberUse.getType().equals("1")) {
                    if (!memberUse.getBanner().equals("1")) {
                        selectedPosition = -1;
                        MemberBannerActivity.launch(currentActivity, memberUse);
                        return;
                    }
                } else if (memberUse.getType().equals("2")) {
                    if (!memberUse.getImage().equals("1")) {
                        return;
                    }
                } else if (memberUse.getType().equals("3")) {
                    if (!memberUse.getRecoment().equals("1")) {
                        return;
                    }
                } else if (memberUse.getType().equals("4")) {
                    // Uses the parsed value, like the row image.
                    if (Integer.parseInt(memberUse.getStar()) <= 0) {
                        return;
                    }
                } else if (memberUse.getType().equals("5")) {
                    if (memberUse.getNum() <= 0) {
                        return;
                    }
                } else if (memberUse.getType().equals("6")) {
                    if (memberUse.getNum() <= 0) {
                        return;
                    }
                }
                selectedPosition = position;
                // The whole list is redrawn because two rows change their image: the newly
                // selected one and the one selected before.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The list comes from the key that start filled in, and setItems makes it the adapter's
        // rows.
        useList = getIntent().getParcelableArrayListExtra("value");
        recyclerView.setAdapter(adapter);
        adapter.setItems(useList);
    }

    /**
     * The anonymous request supplies the API call through getObservable and the result handling
     * through getSubscriber, and perform runs it. onSuccess casts the reply to MemberUseInfo and
     * hands it to showUseInfo.
     */
    public void loadUseInfo() {
        new RetrofitRequest<PayData>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getMemberUseInfo();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResultCallback() {
                    public void showUseInfo(String url, MemberUseInfo entity) {
                        if (entity.getCode() == 0) {
                            // selectedPosition is reset, since old indexes do not match the new list.
                            selectedPosition = -1;
                            useList = entity.getList();
                            adapter.setItems(useList);
                        } else {
                            // With a code other than 0, the current rows and selection are left as
                            // they are.
                            ToastUtils.show(currentActivity, entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(String url, String message) {
                        ToastUtils.show(currentActivity, message);
                    }

                    @Override
                    public void onSuccess(String url, Object entity) {
                        showUseInfo(url, (MemberUseInfo) entity);
                    }
                }, currentActivity);
            }
        }.perform();
    }
}
