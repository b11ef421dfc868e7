/*
 * Shows one group notice with its title, content, answer counts, contact and a paged list of
 * members, and lets the sender delete it or a receiver acknowledge it. createCall asks
 * getNoticeDetail for a page using groupId and flag, and onDataLoaded fills the header and footer
 * views found in getHeaderView and getFooterView before it replaces or appends the member rows.
 * groupInfo from the latest load is shared by the row binder, the row click and the delete
 * request, and its gflag of 1 selects the sender view. The two header tabs switch flag between "1"
 * and "0" and reload, and a successful delete returns RESULT_OK to the caller.
 */
package com.selvonia.drama.mvp.message.add.group.notifications;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.GroupMembers;
import com.selvonia.drama.data.entity.GroupInfoBean;
import com.selvonia.drama.data.entity.GroupNoticeDetail;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

public class GroupNoticeDetailActivity extends BaseListActivity<GroupNoticeDetail> {

    private BaseRecycleAdapter adapter;
    /**
     * Holds the "groupId" extra; the list screen fills it with the tapped notice's id, and it is
     * sent as the notice key to getNoticeDetail, deleteNotice and replyNotice.
     */
    private String groupId = "";
    private View headerView, viewOne, viewTwo, viewLine, viewTwoTwo;
    private RelativeLayout sdRootLayout;
    private View footView;
    /**
     * Filter sent with each detail request: "1" for the first tab, "0" for the second, or the
     * empty string when the screen is opened with any flag extra other than "1".
     */
    private String flag = "1";
    private TextView titleView;
    private TextView contentView4;
    private TextView receivedNumberView;
    private TextView untreatedView;
    private TextView nameView;
    private TextView phoneView;
    /**
     * Info from the latest successful load, null before the first one; convert, the row click and
     * the delete request all read it.
     */
    private GroupInfoBean groupInfo;
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;

    /**
     * Opens the screen for a result; the list screen passes 11 as requestCode and refreshes when
     * that code comes back with RESULT_OK.
     */
    public static void start(Activity activity, String groupId, int requestCode, String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("key_request_code", requestCode);
        bundle.putString("flag", flag);
        IntentUtils.startForResult(activity, GroupNoticeDetailActivity.class, bundle);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest<GroupNoticeDetail> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<GroupNoticeDetail>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getNoticeDetail(groupId, flag, subscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(GroupNoticeDetail data) {
        // A response with a non-zero code changes nothing on screen. Every page, a load-more page
        // included, rewrites the header and footer from its info.
        if (data.getCode() == 0) {
            groupInfo = data.getInfo();
            // A gflag of 1 is the sender view: the right text becomes delete and the rl_sd block
            // shows. Otherwise that block and view_two_two hide and view_line shows in their
            // place.
            if (groupInfo.getGflag() == 1) {
                getRightText().setText(R.string.app_delete);
                sdRootLayout.setVisibility(View.VISIBLE);
            } else {
                sdRootLayout.setVisibility(View.GONE);
                viewTwoTwo.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }
            titleView.setText(groupInfo.getTitle());
            contentView4.setText(groupInfo.getContent());
            // The counts are only written when they are non-empty. Otherwise the text from an
            // earlier load or the layout stays.
            if (StringUtils2.isNotEmpty(groupInfo.getYesflag())) {
                receivedNumberView.setText(String.format(getString(R.string.app_received_y), groupInfo.getYesflag()));
            }
            if (StringUtils2.isNotEmpty(groupInfo.getNoflag())) {
                untreatedView.setText(String.format(getString(R.string.app_untreated_y), groupInfo.getNoflag()));
            }
            nameView.setText(groupInfo.getName());
            phoneView.setText(groupInfo.getMobile());
            // The listener is set again on every load. It reads groupInfo at click time, so it
            // dials the latest mobile. ACTION_CALL places the call directly and needs the
            // CALL_PHONE permission, which IntentUtils.call asks for first.
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.call(currentActivity, groupInfo.getMobile());
                }
            });
            // A refresh replaces all rows; a later page with a null or empty member list ends
            // paging, otherwise its members are appended. Example: page 1 with 20 members, page 2
            // with 5 and an empty page 3 leave 25 rows and stop further loading.
            if (requestHelper.isRefresh()) {
                adapter.setItems(groupInfo.getMembers());
            } else {
                if (data.getInfo().getMembers() == null || data.getInfo().getMembers().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(data.getInfo().getMembers());
                }
            }
        }

    }

    @Override
    public void initView() {
        // groupId and flag are both set before super.initView, so they are already in place for
        // any request started from there.
        groupId = getIntent().getStringExtra("groupId");
        findViews();
        setTitle2(R.string.app_notice_details);

        String flagStr = getIntent().getStringExtra("flag");
        // Only the exact string "1" keeps flag at "1"; any other string, "0" included, becomes the
        // empty string.
        if (flagStr.equals("1")) {
            flag = "1";
        } else {
            flag = "";
        }
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The delete needs confirmation: only the positive button sends deleteNotice, with
                // groupId and the gid taken from groupInfo.
                new AlertDialog.Builder(currentActivity)
                        .setTitle(getResources().getString(R.string.is_del_not))
                        .setPositiveButton(getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                new RetrofitRequest<NoResult>() {
                                    @Override
                                    public Observable getObservable(ApiService apiService) {
                                        return apiService.deleteNotice(groupId, groupInfo.getGid());
                                    }

                                    @Override
                                    public Subscriber getSubscriber() {
                                        return new ResultSubscriber(new ResponseCallback() {
                                            public void onResult(String tag, NoResult result) {
                                                // On code 0 the caller gets RESULT_OK before finish,
                                                // which makes the list screen reload; the server
                                                // message is shown whether or not the delete worked.
                                                if (result.getCode() == 0) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                                ToastUtils.show(currentActivity, result.getMsg());
                                            }

                                            @Override
                                            public void onError(String tag, String error) {
                                                ToastUtils.show(currentActivity, error);
                                            }

                                            @Override
                                            public void onSuccess(String tag, Object result) {
                                                onResult(tag, (NoResult) result);
                                            }
                                        }, currentActivity);
                                    }
                                }.perform();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null)
                        .show();
                break;
            // The first tab darkens the received count, moves the indicator to view_one and
            // reloads with flag "1"; the second tab mirrors this with flag "0".
            case R.id.ll_one:

                receivedNumberView.setTextColor(getResources().getColor(R.color.c_333333));
                untreatedView.setTextColor(getResources().getColor(R.color.c_999999));

                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.INVISIBLE);

                flag = "1";
                onRefresh();
                break;
            case R.id.ll_two:
                receivedNumberView.setTextColor(getResources().getColor(R.color.c_999999));
                untreatedView.setTextColor(getResources().getColor(R.color.c_333333));
                viewOne.setVisibility(View.INVISIBLE);
                viewTwo.setVisibility(View.VISIBLE);
                flag = "0";
                onRefresh();
                break;

        }
    }

    @Override
    public void onContentReady() {
        // The right text, both tabs and the rows are wired here; a click on the right text takes
        // the delete path in onClick.
        getRightText().setOnClickListener(this);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);

        // A receiver tapping a row where ifat is 1 sends replyNotice for this notice with value 1.
        // On code 0 the row's flag becomes 1, so convert shows the received label instead of the
        // roger button.
        adapter.setItemClickListener(new BaseRecycleAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(final BaseRecycleAdapter recycleAdapter, View view, final int position) {
                // The cast relies on every item being a GroupMembers, which holds because
                // createAdapter builds the adapter for that type.
                if (groupInfo.getGflag() == 1 || ((GroupMembers) recycleAdapter.getItem(position)).getIfat() != 1) {
                    return;
                }
                new RetrofitRequest<NoResult>() {
                    @Override
                    public Observable getObservable(ApiService apiService) {
                        return apiService.replyNotice(groupId, 1);
                    }

                    @Override
                    public Subscriber getSubscriber() {
                        return new ResultSubscriber(new ResponseCallback() {
                            public void onResult(String tag, NoResult result) {
                                if (result.getCode() == 0) {
                                    ((GroupMembers) recycleAdapter.getItem(position)).setFlag(1);
                                    recycleAdapter.notifyDataSetChanged();
                                }
                                ToastUtils.show(currentActivity, result.getMsg());
                            }

                            @Override
                            public void onError(String tag, String error) {
                                ToastUtils.show(currentActivity, error);
                            }

                            @Override
                            public void onSuccess(String tag, Object result) {
                                onResult(tag, (NoResult) result);
                            }
                        }, currentActivity);
                    }
                }.perform();
            }
        });

    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The adapter is built once and reused. Its item list starts null and is filled only in
        // onDataLoaded after groupInfo is set, so convert can read groupInfo.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<GroupMembers>(this, R.layout.ad_group_detail_item, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, GroupMembers item, int position) {
                    ImageLoader2.getInstance().loadImage(currentActivity, (ImageView) holder.findView(R.id.iv_face), item.getFace());
                    holder.setText2(R.id.tv_name, item.getTuname());
                    holder.setText2(R.id.tv_time, item.getTime());
                    holder.setText2(R.id.tv_arrangement, item.getText());
                    holder.setOnClickListener2(R.id.tv_roger, new ClickHandler());
                    // The tag is rewritten on every bind because holders are recycled, keeping it
                    // equal to the row now shown.
                    holder.findView(R.id.tv_roger).setTag(position);
                    // Sender rows show none of the three views. On a receiver's screen only rows
                    // with ifat 1 show one: flag 0 or 2 shows the roger button and flag 1 the
                    // received label; tv_resend is hidden in every branch here.
                    if (groupInfo.getGflag() == 1) {
                        // 发送者
                        holder.setVisible(R.id.tv_roger, false);
                        holder.setVisible(R.id.tv_received, false);
                        holder.setVisible(R.id.tv_resend, false);
                    } else {
                        // 接收者
                        if (item.getIfat() == 1) {
                            if (item.getFlag() == 0 || item.getFlag() == 2) {
                                holder.setVisible(R.id.tv_roger, true);
                                holder.setVisible(R.id.tv_received, false);
                                holder.setVisible(R.id.tv_resend, false);
                            } else if (item.getFlag() == 1) {
                                holder.setVisible(R.id.tv_roger, false);
                                holder.setVisible(R.id.tv_received, true);
                                holder.setVisible(R.id.tv_resend, false);
                            }
                        } else {
                            holder.setVisible(R.id.tv_roger, false);
                            holder.setVisible(R.id.tv_received, false);
                            holder.setVisible(R.id.tv_resend, false);
                        }
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    protected View getFooterView() {
        // The footer is inflated without a parent; nameView and phoneView found here are the
        // contact fields that onDataLoaded writes.
        footView = getLayoutInflater().inflate(R.layout.ad_foot_view, null);

        nameView = (TextView) footView.findViewById(R.id.tv_name);
        phoneView = (TextView) footView.findViewById(R.id.tv_phone);
        return footView;
    }

    @Override
    public View getHeaderView() {
        // Each call inflates a new header and looks up every header field again, so the fields
        // point at the header returned last; onDataLoaded and the tab clicks write to them.
        headerView = getLayoutInflater().inflate(R.layout.hd_group_detail, null);

        titleView = (TextView) headerView.findViewById(R.id.tv_group_title);
        contentView4 = (TextView) headerView.findViewById(R.id.tv_group_content);
        receivedNumberView = (TextView) headerView.findViewById(R.id.tv_received_number);
        tabOneLayout = (LinearLayout) headerView.findViewById(R.id.ll_one);
        tabTwoLayout = (LinearLayout) headerView.findViewById(R.id.ll_two);
        untreatedView = (TextView) headerView.findViewById(R.id.tv_untreated);
        viewTwo = headerView.findViewById(R.id.view_two);
        viewOne = headerView.findViewById(R.id.view_one);
        viewLine = headerView.findViewById(R.id.view_line);
        viewTwoTwo = headerView.findViewById(R.id.view_two_two);
        sdRootLayout = (RelativeLayout) headerView.findViewById(R.id.rl_sd);

        return headerView;
    }

}
