/*
 * Fills one comment row with the commenter's round avatar, verified badge, name styled by VIP
 * status, smiley text, amount and time, and builds one TextView per reply inside llComR. The
 * constructor's type picks the click behaviour. Type 1 posts the row's tag to the "dyn_filter"
 * EventBus tag. Type 2 lets each reply post a reply request to "DynDetailsActivity". Avatar and
 * name links open PersonalActivity for a user id read back from view tags at click time, so
 * recycled rows act on their current data.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.widget.BlueLinkSpan;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class DynConHolder extends BaseHolder<Comment> {
    @BindView(R.id.iv_dyn_com_head)
    RoundedImageView ivDynComHead;
    @BindView(R.id.iv_dyn_com_add_v)
    ImageView ivDynComAddV;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_dyn_com_name)
    TextView tvDynComName;
    @BindView(R.id.ll_temp)
    LinearLayout llTemp;
    @BindView(R.id.tv_dyn_com_text)
    TextView tvDynComText;
    @BindView(R.id.ll_com_r)
    LinearLayout llComR;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_s_money)
    TextView tvSMoney;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    /**
     * Only 1 and 2 change behaviour; any other value leaves both the row and its replies without
     * click listeners.
     */
    int type;//1 点击条目发送筛选消息  2 点击回复发送回复消息
    private ImageLoader imageLoader;//用于加载图片
    AppComponent appComponent;//用于ImageLoader
    /**
     * Read once per holder. String.format fills it with the replier's name and then the replied-to
     * name, and the reply text is appended after the result.
     */
    private String replyFormat;

    public DynConHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
        appComponent = ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
        replyFormat = itemView.getContext().getString(R.string.app_442);

        if (type==1){
            // message.obj is the item view's plain tag, read at click time. setData never sets
            // that tag, so it carries whatever the caller stored on the view.
            itemView.setOnClickListener(v->{
                Message message = new Message();
                message.what = 13;
                message.obj = v.getTag();
                EventBus.getDefault().post(message, "dyn_filter");
            });
        }

    }

    @Override
    public void setData(Comment data, int position) {
        imageLoader.loadImage(appComponent.application(), DramaImageConfigImpl.builder().transformation(new GlideCircleTransform()).imageView(ivDynComHead).url(data.getFace()).build());
        if(data.getLevel() == 1){//是否加v
            ivDynComAddV.setVisibility(View.VISIBLE);
        }else{
            ivDynComAddV.setVisibility(View.GONE);
        }
        tvDynComText.setText(EaseSmileUtils.getSmiledText(appComponent.application(),data.getText()));
        tvDynComName.setText(data.getName());

        int vip = data.getVip();
        // 金额
        String money = data.getMoney();
        // INVISIBLE rather than GONE keeps the amount's space so neighbouring views don't shift;
        // e.g. "12.50" shows "12.50元", while "0.00" or an empty string hides it.
        if (!TextDisplayUtils.isEmptyString(money) && !money.equals("0.00") && !money.equals("0.0")){
            tvSMoney.setText(money+"元");
            tvSMoney.setVisibility(View.VISIBLE);
        }else {
            tvSMoney.setText("");
            tvSMoney.setVisibility(View.INVISIBLE);
        }
        // Both branches set visibility and colour because a recycled row otherwise keeps the
        // previous comment's styling.
        if (vip == 0){
            iv_vip.setVisibility(View.GONE);
            tvDynComName.setTextColor(Color.parseColor("#666666"));
        }else {
            iv_vip.setVisibility(View.VISIBLE);
            tvDynComName.setTextColor(Color.parseColor("#FD992A"));
        }
        tvTime.setText(data.getTimes());
        // The uid is stored on the view and read back in the listener. The profile opens only if a
        // current activity exists.
        rlHead.setTag(R.id.image_tag,data.getUid());
        rlHead.setOnClickListener(v -> {
            String uid = (String) v.getTag(R.id.image_tag);
            Activity activity = appComponent.appManager().getCurrentActivity();
            if (activity != null) {
                PersonalActivity.start(activity, uid, "0");
            }
        });

        // Any exception while building replies is printed and swallowed, so the list keeps working
        // and llComR just stays as far as it got.
        try {
            List<Comment> replylist = data.getReplylist();
            if(replylist != null && replylist.size() != 0){
                llComR.setVisibility(View.VISIBLE);
                // Removes reply views left from the previously bound comment before adding this
                // comment's replies.
                llComR.removeAllViews();
                for (Comment comment : replylist) {
                    //回复
                    TextView tv = new TextView(appComponent.application());
                    String name = comment.getName();//回复人名字
                    String text = comment.getText();//回复的内容
                    String tname = comment.getTname();//被回复人名字
                    String replyText = String.format(replyFormat, name,tname) + text;
                    tv.setText(replyText);
                    tv.setTextSize(13);
                    tv.setTextColor(Color.parseColor("#333333"));
                    llComR.addView(tv);
                    // Two tags on the same view. The plain slot holds the reply Comment, which the
                    // link spans and the reply click read. The image_tag slot holds the row
                    // position, which is sent as arg1.
                    tv.setTag(comment);
                    tv.setTag(R.id.image_tag,position);
                    BlueLinkSpan blueLinkSpan = null;
                    Spannable span = EaseSmileUtils.getSmiledText(appComponent.application(), replyText);
                    // A null tname gets no link.
                    // indexOf takes the first match, so a name that also occurs earlier links that
                    // earlier spot.
                    int tNameIndex = tname == null ? -1 : replyText.indexOf(tname);
                    if(tNameIndex != -1) {
                        blueLinkSpan = new BlueLinkSpan() {
                            @Override
                            public void onClick(View widget) {
                                Comment tag = (Comment) widget.getTag();
                                PersonalActivity.start(appComponent.appManager().getCurrentActivity(), tag.getTuid(), "0");
                            }
                        };
                        // The span starts at tNameIndex and covers the tname's length; clicking it
                        // opens the profile of getTuid, the replied-to user.
                        span.setSpan(blueLinkSpan, tNameIndex, tNameIndex + comment.getTname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // A second, separate span links the replier's name to getUid. The local
                    // variable is only reused to hold each new span object.
                    int nameIndex = replyText.indexOf(comment.getName());
                    if(nameIndex != -1) {
                        blueLinkSpan = new BlueLinkSpan() {
                            @Override
                            public void onClick(View widget) {
                                Comment tag = (Comment) widget.getTag();
                                PersonalActivity.start(appComponent.appManager().getCurrentActivity(), tag.getUid(), "0");
                            }
                        };
                        span.setSpan(blueLinkSpan, nameIndex, nameIndex + comment.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // LinkMovementMethod routes touches on the spans to their onClick; without it
                    // the names still render but ignore taps.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(span , TextView.BufferType.SPANNABLE);
                    if (type==1){
                        tv.setOnClickListener(null);
                    }else if (type==2){
                        tv.setOnClickListener(v -> {
                            Comment tag = (Comment) v.getTag();
                            // 不能回复当前用户
                            String uid = UserManager.getInstance().getCurrentUser(appComponent.application()).getUid();
                            // Posts only when there is no logged-in uid or the reply belongs to
                            // someone else, so users cannot reply to themselves. what is 1, obj is
                            // the reply, and arg1 is the row position.
                            if (!TextDisplayUtils.hasText(uid) || !uid.equals(tag.getUid())) {
                                int itemPosition = (int) v.getTag(R.id.image_tag);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = tag;
                                message.arg1 = itemPosition;
                                EventBus.getDefault().post(message, "DynDetailsActivity");
                            }
                        });
                    }
                }
            }else {
                llComR.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
