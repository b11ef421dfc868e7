/*
 * Binds each skill in a user's skill list into an ad_per_skill row with its text fields, a star
 * rating, a report button and a horizontal strip of its images. The constructor works out two
 * image sizes once from the screen width. The nested image adapter built in convert reads those
 * sizes for every thumbnail. The report button's skill id and each thumbnail's index reach their
 * click handlers through view tags. The handlers then open ReportActivity or SaveActivity.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.ui.activity.SaveActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.baoyz.actionsheet.ActionSheet;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MySkillAdapter extends CommonAdapter<SkillItem> {
    private Activity activity;
    private String userId;
    /**
     * Side length in pixels for a skill that has exactly one image: half of the screen width less
     * 20dp.
     */
    private int singleImageSize;
    /**
     * Side length in pixels for each image when a skill has any other number of images, fixed at
     * 115dp.
     */
    private int multiImageSize;
    /**
     * Needed by ActionSheet to show the report menu from a row.
     */
    FragmentManager fragmentManager;

    /**
     * userId is the owner of the listed skills. Every bind compares it with "-1" and with the
     * logged-in user's uid.
     */
    public MySkillAdapter(Activity context, List<SkillItem> datas, String userId, FragmentManager fragmentManager) {
        super(context, R.layout.ad_per_skill, datas);
        this.userId = userId;
        this.activity = context;
        this.fragmentManager = fragmentManager;
        //计算图片大小
        int screenWidth = ArmsUtils.getScreenWidth(activity);
        // Example: a 1080px screen at density 3 gives 60px of padding, so a single image is (1080
        // - 60) / 2 = 510px on each side.
        int padding = ArmsUtils.dip2px(activity, 20);
        //单个图片
        singleImageSize = (screenWidth - padding) / 2;
        //多张图片
        multiImageSize = ArmsUtils.dip2px(activity, 115);
    }

    @Override
    protected void convert(ViewHolder holder, SkillItem item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_type, item.getTypestr());
        RatingBar ratingBar = holder.getView(R.id.rb_start);
        // The star value arrives as text and must parse as a float. "4.5" sets the bar to 4.5 and
        // the label to "4.5分", while a non-numeric value throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(item.getStar()));
        holder.setText(R.id.tv_fenzhi, item.getStar() + "分");
        holder.setText(R.id.tv_money, item.getMoney());
        holder.setText(R.id.tv_danyuan, item.getSubtype());
        holder.setText(R.id.tv_text, item.getText());
        holder.setText(R.id.tv_location, item.getCity());

        //投诉
        ImageView iv_jb = holder.getView(R.id.iv_jb);
        // A userId of "-1" shows view_line_f0 and hides view_line. Every other userId shows
        // view_line instead.
        if (userId.equals("-1")) {
            holder.setVisible(R.id.view_line_f0, true);
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line_f0, false);
            holder.setVisible(R.id.view_line, true);
        }
        // When the listed skills belong to the logged-in user, the report icon is hidden and gets
        // no listener.
        if (userId.equals(UserManager.getInstance().getCurrentUser(mContext).getUid())) {
            //自己不能对自己进行投诉
            iv_jb.setVisibility(View.GONE);
        } else {
            iv_jb.setVisibility(View.VISIBLE);
            // The skill id is stored on the view, so the click handler reads the id of whatever
            // row the view is bound to when it is tapped.
            iv_jb.setTag(item.getId());
            iv_jb.setOnClickListener(view -> {
                String id = (String) view.getTag();
                ActionSheet.createBuilder(activity, fragmentManager)
                        .setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles("举报")
                        .setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // The single other option opens the report screen for this skill
                                // id, with "5" as the second argument.
                                ReportActivity.start(activity, id, "5");
                            }
                        })
                        .show();

            });
        }


        //图片
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // A new horizontal layout manager and a new image adapter are set on every bind, so a
        // recycled row never keeps the previous skill's images.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        CommonAdapter commonAdapter = new CommonAdapter<String>(mContext, R.layout.ad_image, item.getImages()) {
            @Override
            protected void convert(ViewHolder holder, String imageUrl, int position) {
                ImageView imageView = holder.getView(R.id.iv_image);
                // The size depends on how many images this skill has. Exactly one uses
                // singleImageSize; any other count uses multiImageSize plus a 5dp right margin.
                // The cast requires the image's parent in ad_image to be a LinearLayout.
                if (getDatas().size() == 1) {
                    //单张
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = singleImageSize;
                    layoutParams.height = singleImageSize;
                    imageView.setLayoutParams(layoutParams);
                } else {
                    //多张
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = multiImageSize;
                    layoutParams.height = multiImageSize;
                    layoutParams.rightMargin = ArmsUtils.dip2px(activity, 5);
                    imageView.setLayoutParams(layoutParams);
                }

                //加载图片
                AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(activity);
                ImageLoader imageLoader = appComponent.imageLoader();
                DramaImageConfigImpl config = DramaImageConfigImpl.builder().imageView(imageView)
                        .errorPic(R.mipmap.ic_default)
                        .url(imageUrl).build();
                imageLoader.loadImage(activity, config);


                // Stores the image's index within this skill's strip on the view itself.
                imageView.setTag(R.id.image_tag, position);
                imageView.setOnClickListener(view -> {
                    int position1 = (int) view.getTag(R.id.image_tag);
                    // Every image path of this skill is wrapped as a LocalMedia, so the opened
                    // screen gets the whole list and not only the tapped image.
                    List<LocalMedia> selectList = new ArrayList<>();
                    for (int i = 0; i < getDatas().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(getDatas().get(i));
                        selectList.add(localMedia);
                    }
                    // Passes the index captured when this thumbnail was bound, together with the
                    // full list.
                    SaveActivity.start(position, selectList, activity);
                });

            }
        };
        recyclerView.setAdapter(commonAdapter);

    }
}
