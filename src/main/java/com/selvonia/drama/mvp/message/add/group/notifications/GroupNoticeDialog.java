/*
 * Pops up the user's pending group notices one after another in a single dialog that cannot be
 * cancelled. loadNotices fetches the list, and showNext passes the notice at index to setData and
 * shows the dialog, whose onCreateView then binds views, clicks and data. A click on close or on
 * the roger button sends replyNotice with a code for that notice. Either outcome dismisses the
 * dialog and calls showNext, so the queue moves on until index passes the last notice.
 * remainingCount feeds the header count and drops by one for each notice shown.
 */
package com.selvonia.drama.mvp.message.add.group.notifications;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.GroupMembers;
import com.selvonia.drama.data.entity.GroupInfoBean;
import com.selvonia.drama.data.entity.GroupNoticeList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class GroupNoticeDialog extends DialogFragment implements View.OnClickListener {

    private TextView titleNumberView;
    private TextView expiredView;
    private TextView titleView;
    private ImageView faceView;
    private TextView timeView;
    private TextView nameView;
    private TextView postView;
    private TextView contentView;
    private TextView atView;
    private TextView sendTimeView;
    private TextView arrangementView;
    private TextView contactsView;
    private TextView phoneView;
    private TextView rogerButton;
    private ImageView closeButton;
    /**
     * Position in noticeList of the next notice to show; it only grows, so each notice is shown at
     * most once per instance.
     */
    private int index = 0;
    /**
     * totalCount is the list size, and bindData binds nothing when it is 0; remainingCount is the
     * number written to the header before it drops. Example: with 3 notices the headers read 3, 2,
     * then 1.
     */
    private int totalCount, remainingCount;

    private FragmentManager fragmentManager;
    private GroupInfoBean currentInfo;
    private ArrayList<GroupInfoBean> noticeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog title and makes the window background transparent (color 0), so only
        // the layout's own drawing shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.group_notice_dialog, container);
        bindViews(view);
        bindClicks();
        bindData();
        return view;
    }

    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        faceView = (ImageView) view.findViewById(R.id.iv_face);
        titleNumberView = (TextView) view.findViewById(R.id.tv_title_number);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        postView = (TextView) view.findViewById(R.id.tv_post);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        atView = (TextView) view.findViewById(R.id.tv_my_at);
        sendTimeView = (TextView) view.findViewById(R.id.tv_send_time);
        arrangementView = (TextView) view.findViewById(R.id.tv_arrangement);
        contactsView = (TextView) view.findViewById(R.id.tv_contacts);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        rogerButton = (TextView) view.findViewById(R.id.tv_roger_that);
        expiredView = (TextView) view.findViewById(R.id.tv_expired);

        // Back and outside touches do not close the dialog, so it only goes away through a button
        // that sends a reply or when no notice is set.
        setCancelable(false);
    }

    private void bindClicks() {
        closeButton.setOnClickListener(this);
        rogerButton.setOnClickListener(this);
    }

    public void bindData() {
        // With no notice set or a count of 0 nothing is bound and the layout keeps its own text.
        if (currentInfo == null) {
            return;
        }
        if (totalCount == 0) {
            return;
        }
        titleNumberView.setText(
                String.format(getString(R.string.app_notifications_addressed),
                        remainingCount));
        remainingCount--;


        // member is this user's entry for the notice; it supplies the send time, the text and the
        // ifout expiry flag.
        GroupMembers member = currentInfo.getMember();

        titleView.setText(currentInfo.getTitle());
        timeView.setText(currentInfo.getTime());
        ImageLoader2.getInstance().loadImage(getContext(), faceView, currentInfo.getUface());
        nameView.setText(getString(R.string.app_notice_send_name) + currentInfo.getUname());
        postView.setText(currentInfo.getUpost());
        contentView.setText(currentInfo.getContent());
        sendTimeView.setText(member.getTime());
        arrangementView.setText(member.getText());
        contactsView.setText(currentInfo.getUname());
        phoneView.setText(currentInfo.getMobile());
        rogerButton.setTag(currentInfo);

        // An expired notice hides the close button and relabels the roger button, so the only
        // choice left sends reply code 3.
        if (member.getIfout() == 1) {
            // 过期
            rogerButton.setText(R.string.app_shut_down);

            expiredView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            // 未过期
            rogerButton.setText(R.string.app_roger_that);

            expiredView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before the dialog is shown, because onCreateView binds from these values.
     */
    public void setData(GroupInfoBean infoBean, int count) {
        this.currentInfo = infoBean;
        totalCount = count;
    }

    public void loadNotices(String groupId, FragmentManager fragmentManager) {
        // The manager is kept so that showNext can show the dialog again later. A failed request,
        // a non-zero code or an empty list shows nothing.
        this.fragmentManager = fragmentManager;

        new RetrofitRequest<GroupNoticeList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getPendingNotices(groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber(new ResponseCallback() {
                    public void onResult(String tag, GroupNoticeList result) {
                        if (result.getCode() == 0) {
                            noticeList = result.getList();
                            if (noticeList == null || noticeList.size() == 0) return;
                            totalCount = noticeList.size();
                            remainingCount = noticeList.size();
                            showNext();
                        }
                    }

                    @Override
                    public void onError(String tag, String error) {

                    }

                    @Override
                    public void onSuccess(String tag, Object result) {
                        onResult(tag, (GroupNoticeList) result);
                    }
                }, null);
            }
        }.perform();
    }

    private void showNext() {
        // index <= totalCount - 1 means index < size: with 3 notices it shows indices 0, 1 and 2
        // and then stops.
        if (index <= totalCount - 1) {
            totalCount = noticeList.size();
            setData(noticeList.get(index), totalCount);
            show(fragmentManager, "chatfragment");
            index++;
        }
    }

    /**
     * flag is the reply code: 2 from close, 1 from roger, 3 from roger on an expired notice.
     * Success and failure both dismiss and move on, so a failed reply is not sent again by this
     * queue.
     */
    private void submitAction(int flag, String id) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.replyNotice(id, flag);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber(new ResponseCallback() {
                    public void onResult(String tag, NoResult result) {
                        dismiss();
                        ToastUtils.show(getActivity(), result.getMsg());
                        showNext();
                    }

                    @Override
                    public void onError(String tag, String error) {
                        ToastUtils.show(getActivity(), error);
                        dismiss();
                        showNext();
                    }

                    @Override
                    public void onSuccess(String tag, Object result) {
                        onResult(tag, (NoResult) result);
                    }
                }, getActivity());
            }
        }.perform();
    }

    @Override
    public void onClick(View v) {
        if (currentInfo == null) {
            dismiss();
            return;
        }
        // Both buttons are disabled so each notice gets one reply; the next show inflates fresh,
        // enabled views through onCreateView.
        closeButton.setEnabled(false);
        rogerButton.setEnabled(false);
        switch (v.getId()) {
            case R.id.iv_close:
                submitAction(2, currentInfo.getId());
                break;
            case R.id.tv_roger_that:
                if (currentInfo.getMember().getIfout() == 1) {
                    submitAction(3, currentInfo.getId());
                } else {
                    submitAction(1, currentInfo.getId());
                }
                break;
        }

    }
}
