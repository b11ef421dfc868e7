/*
 * Binds feed items of subtype 1, covering the header widget, the body text, a preview of comments
 * and an interaction bar. The type given to the constructor picks the layout mode. Type 1 shows
 * counts and like and tip icons. Type 2 hides them, and a tap anywhere on the row opens the detail
 * screen. Most taps are turned into Message objects on the EventBus: codes 13, 1 and 3 go out
 * under "dyn_filter", and code 2 goes under "msg_fragment". Rows are recycled, so positions and
 * items are stored in view tags on every bind, and listeners read those tags at click time rather
 * than capturing fields.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ItemViewDelegate;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.holder.DynConHolder;
import com.selvonia.drama.mvp.ui.widget.DynHeadTextView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class DynamicItemDelegate implements ItemViewDelegate<DynamicItem> {
    Context context;
    private com.jess.arms.di.component.AppComponent appComponent;
    private FragmentManager fragmentManager;
    private int type;
    /**
     * This field is overwritten on every bind and holds only the last bound row's layout. The
     * click listener reads the item from the view's tag, not from this field.
     */
    private RelativeLayout detailLayout;
    public DynamicItemDelegate(Context context,int type,FragmentManager fragmentManager){
        this.context=context;
        appComponent= com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        this.type=type;
        this.fragmentManager=fragmentManager;
    }
    @Override
    public int getLayoutId() {
        return R.layout.ad_dyn_one_item;
    }

    @Override
    public boolean isForViewType(DynamicItem item, int position) {
        return item.getSubtype()==1;
    }

    @Override
    public void convert(ViewHolder holder, DynamicItem dynamicItem, int position) {
        detailLayout=holder .getView(R.id.rl_dyn_det);
        // Tagging the detail layout with the item lets the listener post it as message.obj with
        // what 13.
        detailLayout.setTag(dynamicItem);
        detailLayout.setOnClickListener((view)->{
            Message message=new Message();
            message.what=13;
            message.obj=view.getTag();
            EventBus.getDefault().post(message,"dyn_filter");
        });
        DynHeadTextView headText=holder.getView(R.id.dyn_head_text);
        DynContent dynContent=dynamicItem.getContent();
        headText.bindData(dynContent,type,fragmentManager,position);
        TextView textView1=holder.getView(R.id.tv_dyn_text);
        // The id is stored under the R.id.image_tag key. The listener opens the detail screen only
        // when the view's default tag is null and that id has text.
        textView1.setTag(R.id.image_tag,dynContent.getId());
        textView1.setOnClickListener((v)->{
            if (v.getTag()==null){
                String id= (String) v.getTag(R.id.image_tag);
                if(TextDisplayUtils.hasText(id))DynDetailsActivity.start(id,context);
            }
        });
        FrameLayout flLayout=holder.getView(R.id.fl_dyn);
        View view=holder.getView(R.id.view_line);
        bindComments(holder,dynamicItem);
        if(type==1){
            holder.setVisible(R.id.fl_dyn,true);
            holder .setVisible(R.id.view_temp ,true);
            holder.setText(R.id.tv_like_number,dynContent.getZnum());
            holder.setText(R.id.tv_com_number,dynContent.getCnum());
            holder.setText(R.id.tv_yu_du,dynContent.getWatch());
            // This view gets two tags, because its listener sends the position as arg1 and the
            // item as obj.
            holder.getView(R.id.ll_com_pop).setTag(position);
            holder.getView(R.id.ll_com_pop).setTag(R.id.image_tag,dynamicItem);
            holder.getView(R.id.ll_apprec).setTag(position);
            holder.getView(R.id.ll_like_p).setTag(position);
            TextView zan=holder.getView(R.id.tv_zan_number);
            ImageView apprec=holder.getView(R.id.iv_appreciation);
            zan.setText(dynContent.getMoney());
            // A dflag of 1 selects dashang2 and text color #F35959; any other value selects
            // dashang1 and #666666.
            if(dynContent.getDflag()==1){
                apprec.setImageResource(R.mipmap.dashang2);
                zan.setTextColor(Color.parseColor("#F35959"));
            }else{
                apprec.setImageResource(R.mipmap.dashang1);
                zan.setTextColor(Color.parseColor("#666666"));
            }
            ImageView imageView=holder.getView(R.id.iv_like);
            if (dynContent.getFlag()==1) {
                imageView.setImageResource(R.mipmap.dianzan2);
            } else {
                imageView.setImageResource(R.mipmap.dianzan1);
            }
        }else if (type == 2){
            // Type 2 hides the interaction frame, the spacer, the locale and the time. The whole
            // row then opens the detail screen for the content id stored in its tag.
            holder .setVisible(R.id.fl_dyn,false);
            holder .setVisible(R.id.view_temp ,false);
            holder .setVisible(R.id.tv_dyn_locale ,false);
            holder .setVisible(R.id.tv_time ,false);
            View itemView=holder .getConvertView();
            itemView.setTag(R.id.image_tag,dynamicItem.getContent().getId());
            itemView .setOnClickListener((v)-> DynDetailsActivity.start((String) v.getTag(R.id.image_tag),context ));
        }
        holder .setOnClickListener(R.id.ll_like_p,(v)->{
            Message message=new Message();
            message.what=1;
            message.obj=v.getTag();
            EventBus.getDefault().post(message,"dyn_filter");
        });
        holder .setOnClickListener(R.id.ll_com_pop,(v)->{
            // The default tag is unboxed to int here, so it must hold the Integer set during a
            // type 1 bind.
            int index = (int) v.getTag();
            DynamicItem item = (DynamicItem) v.getTag(R.id.image_tag);
            Message message=new Message();
            message.what=2;
            message.arg1=index;
            message.obj=item;
            // This message uses what 2 and the "msg_fragment" tag, not "dyn_filter", so it reaches
            // a different set of subscribers.
            EventBus.getDefault().post(message,"msg_fragment");
        });
        holder .setOnClickListener(R.id.ll_apprec,(v)->{
            Message message=new Message();
            message.what=3;
            message.obj=v.getTag();
            EventBus.getDefault().post(message,"dyn_filter");
        });

        // This runs for every type, so types other than 1 and 2 also hide the frame. The line is
        // set INVISIBLE, not GONE, so it keeps its space.
        if(type==1){
            flLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }else {
            flLayout.setVisibility(View.GONE);
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void bindComments(ViewHolder holder,DynamicItem dynamicItem){
        DynContent dynContent=dynamicItem.getContent();
        LinearLayout comLayout=holder .getView(R.id.ll_com);
        // A null or empty cnum counts as 0, and a non-numeric value throws NumberFormatException.
        // For example, "5" shows the block and the look-more link because it is over 3, while "2"
        // shows the block without the link.
        int num=TextDisplayUtils.hasText(dynContent.getCnum())?Integer.valueOf(dynContent.getCnum()):0;
        if(num>0){
            comLayout.setVisibility(View.VISIBLE);
            TextView look_more=holder .getView(R.id.tv_look_move);
            if(num>3){
                look_more.setVisibility(View.VISIBLE);
                look_more.setTag(dynContent.getId());
                look_more.setOnClickListener((v)->{
                    DynDetailsActivity.start((String) v.getTag(),context);
                    AnalyticsUtils.trackEvent(v.getContext(), 1501);
                });
            } else {
                look_more.setVisibility(View.GONE);
                // The listener is cleared because a recycled row may still carry one set for an
                // earlier item.
                look_more.setOnClickListener(null);
            }
            LinearLayout layout=holder .getView(R.id.ll_com_value);
            // Old comment views are removed first, so a recycled row does not pile up comments
            // from earlier binds.
            layout.removeAllViews();
            List<Comment> comments=dynContent.getComments();
            // The number of comment rows comes from the size of getComments, not from cnum. The
            // list is read only when cnum is above 0.
            for (int i=0;i< comments.size();i++){
                View view=LayoutInflater.from (context).inflate(R .layout.ad_dyn_con, null);
                view.setTag(dynamicItem);
                layout.addView(view);
                // Each comment view is tagged with the whole item and filled by DynConHolder with
                // its comment and index.
                DynConHolder dynConHolder=new DynConHolder(view,1);
                dynConHolder .setData(comments.get(i),i);
            }
        }else{
            comLayout.setVisibility(View.GONE);
        }
    }
}
