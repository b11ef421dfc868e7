/*
 * A vertical list of label/value rows describing a user profile, built by appending inflated row
 * layouts to itself. showInfo adds profile fields plus a tag cloud, showContact adds phone and
 * other contact rows, and showStudies adds education rows. Nothing removes earlier children, so
 * each call appends to whatever rows are already there. Rows are added in call order, which sets
 * their on-screen order. A phone-exchange row can send a request through the user API and then
 * open a chat.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.StudyEntity;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.CreateEducationActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PersonalInfo extends LinearLayout{
    private int itemSpacing;
    /**
     * Birthday formats; showInfo picks the full date or month-day form from the profile's flag,
     * both in the device's default time zone.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    LayoutInflater inflater;

    public PersonalInfo(Context context){
        super(context);
        init(context,null);
    }


    public PersonalInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PersonalInfo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Adds a row only when the value has text, returning its value TextView so callers can style
     * it or attach a click handler; returns null and adds nothing otherwise.
     */
    private TextView addInfoItem(String name,String value){
        if(TextDisplayUtils.hasText(value)){
            // Inflated without a parent, so the row's root layout attributes are ignored and
            // addView gives it this LinearLayout's default layout parameters.
            View infoView=inflater.inflate(R.layout.view_persional_info_item,null);
            addView(infoView);
            TextView titleView=infoView.findViewById(R.id.tv_title);
            TextView valueView=infoView.findViewById(R.id.tv_value);
            titleView.setText(name);
            valueView.setText(value);
            return valueView;
        }
        return null;
    }

    private void init(Context context, AttributeSet attributeSet){
        itemSpacing=(int)DeviceUtils.dpToPixel(context,10);
        setOrientation(LinearLayout.VERTICAL);
        inflater=LayoutInflater.from(context);
        ThirdViewUtil.bindTarget(this,this);
    }

    /**
     * Unlike addInfoItem, always adds the row even when the value is empty, and stores the entity
     * as the row's tag for the click handler.
     */
    private void addStudyItem(String name,String value,StudyEntity studyEntity){
        View infoView=inflater.inflate(R.layout.view_persional_info_item,null);
        addView(infoView);
        TextView titleView=infoView.findViewById(R.id.tv_title);
        TextView valueView=infoView.findViewById(R.id.tv_value);
        titleView.setText(name);
        valueView.setText(value);
        infoView.setTag(studyEntity);
        // Rows become clickable only when the entity belongs to the signed-in user; clicking opens
        // the education editor for the current activity with that entity.
        if(UserManager.getInstance().getCurrentUser(getContext()).getUid().equals(studyEntity.getUid()))
            infoView.setOnClickListener((View view)->{
                StudyEntity entity=(StudyEntity) view.getTag();
                CreateEducationActivity.start(ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity(),entity);
            });
    }

    /**
     * Appends rows in a fixed order; rows whose value has no text are skipped by addInfoItem.
     */
    public void showInfo(PersonalCenter center) {
        addInfoItem( "性        别:",center.getSexString());
        addInfoItem( "身        高:",center.getHeight()+"cm");
        addInfoItem( "体        重:",center.getWeight()+"kg");
        addInfoItem( "血        型:",center.getXuex());
        // Birthday is a string of epoch seconds where "0" means unset; any other value must parse
        // as a long or parseLong throws.
        if(!"0".equals(center.getBirthday())){
            long time=Long.parseLong(center.getBirthday())*1000;
            // Seconds become milliseconds, e.g. "86400" gives 86400000, shown as 1970-01-02 in a
            // UTC zone, or 01-02 when the flag is not "0".
            addInfoItem( "出生日期:",center.getBflag().equals("0")?dateFormat.format(time):monthDayFormat.format(time));
        }
        addInfoItem( "星        座:",center.getConstellation());
        addInfoItem( "所在地区:",center.getCity());
        addInfoItem( "公        司:",center.getCompany());
        addInfoItem( "家        乡:",center.getHome());
        addInfoItem( "特        长:",center.getTag());

        //标
        String biao=center.getBiao();
        if(TextDisplayUtils.hasText(biao)){
            View biaoView=inflater.inflate(R.layout.view_persional_info_biao,null);
            addView(biaoView);
            TagFlowLayout tagFlowLayout=biaoView.findViewById(R.id.tfl_biao);

            // Splits on commas when any comma exists, otherwise on slashes, so "a,b/c" yields "a"
            // and "b/c" while "a/b" yields "a" and "b".
            String[] biaoArray=biao.indexOf(",")!=-1?biao.split(","):biao.split("/");

            tagFlowLayout.setAdapter(new TagAdapter<String>(biaoArray){

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Passing the flow layout as parent with attach false keeps the tag layout's
                    // own parameters; the adapter adds the view itself.
                    TextView view=(TextView) inflater.inflate(R.layout.pop_biao,tagFlowLayout,false);
                    view.setText(s);
                    return view;
                }
            });

        }

        addInfoItem( "个性签名:",center.getSign());
    }

    /**
     * Chooses the phone row by case: no profile, no uid, or the signed-in user's own profile shows
     * the signed-in user's mobile; another user's profile shows their number if present, otherwise
     * a hint or a tappable exchange option depending on the flags value.
     */
    public void showContact(PersonalCenter center, final Activity activity){
        if(center==null||!TextDisplayUtils.hasText(center.getUid())||center.getUid().equals(UserManager.getInstance().getCurrentUser(getContext()).getUid())){
            addInfoItem( "手        机:",UserManager.getInstance().getCurrentUser(getContext()).getMobile());
        }else{
            if(TextDisplayUtils.isEmptyString(center.getMobile())){
                // Flags "0" shows a plain text row with no action; any other value makes the row a
                // button for requesting a number exchange.
                if(center.getFlags().equals("0")){
                    addInfoItem( "手        机:",getContext().getString(R.string.app_add_firend_show_phone));
                }else{
                    // Styled and made clickable through the value view that addInfoItem returns.
                    TextView tvMobile=addInfoItem( "手        机:",getContext().getString(R.string.app_exchange_phone));
                    tvMobile.setTextColor(Color.parseColor("#4a90e2"));
                    tvMobile.setOnClickListener((View view)->{

                        new AlertDialog.Builder(activity)
                                .setMessage(activity.getString(R.string.app_you_sure_information))
                                .setCancelable(false)
                                .setPositiveButton(activity.getString(R.string.app_exchange), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Sends the exchange request on the IO scheduler and
                                        // handles the reply on the main thread; errors go to the
                                        // app's shared RxErrorHandler.
                                        ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager().obtainRetrofitService(UserApi.class)
                                                .changeMobile(
                                                        center.getUid())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {
                                                    @Override
                                                    public void onNext(NoResult message) {
                                                        // Only a zero code counts as success: the peer gets
                                                        // a system chat message, then the chat screen with
                                                        // that user opens.
                                                        if(message.getCode()==0){
                                                            ChatManager.getInstance().sendSystemMessage(center.getUid(),"交换号码的请求已发送给对方");
                                                            ChatActivity.start(activity,center.getUid());
                                                        }
                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton(activity.getString(R.string.pickerview_cancel), null).show();
                    });
                }
            }else{
                String mobile=center.getMobile();
                if(TextDisplayUtils.hasText(mobile))
                    addInfoItem( "手        机:",mobile);
            }
        }
        // These rows need the profile, so they are skipped when it is null, even though the phone
        // row above is still added.
        if(center!=null){
            addInfoItem( "微        信:",center.getWei());
            addInfoItem( "邮        箱:",center.getEmail());
        }

    }

    /**
     * Null or empty lists add nothing.
     */
    public void showStudies(ArrayList<StudyEntity> list) {
        if(list==null||list.size()==0)
            return;
        // The loop bound is 1, so only the first list entry is shown, as three rows that share
        // that entity as their tag.
        for (int i=0;i<1;i++){
            addStudyItem( "学        院:",list.get(i).getCompany(),list.get(i));
            addStudyItem( "专        业:",list.get(i).getPost(),list.get(i));
            addStudyItem( "学        历:",list.get(i).getEdu(),list.get(i));
        }

    }
}
