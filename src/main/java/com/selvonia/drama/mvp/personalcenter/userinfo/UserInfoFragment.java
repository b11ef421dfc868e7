/*
 * Shows one user's profile page, built from a PersonalCenter object: base info, contact details,
 * tags, education, common friends, likes and comments. newInstance stores the profile in the
 * arguments. initView registers with EventBus, creates the presenter and looks up every view.
 * loadData then reads the profile back and calls setupAdapters, which fills each section; it needs
 * the views that bindViews found, so initView must run first. Likes, comments, replies, deletions
 * and tag additions go through the presenter, and success posts
 * EventBase("PersonalCenterActivity"); a PersonalCenter later delivered on the bus to
 * updatePersonal replaces the field and rebuilds the page.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.CommonFriend;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.StudyEntity;
import com.selvonia.drama.data.local.TagsEntity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.dynamic.praise.CenterPraiseListActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.mvp.personalcenter.commonfriends.CommonfriendsActivity;
import com.selvonia.drama.mvp.personalcenter.tadynamic.TaDynamicActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.education.CreateEducationActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.education.updateeducation.UpdateEducationActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.tags.TagsActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.UpdateUserContactActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UpdateInfoActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.CommentPopupWindow;
import com.selvonia.drama.ui.widget.ListViewForScrollView;
import com.selvonia.drama.ui.widget.tag.FlowTagLayout;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LabelFormatter;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Serves as the view side of the user-info contract. Views registered with `this` as listener are
 * routed through the onClick switch near the end of the class, while the header edit icons get
 * their own anonymous listeners.
 */
public class UserInfoFragment extends BaseFragment implements UserInfoContract.View {

    /**
     * Created in initView and used for every server action on this page: praise, add or delete a
     * comment, reply and add a tag.
     */
    private UserInfoPresenterImpl presenter;

    /**
     * Profile being shown, first read from the arguments and later replaced by updatePersonal.
     * Comparing its uid with UserManager's uid decides throughout whether the page is in owner
     * mode or visitor mode.
     */
    private PersonalCenter personalCenter;

    /**
     * Each label/value pair comes from one included row layout, with the label in tv_normal and
     * the value in tv_center_content.
     */
    private TextView sureNameLabel, sexLabel, birthdayLabel, areaLabel, functionLabel, postLabel, heightLabel, weightLabel,
            hometownLabel, bloodTypeLabel, signatureLabel, phoneLabel, emailLabel, wechatLabel, constellationLabel, commonFriendTitle, dynamicCountText, nameText,
            sexText, birthdayText, areaText, functionText, postText, heightText, weightText, hometownText, bloodTypeText, signatureText, phoneText, emailText,
            wechatText, constellationText, commonFriendCountText, baseInfoTitle, contactTitle;

    private ImageView editInfoIcon, editContactIcon, likeIcon, commentIcon, addEducationIcon, editTagsIcon;

    /**
     * Both formats serve the birthday row: the full date when bflag is "0", month-day otherwise.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private FlowTagLayout tagLayout;
    private UserInfoTagAdapter tagAdapter;
    /**
     * setupTags always puts an empty TagsEntity at index 0 before the real tags, so the real tag
     * count is size() - 1.
     */
    private List<TagsEntity> tags = new ArrayList<>();
    private GridView praiseGrid;
    private TextView praiseCountText;
    private RelativeLayout praiseLayout;
    private BaseListAdapter praiseAdapter;
    private TextView tagSumText, likeCountText, commentCountText, addEducationText;
    private LinearLayout likeLayout, commentLayout, addEducationLayout;
    private ListViewForScrollView commentListView;
    private BaseListAdapter<CommentsEntity> commentAdapter;
    /**
     * The comment and education lists are handed to their adapters and refilled in place, followed
     * by notifyDataSetChanged, so the adapters keep seeing the same list objects.
     */
    private List<CommentsEntity> comments = new ArrayList<>();
    private ListViewForScrollView educationListView;
    private BaseListAdapter<StudyEntity> educationAdapter;
    private List<StudyEntity> studies = new ArrayList<>();
    private RecyclerView commonFriendList;
    private BaseRecycleAdapter<CommonFriend> friendAdapter;
    /**
     * Order matters: showCommentMenu treats item 0 as copy and any other index as delete. The
     * owner menu has both items; copyMenuItems only allows copying.
     */
    private String[] ownerMenuItems;
    private String[] copyMenuItems;
    private CommentPopupWindow commentPopup;
    private View commonFriendHeader, dynamicHeader, tagHeader;

    /**
     * The "center" key must match the one loadData reads back with getParcelable.
     */
    public static UserInfoFragment newInstance(PersonalCenter center) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("center", center);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        personalCenter = arguments.getParcelable("center");
        // The menu strings are resolved here, before setupAdapters, because the long-click
        // listeners it installs pass these arrays to showCommentMenu.
        ownerMenuItems = new String[]{getResources().getString(R.string.app_copy),
                getResources().getString(R.string.app_del)};
        copyMenuItems = new String[]{getResources().getString(R.string.app_copy)};
        setupAdapters();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy. It enables updatePersonal
        // and both putCommentContent overloads.
        EventBus.getDefault().register(this);
        presenter = new UserInfoPresenterImpl(this);
        bindViews(root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    public void attachPresenter(UserInfoContract.Presenter presenter) {

    }

    /**
     * 绑定控件
     */
    private void bindViews(View root) {
        // Several headers reuse one layout holding tv_title, iv_edit and tv_edit. For the
        // common-friend header the edit icon is hidden and the text slot shows a count instead.
        commonFriendHeader = root.findViewById(R.id.rl_common_firend);
        commonFriendTitle = (TextView) commonFriendHeader.findViewById(R.id.tv_title);
        // editInfoIcon holds this header's icon only long enough to hide it. The field is
        // reassigned below to the base-info header's icon, and that later icon is the one that
        // gets the edit listener.
        editInfoIcon = (ImageView) commonFriendHeader.findViewById(R.id.iv_edit);
        editInfoIcon.setVisibility(View.GONE);
        commonFriendCountText = (TextView) commonFriendHeader.findViewById(R.id.tv_edit);
        commonFriendCountText.setVisibility(View.VISIBLE);
        commonFriendTitle.setText(getString(R.string.app_common_friend));
        //动态总数
        dynamicHeader = root.findViewById(R.id.rl_dyna_sum);
        TextView dynamicTitle = (TextView) dynamicHeader.findViewById(R.id.tv_title);
        dynamicHeader.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        // The text slot of the dynamics header shows the visitor-mode dynamic count, which
        // setupAdapters fills in.
        dynamicCountText = (TextView) dynamicHeader.findViewById(R.id.tv_edit);
        dynamicCountText.setVisibility(View.VISIBLE);
        dynamicTitle.setText(getString(R.string.app_ta_dynamic));
        //基础信息
        View rlBaseInfoTitle = root.findViewById(R.id.rl_base_info_title);
        baseInfoTitle = (TextView) rlBaseInfoTitle.findViewById(R.id.tv_title);
        // From here on editInfoIcon means the base-info edit icon, which bindClickListeners wires
        // to UpdateInfoActivity and which setupAdapters hides for visitors.
        editInfoIcon = (ImageView) rlBaseInfoTitle.findViewById(R.id.iv_edit);
        baseInfoTitle.setText(getString(R.string.app_center_info_title));
        View rlSureName = root.findViewById(R.id.rl_sure_name);
        sureNameLabel = (TextView) rlSureName.findViewById(R.id.tv_normal);
        nameText = (TextView) rlSureName.findViewById(R.id.tv_center_content);
        sureNameLabel.setText(getString(R.string.app_center_sure_name));
        View rlInfoSex = root.findViewById(R.id.rl_info_sex);
        sexLabel = (TextView) rlInfoSex.findViewById(R.id.tv_normal);
        sexText = (TextView) rlInfoSex.findViewById(R.id.tv_center_content);
        sexLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_sex)));
        View rlInfoBirthday = root.findViewById(R.id.rl_info_birthday);
        birthdayLabel = (TextView) rlInfoBirthday.findViewById(R.id.tv_normal);
        birthdayText = (TextView) rlInfoBirthday.findViewById(R.id.tv_center_content);
        birthdayLabel.setText(getString(R.string.app_center_birthday));
        //所在地区
        View rlInfoArea = root.findViewById(R.id.rl_info_area);
        areaLabel = (TextView) rlInfoArea.findViewById(R.id.tv_normal);
        areaText = (TextView) rlInfoArea.findViewById(R.id.tv_center_content);
        areaLabel.setText(getString(R.string.app_center_area));
        //项目
        View rlInfoFunction = root.findViewById(R.id.rl_info_function);
        functionLabel = (TextView) rlInfoFunction.findViewById(R.id.tv_normal);
        functionText = (TextView) rlInfoFunction.findViewById(R.id.tv_center_content);
        functionLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_function)));
        View rlInfoPost = root.findViewById(R.id.rl_info_post);
        postLabel = (TextView) rlInfoPost.findViewById(R.id.tv_normal);
        postText = (TextView) rlInfoPost.findViewById(R.id.tv_center_content);
        postLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_post)));
        //身高
        View rlInfoHeight = root.findViewById(R.id.rl_info_height);
        heightLabel = (TextView) rlInfoHeight.findViewById(R.id.tv_normal);
        heightText = (TextView) rlInfoHeight.findViewById(R.id.tv_center_content);
        heightLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_height)));
        //体重
        View rlInfoWeight = root.findViewById(R.id.rl_info_weight);
        weightLabel = (TextView) rlInfoWeight.findViewById(R.id.tv_normal);
        weightText = (TextView) rlInfoWeight.findViewById(R.id.tv_center_content);
        weightLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_weight)));
        //家乡
        View rlInfoHometown = root.findViewById(R.id.rl_info_hometown);
        hometownLabel = (TextView) rlInfoHometown.findViewById(R.id.tv_normal);
        hometownText = (TextView) rlInfoHometown.findViewById(R.id.tv_center_content);
        hometownLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_hometown)));
        //星座
        View rlConstellation = root.findViewById(R.id.rl_constellation);
        constellationLabel = (TextView) rlConstellation.findViewById(R.id.tv_normal);
        constellationText = (TextView) rlConstellation.findViewById(R.id.tv_center_content);
        constellationLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_xz)));
        //血型
        View rlInfoBloodType = root.findViewById(R.id.rl_info_blood_type);
        bloodTypeLabel = (TextView) rlInfoBloodType.findViewById(R.id.tv_normal);
        bloodTypeText = (TextView) rlInfoBloodType.findViewById(R.id.tv_center_content);
        bloodTypeLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_blood_type)));
        //个人签名
        View rlInfoSignature = root.findViewById(R.id.rl_info_signature);
        signatureLabel = (TextView) rlInfoSignature.findViewById(R.id.tv_normal);
        signatureText = (TextView) rlInfoSignature.findViewById(R.id.tv_center_content);
        signatureLabel.setText(getString(R.string.app_center_signature));
        //联系方式
        View rlContactTitle = root.findViewById(R.id.rl_contact__title);
        contactTitle = (TextView) rlContactTitle.findViewById(R.id.tv_title);
        // The contact header's edit icon opens UpdateUserContactActivity and is hidden in visitor
        // mode.
        editContactIcon = (ImageView) rlContactTitle.findViewById(R.id.iv_edit);
        contactTitle.setText(getString(R.string.app_center_contact_title));
        //手机
        View rlInfoPhone = root.findViewById(R.id.rl_info_phone);
        phoneLabel = (TextView) rlInfoPhone.findViewById(R.id.tv_normal);
        phoneText = (TextView) rlInfoPhone.findViewById(R.id.tv_center_content);
        phoneLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_phone)));
        //邮箱
        View rlInfoEmail = root.findViewById(R.id.rl_info_email);
        emailLabel = (TextView) rlInfoEmail.findViewById(R.id.tv_normal);
        emailText = (TextView) rlInfoEmail.findViewById(R.id.tv_center_content);
        emailLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_emial)));
        //微信
        View rlInfoWx = root.findViewById(R.id.rl_info_wx);
        wechatLabel = (TextView) rlInfoWx.findViewById(R.id.tv_normal);
        wechatText = (TextView) rlInfoWx.findViewById(R.id.tv_center_content);
        wechatLabel.setText(LabelFormatter.getInstance().format(getString(R.string.app_center_wx)));

        tagHeader = root.findViewById(R.id.rl_tag__title);
        TextView tagTitle = (TextView) tagHeader.findViewById(R.id.tv_title);
        editTagsIcon = (ImageView) tagHeader.findViewById(R.id.iv_edit);
        tagTitle.setText(getString(R.string.app_center_tag_title));

        View inclEduTitle = root.findViewById(R.id.rl_education_title);
        TextView eduTitle = (TextView) inclEduTitle.findViewById(R.id.tv_title);
        addEducationIcon = (ImageView) inclEduTitle.findViewById(R.id.iv_edit);
        // The education header reuses the shared edit slot but shows a create image, because its
        // click adds a new entry.
        addEducationIcon.setImageResource(R.mipmap.ic_center_create_work);
        eduTitle.setText(getString(R.string.app_center_education_title));

        // The remaining views are looked up directly from the root, not from included rows.
        commonFriendList = (RecyclerView) root.findViewById(R.id.rv_common_firend);
        tagLayout = (FlowTagLayout) root.findViewById(R.id.rl_tag);
        tagSumText = (TextView) root.findViewById(R.id.tv_center_tag_sum);
        likeCountText = (TextView) root.findViewById(R.id.tv_center_like_count);
        commentCountText = (TextView) root.findViewById(R.id.tv_center_comment_count);
        addEducationText = (TextView) root.findViewById(R.id.tv_add_education);
        likeIcon = (ImageView) root.findViewById(R.id.iv_like);
        commentIcon = (ImageView) root.findViewById(R.id.iv_comment);
        likeLayout = (LinearLayout) root.findViewById(R.id.ll_like);
        commentLayout = (LinearLayout) root.findViewById(R.id.ll_comment);
        addEducationLayout = (LinearLayout) root.findViewById(R.id.ll_add_education);
        commentListView = (ListViewForScrollView) root.findViewById(R.id.lv_center_common);
        educationListView = (ListViewForScrollView) root.findViewById(R.id.lv_center_education);
        praiseGrid = (GridView) root.findViewById(R.id.gv_like);
        praiseLayout = (RelativeLayout) root.findViewById(R.id.rl_like);
        praiseCountText = (TextView) root.findViewById(R.id.tv_praise);


        // Must come after every lookup above, because bindClickListeners dereferences these
        // fields.
        bindClickListeners();
    }

    private void setupAdapters() {
        // Each comment row shows the author, type, time and text. The money field is always hidden
        // on this page.
        this.commentAdapter = new BaseListAdapter<CommentsEntity>(getContext(), comments, R.layout.ad_item_detail) {

            @Override
            public void convert(ListViewHolder holder, CommentsEntity entity, int position) {
                RoundedImageView rivUserHead = (RoundedImageView) holder.findView(R.id.iv_head);
                TextView tvComName = (TextView) holder.findView(R.id.tv_com_name);
                holder.setText2(R.id.tv_name, entity.getName());
                holder.setText2(R.id.tv_type, entity.getType());
                holder.setText2(R.id.tv_time, entity.getTime());
                holder.findView(R.id.tv_com_money).setVisibility(View.GONE);

                ImageLoader2.getInstance().display(getActivity(), rivUserHead, entity.getFace());
                // A tuid of "0" means a top-level comment, shown as is. Otherwise the text is
                // prefixed with the reply label and the target name; for example, tname "Ann" and
                // text "hi" give "<reply label> Ann :hi". Emoji codes are then turned into smileys
                // in both cases.
                if ("0".equals(entity.getTuid())) { // 0为没有回复的人
                    tvComName.setText(EaseSmileUtils.getSmiledText(getContext(), entity.getText()));
                } else {
                    String reply = getString(R.string.app_reply) + " " + entity.getTname() + " :" + entity.getText();
                    tvComName.setText(EaseSmileUtils.getSmiledText(getContext(), reply));

                }
                // A level of "1" shows the badge. Both branches set visibility because rows are
                // recycled and could keep an earlier row's state.
                if ("1".equals(entity.getLevel())) {
                    holder.findView(R.id.iv_add_v).setVisibility(View.VISIBLE);
                    holder.setImageResource2(R.id.iv_add_v, R.mipmap.ic_add_v);
                } else {
                    holder.findView(R.id.iv_add_v).setVisibility(View.GONE);
                }

                RelativeLayout rlRoot = (RelativeLayout) holder.findView(R.id.rl_comm_root);
                rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a comment opens the comment popup for it, unless the comment was
                        // written by the profile's owner.
                        if (!entity.getUid().equals(personalCenter.getUid())) {
                            commentPopup = new CommentPopupWindow(getActivity());
                            commentPopup.show(view, entity);
                        }
                    }
                });
                rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        String euid = entity.getUid();
                        // The profile owner and the comment's own author both get copy and delete;
                        // everyone else gets copy only.
                        if (personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
                            showCommentMenu(ownerMenuItems, entity);
                        } else if (euid.equals(UserManager.getInstance().getUid())) {
                            showCommentMenu(ownerMenuItems, entity);
                        } else {
                            showCommentMenu(copyMenuItems, entity);
                        }
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        };
        commentListView.setAdapter(this.commentAdapter);

        educationAdapter = new BaseListAdapter<StudyEntity>(getActivity(), studies, R.layout.item_education) {
            @Override
            public void convert(ListViewHolder holder, StudyEntity entity, int position) {
                holder.setText2(R.id.tv_school_name, entity.getCompany());
                holder.setText2(R.id.tv_specialty, entity.getPost());
                holder.setText2(R.id.tv_education, entity.getEdu());
                // Builds the period from whichever ends exist: "2010" and "2014" give "2010-2014",
                // only a start gives "2010", and only an end gives "-2014".
                String stymd = "";
                if (StringUtils2.isNotEmpty(entity.getStartime())) {
                    stymd = entity.getStartime();
                }
                if (StringUtils2.isNotEmpty(entity.getEndtime())) {
                    stymd += "-" + entity.getEndtime();
                }
                holder.setText2(R.id.tv_time, stymd);
                holder.setText2(R.id.tv_detail, entity.getText());
                // The edit link shows only on the user's own profile. In the other branch the
                // listener is also cleared, because a recycled row could still carry an edit
                // listener from before.
                if (personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
                    holder.findView(R.id.tv_edit).setVisibility(View.VISIBLE);
                    holder.findView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UpdateEducationActivity.start(getActivity(), entity);
                        }
                    });
                } else {
                    holder.findView(R.id.tv_edit).setVisibility(View.GONE);
                    holder.findView(R.id.tv_edit).setOnClickListener(null);
                }
            }

            @Override
            public int getCount() {
                return studies.size();
            }
        };

        educationListView.setAdapter(educationAdapter);
        // The tag adapter is handed this fragment as well as the shared tags list, which setupTags
        // refills.
        tagAdapter = new UserInfoTagAdapter(getActivity(), tags, this);
        tagLayout.setAdapter(tagAdapter);

        // Every section below depends on the profile, so with no profile only the empty adapters
        // are attached.
        if (personalCenter != null) {
            // Owner mode hides the common-friends block and the dynamics header. Visitor mode
            // hides all four edit icons and shows the friend and dynamic counts.
            if (personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
                getView().findViewById(R.id.ll_common_firend).setVisibility(View.GONE);
                dynamicHeader.setVisibility(View.GONE);
            } else {
                editInfoIcon.setVisibility(View.GONE);
                editContactIcon.setVisibility(View.GONE);
                editTagsIcon.setVisibility(View.GONE);
                addEducationIcon.setVisibility(View.GONE);
                getView().findViewById(R.id.ll_common_firend).setVisibility(View.VISIBLE);
                dynamicHeader.setVisibility(View.VISIBLE);
                if (personalCenter.getFriends() != null && personalCenter.getFriends().size() != 0) {
                    commonFriendCountText.setVisibility(View.VISIBLE);
                    // Clears any drawables the shared header layout puts around the text, so only
                    // the count shows, for example "3" followed by the people-count string.
                    commonFriendCountText.setCompoundDrawables(null, null, null, null);
                    commonFriendCountText.setText(personalCenter.getFriends().size() + getResources().getString(R.string.app_people_count));
                    commonFriendCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonfriendsActivity.start(getActivity(), personalCenter.getFriends());
                        }
                    });
                } else {
                    commonFriendCountText.setVisibility(View.GONE);
                }
                dynamicCountText.setCompoundDrawables(null, null, null, null);
                // tnum is joined directly with the count suffix, and tapping the header opens that
                // user's dynamics list.
                dynamicCountText.setText(personalCenter.getTnum() + getString(R.string.app_dynamic_count));
                dynamicHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaDynamicActivity.start(getActivity(), personalCenter.getUid());
                    }
                });
            }

            // These steps fill the sections from the profile in page order. They overwrite the
            // view state, so running setupAdapters again on refresh shows the new data.
            setupBaseInfo();
            setupContact();
            setupTags();
            setupStudy();

            setupFriends();


            likeCountText.setText(personalCenter.getAnum());
            commentCountText.setText(personalCenter.getCnum());
            // A flag of "1" shows the liked icon; any other value shows the unliked one.
            if (personalCenter.getFlag().equals("1")) {
                likeIcon.setImageResource(R.mipmap.ic_dyn_liked);
            } else {
                likeIcon.setImageResource(R.mipmap.ic_dyn_like);
            }
            // Comments are replaced, not appended, so a refreshed profile does not duplicate
            // earlier ones.
            comments.clear();
            comments.addAll(personalCenter.getComments());
            commentAdapter.notifyDataSetChanged();

            setupApproval();
        }
    }

    private void setupApproval() {
        // At most 14 avatars are shown. With 20 approvals the grid shows the first 14 and the
        // counter text is formatted with "20". With 5, the grid shows 5, the counter stays hidden
        // and vertical padding is added instead.
        int approvalCount = 14;
        List<ApprovalEntity> approvals = personalCenter.getApproval();
        // With no approvals the whole praise block is hidden; the grid below is still set up with
        // a count of zero.
        if (approvals.size() == 0) {
            praiseLayout.setVisibility(View.GONE);
        } else {
            praiseLayout.setVisibility(View.VISIBLE);
        }
        if (approvals.size() <= 14) {
            approvalCount = approvals.size();
            praiseCountText.setVisibility(View.GONE);
            praiseLayout.setPadding(0, DensityUtils.dp2px(15.0F), 0, DensityUtils.dp2px(15.0F));
        } else {
            praiseCountText.setText(String.format(getString(R.string.app_num_praise), String.valueOf(personalCenter.getApproval().size())));
            praiseCountText.setVisibility(View.VISIBLE);
        }
        // Copied into a local so the anonymous adapter can read the limit; its getCount returns
        // this value and not the list size.
        int count = approvalCount;
        praiseAdapter = new BaseListAdapter<ApprovalEntity>(getActivity(), approvals, R.layout.ad_item_praise) {
            @Override
            public void convert(ListViewHolder holder, ApprovalEntity entity, int position) {
                ImageView iv = (ImageView) holder.findView(R.id.iv_face);
                ImageLoader2.getInstance().display(context, iv, entity.getFace());
                // The uid is stored as a tag on the avatar and read back on click to open that
                // user's profile page.
                iv.setTag(R.id.adapter_item_tag_key, entity.getUid());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tag = (String) view.getTag(R.id.adapter_item_tag_key);
                        PersonalCenterActivity.launch(getActivity(), tag);
                    }
                });
            }

            @Override
            public int getCount() {
                return count;
            }
        };
        praiseGrid.setAdapter(praiseAdapter);
        // Posted so the check runs after the grid is laid out and getNumColumns is known. When
        // there are more avatars than columns, the block's height is set to 100dp.
        praiseGrid.post(new Runnable() {
            @Override
            public void run() {
                if (praiseGrid.getNumColumns() < praiseAdapter.getCount()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseLayout.getLayoutParams();
                    params.height = DensityUtils.dp2px(100.0F);
                    praiseLayout.setLayoutParams(params);
                }
            }
        });
    }

    private void setupFriends() {
        // The adapter is built directly over the profile's friends list. Each cell hides the
        // checkbox, is sized 200 by 200 pixels with 20-pixel padding, and shows an oval avatar
        // that opens that friend's profile.
        friendAdapter = new BaseRecycleAdapter<CommonFriend>(getActivity(), R.layout.item_gallery, personalCenter.getFriends()) {
            @Override
            public void convert(BaseRecycleViewHolder holder, CommonFriend item, int position) {
                holder.getView(R.id.cb_check).setVisibility(View.GONE);
                RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rl_gallery_root);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
                params.width = 200;
                params.height = 200;
                rlRoot.setLayoutParams(params);
                RoundedImageView riv = (RoundedImageView) holder.getView(R.id.iv_gallery_image);
                riv.setOval(true);
                riv.setPadding(20, 20, 20, 20);
                ImageLoader2.getInstance().display(getActivity(), riv, item.getFace());
                rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PersonalCenterActivity.launch(getActivity(), item.getUid());
                    }
                });
            }
        };
        // The common friends scroll in a single horizontal row.
        commonFriendList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        commonFriendList.setAdapter(friendAdapter);
    }

    /**
     * 初始化教育经历
     */
    private void setupStudy() {
        // With entries, the list is shown and the add prompt hidden. With none, the list is
        // cleared and the add prompt shows only on the user's own profile, found through
        // isEqualLocalId.
        if (personalCenter != null) {
            if (personalCenter.getStudy().size() != 0) {
                studies.clear();
                studies.addAll(personalCenter.getStudy());
                educationAdapter.notifyDataSetChanged();
                addEducationLayout.setVisibility(View.GONE);
            } else {
                studies.clear();
                educationAdapter.notifyDataSetChanged();
                if (UserManager.getInstance().isEqualLocalId(personalCenter.getUid())) {
                    addEducationLayout.setVisibility(View.VISIBLE);
                } else {
                    addEducationLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化标签
     */
    private void setupTags() {
        // The list is rebuilt from scratch on each call, with an empty placeholder always first;
        // see the tags field.
        tags.clear();
        tags.add(new TagsEntity());
        tags.addAll(personalCenter.getTags());
        // Size above 9 means more than 8 real tags. For example, 12 tags make the list size 13,
        // and the link reads the look prefix, then 12, then the tag suffix; tapping it opens
        // TagsActivity with the whole list and the profile's uid.
        if (tags.size() > 9) {
            String tagStr = getString(R.string.app_look)
                    + (tags.size() - 1)
                    + getString(R.string.app_look_tag_end);
            tagSumText.setText(tagStr);
            tagSumText.setVisibility(View.VISIBLE);
            tagSumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagsActivity.start(getActivity(), (ArrayList) tags, personalCenter.getUid());
                }
            });
        } else {
            tagSumText.setVisibility(View.GONE);
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化联系方式
     */
    private void setupContact() {
        // Visitor branch. The phone view's listener and colour are reset first, because this
        // method runs again on every refresh and an earlier pass may have made the text a blue,
        // clickable link.
        if (!personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
            phoneText.setOnClickListener(null);
            phoneText.setTextColor(getResources().getColor(R.color.c_333333));
            //非自己，处理手机号显示
            if (StringUtils2.isMobile(personalCenter.getMobile())) {
                //是手机号，处理
                if (personalCenter.getFlags().equals("0")) {
                    //显示加好友见手机号
                    phoneText.setText(R.string.app_add_firend_show_phone);
                } else {
                    //显示交换手机号
                    phoneText.setText(R.string.app_exchange_phone);
                    phoneText.setTextColor(getResources().getColor(R.color.c_4a90e2));
                    phoneText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exchangePhone();
                        }
                    });
                }
            } else {
                //不是手机号，直接展示号码
                phoneText.setText(personalCenter.getMobile());
            }

            //号码不为空时，flag为2则隐藏，否则显示号码
            if (StringUtils2.isNotEmpty(personalCenter.getMobile())) {
                if (personalCenter.getFlag().equals("2")) {
                    //隐藏
                    phoneText.setVisibility(View.GONE);
                } else {
                    phoneText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // On the user's own profile the number comes from UserManager, not from the profile
            // object.
            phoneText.setText(UserManager.getInstance().getMobile());
        }

        // The email and WeChat rows are hidden entirely when their values are empty.
        if (StringUtils2.isNotEmpty(personalCenter.getEmail())) {
            emailText.setText(personalCenter.getEmail());
            getView().findViewById(R.id.rl_info_email).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_email).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getWei())) {
            wechatText.setText(personalCenter.getWei());
            getView().findViewById(R.id.rl_info_wx).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_wx).setVisibility(View.GONE);
        }
    }


    private void setupBaseInfo() {
        // Each field below follows the same pattern: fill the value and show the row, or hide the
        // row when the value is missing.
        if (StringUtils2.isNotEmpty(personalCenter.getName())) {
            nameText.setText(personalCenter.getName());
            getView().findViewById(R.id.rl_sure_name).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_sure_name).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getSex())) {
            // The first string is the default for any non-empty sex value other than "1", which
            // selects the second string.
            String sex = getString(R.string.app_nan);
            if ("1".equals(personalCenter.getSex())) {
                sex = getString(R.string.app_nv);
            }
            sexText.setText(sex);
            getView().findViewById(R.id.rl_info_sex).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_sex).setVisibility(View.GONE);
        }

        // The birthday is a count of seconds, with "0" meaning not set. For example, "946684800"
        // becomes 946684800000 ms, formatted in the device's default time zone. A non-numeric
        // value would make parseLong throw.
        if (!"0".equals(personalCenter.getBirthday())) {
            long mills = Long.parseLong(personalCenter.getBirthday()) * 1000;
            // A bflag of "0" shows year, month and day; any other value shows only month and day.
            String birthday = personalCenter.getBflag().equals("0") ? fullDateFormat.format(mills) : monthDayFormat.format(mills);
            birthdayText.setText(birthday);
            getView().findViewById(R.id.rl_info_birthday).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_birthday).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getCity())) {
            areaText.setText(personalCenter.getCity());
            getView().findViewById(R.id.rl_info_area).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_area).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getType())) {
            functionText.setText(personalCenter.getType());
            getView().findViewById(R.id.rl_info_function).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_function).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getPost())) {
            postText.setText(personalCenter.getPost());
            getView().findViewById(R.id.rl_info_post).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_post).setVisibility(View.GONE);
        }

        // Height and weight use "0" for not set; otherwise a unit is appended, so "175" shows as
        // "175cm".
        if (!"0".equals(personalCenter.getHeight())) {
            heightText.setText(personalCenter.getHeight() + "cm");
            getView().findViewById(R.id.rl_info_height).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_height).setVisibility(View.GONE);
        }

        if (!"0".equals(personalCenter.getWeight())) {
            weightText.setText(personalCenter.getWeight() + "kg");
            getView().findViewById(R.id.rl_info_weight).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_weight).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getHome())) {
            hometownText.setText(personalCenter.getHome());
            getView().findViewById(R.id.rl_info_hometown).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_hometown).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getConstellation())) {
            constellationText.setText(personalCenter.getConstellation());
            getView().findViewById(R.id.rl_constellation).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_constellation).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(personalCenter.getXuex())) {
            bloodTypeText.setText(personalCenter.getXuex());
            getView().findViewById(R.id.rl_info_blood_type).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_blood_type).setVisibility(View.GONE);
        }


        if (StringUtils2.isNotEmpty(personalCenter.getSign())) {
            signatureText.setText(personalCenter.getSign());
            getView().findViewById(R.id.rl_info_signature).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.rl_info_signature).setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown as toasts.
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onStatusChanged(String type, int newStatus) {
    }

    /**
     * 评论接口回调
     *
     * @param type 操作类型
     * @param msg  结果
     */
    @Override
    public void onCommentResult(String type, String msg) {
        // Each successful comment action posts the refresh event. Adding a comment shows a fixed
        // success string, while delete and reply show the message that came back.
        if ("comment".equals(type)) { //添加评论
            EventBus.getDefault().post(new EventBase("PersonalCenterActivity")); // 通知界面刷新数据
            ToastUtils.show(getActivity(), R.string.app_comment_success);
        } else if ("delComment".equals(type)) {  //删除评论
            EventBus.getDefault().post(new EventBase("PersonalCenterActivity")); // 通知界面刷新数据
            ToastUtils.show(getActivity(), msg);
        } else if ("repComment".equals(type)) {
            EventBus.getDefault().post(new EventBase("PersonalCenterActivity")); // 通知界面刷新数据
            ToastUtils.show(getActivity(), msg);
        }
    }

    /**
     * 显示评论操作菜单（复制、删除）
     *
     * @param cuids  菜单项
     * @param entity 评论
     */
    public void showCommentMenu(String[] cuids, final CommentsEntity entity) {
        // Item 0 copies the comment text to the clipboard. Any other item asks the presenter to
        // delete the comment by id; its subscriber is tagged "delComment", the same string
        // onCommentResult checks for.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(cuids, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(entity.getText());
                    ToastUtils.show(getActivity(), R.string.app_copy_success);
                } else {
                    presenter.deleteComment(new ResultSubscriber(presenter, getActivity(), false, "delComment"), entity.getId());
                }
            }
        });
        dialog.show();
    }


    /**
     * 添加标签调接口回调
     *
     * @param tx 用户标签
     */
    @Override
    public void addTagRequest(String tx) {
        // Adds the tag for this profile's uid. Code 0 posts the refresh event; any other code is
        // shown as a toast through onError.
        presenter.addTag(new ResultSubscriber<NoResult>(new ResponseCallback() {
            public void handleResult(String cmd, NoResult data) {
                if (data.getCode() == 0) {
                    EventBus.getDefault().post(new EventBase("PersonalCenterActivity")); // 通知界面刷新数据
                    // The header is made focusable first because requestFocus has no effect on a
                    // view that cannot take focus.
                    tagHeader.setFocusable(true);
                    tagHeader.setFocusableInTouchMode(true);
                    tagHeader.requestFocus();
                } else {
                    this.onError(cmd, data.getMsg());
                }
            }

            @Override
            public void onError(String cmd, String error) {
                ToastUtils.show(getActivity(), error);
            }

            @Override
            public void onSuccess(String cmd, Object data) {
                handleResult(cmd, (NoResult) data);
            }
        }, getActivity()), tx, personalCenter.getUid());
    }

    /**
     * 交换手机号码
     */
    void exchangePhone() {
        // The dialog cannot be cancelled, so the user must pick exchange or cancel.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.app_you_sure_information))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.app_exchange),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The request is built inline and started by perform: the
                                // observable calls exchangePhone with the profile's uid, and the
                                // subscriber handles the result.
                                new RetrofitRequest<NoResult>() {
                                    @Override
                                    public Observable getObservable(ApiService apiService) {
                                        return apiService.exchangePhone(personalCenter.getUid());
                                    }

                                    @Override
                                    public Subscriber getSubscriber() {
                                        return new ResultSubscriber<NoResult>(
                                                new ResponseCallback() {
                                                    public void handleResult(String cmd, NoResult data) {
                                                        // On code 0 the user is added as a chat contact and
                                                        // a chat opens with them, titled with the profile
                                                        // name. Any other code shows the server message as a
                                                        // toast.
                                                        if (data.getCode() == 0) {
                                                            ChatHelper.getInstance().addContact(personalCenter.getUid());
                                                            ChatHelper.getInstance().startChat(getActivity(), false,
                                                                    personalCenter.getUid(), "", personalCenter.getName());
                                                        } else {
                                                            this.onError("", data.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String cmd, String error) {
                                                        ToastUtils.show(getActivity(), error);
                                                    }

                                                    @Override
                                                    public void onSuccess(String cmd, Object data) {
                                                        handleResult(cmd, (NoResult) data);
                                                    }
                                                }, getActivity());
                                    }
                                }.perform();
                            }
                        })
                .setNegativeButton(getString(R.string.pickerview_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * 绑定点击事件
     */
    void bindClickListeners() {
        // These four views route to this fragment's onClick switch by view id. The edit icons get
        // dedicated listeners below.
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        addEducationText.setOnClickListener(this);
        praiseCountText.setOnClickListener(this);
        //修改基础信息
        editInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateInfoActivity.start(getActivity(), personalCenter);
            }
        });
        //修改联系方式
        editContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // UpdateUserContactActivity receives the whole profile under "key_personalcenter".
                b.putParcelable("key_personalcenter", personalCenter);
                IntentUtils.jumpWithBundle(getActivity(), UpdateUserContactActivity.class, b);
            }
        });
        //添加教育经历
        addEducationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(CreateEducationActivity.class);
            }
        });
        //编辑标签
        editTagsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same screen the "view all tags" link opens, given the list that still
                // includes the placeholder at index 0.
                TagsActivity.start(getActivity(), (ArrayList) tags, personalCenter.getUid());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch picks the action by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_like:
                // Sends a praise for this profile's uid with type "2". On code 0 it shows the
                // server message and posts the refresh event.
                presenter.praise(new ResultSubscriber<NoResult>(
                        new ResponseCallback() {
                            public void handleResult(String cmd, NoResult data) {
                                if (data.getCode() == 0) {
                                    ToastUtils.show(getActivity(), data.getMsg());
                                    EventBus.getDefault().post(new EventBase("PersonalCenterActivity")); // 通知界面刷新数据
                                } else {
                                    this.onError(cmd, data.getMsg());
                                }
                            }

                            @Override
                            public void onError(String cmd, String error) {
                                ToastUtils.show(getActivity(), error);
                            }

                            @Override
                            public void onSuccess(String cmd, Object data) {
                                handleResult(cmd, (NoResult) data);
                            }
                        }, getActivity()), personalCenter.getUid(), "2");
                break;
            // The counter text, shown only when there are more than 14 approvals, opens the full
            // praise list.
            case R.id.tv_praise:
                CenterPraiseListActivity.start(getActivity(), personalCenter.getUid());
                break;
            case R.id.tv_add_education:
                jump(CreateEducationActivity.class);
                break;
            case R.id.ll_comment:
                // A new popup is created for each tap, without an entity, unlike the per-comment
                // popup.
                commentPopup = new CommentPopupWindow(getActivity());
                commentPopup.show(v);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus holds no reference to this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CommentsEntity posted on the bus triggers a reply, using its id, repText and uid; the
     * subscriber tag "repComment" matches onCommentResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void putCommentContent(CommentsEntity entity) {   //回复评论
        presenter.replyComment(new ResultSubscriber(presenter, getActivity(), false, "repComment"),
                entity.getId(), entity.getRepText(), entity.getUid());
    }

    /**
     * EventBus matches on event type, so any String posted on the bus is treated as new comment
     * text for this profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void putCommentContent(String commentText) { //添加评论
        presenter.addComment(new ResultSubscriber(presenter, getActivity(), false, "comment"),
                personalCenter.getUid(), commentText);
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserInfoContract.Presenter) presenter);
    }

    /**
     * A PersonalCenter posted on the bus replaces the profile and reruns setupAdapters, which
     * creates new adapters and refills every section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonal(PersonalCenter center) {
        this.personalCenter = center;
        setupAdapters();
    }

}
