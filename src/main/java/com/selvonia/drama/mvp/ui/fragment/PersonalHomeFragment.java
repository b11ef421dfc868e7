/*
 * Shows a user's profile handed in through showPersonalCenter, which may be called before the
 * views exist; the profile is kept in a field and shown again by initData. Each call rebuilds
 * every section from scratch: images, the info, contact and education panels, the visitors'
 * avatars, and a strip of seven days starting today. It then adds either edit actions for the
 * current user's own profile, or the common-friends row and schedule link for someone else's.
 * initView keeps the inflater that the day strip uses.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.data.local.CommonFriend;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.personalcenter.commonfriends.CommonfriendsActivity;
import com.selvonia.drama.mvp.schedule.ScheduleManagerActivity;
import com.selvonia.drama.mvp.ui.activity.CalendarAllActivity;
import com.selvonia.drama.mvp.ui.activity.CreateEducationActivity;
import com.selvonia.drama.mvp.ui.activity.EditPersonalActivity;
import com.selvonia.drama.mvp.ui.activity.EditUserContactActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.widget.HomeImageView;
import com.selvonia.drama.mvp.ui.widget.PersonalInfo;
import com.selvonia.drama.mvp.ui.widget.PersonalTitleView;
import com.selvonia.drama.mvp.ui.widget.UserHeadView;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class PersonalHomeFragment extends BaseFragment {
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.ll_rl)
    LinearLayout llRl;
    @BindView(R.id.ll_gong_tong_hao)
    LinearLayout llGongTongHao;
    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.title_info)
    PersonalTitleView titleInfo;
    @BindView(R.id.title_lian_xi)
    PersonalTitleView titleLianXi;
    @BindView(R.id.title_dang_qi)
    PersonalTitleView titleDangQi;
    @BindView(R.id.title_jiao_yu)
    PersonalTitleView titleJiaoYu;
    @BindView(R.id.title_friend)
    PersonalTitleView titleFriend;
    @BindView(R.id.home_image_view)
    HomeImageView homeImageView;
    @BindView(R.id.per_info)
    PersonalInfo perInfo;
    @BindView(R.id.per_content)
    PersonalInfo perContent;
    @BindView(R.id.per_edu)
    PersonalInfo perEdu;
    /**
     * Kept by initView for the day cells. It is set before the layout initView returns is bound,
     * so passing the homeImageView check in showPersonalCenter also means it is available.
     */
    LayoutInflater inflater;
    /**
     * The profile last handed in, kept when it comes before the views are bound and shown in initData.
     */
    PersonalCenter personalCenter;

    public static PersonalHomeFragment newInstance(String uid) {
        PersonalHomeFragment fragment = new PersonalHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_persion_home, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows a profile that arrived before the views were bound; if none did, personalCenter is
        // null and the call returns at once.
        showPersonalCenter(personalCenter);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
    }

    public void showPersonalCenter(Object o) {
        // Anything other than a PersonalCenter or null throws ClassCastException here.
        PersonalCenter personalCenter = (PersonalCenter) o;
        this.personalCenter = personalCenter;
        // Does nothing when there is no data or the views are not bound, either before initView or
        // after unbind; initData shows a profile kept from before.
        if (personalCenter == null || homeImageView == null) {
            return;
        }
        homeImageView.updateImages(personalCenter.getImage());
        // Each panel is emptied before it is filled, so calling this again replaces its content
        // instead of stacking a second copy.
        perInfo.removeAllViews();
        perInfo.showInfo(personalCenter);
        perContent.removeAllViews();
        perContent.showContact(personalCenter, getActivity());
        perEdu.removeAllViews();
        perEdu.showStudies(personalCenter.getStudy());

        llLook.removeAllViews();
        // getOtherlog must be non-null. Each visitor gets a head view carrying the uid as its tag;
        // a tap opens that user's page and records analytics event 4301.
        ArrayList<Comment> lookUserHeadUrlList = personalCenter.getOtherlog();
        for (int i = 0; i < lookUserHeadUrlList.size(); i++) {
            UserHeadView headView = new UserHeadView(getContext());
            llLook.addView(headView);
            headView.setName(lookUserHeadUrlList.get(i).getName());
            headView.setHead(lookUserHeadUrlList.get(i).getFace());
            headView.setType(lookUserHeadUrlList.get(i).getType());
            headView.setLevel(lookUserHeadUrlList.get(i).getLevel());
            headView.setVip(lookUserHeadUrlList.get(i).getVip());
            headView.setTag(lookUserHeadUrlList.get(i).getUid());
            headView.setOnClickListener(v -> {
                PersonalActivity.start(getActivity(), (String) v.getTag(), "0");
                AnalyticsUtils.trackEvent(getActivity(), 4301);
            });
        }

        llRl.removeAllViews();
        // Seven cells from today onward; add rolls over month ends, so in a 30-day month starting
        // on the 29th the days read 29, 30, 1, 2, 3, 4, 5.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // DAY_OF_MONTH gives the cell's number and DAY_OF_WEEK picks its label.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            // Shift so that Monday is 1 and Sunday is 7. DAY_OF_WEEK counts Sunday as 1 whatever
            // day the locale's week starts on. So Wednesday 4 becomes 3, and Sunday 1 becomes 0
            // and then 7.
            weekDay = weekDay - 1;
            if (weekDay == 0) {
                weekDay = 7;
            }
            // Inflated with no parent, so the cell gets layout params only from addView; reading
            // them afterwards therefore yields LinearLayout params from llRl.
            View view = inflater.inflate(R.layout.view_r_item, null);
            llRl.addView(view);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Width 0 with weight 1 splits the row evenly, each of the seven cells taking a
            // seventh.
            linearLayoutParams.weight = 1.0f;
            linearLayoutParams.width = 0;
            linearLayoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(linearLayoutParams);
            TextView tvZ = view.findViewById(R.id.tv_z);
            TextView tv_day = view.findViewById(R.id.tv_day);
            tv_day.setText(day + "");
            // One label per weekday number 1 to 7, so after the shift every day gets one.
            switch (weekDay) {
                case 1:
                    tvZ.setText("\u4e00");
                    break;
                case 2:
                    tvZ.setText("\u4e8c");
                    break;
                case 3:
                    tvZ.setText("\u4e09");
                    break;
                case 4:
                    tvZ.setText("\u56db");
                    break;
                case 5:
                    tvZ.setText("\u4e94");
                    break;
                case 6:
                    tvZ.setText("\u516d");
                    break;
                case 7:
                    tvZ.setText("\u65e5");
                    break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        String currentUserId = UserManager.getInstance().getCurrentUser(getActivity()).getUid();
        // Requires a non-null uid. On your own profile, friends are hidden and section titles get
        // edit actions. On someone else's, common friends are shown and the schedule title opens
        // ScheduleManagerActivity.
        if (personalCenter.getUid().equals(currentUserId)) {
            titleFriend.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.GONE);
            // Called with false and a null listener, the opposite of what the other branch passes.
            titleFriend.setMoveVisible(false, null);

            titleDangQi.setEditVisible(true, v -> CalendarAllActivity.start(getActivity(), "", ""));
            // The editor receives the profile given to this call, captured by the lambda, not
            // whatever the field holds when tapped.
            titleInfo.setEditVisible(true, v -> EditPersonalActivity.start(getActivity(), personalCenter));
            titleJiaoYu.setEditVisible(true, v -> CreateEducationActivity.start(getActivity(), null));
            titleLianXi.setEditVisible(true, v -> EditUserContactActivity.start(getActivity()));

        } else {
            // Both are made visible again here, since an earlier call for the user's own profile
            // may have hidden them.
            titleFriend.setVisibility(View.VISIBLE);
            horizontalScrollView.setVisibility(View.VISIBLE);

            titleDangQi.setMoveVisible(true, v -> ArmsUtils.startActivity(getActivity(), ScheduleManagerActivity.class));
            // The list is built at tap time from the friends of the profile given to this call.
            titleFriend.setMoveVisible(true, v -> {
                // CommonfriendsActivity lists its own entity, and opens a friend's page with its id:
                // here that is the uid, as for the avatars below.
                ArrayList<CommonFriend> friends = new ArrayList<>();
                for (Comment friend : personalCenter.getFriends()) {
                    CommonFriend commonFriend = new CommonFriend();
                    commonFriend.setId(friend.getUid());
                    commonFriend.setName(friend.getName());
                    commonFriend.setFace(friend.getFace());
                    commonFriend.setType(friend.getType());
                    friends.add(commonFriend);
                }
                CommonfriendsActivity.start(getActivity(), friends);
            });
            // The friend row is rebuilt only in this branch. Each friend becomes a round 50dp
            // image with 10dp padding on its right, falling back to ic_default on a load error.
            // Its uid is stored under R.id.image_tag, so a tap opens that user's page and records
            // event 4201.
            llGongTongHao.removeAllViews();
            ArrayList<Comment> homeFriend = personalCenter.getFriends();
            for (int i = 0; i < homeFriend.size(); i++) {
                RoundedImageView headView = new RoundedImageView(getContext());
                headView.setOval(true);
                headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                headView.setPadding(0, 0, ArmsUtils.dip2px(getContext(), 10.0f), 0);
                ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(),
                        DramaImageConfigImpl.builder()
                                .imageView(headView)
                                .overrideHeight(ArmsUtils.dip2px(getContext(), 50.0f))
                                .overrideWidth(ArmsUtils.dip2px(getContext(), 50.0f))
                                .errorPic(R.mipmap.ic_default)
                                .url(homeFriend.get(i).getFace()).build());
                llGongTongHao.addView(headView);
                // A keyed tag is used here, unlike the visitors' plain tag, and the click reads it
                // back with the same key.
                headView.setTag(R.id.image_tag, homeFriend.get(i).getUid());
                headView.setOnClickListener(v -> {
                    PersonalActivity.start(getActivity(), (String) v.getTag(R.id.image_tag), "0");
                    AnalyticsUtils.trackEvent(getActivity(), 4201);
                });
            }
        }
    }
}
