/*
 * Presents nearby users as a stack of swipeable cards. onViewReady creates the presenter and loads
 * page 1; getRequestParams builds each query from the page, a limit of 50, the cached location and
 * the user's sex. Loaded users go into users, the list the card adapter shows and shrinks, and
 * into allUsers, which keeps every loaded user with its index stored as its position. A dislike
 * posts action "0" and a like posts "1", each first preloading the next background; a like on a
 * user whose iflike is "1" also shows a match popup. When the stack empties, onSwipeEnd advances
 * the page and loads again.
 */
package com.selvonia.drama.mvp.main.home.encounter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.app.utils.LocationHelper;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.flingswipe.SwipeFlingAdapterView;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncounterActivity extends BaseActivity implements EncounterContract.EncounterListView,
        SwipeFlingAdapterView.FlingListener, SwipeFlingAdapterView.OnItemClickListener {

    private EncounterContract.EncounterPresenter presenter;
    /**
     * Rebuilt by each getRequestParams call, and kept as a field so the location callback can
     * still add coordinates to it.
     */
    private Map<String, String> params;
    private RelativeLayout rootLayout;
    private ImageView bgImage;
    private ImageView radarImage;
    private ImageView backButton;
    private SwipeFlingAdapterView swipeView;
    private EncounterAdapter adapter;

    private PopupWindow popup;
    /**
     * The same list object the adapter displays; removeTopCard shrinks it as cards leave.
     */
    private List<OtherUserInfo> users = new ArrayList<>();
    /**
     * Every user loaded so far; swipes never trim it, so a stored position is a valid index into
     * it.
     */
    private List<OtherUserInfo> allUsers = new ArrayList<>();
    /**
     * Starts at 1 and only onSwipeEnd increments it; while it is 1, onEncountersLoaded resets both
     * lists.
     */
    private int page = 1;

    public static void start(Context context ){
        IntentUtils.startActivity(context, EncounterActivity.class);
    }

    private void preloadNextImage(OtherUserInfo info){
        // The next user is found by stored position, not in the shrinking card list. For example,
        // with 50 users loaded, position 49 gives 50 and nothing is preloaded.
        int nextIndex = info.getPosition() + 1;
        if (nextIndex <= allUsers.size() - 1) {
            OtherUserInfo user = allUsers.get(nextIndex);
            ImageLoader2.getInstance().display(user.getImage(),bgImage);
        }
    }

    private void postAction(final String uid, String action) {

        // The action is posted with the uid. A reply with a non-zero code is reported like a
        // failure, as a toast of its message; success shows nothing.
        presenter.request(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback() {

            @Override
            public void onSuccess(String tag, Object result) {
                handleResult(tag, (NoResult) result);
            }

            @Override
            public void onError(String tag, String msg) {
                ToastUtils.show(currentActivity, msg);
            }

            void handleResult(String tag, NoResult result) {
                if (result.getCode() != 0) {
                    onError(tag, result.getMsg());
                }
            }
        }, null), uid, action);
    }

    @Override
    public void onScroll(float a, float v) {
    }

    @Override
    public void onItemClick(MotionEvent motionEvent, View view, Object obj) {
        OtherUserInfo user = (OtherUserInfo) obj;
        PersonalActivity.start(currentActivity, user.getUid(), "0");
    }

    void showMutualLike(final OtherUserInfo info) {

        // The popup view is built only while the field is null. Each of its buttons dismisses the
        // popup and clears the field, so the next match builds a new view with that match's data.
        if (popup == null) {
            View view = LayoutInflater.from(currentActivity).inflate(R.layout.item_mutual_like, null);
            // This local bgImage shadows the field only inside the block; the popup is later
            // anchored to the activity's own background view.
            ImageView bgImage = view.findViewById(R.id.iv_mutual_bg);

            ImageView youHead = view.findViewById(R.id.iv_your_head);
            ImageView otherHead = view.findViewById(R.id.iv_other_head);
            TextView title = view.findViewById(R.id.tv_title);

            ImageLoader2.getInstance().display(info.getImage(), bgImage);
            ImageLoader2.getInstance().display(currentActivity, youHead, UserManager.getInstance().getFace());
            ImageLoader2.getInstance().display(currentActivity, otherHead, info.getImage());

            view.findViewById(R.id.iv_go_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChatHelper.getInstance().startChat(currentActivity,false, info.getUid(), "", info.getName());
                    popup.dismiss();
                    popup = null;
                }
            });

            view.findViewById(R.id.iv_go_enc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    popup = null;
                }
            });

            String mutual = getString(R.string.app_mutual);
            String their = getString(R.string.app_your_he);
            String her = info.getName();

            // The title joins the two localized fragments around the other user's name, in the
            // order their, name, mutual.
            String text = their + her + mutual;
            title.setText(text);

            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Shown full screen and centered, anchored on the activity's background image view.
        popup.showAtLocation(bgImage, Gravity.CENTER, 0, 0);

    }

    public void bindPresenter(EncounterContract.EncounterView view) {

    }

    @Override
    public void onDislike(Object obj) {

        OtherUserInfo item = (OtherUserInfo) obj;
        preloadNextImage(item);
        // sendLike and sendDislike both forward to postAction unchanged, so only the action
        // string, here "0", decides what is sent.
        sendLike(item.getUid(), "0");
    }

    @Override
    public void showToast(String message) {

    }

    public void sendDislike(String uid, String type) {
        postAction(uid, type);
    }

    @Override
    public void onEncountersLoaded(List<OtherUserInfo> otherUserInfos) {

        // An empty result on any page shows a dialog that cannot be cancelled, and both of its
        // buttons close the activity.
        if (otherUserInfos.size() != 0) {
            if (page == 1) {
                // Page 1 starts over: both lists are cleared and positions are numbered 0 to n-1
                // in response order.
                users.clear();
                allUsers.clear();
                for (int i = 0; i < otherUserInfos.size(); i++) {
                    OtherUserInfo temp = otherUserInfos.get(i);
                    temp.setPosition(i);
                    users.add(temp);
                }

                allUsers.addAll(users);
                adapter.notifyDataSetChanged();
                // rootLayout is hidden once cards exist, and the background starts with the first
                // user's image.
                rootLayout.setVisibility(View.GONE);
                ImageLoader2.getInstance().display(otherUserInfos.get(0).getImage(),bgImage);
            } else {
                // Positions continue from the last loaded user so they stay valid indexes into allUsers
                for (int i = 0; i < otherUserInfos.size(); i++) {
                    OtherUserInfo temp = otherUserInfos.get(i);
                    // Each user is appended before the next one is numbered, so positions run on
                    // from the last one; for example, a last position of 49 and three new users
                    // give 50, 51 and 52.
                    temp.setPosition(allUsers.get(allUsers.size() - 1).getPosition() + 1);
                    users.add(temp);
                    allUsers.add(temp);
                }
                adapter.notifyDataSetChanged();
                rootLayout.setVisibility(View.GONE);
            }
        } else {
            new AlertDialog.Builder(currentActivity)
                    .setCancelable(false)
                    .setMessage(getString(R.string.app_no_encounter))
                    .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.app_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onLike(Object obj) {

        OtherUserInfo item = (OtherUserInfo) obj;
        preloadNextImage(item);
        // iflike is compared as a string, and "1" opens the match popup; the like is posted either
        // way.
        if (item.getIflike().equals("1")) {
            showMutualLike(item);
        }
        // Action "1" is posted through sendDislike, which, like sendLike, just forwards to
        // postAction.
        sendDislike(item.getUid(), "1");
    }

    public void sendLike(String uid, String type) {
        postAction(uid, type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_encounter;
    }

    @Override
    public void onSwipeEnd(int dataCount) {
        LogUtils.debug(dataCount + "=sdf");
        // No paging happens before the first page has loaded anything.
        if (allUsers.size() == 0) {
            return;
        }

        // Load the next page once the card stack runs out
        if (dataCount == 0) {
            // The page advances before loading, so getRequestParams asks for the next page.
            page++;
            loadEncounters();
        }
    }

    @Override
    public void initView() {

        bgImage = findViewById(R.id.iv_encounter_bg);
        backButton = findViewById(R.id.ic_back);
        radarImage = findViewById(R.id.iv_leida);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipe_view);
        // This activity receives both the fling callbacks and the card clicks.
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);

        // The adapter is given the users list, so later changes to users appear after
        // notifyDataSetChanged.
        adapter = new EncounterAdapter(currentActivity, users, R.layout.card_new_item);
        swipeView.setAdapter(adapter);
    }

    /**
     * Back first closes a showing match popup and only then leaves. The popup field is cleared so
     * the next match builds a fresh one.
     */
    @Override
    public void onBackPressed() {
        if(null != popup && popup.isShowing()){
            popup.dismiss();
            popup = null;
        }else{
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onContentReady() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ic_enc_no_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons move the top card left or right through the view's top-card
                // listener instead of by touch.
                swipeView.getTopCardListener().swipeLeft();
            }
        });

        findViewById(R.id.ic_enc_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeView.getTopCardListener().swipeRight();
            }
        });


    }

    @Override
    public void onViewReady() {

        // EncounterPresenter is an inner class, so an enclosing EncounterContract instance is
        // created for it; the first page is requested right away.
        presenter = new EncounterContract().new EncounterPresenter(this);
        loadEncounters();
    }

    public void loadEncounters() {
        presenter.request(new ResultCallback.ResultSubscriber(presenter, currentActivity));
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((EncounterContract.EncounterView) presenter);
    }

    @Override
    public Map<String, String> getRequestParams() {

        // A new map is built on each call, so no keys carry over from an earlier request.
        params = new HashMap<>();
        params.put("limit", "50");
        params.put("page", String.valueOf(page));
        // A cached fix is used directly. Otherwise a location request is started, and its listener
        // stops it after the first callback, caches the fix in AppConfig.location, and adds lat
        // and lng to this same map when the fix arrives.
        if (AppConfig.location != null) {
            params.put("lat", AppConfig.location.getLatitude() + "");
            params.put("lng", AppConfig.location.getLongitude() + "");
        } else {
            LocationHelper.getInstance().startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    LocationHelper.getInstance().stopLocation();
                    AppConfig.location = aMapLocation;
                    // A null fix is still cached as null, so the next call starts another location
                    // request.
                    if (aMapLocation != null) {
                        params.put("lat", AppConfig.location.getLatitude() + "");
                        params.put("lng", AppConfig.location.getLongitude() + "");
                    }
                }
            }, this);
        }

        params.put("sex", UserManager.getInstance().getSex());

        return params;
    }

    @Override
    public void removeTopCard() {
        // The top card is always index 0 of users; removing it leaves allUsers and all positions
        // untouched.
        adapter.removeItem(0);
    }

    private class EncounterAdapter extends BaseListAdapter<OtherUserInfo> {

        /**
         * Reference to the list passed to the constructor; removeItem and isEmpty work on it.
         */
        private List<OtherUserInfo> users;

        public EncounterAdapter(Context context, List<OtherUserInfo> items, int layoutId) {
            super(context, items, layoutId);
            this.users = items;
        }

        public void removeItem(int position) {
            // Out-of-range positions are ignored, including any position on an empty list.
            if ((position > -1) && (position < users.size())) {
                users.remove(position);
                notifyDataSetChanged();
            }
        }


        @Override
        public void convert(ListViewHolder holder, OtherUserInfo item, int position) {
            CardView layout = holder.findView(R.id.ll_card_view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getItemView().getLayoutParams();
            // Each card gets a top margin of 200, set directly in its layout params.
            params.topMargin = 200;
            holder.getItemView().setLayoutParams(params);

            ImageView portrait = holder.findView(R.id.portrait);


            // A non-empty image gets "-m" appended, so "a.jpg" becomes "a.jpg-m"; an empty one
            // loads the empty string.
            String url = "";
            if (StringUtils2.isEmpty(item.getImage())) {
                url = "";
            } else {
                url = item.getImage() + "-m";
            }
            ImageLoader2.getInstance().display(currentActivity, portrait, url);

            if (StringUtils2.isNotEmpty(item.getName())) {
                holder.setText(R.id.tv_user_name, item.getName());
            }
            holder.setText(R.id.tv_image_count, item.getCountpic());

            // The subtitle joins type and post with " | ". Type "A" and post "B" give "A | B",
            // post alone gives " | B", and neither gives an empty string.
            String userType = "";

            if (StringUtils2.isNotEmpty(item.getType())) {
                userType = item.getType();
            }

            if (StringUtils2.isNotEmpty(item.getPost())) {
                userType += " | "+item.getPost();
            }

            holder.setText(R.id.tv_type, userType);
            holder.setText(R.id.tv_distance, StringUtils2.formatDistance(item.getDistance()));
        }

        @Override
        public boolean isEmpty() {
            // Emptiness is taken from the list that removeTopCard shrinks.
            return users.isEmpty();
        }
    }
}
