/*
 * Renders a mixed feed of DynamicItem rows in a RecyclerView. Each item's getSubtype() is both its
 * view type and the switch key in bindItem, so createHolder and bindItem must agree on the same
 * subtype numbers (1, 3, 4, 9, 10, 14, 15). Binding fills each layout from the item's matching
 * content object and stores positions, ids or entities as view tags, which click listeners read
 * back to open screens, toggle likes, share or delete. The items list is shared by reference and
 * changed in place by setData2, appendItems and removeItem, each of which notifies the
 * RecyclerView.
 */
package com.selvonia.drama.mvp.main.dynamic;

import com.selvonia.drama.mvp.ui.activity.AddActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.DynContent10;
import com.selvonia.drama.data.entity.DynContent14;
import com.selvonia.drama.data.entity.DynContent15;
import com.selvonia.drama.data.entity.DynContent3;
import com.selvonia.drama.data.entity.DynContent4;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.main.home.encounter.EncounterActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.DynamicContent;
import com.selvonia.drama.ui.widget.DynamicImageGroup;
import com.selvonia.drama.ui.widget.DynamicLinearLayout;
import com.selvonia.drama.ui.widget.ListPopupMenu;
import com.selvonia.drama.ui.widget.menu.OnMenuItemClickListener;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 动态列表适配器
 */

public class DynamicAdapter extends RecyclerView.Adapter {

    /**
     * Receives like and showMore calls, and is handed to DynamicContent and DynamicLinearLayout so
     * those row widgets can issue their own actions.
     */
    private DynamicPresenter dynamicPresenter;
    /**
     * Holds the caller's list instance; every mutator here edits it in place instead of replacing
     * it.
     */
    private List<DynamicItem> items;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Replaced on every bind of a subtype 15 row, so it refers only to the most recently bound
     * encounter list.
     */
    private BaseRecycleAdapter encounterAdapter;
    /**
     * Never changed here; passed as is to DynamicContent.bind for every subtype 1 row.
     */
    private boolean showFlag = true;
    /**
     * Set when a subtype 1 row is tapped, just before the details screen opens, so getClickedItem
     * returns the last opened item.
     */
    private DynamicItem clickedItem;
    private int imageHeight;

    public DynamicAdapter(Activity context, List<DynamicItem> items, DynamicPresenter dynamicPresenter) {
        this.context = context;
        this.items = items;
        this.dynamicPresenter = dynamicPresenter;
        inflater = LayoutInflater.from(context);
        // Scales the advert banner to the screen width at a 710:200 ratio. Multiplying before the
        // integer division keeps precision; for example, a 1080 px width gives 1080 * 200 / 710 =
        // 304 px.
        imageHeight = DensityUtils.getScreenWidth() * 200 / 710;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows, so getItem and getItemViewType are
        // not asked for a position in either case.
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    /**
     * Maps the view type from getItemViewType to a layout. The numbers must match the cases in
     * bindItem, because the branch bound there casts and looks up views that exist only in the
     * chosen layout.
     */
    public BaseRecycleViewHolder createHolder(ViewGroup parent, final int type) {
        BaseRecycleViewHolder holder = null;
        if (type == 1) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_dynamic);
        } else if (type == 9) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_friends);
        } else if (type == 3) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_who);
        } else if (type == 10) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_skill);
        } else if (type == 4) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_edit);
        } else if (type == 15) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_encounter);
        } else if (type == 14) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_advertising);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to BaseRecycleViewHolder holds.
        bindItem((BaseRecycleViewHolder) holder, position);
    }

    /**
     * 广告条目
     */
    private void bindAdvertising(final BaseRecycleViewHolder baseRecycleViewHolder, final int i, DynamicItem item) {

        // Binds a subtype 14 advert row from getContent14(). Only the first entry of its image
        // list is shown, at full width and at the precomputed imageHeight.
        DynContent14 content14 = item.getContent14();
        //头像
        baseRecycleViewHolder.setImageUrl(R.id.rounded_view, content14.getFace());
        //广告图片
        RoundedImageView rounded_view_ad = (RoundedImageView) baseRecycleViewHolder.findView(R.id.rounded_view_ad);
        // These LinearLayout params replace whatever the layout file set, forcing full width and
        // the 710:200 height on each bind, recycled holders included.
        rounded_view_ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, imageHeight));
        ImageLoader2.getInstance().loadImage(context, rounded_view_ad, content14.getImage().get(0));
        //昵称
        baseRecycleViewHolder.setText2(R.id.tv_name, content14.getName());
        //内容描述
        baseRecycleViewHolder.setText2(R.id.tv_content, content14.getText());
        //赞
        baseRecycleViewHolder.setText2(R.id.tv_dyn_like, content14.getZnum());
        //评论
        baseRecycleViewHolder.setText2(R.id.tv_comment, content14.getCnum());

        //点赞
        baseRecycleViewHolder.findView(R.id.tv_dyn_like).setTag(i);
        // The row position stored in the tag is what onLike reads to find the item, so the tag
        // must be set again on each bind. When isCompleteInfo() returns false the like is toggled;
        // otherwise the complete-info dialog is shown.
        baseRecycleViewHolder.findView(R.id.tv_dyn_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isCompleteInfo()) {
                    onLike((TextView) v);
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(context);
                }
            }
        });


        //跳转
        baseRecycleViewHolder.findView(R.id.rl_ad).setTag(content14.getUrl());
        // The advert URL travels in the tag, so the listener opens the current row's link even
        // after the holder is reused for another item.
        baseRecycleViewHolder.findView(R.id.rl_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewEntity webViewEntity = new WebViewEntity();
                webViewEntity.setUrl((String) v.getTag());
                WebViewActivity.start(context, webViewEntity);
            }
        });

        baseRecycleViewHolder.findView(R.id.tv_operate).setTag(i);
        // The popup menu is created lazily on the first tap and then reused for every advert row.
        baseRecycleViewHolder.findView(R.id.tv_operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listPopupMenu == null) {
                    listPopupMenu = new ListPopupMenu(context);
                }
                listPopupMenu.show(new OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The id is read before removeItem runs, because removal shifts the list
                        // and the same tag position would then point at the following item. Menu
                        // entry 0 also removes the row locally before deleteDynamic is called.
                        String dynamicId = getItem((Integer) v.getTag()).getContent14().getId();
                        if (i == 0) {
                            removeItem((int) (Integer) v.getTag());
                        }
                        deleteDynamic(dynamicId);
                    }
                });
            }
        });

        //分享
        TextView tv_dyn_share = (TextView) baseRecycleViewHolder.findView(R.id.tv_dyn_share);
        // The whole DynContent14 is tagged, so the share uses the row's current name, text, URL
        // and id.
        tv_dyn_share.setTag(content14);
        tv_dyn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynContent14 entity = (DynContent14) v.getTag();
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(entity.getName());
                shareEntity.setContent(entity.getText());
                shareEntity.setSharetype("5");
                shareEntity.setUrl(entity.getUrl());
                shareEntity.setId(entity.getId());
                shareEntity.setWxShareType(4);
                // The Handler receives the share outcome as message codes 0, 1 and 2, which show a
                // success, cancel or error toast; any other code shows nothing.
                ShareHelper.getInstance().share(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                ToastUtils.show(context, R.string.app_share_success);
                                break;
                            case 1:
                                ToastUtils.show(context, R.string.app_share_cancle);
                                break;
                            case 2:
                                ToastUtils.show(context, R.string.app_share_error);
                                break;
                        }
                    }
                }, shareEntity);
            }
        });

    }

    /**
     * 列表菜单
     */
    private ListPopupMenu listPopupMenu;

    /**
     * 删除动态
     *
     * @param id
     */
    private void deleteDynamic(final String id) {
        // Builds a one-off request whose getObservable supplies the delete call and whose
        // getSubscriber supplies the result handler; perform() starts it. Both callbacks are
        // empty, so neither success nor failure changes anything on screen, and any row removal
        // has already been done locally by the caller.
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService mApiService) {
                return mApiService.deleteDynamic(id);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<NoResult>(new ResponseCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                    }

                    @Override
                    public void onError(String msg, String errorCode) {

                    }
                }, null);
            }
        }.perform();
    }

    /**
     * Reassigned by each showPersonLayout call to the views of the holder being bound; bindMeet
     * reads them right after that call.
     */
    private RelativeLayout singlePersonLayout;
    private LinearLayout twoPersonLayout;

    /**
     * Shows the single-person layout when exactly one person is listed, and the grouped layout for
     * any other count.
     */
    private void showPersonLayout(BaseRecycleViewHolder baseRecycleViewHolder, int size) {
        singlePersonLayout = (RelativeLayout) baseRecycleViewHolder.findView(R.id.rl_single_person);
        twoPersonLayout = (LinearLayout) baseRecycleViewHolder.findView(R.id.rl_two_person);
        if (size == 1) {
            singlePersonLayout.setVisibility(View.VISIBLE);
            twoPersonLayout.setVisibility(View.GONE);
        } else {
            singlePersonLayout.setVisibility(View.GONE);
            twoPersonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindMeet(BaseRecycleViewHolder baseRecycleViewHolder, DynamicItem item) {
        // Binds a subtype 3 row. The owner's avatar and ll_met block open the owner's personal
        // page, and the list of people met chooses between the single and grouped layouts.
        DynContent3 content3 = item.getContent3();
        baseRecycleViewHolder.setText2(R.id.tv_name, content3.getName());//昵称
        baseRecycleViewHolder.setText2(R.id.tv_type, content3.getType());//标签
        baseRecycleViewHolder.setText2(R.id.tv_meet, context.getString(R.string.app_dyn_meet_new_people));//内容
        //头像
        ImageView me_head_image1 = (ImageView) baseRecycleViewHolder.findView(R.id.iv_dyn_my_head);
        ImageLoader2.getInstance().loadImage(context, me_head_image1, content3.getFace());
        me_head_image1.setTag(content3.getUid());
        me_head_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) v.getTag();
                PersonalActivity.start(context, uid, "0");
            }
        });
        //头像
        List<DynContent3.ListBean> itemList = content3.getList();
        // When the list is null or empty, this method leaves the visibility of both layouts
        // unchanged.
        if (itemList != null && itemList.size() != 0) {
            ImageView iv_move = (ImageView) baseRecycleViewHolder.findView(R.id.iv_move);
            int size = itemList.size();
            showPersonLayout(baseRecycleViewHolder, size);
            if (size == 1) {
                DynContent3.ListBean entity = itemList.get(0);
                ImageView me_head_image2 = (ImageView) baseRecycleViewHolder.findView(R.id.iv_dyn_meet_head);
                ImageLoader2.getInstance().loadImage(context, me_head_image2, entity.getT_face());
                baseRecycleViewHolder.setText2(R.id.tv_dyn_meet_name, entity.getT_name());//昵称
                baseRecycleViewHolder.setText2(R.id.tv_dyn_meet_type, entity.getT_type());//标签
                singlePersonLayout.setTag(entity);
                singlePersonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynContent3.ListBean listBean = (DynContent3.ListBean) v.getTag();
                        PersonalActivity.start(context, listBean.getT_uid(), "0");
                    }
                });
                iv_move.setVisibility(View.GONE);
            } else {

                int i = 0;
                ImageView image1 = (ImageView) baseRecycleViewHolder.findView(R.id.iv_one);
                ImageView image2 = (ImageView) baseRecycleViewHolder.findView(R.id.iv_two);
                ImageView image3 = (ImageView) baseRecycleViewHolder.findView(R.id.iv_three);
                // All three slots are hidden first, so a recycled holder keeps no faces from its
                // previous item; for example, with two entries image3 stays gone.
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);

                iv_move.setVisibility(View.VISIBLE);
                // Only indexes 0 to 2 have a case. With five entries, three faces are shown and
                // the rest are skipped, although the loop still visits every entry.
                while (i < itemList.size()) {
                    String meetHead = itemList.get(i).getT_face();
                    switch (i) {
                        case 0:
                            image1.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(context, image1, meetHead);
                            break;
                        case 1:
                            image2.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(context, image2, meetHead);
                            break;
                        case 2:
                            image3.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(context, image3, meetHead);
                            break;
                    }
                    ++i;
                }
                // Unlike the single layout, which opens one person's page, the grouped layout
                // opens the friends list screen.
                twoPersonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendsModifyInformationListActivity.start(context);
                    }
                });

            }
        }

        baseRecycleViewHolder.findView(R.id.ll_met).setTag(content3.getUid());
        baseRecycleViewHolder.findView(R.id.ll_met).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) v.getTag();
                PersonalActivity.start(context, uid, "0");
            }
        });
    }

    private void bindSkill(BaseRecycleViewHolder baseRecycleViewHolder, DynamicItem item) {
        // Binds a subtype 10 row. Tapping rl_skill opens the skill details by the skill id, while
        // ll_skill and the avatar open the owner's page by uid.
        DynContent10 content10 = item.getContent10();
        //昵称
        baseRecycleViewHolder.setText2(R.id.tv_name, content10.getName());
        //标签
        baseRecycleViewHolder.setText2(R.id.tv_type, content10.getType());
        //技能名称
        baseRecycleViewHolder.setText2(R.id.tv_dyn_skill_name, content10.getTitle() + "");
        //价格 + 类型
        baseRecycleViewHolder.setText2(R.id.tv_dyn_skill_type, content10.getMoney() + content10.getSubtype());
        //图片
        ImageView skillImage = (ImageView) baseRecycleViewHolder.findView(R.id.iv_dyn_my_head);
        skillImage.setTag(content10.getUid());
        ImageLoader2.getInstance().loadImage(context, skillImage, content10.getFace());
        baseRecycleViewHolder.findView(R.id.rl_skill).setTag(content10.getId());
        baseRecycleViewHolder.findView(R.id.rl_skill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String skillId = (String) view.getTag();
                SkillDetailsActivity.start(context, skillId);
            }
        });
        baseRecycleViewHolder.findView(R.id.ll_skill).setTag(content10.getUid());
        baseRecycleViewHolder.findView(R.id.ll_skill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String skillId = (String) view.getTag();
                PersonalActivity.start(context, skillId, "0");
            }
        });
        skillImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) v.getTag();
                PersonalActivity.start(context, uid, "0");
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The item's subtype becomes the view type, which sends the row to its layout in
        // createHolder. The super fallback applies only when getItem returns null, that is, for a
        // null or empty list.
        DynamicItem item = getItem(position);
        return item != null ? item.getSubtype() : super.getItemViewType(position);
    }

    /**
     * 点赞
     */
    public synchronized void onLike(final TextView tv_like) {
        // The position comes from the tag set in bindAdvertising, so this path serves advert rows
        // and reads the entity through getContent14().
        int position = (int) (Integer) tv_like.getTag();
        DynamicItem item = getItem(position);
        final DynContent14 entity = item.getContent14();
        tv_like.setAnimation(AnimationUtils.loadAnimation(context, R.anim.head_in));
        // The like request is sent first and its callbacks are empty, so the flag and count below
        // change locally whatever the server answers.
        dynamicPresenter.like("3", entity.getId(), new ResultSubscriber(new ResponseCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
            }

            @Override
            public void onError(String msg, String errorCode) {

            }
        }, null));
        //修改数据
        if (entity.getFlag() == 1) {
            entity.setFlag(0);
        } else {
            entity.setFlag(1);
        }
        // Integer.parseInt throws NumberFormatException if znum is not a plain integer. Example:
        // znum "5" with flag 0 becomes flag 1, count 6 and the liked icon; a second tap restores
        // flag 0 and count 5.
        int count = Integer.parseInt(entity.getZnum());
        //点赞数量
        if (entity.getFlag() == 1) {
            count += 1;
            tv_like.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dyn_liked, 0, 0, 0);
            tv_like.setText(count + "");
        } else {
            tv_like.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dyn_like, 0, 0, 0);
            count -= 1;
            tv_like.setText(count + "");
        }
        // Writing the count back to the entity keeps it right when the row is rebound after
        // scrolling.
        entity.setZnum(count + "");
    }

    public void bindItem(BaseRecycleViewHolder baseRecycleViewHolder, final int i) {

        // Dispatches on the same subtype that chose the layout; a subtype with no case binds
        // nothing.
        final DynamicItem item = items.get(i);
        switch (item.getSubtype()) {
            case 1: {
                //用户动态的样式
                DynamicContent dynamicContent = (DynamicContent) baseRecycleViewHolder.findView(R.id.dynamic_content);
                dynamicContent.bind(item, dynamicPresenter, showFlag);
                dynamicContent.refresh();

                DynamicImageGroup dynamicImageGroup = (DynamicImageGroup) baseRecycleViewHolder.findView(R.id.dyn_image_group);
                dynamicImageGroup.setData(item.getContent().getImage());

                // The comment block is shown only when the content has at least one comment;
                // otherwise it is hidden, so a recycled holder drops the comments of its earlier
                // item.
                if (item.getContent().getComments() != null && item.getContent().getComments().size() != 0) {
                    baseRecycleViewHolder.findView(R.id.ll_com_view).setVisibility(View.VISIBLE);
                    DynamicLinearLayout ll_com = (DynamicLinearLayout) baseRecycleViewHolder.findView(R.id.ll_com);
                    ll_com.bind(item, dynamicPresenter);
                } else {
                    baseRecycleViewHolder.findView(R.id.ll_com_view).setVisibility(View.GONE);
                }

                // The item itself is tagged, not its position, so a tap opens the details of
                // whatever item is bound at that moment, even if positions have shifted.
                baseRecycleViewHolder.findView(R.id.ll_dyn).setTag(item);
                baseRecycleViewHolder.findView(R.id.autoLinkTextView).setTag(item);
                baseRecycleViewHolder.findView(R.id.ll_dyn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedItem = (DynamicItem) v.getTag();
                        DynDetailsActivity.start(clickedItem.getContent().getId(), context);
                    }
                });
                break;
            }
            case 10: {
                bindSkill(baseRecycleViewHolder, item);
                break;
            }
            case 3: {
                bindMeet(baseRecycleViewHolder, item);
                break;
            }
            case 9: {
                DynamicItem entity = item;
                LinearLayout ll_horizontal = (LinearLayout) baseRecycleViewHolder.findView(R.id.ll_horizontal);
                // The container is emptied first, so a recycled holder shows this item's friends
                // and its tv_for_number tag holds this position.
                ll_horizontal.removeAllViews();
                if (ll_horizontal.getChildCount() == 0) {
                    try {
                        // Each friend view gets its uid as a tag: tapping the view opens that
                        // person's page, and tapping iv_add passes the uid to AddActivity.
                        List<ApprovalEntity> itemList = entity.getContent9();
                        if (itemList != null) {
                            for (int j = 0; j < itemList.size(); j++) {
                                View view = inflater.inflate(R.layout.friend_item, ll_horizontal, false);
                                ll_horizontal.addView(view);
                                ImageView me_head_image = (ImageView) view.findViewById(R.id.iv_flirt_head);
                                TextView tv_flirt_name = (TextView) view.findViewById(R.id.tv_flirt_name);
                                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                                tv_flirt_name.setText(itemList.get(j).getName());
                                tv_type.setText(itemList.get(j).getType());
                                ImageLoader2.getInstance().loadImage(context, me_head_image, itemList.get(j).getFace());
                                view.setTag(itemList.get(j).getUid());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String uid = (String) view.getTag();
                                        PersonalActivity.start(context, uid, "0");
                                    }
                                });
                                view.findViewById(R.id.iv_add).setTag(itemList.get(j).getUid());
                                view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AddActivity.start(context, view.getTag() + "");
                                    }
                                });
                            }
                        }
                        // The position tag is read on tap and passed with its item to showMore, so
                        // it has to be refreshed on each bind.
                        baseRecycleViewHolder.findView(R.id.tv_for_number).setTag(i);
                        baseRecycleViewHolder.findView(R.id.tv_for_number).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) (Integer) v.getTag();
                                DynamicItem item = getItem(position);
                                dynamicPresenter.showMore(context, item, position);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while building the friend views is printed, and the row
                        // stays as far as it had been built.
                        e.printStackTrace();
                    }
                }

                break;
            }
            case 4: {
                // Binds a subtype 4 row, which shows the name twice along with both the old and
                // the current type labels.
                DynContent4 entity = item.getContent4();
                //昵称
                baseRecycleViewHolder.setText2(R.id.tv_name, entity.getName());
                //标签
                baseRecycleViewHolder.setText2(R.id.tv_name_old, entity.getName());
                baseRecycleViewHolder.setText2(R.id.tv_type_old, entity.getOldtype());
                baseRecycleViewHolder.setText2(R.id.tv_dyn_meet_type, entity.getType());
                baseRecycleViewHolder.setText2(R.id.tv_type, entity.getType());
                //图片
                ImageView me_head_image1 = (ImageView) baseRecycleViewHolder.findView(R.id.iv_dyn_my_head);
                ImageLoader2.getInstance().loadImage(context, me_head_image1, entity.getFace());

                //头像
                baseRecycleViewHolder.findView(R.id.rl_edit).setTag(entity.getId());
                // The tag holds getId(), which the listener passes as the uid when opening the
                // personal page.
                baseRecycleViewHolder.findView(R.id.rl_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String uid = (String) view.getTag();
                        PersonalActivity.start(context, uid, "0");
                    }
                });
                break;
            }
            case 15: {
                // The encounter list and its listeners are built on every bind, so each holder's
                // list gets an adapter and shows the item's current getContent15() data.
                RecyclerView recyclerView = (RecyclerView) baseRecycleViewHolder.findView(R.id.recycler_view);
                // A new horizontal LinearLayoutManager is set on every bind.
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                RelativeLayout tv_move_encounter = (RelativeLayout) baseRecycleViewHolder.findView(R.id.tv_move_encounter);

                encounterAdapter = new BaseRecycleAdapter<DynContent15>(context, R.layout.item_encounter, item.getContent15()) {
                    @Override
                    public void convert(BaseRecycleViewHolder baseRecycleViewHolder, DynContent15 encounterEntity, int item) {
                        //头像
                        baseRecycleViewHolder.setImageUrl(R.id.iv_head, encounterEntity.getImage());
                        //距离
                        baseRecycleViewHolder.setText2(R.id.tv_distance, StringUtils2.formatDistance(encounterEntity.getDistance()));
                    }
                };

                // Both the "more" button and a tap on any face open EncounterActivity, without
                // passing which face was chosen.
                recyclerView.setAdapter(encounterAdapter);
                tv_move_encounter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EncounterActivity.start(context);
                    }
                });
                // 设置监听
                encounterAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        EncounterActivity.start(context);
                    }
                });

                break;
            }
            //广告
            case 14: {
                // The position is passed on because the like and menu listeners look up the item
                // by it.
                bindAdvertising(baseRecycleViewHolder, i, item);
                break;
            }
        }
    }


    public void setData2(List<DynamicItem> newItems) {
        // Clears and refills the same list instance instead of assigning newItems, so code holding
        // getItems() sees the new data. A full refresh follows because any row may have changed.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<DynamicItem> getItems() {
        // Returns the live list, so changes made through it bypass the adapter's notifications.
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void appendItems(List<DynamicItem> newItems) {
        // The sizes are read before addAll, so itemCount is the insert position; for example, 20
        // existing rows plus 10 new ones give notifyItemRangeInserted(20, 10). If the list was
        // empty before, or no items are added, a full refresh is used instead.
        int newItemCount = newItems.size();
        int itemCount = items.size();
        items.addAll(newItems);
        if (itemCount > 0 && newItemCount > 0) {
            notifyItemRangeInserted(itemCount, newItemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public DynamicItem getClickedItem() {
        // Null until a subtype 1 row has been tapped.
        return clickedItem;
    }

    public void removeItem(int pos) {
        // A null or empty list makes this a no-op; otherwise pos must be a valid index or remove
        // throws. Example: with 10 items, removing pos 3 leaves 9 and refreshes positions 3 to 8,
        // a count of 6.
        if (items != null && items.size() != 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // The rows after pos rebind, so their tags hold their new positions.
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    public DynamicItem getItem(int pos) {
        // Returns null for a null or empty list; for a non-empty list, an out-of-range pos throws
        // IndexOutOfBoundsException.
        return items != null && items.size() != 0 ? items.get(pos) : null;
    }

}
