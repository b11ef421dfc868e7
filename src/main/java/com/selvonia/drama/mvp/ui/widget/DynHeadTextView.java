/*
 * Renders one feed post in a list row: the author header, rich text with tappable topics, phone
 * numbers and links, and one body section chosen by the post's content type (image grid or video,
 * skill card, notice card or user card). bindData is the only entry point; it hides every optional
 * section, fills the header and text through setDynText, then shows one section. bindData also
 * stores the post id, author uid and list position as view tags, and onClick later reads them
 * back. Taps on the header, menu, topics and media either post a Message under the "dyn_filter"
 * EventBus tag, open another activity, or call the delete service.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.SpanTextUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynDoing;
import com.selvonia.drama.mvp.model.entity.DynNotice;
import com.selvonia.drama.mvp.model.entity.DynSkill;
import com.selvonia.drama.mvp.model.entity.DynUser;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.ui.activity.SaveActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.baoyz.actionsheet.ActionSheet;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.PermissionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Compound view inflated from dyn_head_text_view; it keeps state only from the latest bindData
 * call, so a recycled row shows whatever post was bound last.
 */
public class DynHeadTextView extends LinearLayout implements View.OnClickListener {
    private TextView nameText;
    private TextView postText;
    private TextView timeText;
    private TextView localeText;
    private TextView contentText;
    private RoundedImageView userHeadView;
    private RecyclerView imageRecycler;
    /**
     * App-wide component used both for its image loader and for its app manager, whose current
     * activity is the context for every image load, falling back to the application when no
     * activity is current.
     */
    private AppComponent imageLoader;
    /**
     * Pixel sizes computed once in initView. A single image gets half the usable width by 208dp; a
     * multi-image cell is a 115dp square with a 5dp gap on its right and bottom.
     */
    private int singleImageHeight;
    private int singleImageWidth;
    private int multiImageSize;
    private int imagePadding;
    private RelativeLayout menuLayout;
    /**
     * Supplied by bindData and needed by every ActionSheet this view shows, so menu and phone taps
     * depend on bindData having run first.
     */
    private FragmentManager fragmentManager;
    /**
     * The type value passed to bindData. Topic taps are ignored when it is 2, and header taps are
     * ignored when it is 4.
     */
    private int dynType;
    private FrameLayout videoLayout;
    private ImageView videoIcon;
    private ImageView skillHead;
    private TextView skillTitle;
    private TextView skillMoney;
    private TextView skillUnit;
    private TextView skillSub;
    private TextView skillType;
    private RelativeLayout skillLayout;
    private RelativeLayout noticeLayout;
    private TextView noticeTitle;
    private TextView noticeDay;
    private TextView noticeSub;
    private TextView noticeType;
    private ImageView noticeHead;
    private RelativeLayout userLayout;
    private TextView userTitle;
    private TextView userSub;
    private ImageView userHead;
    private ImageView addVIcon;
    private FrameLayout headClickLayout;

    public DynHeadTextView(Context context) {
        super(context);
        initView(context);
    }

    public DynHeadTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynHeadTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so every instance has its sizes measured and child views
     * looked up before bindData can run.
     */
    private void initView(Context context) {
        // Usable width is the screen width minus 20dp of margin. For example, a 1080px screen at
        // density 3 loses 60px, leaving 1020px, so a single image is 510px wide and 624px tall.
        float contentWidth = DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPixel(context, 20);
        DeviceUtils.getScreenHeight(context);
        singleImageWidth = (int) (contentWidth / 2);
        singleImageHeight = (int) (DeviceUtils.dpToPixel(context, 208));
        multiImageSize = (int) (DeviceUtils.dpToPixel(context, 115));
        imagePadding = (int) (DeviceUtils.dpToPixel(getContext(), 5));
        // Assumes the application object is the framework's App; the cast fails for any other
        // application class.
        imageLoader = ((App) context.getApplicationContext()).getAppComponent();

        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.dyn_head_text_view, this);
        userHeadView = (RoundedImageView) this.findViewById(R.id.iv_dyn_user_head);
        addVIcon = (ImageView) this.findViewById(R.id.iv_add_v);
        nameText = (TextView) this.findViewById(R.id.tv_dyn_name);
        postText = (TextView) this.findViewById(R.id.tv_dyn_post);
        menuLayout = (RelativeLayout) this.findViewById(R.id.tv_dyn_menu);
        videoIcon = (ImageView) this.findViewById(R.id.iv_video);
        videoLayout = (FrameLayout) this.findViewById(R.id.fl_video);
        imageRecycler = (RecyclerView) this.findViewById(R.id.recycler_view_dyn_image);
        contentText = (TextView) this.findViewById(R.id.tv_dyn_text);
        localeText = (TextView) this.findViewById(R.id.tv_dyn_locale);
        timeText = (TextView) this.findViewById(R.id.tv_time);
        skillHead = (ImageView) this.findViewById(R.id.iv_dyn_skill_head);
        skillTitle = (TextView) this.findViewById(R.id.tv_dyn_skill_title);
        skillMoney = (TextView) this.findViewById(R.id.tv_dyn_skill_money);
        skillUnit = (TextView) this.findViewById(R.id.tv_dyn_skill_unit);
        skillSub = (TextView) this.findViewById(R.id.tv_dyn_skill_sub);
        skillType = (TextView) this.findViewById(R.id.tv_dyn_skill_type);
        skillLayout = (RelativeLayout) this.findViewById(R.id.rl_skill);
        noticeLayout = (RelativeLayout) this.findViewById(R.id.rl_notice);
        noticeTitle = (TextView) this.findViewById(R.id.tv_dyn_notice_title);
        noticeDay = (TextView) this.findViewById(R.id.tv_dyn_notice_day);
        noticeSub = (TextView) this.findViewById(R.id.tv_dyn_notice_sub);
        noticeType = (TextView) this.findViewById(R.id.tv_dyn_notice_type);
        noticeHead = (ImageView) this.findViewById(R.id.iv_dyn_notice_head);
        userLayout = (RelativeLayout) this.findViewById(R.id.rl_user);
        userTitle = (TextView) this.findViewById(R.id.tv_dyn_user_title);
        userHead = (ImageView) this.findViewById(R.id.iv_dyn_head);
        userSub = (TextView) this.findViewById(R.id.tv_dyn_user_sub);
        // Only the header frame and the menu get click listeners here. The video frame gets its
        // listener in setDynImageOrVideo, and images get theirs per item in the adapter.
        headClickLayout = (FrameLayout) this.findViewById(R.id.fl);
        headClickLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
    }

    /**
     * 显示图片或视频
     *
     * @param dynContent
     */
    private void setDynImageOrVideo(DynContent dynContent) {
        // Null and empty image lists both hide the grid, so only a non-empty list builds an
        // adapter.
        List<String> imageUrls = dynContent.getImage();
        if (imageUrls != null && imageUrls.size() != 0) {
            imageRecycler.setVisibility(VISIBLE);
            // The column count depends on how many images there are. Four images give a 2x2 grid,
            // one image gives a single-column list, and any other count, such as 5, gives 3
            // columns (a row of 3, then a row of 2).
            if (imageUrls.size() == 4) {
                imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            } else if (imageUrls.size() == 1) {
                imageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
            // Turning off nested scrolling lets the grid scroll with the outer list instead of
            // capturing the gesture itself.
            imageRecycler.setNestedScrollingEnabled(false);
            CommonAdapter<String> imageAdapter = new CommonAdapter<String>(getContext(), R.layout.ad_dyn_image, imageUrls) {
                @Override
                protected void convert(ViewHolder viewHolder, String imageUrl, int position) {
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image);
                    // The adapter position is stored on the image so the click handler knows which
                    // picture was tapped, even after the view has been reused for another item.
                    imageView.setTag(R.id.image_tag, position);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The size follows the adapter's item count, not the layout manager, so a
                    // single image uses the large single size and every other count uses the
                    // square cell size.
                    if (getItemCount() == 1) {
                        layoutParams.width = singleImageWidth;
                        layoutParams.height = singleImageHeight;
                    } else {
                        layoutParams.width = multiImageSize;
                        layoutParams.height = multiImageSize;
                    }
                    imageView.setPadding(0, 0, imagePadding, imagePadding);
                    imageView.setLayoutParams(layoutParams);
                    if (imageView != null) {
                        imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                                .builder()
                                .url(imageUrl)
                                .imageView(imageView)
                                .build());
                    }
                    // A tap rebuilds a LocalMedia list from every URL in the adapter and opens
                    // SaveActivity at the tapped index. The viewer therefore gets the whole set of
                    // images, not just the one that was tapped.
                    imageView.setOnClickListener(view -> {
                        List<LocalMedia> selectList = new ArrayList<>();
                        for (int i = 0; i < getDatas().size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(getDatas().get(i));
                            selectList.add(localMedia);
                        }
                        SaveActivity.start((Integer) view.getTag(R.id.image_tag), selectList, ArmsUtils.obtainAppComponentFromContext(DynHeadTextView.this.getContext()).appManager().getCurrentActivity());
                    });

                }
            };
            imageRecycler.setAdapter(imageAdapter);
        } else {
            imageRecycler.setVisibility(GONE);
        }

        // The video section is checked separately from the images, so a post can show both an
        // image grid and a video.
        String videoUrl = dynContent.getVideo();

        // 设置视频
        if (TextDisplayUtils.hasText(videoUrl) && videoIcon != null) {
            videoLayout.setVisibility(VISIBLE);
            // The thumbnail is fetched from the video URL with a fixed query suffix appended and
            // shown in videoIcon. The unmodified URL is kept as the frame's tag so onClick can
            // play it.
            String thumbUrl = videoUrl + "?vframe/jpg/offset/1";
            imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                    .builder()
                    .url(thumbUrl)
                    .imageView(videoIcon)
                    .build());
            videoLayout.setTag(videoUrl);
            videoLayout.setOnClickListener(this);
        } else {
            videoLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置文本部分
     *
     * @param dynContent
     */
    private void setDynText(DynContent dynContent) {
        // The text is first passed through the smiley converter and then made clickable in the
        // link colour. The callback gets the tapped span's text, and the prefix of that text
        // decides the action.
        SpanTextUtils.setClickableText(EaseSmileUtils.getSmiledText(getContext(), dynContent.getText()), contentText, R.color.c_0076FF, (text, span) -> {
            // Topic spans start with "subject", which is 7 characters, so substring(7) removes
            // that prefix. For example, "subjectdance" posts what=11 with the object "dance".
            if (text.startsWith("subject")) {
                if (dynType != 2) {
                    String type = text.substring(7, text.length());

                    Message message = new Message();
                    message.what = 11;
                    message.obj = type;
                    EventBus.getDefault().post(message, "dyn_filter");

                }
            } else if (text.startsWith("phone")) {
                // Phone spans start with "phone", which is 5 characters, so "phone12345" yields
                // "12345". That number is used for dialling, texting and copying.
                String subText = text.substring(5, text.length());
                // The sheet is tied to the app's current activity rather than to this view's
                // context, and it uses the fragmentManager saved by bindData.
                Activity activity = ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity();
                ActionSheet.createBuilder(activity, fragmentManager)
                        .setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles(activity.getString(R.string.app_dial), activity.getString(R.string
                                .app_send_msg), activity.getString(R.string.app_480))
                        .setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // The button indexes follow the order of the titles above: 0
                                // dials, 1 opens an SMS composer, and 2 copies the number.
                                switch (index) {
                                    case 0:
                                        // Dialling runs only after the CALL_PHONE permission is
                                        // granted through RxPermissions. Both kinds of denial show
                                        // the same toast and start nothing.
                                        RxPermissions rxPermissions = new RxPermissions(activity);
                                        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                                                  @Override
                                                  public void onRequestPermissionSuccess() {
                                                      Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                                              subText));
                                                      activity.startActivity(dialIntent);
                                                  }

                                                  @Override
                                                  public void onRequestPermissionFailure(List<String> permissions) {
                                                      ToastUtils.show(activity, "抱歉，无法获取权限");
                                                  }

                                                  @Override
                                                  public void onRequestPermissionFailureWithAskNeverAgain(List<String>
                                                                                                                  permissions) {
                                                      ToastUtils.show(activity, "抱歉，无法获取权限");
                                                  }
                                              }, rxPermissions, ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler(),
                                                Manifest.permission.CALL_PHONE);
                                        break;
                                    case 1:
                                        // This case follows the same permission flow as dialling,
                                        // but it asks for SEND_SMS and opens an SMS composer
                                        // addressed to the number.
                                        rxPermissions = new RxPermissions(activity);
                                        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                                                  @Override
                                                  public void onRequestPermissionSuccess() {
                                                      Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" +
                                                              subText));
                                                      activity.startActivity(smsIntent);
                                                  }

                                                  @Override
                                                  public void onRequestPermissionFailure(List<String> permissions) {
                                                      ToastUtils.show(activity, "抱歉，无法获取权限");
                                                  }

                                                  @Override
                                                  public void onRequestPermissionFailureWithAskNeverAgain(List<String>
                                                                                                                  permissions) {
                                                      ToastUtils.show(activity, "抱歉，无法获取权限");
                                                  }
                                              }, rxPermissions, ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler(),
                                                Manifest.permission.SEND_SMS);
                                        break;
                                    case 2:
                                        TextDisplayUtils.copyToClipboard(subText, activity);
                                        break;
                                }
                            }
                        }).show();

            } else if (text.contains("http://")) {
                Activity activity = ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity();
                WebViewEntity info = new WebViewEntity();
                info.setUrl(text);
                WebViewActivity.start(activity, info);
            } else if (text.contains("https://")) {
                Activity activity = ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity();
                WebViewEntity info = new WebViewEntity();
                info.setUrl(text);
                WebViewActivity.start(activity, info);
            } else if (text.contains("www.")) {
                Activity activity = ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity();
                WebViewEntity info = new WebViewEntity();
                info.setUrl("http://" + text);
                WebViewActivity.start(activity, info);
            }
        });
        // The author uid is stored on the header frame so that a header tap can post it without
        // keeping a reference to the post.
        headClickLayout.setTag(dynContent.getUid());
        timeText.setText(TextDisplayUtils.formatRelativeTime(dynContent.getTime(), getContext()));
        nameText.setText(dynContent.getName());
        postText.setText(dynContent.getType());
        // A vip value of 0 clears the name's trailing icon and uses a dark grey colour. Any other
        // value shows the super-vip icon and an orange colour. Both branches set both properties,
        // so a recycled row never keeps the previous post's styling.
        if (dynContent.getVip() == 0) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameText.setTextColor(Color.parseColor("#333333"));
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_super_vip, 0);
            nameText.setTextColor(Color.parseColor("#FD992A"));
        }
        // Only a level of exactly 1 shows the badge; every other level hides it.
        if (dynContent.getLevel() == 1) {
            addVIcon.setVisibility(VISIBLE);
        } else {
            addVIcon.setVisibility(GONE);
        }

        // 设置位置
        String locale = dynContent.getAddress();
        // The location row is hidden when there is no address text, so an empty address leaves no
        // blank line.
        if (TextDisplayUtils.hasText(locale)) {
            localeText.setText(locale);
            localeText.setVisibility(VISIBLE);
        } else {
            localeText.setVisibility(GONE);
        }

        // 加载头像
        if (userHeadView != null) {
            // If the avatar fails to load, ic_default is shown. The other image loads in this view
            // set no error image.
            imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                    .builder()
                    .url(dynContent.getFace())
                    .errorPic(R.mipmap.ic_default)
                    .imageView(userHeadView)
                    .build());
        }
    }

    /**
     * 绑定动态内容，按 ctype 显示图片/视频、技能、通知或用户信息
     *
     * @param dynContent
     */
    public void bindData(DynContent dynContent, int type, FragmentManager fragmentManager, int position) {
        // Binds one post to the view. A position of -1 means the post is shown on its own with the
        // full text; any other position means it is a list row.
        dynType = type;
        this.fragmentManager = fragmentManager;
        // Every optional section is hidden before the switch because a recycled view may still
        // show the previous post's section. Without this, a text-only post could show an old image
        // grid.
        skillLayout.setVisibility(GONE);
        noticeLayout.setVisibility(GONE);
        userLayout.setVisibility(GONE);
        imageRecycler.setVisibility(GONE);
        videoLayout.setVisibility(GONE);
        setDynText(dynContent);
        // List rows clamp the text to 5 lines with a trailing ellipsis. A position of -1 removes
        // both limits so the whole text is shown.
        if (position != -1) {
            contentText.setMaxLines(5);
            contentText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            contentText.setEllipsize(null);
            contentText.setMaxLines(Integer.MAX_VALUE);
        }
        // 把当前item的position传过去
        menuLayout.setTag(R.id.rv_tag, position);

        // 把uid传过去，做为比较是否能删除的条件
        menuLayout.setTag(R.id.image_tag, dynContent.getUid());

        // 把id传过去
        menuLayout.setTag(dynContent.getId());

        // Content types 1 to 5 select a body section. Types 3 and 4 share the notice layout but
        // read from different objects. Any other value shows no body.
        switch (dynContent.getCtype()) {
            case 1:
                setDynImageOrVideo(dynContent);
                break;
            case 2:
                // The card is made visible before the null check, so a type-2 post without skill
                // info shows the card with whatever text it held before.
                skillLayout.setVisibility(VISIBLE);
                DynSkill dynSkill = dynContent.getSkillinfo();
                if (dynSkill != null) {
                    if (skillHead != null) {
                        imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                                .builder()
                                .url(dynSkill.getImage())
                                .imageView(skillHead)
                                .build());
                    }
                    skillTitle.setText(dynSkill.getTitle());
                    skillSub.setText(dynSkill.getText());
                    skillMoney.setText(dynSkill.getMoney());
                    skillType.setText(dynSkill.getStype());
                    skillUnit.setText(dynSkill.getSubtype());
                }
                break;
            case 3:
                noticeLayout.setVisibility(VISIBLE);
                DynDoing dynDoing = dynContent.getHinfo();
                if (dynDoing != null) {
                    if (noticeHead != null) {
                        imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                                .builder()
                                .url(dynDoing.getImage())
                                .imageView(noticeHead)
                                .build());
                    }
                    noticeTitle.setText(dynDoing.getTitle());
                    // Concatenating with an empty string turns the numeric day into text. Passing
                    // the int directly to setText would be treated as a string resource id.
                    noticeDay.setText("" + dynDoing.getDay());
                    noticeSub.setText("已申请人数：" + dynDoing.getNum());
                    noticeType.setText(dynDoing.getStype());
                }
                break;
            case 4:
                // Same notice layout and field mapping as case 3, but filled from the post's
                // notice object instead.
                noticeLayout.setVisibility(VISIBLE);
                DynNotice dynNotice = dynContent.getTinfo();
                if (dynNotice != null) {
                    if (noticeHead != null) {
                        imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                                .builder()
                                .url(dynNotice.getImage())
                                .imageView(noticeHead)
                                .build());
                    }
                    noticeTitle.setText(dynNotice.getTitle());
                    noticeDay.setText("" + dynNotice.getDay());
                    noticeSub.setText("已申请人数：" + dynNotice.getNum());
                    noticeType.setText(dynNotice.getStype());
                }
                break;
            case 5:
                // User-card posts show the referenced user's avatar, name and text in their own
                // layout.
                userLayout.setVisibility(VISIBLE);
                DynUser dynUser = dynContent.getUinfo();
                if (dynUser != null) {
                    if (userHead != null) {
                        imageLoader.imageLoader().loadImage(imageLoader.appManager().getCurrentActivity() == null ? imageLoader.application() : imageLoader.appManager().getCurrentActivity(), DramaImageConfigImpl
                                .builder()
                                .url(dynUser.getFace())
                                .imageView(userHead)
                                .build());
                    }
                    userTitle.setText(dynUser.getName());
                    userSub.setText(dynUser.getText());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The current activity is looked up on every click, so sheets and launched screens attach
        // to whichever activity is in front at that moment.
        Activity activity = ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity();
        switch (view.getId()) {
            case R.id.fl:
                // A header tap posts what=8 with the author uid stored by setDynText. It is
                // skipped when the bound type is 4.
                if (dynType != 4) {
                    Message message = new Message();
                    message.what = 8;
                    message.obj = headClickLayout.getTag();
                    EventBus.getDefault().post(message, "dyn_filter");
                }
                break;
            case R.id.tv_dyn_menu:
                String uid = (String) menuLayout.getTag(R.id.image_tag);
                String id = (String) menuLayout.getTag();
                int position = (int) menuLayout.getTag(R.id.rv_tag);
                // The menu choice depends on ownership. If the post's uid equals the logged-in
                // user's uid, the sheet offers deletion; otherwise it offers a report.
                if (uid.equals(UserManager.getInstance().getCurrentUser(view.getContext()).getUid())) {
                    ActionSheet.createBuilder(activity, fragmentManager)
                            .setCancelButtonTitle(R.string.app_52)
                            .setOtherButtonTitles(new String[]{"删除"})
                            .setCancelableOnTouchOutside(false)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The listener ignores the index because the sheet has only
                                    // one option. The call runs on the io scheduler with the
                                    // loading transformer, and its result is handled on the main
                                    // thread.
                                    ArmsUtils.obtainAppComponentFromContext(view.getContext()).repositoryManager().obtainRetrofitService(CommentService.class)
                                            .cancelSelf(id)
                                            .subscribeOn(Schedulers.io())
                                            .compose(RxUtils.loadingTransformer())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(view.getContext()).rxErrorHandler()) {
                                                @Override
                                                public void onNext(NoResult noResult) {
                                                    // Only a result code of 0 posts what=9 with the list
                                                    // position captured before the request, so listeners
                                                    // can remove that row. Any other code posts nothing,
                                                    // and errors go to the rx error handler.
                                                    if (noResult.getCode() == 0) {
                                                        Message message = new Message();
                                                        message.what = 9;
                                                        message.obj = position;
                                                        EventBus.getDefault().post(message, "dyn_filter");
                                                    }
                                                }
                                            });
                                }
                            }).show();
                } else {
                    ActionSheet.createBuilder(activity, fragmentManager)
                            .setCancelButtonTitle(R.string.app_52)
                            .setOtherButtonTitles(new String[]{"举报该动态"})
                            .setCancelableOnTouchOutside(false)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // A report opens ReportActivity with the post id and the fixed
                                    // argument "1".
                                    ReportActivity.start(activity, id, "1");
                                }
                            }).show();
                }
                break;
            case R.id.fl_video:
                // The video frame's tag holds the raw video URL set in setDynImageOrVideo, and the
                // picture selector's external player plays it.
                PictureSelector
                        .create(activity)
                        .externalPictureVideo(String.valueOf(view.getTag()));
                break;
        }
    }
}
