/*
 * Lists the member options returned by getVipInfo and lets one be picked and opened. Each onResume
 * fetches the data again, builds a new adapter and resets selectedPosition, so a selection never
 * survives a return to the screen. The adapter's convert maps each item's type code to an icon and
 * a title. It then shows either the ic_member_use_n image or a checkbox drawn by updateCheckbox.
 * The item click handler repeats the same tests before storing the selection, and the next button
 * set in initData starts the screen that matches the selected item's type.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.MemberUse;
import com.selvonia.drama.mvp.model.entity.MemberUseInfo;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MemberUseActivity extends BaseActivity {

    @BindView(R.id.tv_use_next)
    TextView tvUseNext;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced on every successful load. The next button reads it only when selectedPosition is at
     * least 0, and only an item click on an existing adapter can set that.
     */
    private CommonAdapter<MemberUse> adapter;
    /**
     * -1 means nothing is selected; otherwise it is an index into the adapter's data. Each reload
     * clears it.
     */
    private int selectedPosition = -1;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_user;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MemberUseActivity.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initData refreshes the list whenever the user comes
        // back, for example from the banner screen opened by an item click.
        loadData();
    }

    private void loadData() {
        // Retried up to three times, two seconds apart, before the error handler sees a failure. A
        // response with a non-zero code is ignored and leaves the previous list on screen.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(UserApi.class)
                .getVipInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<MemberUseInfo>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(MemberUseInfo o) {
                        handleInfo(o);
                    }

                    public void handleInfo(MemberUseInfo info) {
                        if (info.getCode() == 0) {
                            // Reset before the new adapter is built, since a position from the old
                            // list may point at a different item, or past the end, in the new one.
                            selectedPosition = -1;
                            ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(MemberUseActivity.this));
                            adapter = new CommonAdapter<MemberUse>(MemberUseActivity.this, R.layout.adapter_member_user_item, info.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, MemberUse item, int position) {
                                    // Rows are recycled, so each known type sets the row VISIBLE
                                    // again and unknown types hide it. A type with no text changes
                                    // nothing, and the row keeps whatever its recycled view last
                                    // showed.
                                    String type = item.getType();
                                    ImageView ivIcon = holder.getView(R.id.iv_icon);
                                    ImageView ivUse = holder.getView(R.id.iv_use);
                                    TextView tvUseTitle = holder.getView(R.id.tv_use_title);
                                    TextView tvUseDes = holder.getView(R.id.tv_use_des);
                                    tvUseDes.setVisibility(View.VISIBLE);
                                    if (TextDisplayUtils.hasText(type)) {
                                        if (type.equals("1")) {
                                            holder.getConvertView().setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.mipmap.ic_member_use_one);
                                            tvUseTitle.setText(R.string.app_member_use_one);
                                            String banner = item.getBanner();
                                            // For type 1, a banner of exactly "1" makes the row
                                            // selectable; any other text becomes the description
                                            // beside the ic_member_use_n image. An empty banner
                                            // changes neither the description nor the image.
                                            if (TextDisplayUtils.hasText(banner)) {
                                                if (banner.equals("1")) {
                                                    tvUseDes.setVisibility(View.GONE);
                                                    updateCheckbox(position, ivUse);
                                                } else {
                                                    tvUseDes.setVisibility(View.VISIBLE);
                                                    tvUseDes.setText(banner);
                                                    ivUse.setImageResource(R.mipmap.ic_member_use_n);
                                                }
                                            }
                                        } else if (type.equals("2")) {
                                            holder.getConvertView().setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.mipmap.ic_member_use_two);
                                            tvUseTitle.setText(R.string.app_member_use_two);
                                            String image = item.getImage();
                                            // Same rule on the image field, but with no empty
                                            // check, so image must not be null here.
                                            if (image.equals("1")) {
                                                tvUseDes.setVisibility(View.GONE);
                                                updateCheckbox(position, ivUse);
                                            } else {
                                                tvUseDes.setVisibility(View.VISIBLE);
                                                tvUseDes.setText(image);
                                                ivUse.setImageResource(R.mipmap.ic_member_use_n);
                                            }
                                        } else if (type.equals("3")) {
                                            holder.getConvertView().setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.mipmap.ic_member_use_three);
                                            tvUseTitle.setText(R.string.app_member_use_three);
                                            String recoment = item.getRecoment();
                                            if (recoment.equals("1")) {
                                                tvUseDes.setVisibility(View.GONE);
                                                updateCheckbox(position, ivUse);
                                            } else {
                                                tvUseDes.setVisibility(View.VISIBLE);
                                                tvUseDes.setText(recoment);
                                                ivUse.setImageResource(R.mipmap.ic_member_use_n);
                                            }
                                        } else if (type.equals("4")) {
                                            holder.getConvertView().setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.mipmap.ic_member_use_four);
                                            tvUseTitle.setText(R.string.app_member_use_four);
                                            // star holds an integer as text and must parse, or
                                            // NumberFormatException is thrown. Zero or less shows
                                            // ic_member_use_n, anything greater a checkbox, and
                                            // the text is shown in both cases.
                                            if (Integer.parseInt(item.getStar()) <= 0) {
                                                ivUse.setImageResource(R.mipmap.ic_member_use_n);
                                            } else {
                                                updateCheckbox(position, ivUse);
                                            }
                                            tvUseDes.setText(item.getText());
                                        } else if (type.equals("5")) {
                                            holder.getConvertView().setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.mipmap.ic_member_use_three);
                                            tvUseTitle.setText(R.string.app_the_latest_star_artist_schedule);
                                            // A num of zero or less hides the description and
                                            // shows ic_member_use_n. Otherwise the text is shown
                                            // when present and the row gets a checkbox. Type 6
                                            // below applies the same rule with its own icon and
                                            // title.
                                            if (item.getNum() <= 0) {
                                                tvUseDes.setVisibility(View.GONE);
                                                ivUse.setImageResource(R.mipmap.ic_member_use_n);
                                            } else {
                                                tvUseDes.setVisibility(View.VISIBLE);
                                                if (TextDisplayUtils.hasText(item.getText())) {
                                                    tvUseDes.setText(item.getText());
                                                } else {
                                                    tvUseDes.setVisibility(View.GONE);
                                                }
                                                updateCheckbox(position, ivUse);
                                            }
                                        } else if (type.equals("6")) {
                                            holder.getConvertView().setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.mipmap.ic_member_use_five);
                                            tvUseTitle.setText(R.string.app_member_television);
                                            if (item.getNum() <= 0) {
                                                tvUseDes.setVisibility(View.GONE);
                                                ivUse.setImageResource(R.mipmap.ic_member_use_n);
                                            } else {
                                                tvUseDes.setVisibility(View.VISIBLE);
                                                if (TextDisplayUtils.hasText(item.getText())) {
                                                    tvUseDes.setText(item.getText());
                                                } else {
                                                    tvUseDes.setVisibility(View.GONE);
                                                }
                                                updateCheckbox(position, ivUse);
                                            }
                                        } else {
                                            holder.getConvertView().setVisibility(View.GONE);
                                        }
                                    }
                                }
                            };
                            // The click listener is attached to each new adapter, so it always
                            // works on the list that was just loaded.
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    MemberUse useData = MemberUseActivity.this.adapter.getDatas().get(position);
                                    // These tests mirror convert: a row drawn with ic_member_use_n
                                    // returns without changing the selection. A type 1 row whose
                                    // banner is not "1" instead clears the selection and opens the
                                    // banner screen with the item. Types outside 1 to 6 pass every
                                    // test, but convert hides those rows.
                                    if (useData.getType().equals("1")) {
                                        if (!useData.getBanner().equals("1")) {
                                            selectedPosition = -1;
                                            MemberBannerActivity.start(MemberUseActivity.this, useData);
                                            return;
                                        }
                                    } else if (useData.getType().equals("2")) {
                                        if (!useData.getImage().equals("1")) {
                                            return;
                                        }
                                    } else if (useData.getType().equals("3")) {
                                        if (!useData.getRecoment().equals("1")) {
                                            return;
                                        }
                                    } else if (useData.getType().equals("4")) {
                                        // Zero or less blocks selection, as in convert.
                                        if (Integer.parseInt(useData.getStar()) <= 0) {
                                            return;
                                        }
                                    } else if (useData.getType().equals("5")) {
                                        if (useData.getNum() <= 0) {
                                            return;
                                        }
                                    } else if (useData.getType().equals("6")) {
                                        if (useData.getNum() <= 0) {
                                            return;
                                        }
                                    }
                                    // Redrawing the whole list lets updateCheckbox move the
                                    // checked image. For example, tapping row 2 after row 0 sets
                                    // selectedPosition to 2, and the redraw gives row 0
                                    // ic_checkbox_all and row 2 ic_checkbox.
                                    selectedPosition = position;
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Called from convert only in branches that make a row selectable. The selected row gets
     * ic_checkbox and every other selectable row gets ic_checkbox_all.
     */
    private void updateCheckbox(int position, ImageView ivUse) {
        if (selectedPosition == position) {
            ivUse.setImageResource(R.mipmap.ic_checkbox);
        } else {
            ivUse.setImageResource(R.mipmap.ic_checkbox_all);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a selection the button does nothing. Types 4 and 5 open the same screen and pass
        // their type number to it. The banner screen gets null here, whereas the click path passes
        // the item.
        tvUseNext.setOnClickListener(view -> {
            if (selectedPosition >= 0) {
                MemberUse item = adapter.getDatas().get(selectedPosition);
                if (item.getType().equals("1")) {
                    MemberBannerActivity.start(this, null);
                } else if (item.getType().equals("2")) {
                    MemberPhotoActivity.start(this);
                } else if (item.getType().equals("3")) {
                    MemberNoticeActivity.launch(this);
                } else if (item.getType().equals("4")) {
                    MemberContactCelebrityActivity.launch(this, 4);
                } else if (item.getType().equals("5")) {
                    MemberContactCelebrityActivity.launch(this, 5);
                } else if (item.getType().equals("6")) {
                    MemberFinancingActivity.launch(this);
                }
            }
        });
    }
}
