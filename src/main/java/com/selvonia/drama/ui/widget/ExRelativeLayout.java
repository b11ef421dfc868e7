/*
 * Builds a block of user tiles inside a RelativeLayout, each showing an avatar that opens a
 * profile, a web page or a "more" screen when tapped. setPosition selects the arrangement:
 * position 0 gives one row of equal squares, and any other position gives a mosaic of one large
 * tile, two small ones under it and columns of three to its right, ending with an added "more"
 * tile. setSize copies the user list, appends that tile when needed and rebuilds. The first
 * pre-draw rebuilds again once the measured height gives containerSize. Tiles are placed by
 * RIGHT_OF and BELOW rules against generated view ids kept in childIds, whose order matches the
 * user list.
 */
package com.selvonia.drama.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.HomeReTab;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.main.home.findmore.FindMoreActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExRelativeLayout extends RelativeLayout {
    /**
     * Own list whose contents setSize replaces, so later changes to the caller's list do not reach
     * it.
     */
    private List<OtherUserInfo> users = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Available height in pixels, the measured height less 13 dp; it is zero until the first
     * pre-draw, so tiles built earlier have zero size until that rebuild.
     */
    private int containerSize = 0;
    private int spacing;
    /**
     * Zero selects the single-row layout with web links; any other value selects the mosaic and
     * the extra more tile. It must be set before setSize, which reads it.
     */
    private int position = 0;
    private HomeReTab homeTab = null;

    /**
     * Generated id of each tile in user-list order; layout rules look up earlier tiles by index,
     * so it is cleared together with removeAllViews before every rebuild.
     */
    private List<Integer> childIds = new ArrayList<>();

    public ExRelativeLayout(Context context) {
        this(context, null, 0);
        init(context);
    }

    public ExRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public ExRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * spacing is the 5 dp gap used for the margins between tiles.
     */
    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        spacing = DensityUtils.dp2px(5);
    }

    /**
     * 动态添加View元素
     */
    private void populateUsers() {
        if (users.size() > 0) {
            int itemSize = 0;
            int width = 0;


            for (int i = 0; i < users.size(); i++) {
                final OtherUserInfo user = users.get(i);
                View itemView = inflater.inflate(R.layout.item_suggest, null);
                RelativeLayout rl_meng = (RelativeLayout) itemView.findViewById(R.id.rl_meng);
                RoundedImageView iv_suggest_head = (RoundedImageView) itemView.findViewById(R.id.iv_suggest_head);
                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);

                // The avatar carries its user as tag, so click handlers read the user back from
                // the clicked view.
                iv_suggest_head.setTag(user);

                if( position != 0 ) {
                    // The marker name identifies the placeholder that setSize appends; every
                    // user's name must be non-null in this mode.
                    if( user.getName().equals("add_exampl_photo") ) {
                        iv_suggest_head.setCornerRadius(0);

                        ImageLoader2.getInstance().load(getContext(), iv_suggest_head, R.mipmap.ic_home_more);

                        tv_name.setVisibility(View.GONE);
                        tv_count.setVisibility(View.GONE);
                        rl_meng.setVisibility(View.GONE);
                        iv_suggest_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Needs an Activity context and passes the tab from setType, which
                                // is null until setType is called.
                                FindMoreActivity.start((Activity)getContext(), homeTab);
                            }
                        });
                    }else {
                        iv_suggest_head.setCornerRadius(DensityUtils.dp2px(2));
                        ImageLoader2.getInstance().load(getContext(), iv_suggest_head, user.getFace()+"-m");
                        tv_name.setText(user.getName());
                        tv_count.setText(user.getAnum());

                        tv_name.setVisibility(View.VISIBLE);
                        tv_count.setVisibility(View.GONE);
                        rl_meng.setVisibility(View.VISIBLE);
                        iv_suggest_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OtherUserInfo user1=(OtherUserInfo)v.getTag();
                                PersonalActivity.start((Activity)getContext(), user1.getUid(), "0");
                            }
                        });


                    }
                }else{
                    iv_suggest_head.setCornerRadius(DensityUtils.dp2px(2));
                    ImageLoader2.getInstance().load(getContext(), iv_suggest_head, user.getFace()+"-m7");
                    iv_suggest_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OtherUserInfo user1=(OtherUserInfo)v.getTag();
                            // A user whose url passes StringUtils2.isUrl opens in the web view;
                            // otherwise the profile page opens with the uid.
                            if (StringUtils2.isUrl(user1.getUrl())){
                                WebViewEntity entity = new WebViewEntity();
                                entity.setUrl(user1.getUrl());
                                entity.setFlag("");
                                WebViewActivity.start((Activity) getContext(), entity);
                            }else{
                                PersonalActivity.start((Activity)getContext(), user1.getUid(), "0");
                            }
                        }
                    });
                }

                if ( i!=0){ /*第一位不需要昵称位置居中*/
                    // From the second tile on the name is centered horizontally; tv_count ends up
                    // hidden for every tile.
                    LayoutParams params = (LayoutParams) tv_name.getLayoutParams();
                    params.addRule(CENTER_HORIZONTAL);
                    tv_name.setLayoutParams(params);
                    tv_count.setVisibility(View.GONE);
                }else{
                    tv_count.setVisibility(View.GONE);
                }

                int id ;

                Random rand = new Random();   /* 在10000以内生成一个随机数，作为id */
                id = rand.nextInt(10000);

                // Ids must be unique among siblings because RIGHT_OF and BELOW rules resolve by
                // id, so the loop draws again until the value is not already used.
                while( childIds.contains( id ) ) {
                    rand = new Random();   /* 在1000以内生成一个随机数，作为id */
                    id = rand.nextInt(1000);
                }

                childIds.add(id);
                itemView.setId(id);

                // Row mode: every tile is a containerSize square chained to the right of the
                // previous tile, spacing apart, with the first one starting 13 dp in.
                if( position == 0 ) {
                    itemSize = width = containerSize;
                    LayoutParams params = new LayoutParams(width, itemSize);
                    params.leftMargin = spacing;
                    if( i != 0 ) {
                        params.addRule( RelativeLayout.RIGHT_OF, childIds.get(i-1) );
                    }else{
                        params.leftMargin = DensityUtils.dp2px(13);  /*第一位，边距13*/
                    }
                    itemView.setLayoutParams(params);
                }else{
                    if( i < 6) {
                        if( i == 0 ) {
                            // With containerSize 300 and spacing 15, the large tile is (300 - 30)
                            // / 3 * 2 = 180 wide and 187 tall, tiles 1 and 2 are 180 / 2 - 7 = 83
                            // squares, and tiles 3 to 5 are (300 - 45) / 3 = 85 squares.
                            width = ( containerSize - spacing * 2 ) / 3 * 2 ;
                            itemSize = width + spacing /2;
                        }else if( i > 0 && i < 3 ) {
                            itemSize = width = ( containerSize - spacing * 2 ) / 3 * 2 / 2 - spacing / 2 ;

                        }else if( i >=3 && i < 6 ){
                            itemSize = width = ( containerSize-spacing*3 ) / 3 ;
                        }


                        LayoutParams params = new LayoutParams(width, itemSize);
                        params.topMargin = spacing;
                        // Tiles 1 and 2 sit side by side under tile 0; tile 3 starts a column to
                        // the right of tile 0, and tiles 4 and 5 stack beneath it.
                        if( i == 0 ) {
                            params.leftMargin = DensityUtils.dp2px(13);
                        }else if( i == 1 ) {
                            itemView.setBackgroundColor(Color.WHITE);
                            params.addRule(RelativeLayout.BELOW, childIds.get(0));
                            params.leftMargin = DensityUtils.dp2px(13);
                        }else if( i == 2 ) {
                            itemView.setBackgroundColor(Color.BLACK);
                            params.addRule(RelativeLayout.BELOW, childIds.get(0));
                            params.addRule(RelativeLayout.RIGHT_OF, childIds.get(i-1));
                            params.leftMargin = spacing;
                        }else if( i == 3 ) {
                            itemView.setBackgroundColor(Color.YELLOW);
                            params.addRule(RelativeLayout.RIGHT_OF, childIds.get(0));
                            params.leftMargin = spacing;
                        }else if( i==4 || i == 5 ) {
                            itemView.setBackgroundColor(Color.RED);
                            params.addRule(RelativeLayout.RIGHT_OF, childIds.get(0));
                            params.addRule(RelativeLayout.BELOW, childIds.get(i-1));
                            params.leftMargin = spacing;
                        }


                        itemView.setLayoutParams(params);
                    }else{
                        // From tile 6 on, tiles form columns of three: when i % 3 is 0 the tile
                        // starts a column at the top, right of the tile three back, and the other
                        // two sit below the previous tile and right of the tile three back. For
                        // example, tile 7 goes below tile 6 and right of tile 4.
                        width = itemSize = (containerSize - (spacing * 3) ) / 3;
                        itemView.setBackgroundColor(Color.BLACK);
                        LayoutParams params = new LayoutParams(width, itemSize);
                        params.topMargin = spacing;
                        params.leftMargin = spacing;

                        switch ( i % 3 ) {
                            case 0:
                                params.addRule(RelativeLayout.RIGHT_OF, childIds.get(i - 3) );
                                break;
                            case 1:
                                params.addRule(RelativeLayout.BELOW, childIds.get(i-1) );
                                params.addRule(RelativeLayout.RIGHT_OF, childIds.get(i-3) );
                                break;
                            case 2:
                                params.addRule(RelativeLayout.BELOW, childIds.get(i-1) );
                                params.addRule(RelativeLayout.RIGHT_OF, childIds.get(i-3) );
                                break;
                        }

                        itemView.setLayoutParams(params);
                    }
                }

                // Tiles are added in list order, the same order their ids were recorded, so rules
                // only ever point at tiles already created.
                this.addView(itemView);
            }


        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Height is only known after measurement, so the first pre-draw computes containerSize and
        // rebuilds; removing the listener first keeps this to a single run.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                containerSize = getMeasuredHeight() - DensityUtils.dp2px(13);
                removeAllViews();
                childIds.clear();
                populateUsers();
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    public void setPosition( int p ) {
        this.position = p;
    }
    /**
     * Replaces the users and, when position is nonzero, appends a placeholder carrying the marker
     * name and the first user's id. It then rebuilds at once with the current containerSize.
     */
    public void setSize( List<OtherUserInfo> users ) {
        this.users.clear();
        this.users.addAll( users );
        if( position != 0 ){ /*位置不为0时，末尾添加一张更多图片*/
            OtherUserInfo oth = new OtherUserInfo();
            oth.setName("add_exampl_photo");
            if( this.users != null && this.users.size() > 0 ) {
                oth.setId( users.get(0).getId() );
            }
            this.users.add(oth);
        }
        this.removeAllViews();
        childIds.clear();
        populateUsers();
    }

    /**
     * 设置点击“更多”时传给 FindMoreActivity 的分类
     */
    public void setType(HomeReTab homeTab) {
        this.homeTab = homeTab;
    }
}
