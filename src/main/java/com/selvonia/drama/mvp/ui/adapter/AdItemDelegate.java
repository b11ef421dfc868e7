/*
 * Renders feed items whose subtype is 14 as an ad card. The card shows a name, an avatar, one main
 * image sized to a fixed aspect ratio, a like count and a like icon. The image height is computed
 * once in the constructor and reused for every row this delegate binds. Taps on the like icon and
 * the main image are not handled here: each is posted to the EventBus under the "dyn_filter" tag
 * as a Message, with what codes 1 and 10, for subscribers to act on.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.DynAd;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ItemViewDelegate;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.DeviceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.simple.eventbus.EventBus;

public class AdItemDelegate implements ItemViewDelegate<DynamicItem> {
    private Context context;
    private com.jess.arms.di.component.AppComponent appComponent;
    private int imageHeight ;//图片高度
    public AdItemDelegate( Context context){
        this.context=context;
        // The cast requires the application object to be com.jess.arms.base.App; any other
        // Application type throws ClassCastException while the delegate is being built.
        appComponent=((com.jess.arms.base.App)context.getApplicationContext()).getAppComponent();
        // The image keeps a 355:208 ratio over the width left after subtracting DeviceUtils.dpToPixel(context,20),
        // which matches the two 10 margins set in convert. The cast applies before the multiply,
        // so the result is truncated, e.g. 710*208/355 = 416.
        imageHeight= (int) (DeviceUtils.getScreenWidth(context)-DeviceUtils.dpToPixel(context,20))*208/355 ;
    }
    @Override
    public int getLayoutId() {
        return R.layout.ad_dyn_advertising_item;
    }

    @Override
    public boolean isForViewType(DynamicItem item, int position) {
        // The item's ad payload is read through getContent14 in convert, so that content must be
        // filled for every subtype 14 item.
        return item.getSubtype()==14;
    }

    @Override
    public void convert(ViewHolder holder , DynamicItem dynamicItem, int position) {
        DynAd dynAd=dynamicItem.getContent14();
        holder.setText(R.id.tv_ad_name,dynAd.getName());
        RoundedImageView imageView=holder.getView(R.id.iv_ad_head);
        if (imageView!=null){
            // Images load against the current activity when the app manager has one, and fall back
            // to the application object when it returns null.
            appComponent .imageLoader()
                    .loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(),
                            DramaImageConfigImpl
                                    .builder()
                                    .url(dynAd.getFace())
                                    .imageView(imageView)
                                    .build());
        }
        ImageView imageView1=holder.getView(R.id.iv_ad);
        // Fresh params are built on every bind and replace those from the layout: full width minus
        // 10dp on each side, with the precomputed imageHeight.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        param.leftMargin= (int) DeviceUtils.dpToPixel(context,10);
        param.rightMargin=(int) DeviceUtils.dpToPixel(context,10);
        imageView1.setLayoutParams(param);
        if (imageView1!=null){
            appComponent .imageLoader()
                    .loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(),
                            DramaImageConfigImpl
                                    .builder()
                                    .url(dynAd.getImage().get(0))
                                    .imageView(imageView1)
                                    .build());
        }

        holder .setText(R.id.tv_like,dynAd.getZnum());
        ImageView like=holder.getView(R.id.iv_like);
        // The tag holds the adapter position. The listener reads it at click time, so a recycled
        // row posts the position it was last bound to.
        like.setTag(position);
        // A flag of 1 selects the dianzan2 icon; every other value selects dianzan1.
        if (dynAd.getFlag()==1) {
            like.setImageResource(R.mipmap.dianzan2);
        } else {
            like.setImageResource(R.mipmap.dianzan1);
        }
        like.setOnClickListener((view)->{
            Message message=new Message();
            message.what=1;
            message.obj=view.getTag();
            EventBus.getDefault().post(message,"dyn_filter");
        });
        imageView1.setOnClickListener((view)->{
            Message message=new Message();
            message.what=10;
            // Unlike the like tap, which posts a position, this message carries the whole DynAd
            // object.
            message.obj=dynAd;
            EventBus.getDefault().post(message,"dyn_filter");
        });
    }
}
