/*
 * Binds search result rows, held as Gson JsonObjects, into views, and each adapter instance
 * handles one row kind fixed by the itemType given at construction. convert tags each row view
 * with that type and dispatches to a per-kind bind method. Most of those methods end in
 * highlightKeyword, which colours every literal occurrence of the static SearchActivity.searchKey
 * in a field and writes the result into a TextView. The dynamic-post binder defers its text work
 * to a Runnable posted on the content view, so keyword trimming, the red-packet label and the
 * match count run on a later pass of the UI thread. bindImages is shared by dynamic and skill rows
 * and builds a strip of at most five square thumbnails.
 */
package com.selvonia.drama.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.search.SearchActivity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.date.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述 : 通讯录列表适配器
 */
public class FriendsAdapter extends BaseRecycleAdapter<JsonObject> {
    /**
     * itemType picks the bind method in convert and stays fixed for the adapter's life;
     * highlightColor is resolved once from resources and used for every keyword span.
     */
    private int itemType, highlightColor;
    /**
     * Side length in pixels of each square thumbnail in bindImages: the screen width less 45dp,
     * split into five. For example, on a 1080px screen where 45dp converts to 135px, each side is
     * (1080 - 135) / 5 = 189px.
     */
    private int itemWidth;
    //标签样式
    private GradientDrawable tagDrawable;
    /**
     * Both strings are read once in the constructor. redPacketLabel is put in front of the post
     * text and then matched again to colour it, and totalRelatedFormat takes the match count as
     * its only format argument.
     */
    private String redPacketLabel, totalRelatedFormat;

    int counter = 0;


    /**
     * layoutId goes to the base adapter. itemType must be one of the values convert handles (1 to
     * 7), or rows are tagged but left unbound.
     */
    public FriendsAdapter(Context ctx, List<JsonObject> list, int itemType, int layoutId) {
        super(ctx, layoutId, list);
        this.itemType = itemType;
        // Computed once here, so a later change in screen width, such as after rotation, is not
        // picked up by an existing adapter.
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(45)) / 5;
        //高亮文本颜色
        highlightColor = ContextCompat.getColor(ctx, R.color.c_ef5859);
        redPacketLabel = context.getString(R.string.app_contains_red_packets);
        totalRelatedFormat = context.getString(R.string.app_total_related_items);
    }

    /**
     * 绑定ITEM（招标列表）
     *
     * @param holder 控件
     * @param e      绑定的数据
     **/
    private void bindOffer(BaseRecycleViewHolder holder, final JsonObject e) {
        // Every key read in this method (image, title, money, sex, stype, ptime, city, snum, ynum)
        // must be present, because JsonObject.get returns null for a missing key and the following
        // getAs call would then throw.
        TextView tv_money = holder.getView(R.id.tv_offer_money);
        ImageLoader2.getInstance().loadImage(context, (ImageView) holder.getView(R.id.rounded_view), e.get("image").getAsString());
        highlightKeyword(e.get("title").getAsString(), (TextView) holder.getView(R.id.tv_offer_name));
        String money = e.get("money").getAsString();
        // An empty amount, or exactly "0.00", shows the free label with no icon. Any other string,
        // such as "0" or "0.0", is shown as-is with the money icon on its left.
        if (!StringUtils2.isEmpty(money) && !(StringUtils2.isNotEmpty(money) && money.equals("0.00"))) {
            tv_money.setText(money);
            tv_money.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_money, 0, 0, 0);
        } else {
            tv_money.setText(R.string.app_free);
            tv_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        TextView tv_offer_type = holder.getView(R.id.tv_offer_type);
        String sex = e.get("sex").getAsString();
        // tagDrawable is a field shared by all rows. Any value other than the first two strings
        // gets the third style.
        if (sex.equals(context.getString(R.string.app_i_s))) {
            tagDrawable = new GradientDrawable();
            tagDrawable.setColor(Color.parseColor("#ffffff"));
            tagDrawable.setCornerRadius(4);
            tagDrawable.setStroke(1, Color.parseColor("#4A90E2"));
            tv_offer_type.setTextColor(Color.parseColor("#4A90E2"));
        } else if (sex.equals(context.getString(R.string.app_i_m))) {
            tagDrawable = new GradientDrawable();
            tagDrawable.setColor(Color.parseColor("#ffffff"));
            tagDrawable.setCornerRadius(4);
            tagDrawable.setStroke(1, Color.parseColor("#ff8cc2"));
            tv_offer_type.setTextColor(Color.parseColor("#ff8cc2"));
        } else {
            tagDrawable = new GradientDrawable();
            tagDrawable.setColor(Color.parseColor("#ffffff"));
            tagDrawable.setCornerRadius(4);
            tagDrawable.setStroke(1, Color.parseColor("#8191bf"));
            tv_offer_type.setTextColor(Color.parseColor("#8191bf"));
        }
        tv_offer_type.setText(sex);
        // View.setBackground only exists from API 16, so older devices use setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT < 16) {
            tv_offer_type.setBackgroundDrawable(tagDrawable);
        } else {
            tv_offer_type.setBackground(tagDrawable);
        }

        // The stype tag always uses the same red style and gets its own local drawable, so it does
        // not touch the shared tagDrawable field.
        TextView tv_offer_stype = holder.getView(R.id.tv_offer_stype);
        tv_offer_stype.setText(e.get("stype").getAsString());//标签
        GradientDrawable stypeDrawable = new GradientDrawable();
        stypeDrawable.setColor(Color.parseColor("#ffffff"));
        stypeDrawable.setCornerRadius(4);
        stypeDrawable.setStroke(1, Color.parseColor("#ef5859"));
        tv_offer_stype.setTextColor(Color.parseColor("#ef5859"));
        if (Build.VERSION.SDK_INT < 16) {
            tv_offer_stype.setBackgroundDrawable(stypeDrawable);
        } else {
            tv_offer_stype.setBackground(stypeDrawable);
        }
        String ptime = e.get("ptime").getAsString();
        TextView tv_offer_time = holder.getView(R.id.tv_offer_time);
        StringBuffer stringBuffer = new StringBuffer();
        // The city array elements are joined with no separator and placed after the publish time
        // and two spaces. For example, ptime "P" with cities ["A","B"] gives "P  AB".
        JsonArray jsonArray = e.get("city").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            stringBuffer.append(jsonArray.get(i).getAsString());
        }
        tv_offer_time.setText(ptime + "  " + stringBuffer.toString());
        String snum = e.get("snum").getAsString();
        String ynum = e.get("ynum").getAsString();
        // The app_t_y format is filled with snum first and ynum second.
        holder.setText(R.id.tv_offer_con, String.format(context.getString(R.string.app_t_y), snum, ynum));
    }


    private void bindImages(JsonArray jsonArray, LinearLayout ll_image) {
        // A null or empty array hides the strip. Otherwise the strip is cleared first, because a
        // recycled row still holds the previous row's thumbnails.
        if (jsonArray == null || jsonArray.size() == 0) {
            ll_image.setVisibility(View.GONE);
        } else {
            ll_image.setVisibility(View.VISIBLE);
            ll_image.removeAllViews();
            int size = jsonArray.size();
            int len;
            // At most five thumbnails are shown; for example, an array of 8 binds only indices 0
            // to 4.
            if (size > 5) {
                len = 5;
            } else {
                len = size;
            }
            for (int i = 0; i < len; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.include_images, null);
                ImageView iv_face = (ImageView) view.findViewById(R.id.iv_face);
                ImageView iv_search_move = (ImageView) view.findViewById(R.id.iv_search_move);
                // The same params object is set on both the overlay and the face image, so the
                // right margin added below for the first four slots applies to both.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
                iv_search_move.setLayoutParams(layoutParams);
                // Only the fifth slot (index 4) shows the iv_search_move overlay and has no right
                // margin, while the first four get a 5dp gap. With fewer than five images, no
                // overlay appears.
                if (i != 4) {
                    layoutParams.rightMargin = DensityUtils.dp2px(5);
                    iv_search_move.setVisibility(View.GONE);
                } else {
                    iv_search_move.setVisibility(View.VISIBLE);
                }
                iv_face.setLayoutParams(layoutParams);
                ll_image.addView(view);
                ImageLoader2.getInstance().loadImage(context, iv_face, jsonArray.get(i).getAsString());
            }
        }
    }

    private void bindSkill(BaseRecycleViewHolder holder, final JsonObject e) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_skill_type = holder.getView(R.id.tv_skill_type);
        TextView tv_skill_fraction = holder.getView(R.id.tv_skill_fraction);
        TextView tv_skill_price = holder.getView(R.id.tv_skill_price);
        TextView tv_pre = holder.getView(R.id.tv_pre);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_skill_location = holder.getView(R.id.tv_skill_location);
        TextView ic_skill_sell_count = holder.getView(R.id.ic_skill_sell_count);
        tv_skill_type.setText(e.get("typestr").getAsString());
        // star is used twice: as text with the minutes suffix here, and parsed as a float for the
        // rating bar below, so a non-numeric star throws NumberFormatException during binding.
        tv_skill_fraction.setText(e.get("star").getAsString() + context.getString(R.string.pickerview_minutes));//分钟
        tv_skill_price.setText(e.get("money").getAsString());
        tv_pre.setText(e.get("pre").getAsString());
        tv_content.setText(e.get("text").getAsString());
        // city is read as a plain string here, while the offer and notice rows read it as an
        // array.
        tv_skill_location.setText(e.get("city").getAsString());
        ic_skill_sell_count.setText(context.getString(R.string.app_skill_detail_sell) + e.get("snum").getAsString() + context.getString(R.string.app_skill_detail_sell_count));//技能
        // images must be present, because getAsJsonArray on the null from a missing key throws; an
        // empty array just hides the strip.
        bindImages(e.get("images").getAsJsonArray(), (LinearLayout) holder.getView(R.id.ll_image));
        ((RatingBar) holder.getView(R.id.rb_start)).setRating(Float.parseFloat(e.get("star").getAsString()));
        //匹配关键字 高亮
        highlightKeyword(e.get("title").getAsString(), tv_name);
    }

    /*
     * 通讯录列表子项适配器
     * */
    private void bindFaceItem(BaseRecycleViewHolder holder,final JsonObject e, int position) {
        // Name, badges and name highlighting come from bindNameView. The type line is then set
        // plainly and replaced by highlightKeyword at the end.
        bindNameView(holder, e);
        TextView tv_type = holder.getView(R.id.tv_type);
        String type = e.get("type").getAsString();
        tv_type.setText(type);
        ImageLoader2.getInstance().loadImage(context, (ImageView) holder.getView(R.id.rounded_view), e.get("face").getAsString());
        // ic_line_db is shown only when the adapter holds one item and position is 1, and every
        // other case shows ic_line. Neither view is hidden again here, so on a recycled row a line
        // made visible for an earlier item stays visible.
        if (getItemCount() == 1 && position == 1) {
            holder.getView(R.id.ic_line_db).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ic_line).setVisibility(View.VISIBLE);
        }
        //匹配关键字 高亮
        highlightKeyword(type, tv_type);
    }

    private void bindNotice(BaseRecycleViewHolder holder, final JsonObject e) {
        RoundedImageView iv_notice_head = holder.getView(R.id.iv_notice_head);
        TextView tv_notice_title = holder.getView(R.id.tv_notice_title);
        TextView tv_notice_time_1 = holder.getView(R.id.tv_notice_time_1);
        TextView tv_notice_type = holder.getView(R.id.tv_notice_type);
        TextView tv_notice_address = holder.getView(R.id.tv_notice_address);
        TextView tv_notice_cycle = holder.getView(R.id.tv_notice_cycle);
        TextView tv_notice_apply = holder.getView(R.id.tv_notice_apply);
        //通知数据
        ImageLoader2.getInstance().loadImage(context, iv_notice_head, e.get("image").getAsString());
        highlightKeyword(e.get("title").getAsString(), tv_notice_title);
        // The number of days is followed directly by the app_day string, with no space between
        // them.
        tv_notice_time_1.setText(e.get("sday").getAsString() + context.getString(R.string.app_day));

        // The notice tag's text and style are set by AppConfig.setNoticeType from the big and
        // small type strings and the target view.
        AppConfig.setNoticeType(context, e.get("bigstype").getAsString(), e.get("smalltype").getAsString(), tv_notice_type);
        // joinArray leaves a space after every city, including the last one, and returns "" for a
        // null or empty array.
        tv_notice_address.setText(context.getString(R.string.app_notice_city) + " " + joinArray(e.get("city").getAsJsonArray()));
        tv_notice_cycle.setText(context.getString(R.string.app_notice_cycle) + " " + e.get("pcycle").getAsString());
        tv_notice_apply.setText(context.getString(R.string.app_notice_apply) + e.get("snum").getAsString() + context.getString(R.string.app_people_notice));
    }


    private void bindGroup(final BaseRecycleViewHolder holder, final JsonObject e) {

        //圈子列表适配序
        //文本加红
        holder.setText(R.id.tv_group_yum, String.format(context.getString(R.string.app_people), e.get("ynum").getAsString()));
        // name goes to tv_title and sign goes to tv_text, each with keyword highlighting.
        highlightKeyword(e.get("name").getAsString(), (TextView) holder.getView(R.id.tv_title));
        highlightKeyword(e.get("sign").getAsString(), (TextView) holder.getView(R.id.tv_text));
        //圈子标签
        JsonArray jsonArray = e.get("type").getAsJsonArray();
        // The three tag views are hidden first, and each tag shown makes its view visible again.
        // Tags past the third fall into the default branch and are skipped.
        if (jsonArray == null || jsonArray.size() == 0) {
            holder.getView(R.id.tv_type_one).setVisibility(View.GONE);
            holder.getView(R.id.tv_type_two).setVisibility(View.GONE);
            holder.getView(R.id.tv_type_three).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_type_one).setVisibility(View.GONE);
            holder.getView(R.id.tv_type_two).setVisibility(View.GONE);
            holder.getView(R.id.tv_type_three).setVisibility(View.GONE);
            for (int i = 0; i < jsonArray.size(); i++) {
                TextView t;
                String text = jsonArray.get(i).getAsString();
                switch (i) {
                    case 0:
                        t = holder.getView(R.id.tv_type_one);
                        // Each case builds a new drawable into the shared tagDrawable field, so it
                        // must be applied to the view in this same iteration, before the next case
                        // replaces it.
                        tagDrawable = new GradientDrawable();
                        tagDrawable.setColor(Color.parseColor("#ffffff"));
                        tagDrawable.setCornerRadius(4);
                        tagDrawable.setStroke(1, Color.parseColor("#9013FE"));
                        t.setTextColor(Color.parseColor("#9013FE"));
                        break;
                    case 1:
                        t = holder.getView(R.id.tv_type_two);
                        tagDrawable = new GradientDrawable();
                        tagDrawable.setColor(Color.parseColor("#ffffff"));
                        tagDrawable.setCornerRadius(4);
                        tagDrawable.setStroke(1, Color.parseColor("#FF6800"));
                        t.setTextColor(Color.parseColor("#FF6800"));
                        break;
                    case 2:
                        t = holder.getView(R.id.tv_type_three);
                        tagDrawable = new GradientDrawable();
                        tagDrawable.setColor(Color.parseColor("#ffffff"));
                        tagDrawable.setCornerRadius(4);
                        tagDrawable.setStroke(1, Color.parseColor("#CF000B"));
                        t.setTextColor(Color.parseColor("#CF000B"));
                        break;
                    default:
                        t = null;
                        break;
                }
                if (t != null) {
                    if (Build.VERSION.SDK_INT < 16) {
                        t.setBackgroundDrawable(tagDrawable);
                    } else {
                        t.setBackground(tagDrawable);
                    }
                    t.setText(text);
                    t.setVisibility(View.VISIBLE);
                }
            }
        }
        // The group logo is loaded last and does not depend on the tag array.
        ImageView logo = holder.getView(R.id.iv_face);//圈子图标
        ImageLoader2.getInstance().loadImage(context, logo, e.get("logo").getAsString());
    }

    private void bindDynamic(final BaseRecycleViewHolder holder, final JsonObject item) {
        bindNameView(holder, item);
        // image, face, address, aname, post, time and text are required keys; rinfo and video are
        // optional and checked with has().
        JsonArray jsonArray = item.get("image").getAsJsonArray();
        LinearLayout ll_image = holder.getView(R.id.ll_image);
        String faceUrl = item.get("face").getAsString();
        ImageLoader2.getInstance().loadImage(context, (ImageView) holder.getView(R.id.rounded_view), faceUrl);
        //图片数组为空隐藏
        bindImages(jsonArray, ll_image);
        //搜索动态位置

        String address = item.get("address").getAsString();
        String aname = item.get("aname").getAsString();
        TextView tv_search_loc = holder.getView(R.id.tv_search_loc);
        // The place line shows only when both address and aname are non-empty, and aname is the
        // text displayed.
        if (StringUtils2.isNotEmpty(address)) {
            if (StringUtils2.isNotEmpty(aname)) {
                tv_search_loc.setVisibility(View.VISIBLE);
                tv_search_loc.setText(aname);
            } else {
                tv_search_loc.setVisibility(View.GONE);
            }
        } else {
            tv_search_loc.setVisibility(View.GONE);
        }
        TextView tv_type = holder.getView(R.id.tv_type);
        String post = item.get("post").getAsString();
        if (StringUtils2.isNotEmpty(post)) {
            tv_type.setText(post);
        } else {
            tv_type.setText("");
        }
        TextView tv_time = holder.getView(R.id.tv_time);
        String time = item.get("time").getAsString();
        if (StringUtils2.isNotEmpty(time)) {
            String times = DateUtils.formatTime(time);
            tv_time.setText(times);
        } else {
            tv_time.setText("");
        }
        //动态内容
        final String text = item.get("text").getAsString();
        final TextView tv_content = holder.getView(R.id.tv_content);
        final TextView tv_red = holder.getView(R.id.tv_red);
        // The content is hidden and set to the raw text now, then replaced and shown by the posted
        // Runnable, so a recycled row does not show the old item's text in between.
        tv_content.setVisibility(View.GONE);
        tv_content.setText(text);
        //标记相关条目数量
        tv_content.post(new Runnable() {
            @Override
            public void run() {
                //是否匹配到搜索关键字 高亮显示
                String highlightTxt = text;
                // When the keyword is found, the text is cut to start at its first match. For
                // example, text "abcKEYdef" with key "KEY" becomes "KEYdef".
                int txtIndex = text.indexOf(SearchActivity.searchKey);
                if (txtIndex != -1) {
                    //截取显示文本
                    highlightTxt = text.substring(txtIndex, text.length());
                }
                // The red-packet marker shows only when rinfo exists and is a non-empty object. In
                // that case redPacketLabel is put in front, which shifts every later match offset
                // by its length.
                if (item.has("rinfo")) {
                    JsonObject rinfoObj = item.getAsJsonObject("rinfo");
                    if (rinfoObj != null) {
                        if (rinfoObj.size() != 0) {
                            tv_red.setVisibility(View.VISIBLE);
                            //追加红包文本
                            highlightTxt = redPacketLabel + highlightTxt;
                        } else {
                            tv_red.setVisibility(View.GONE);
                        }
                    } else {
                        tv_red.setVisibility(View.GONE);
                    }
                } else {
                    tv_red.setVisibility(View.GONE);
                }
                tv_content.setText(highlightTxt);
                tv_content.setVisibility(View.VISIBLE);
                // The builder is made from highlightTxt after the prefix is added, so its offsets
                // line up with the matcher's.
                SpannableStringBuilder spannableInfo = new SpannableStringBuilder(highlightTxt);
                //关键字按普通文本匹配
                Pattern pattern = Pattern.compile(Pattern.quote(SearchActivity.searchKey));
                Matcher matcher = pattern.matcher(highlightTxt);
                int count = 0;
                // setText is repeated after each added span. With no match, the plain highlightTxt
                // set above stays.
                while (matcher.find()) {
                    count++;
                    spannableInfo.setSpan(
                            new ForegroundColorSpan(highlightColor),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(spannableInfo);
                }
                TextView tv_search_office = holder.getView(R.id.tv_search_office);
                // The related-count line appears only for two or more matches. Its span starts at
                // index 1 and covers one character for counts up to 9 and two characters for 10
                // and up; for example, a count of 12 colours indices 1 and 2.
                if (count > 1) {
                    tv_search_office.setVisibility(View.VISIBLE);
                    tv_search_office.setText(String.format(totalRelatedFormat, count));
                    SpannableString spanString = new SpannableString(tv_search_office.getText());
                    if (count > 9) {
                        spanString.setSpan(
                                new ForegroundColorSpan(highlightColor),
                                1,
                                3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanString.setSpan(
                                new ForegroundColorSpan(highlightColor),
                                1,
                                2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_search_office.setText(spanString);
                } else {
                    tv_search_office.setVisibility(View.GONE);
                }
                // When the red marker is visible, the label is coloured in the same builder, so
                // the final text carries both the keyword spans and the label span.
                if (tv_red.getVisibility() == View.VISIBLE) {
                    Pattern pattern1 = Pattern.compile(redPacketLabel);
                    Matcher matcher1 = pattern1.matcher(highlightTxt);
                    while (matcher1.find()) {
                        spannableInfo.setSpan(
                                new ForegroundColorSpan(highlightColor),
                                matcher1.start(),
                                matcher1.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_content.setText(spannableInfo);
                    }
                }
            }
        });

        // The video card shows only for a present, non-empty video URL, and its cover image is
        // loaded from that URL with the fixed suffix added.
        if (item.has("video")) {
            String videoUrl = item.get("video").getAsString();
            if (StringUtils2.isNotEmpty(videoUrl)) {
                holder.getView(R.id.card_view_video).setVisibility(View.VISIBLE);
                //取视频帧作为封面
                videoUrl = videoUrl + "?vframe/jpg/offset/1";
                ImageLoader2.getInstance().loadImage(context, (ImageView) holder.getView(R.id.iv_video), videoUrl);
            } else {
                holder.getView(R.id.card_view_video).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.card_view_video).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定姓名布局加v、vip 等
     */
    private void bindNameView(BaseRecycleViewHolder holder, final JsonObject item) {
        // Each part is set only when its key exists, and nothing here clears a part for an item
        // that lacks the key.
        NameView nv = (NameView) holder.getView(R.id.tv_name_contacts);
        if (item.has("level")) {
            // level is a string parsed to int and vip is read as an int, so a non-numeric value
            // throws.
            nv.setAddV(Integer.parseInt(item.get("level").getAsString()));
        }
        if (item.has("vip")) {
            nv.setVip(item.get("vip").getAsInt());
        }
        if (item.has("name")) {
            nv.setName(item.get("name").getAsString());
            //匹配关键字 高亮
            highlightKeyword(item.get("name").getAsString(), nv.getTvName());
        }
    }

    /**
     * Quoting the key makes regex characters such as '.' or '(' match literally. Spans are added
     * for each non-overlapping match from left to right, and their number is returned; for
     * example, text "aXbX" with key "X" colours indices 1 and 3 and returns 2. The view receives
     * the text whether or not anything matched.
     */
    public int highlightKeyword(String tagetTxt, TextView tv) {
        //关键字按普通文本匹配
        Pattern pattern = Pattern.compile(Pattern.quote(SearchActivity.searchKey));
        Matcher matcher = pattern.matcher(tagetTxt);
        SpannableStringBuilder spannableInfo = new SpannableStringBuilder(tagetTxt);
        int highlightNum = 0;
        while (matcher.find()) {
            highlightNum++;
            spannableInfo.setSpan(
                    new ForegroundColorSpan(highlightColor),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableInfo);
        return highlightNum;
    }

    /**
     * Each element is followed by one space, so ["A","B"] gives "A B " with a trailing space, and
     * a null or empty array gives "".
     */
    public String joinArray(JsonArray array) {
        String ret = "";

        if (array != null && array.size() != 0) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < array.size(); i++)
                sb.append(array.get(i).getAsString() + " ");

            ret = sb.toString();
        }

        return ret;
    }

    /**
     * The item view is tagged with itemType under adapter_item_tag_key before binding. Types 1 and
     * 7 share the contact binder, types 2 to 6 go to the dynamic, notice, offer, skill and group
     * binders, and any other value binds nothing.
     */
    @Override
    public void convert(BaseRecycleViewHolder holder, JsonObject e, int position) {
        //标记子项布局类型
        holder.getItemView().setTag(R.id.adapter_item_tag_key, itemType);
        switch (itemType) {
            case 1:
            case 7:
                bindFaceItem(holder, e, position);
                break;
            case 2:
                bindDynamic(holder, e);
                break;
            case 3:
                bindNotice(holder, e);
                break;
            case 4:
                bindOffer(holder, e);
                break;
            case 5:
                bindSkill(holder, e);
                break;
            case 6:
                bindGroup(holder, e);
                break;
        }
    }

}
