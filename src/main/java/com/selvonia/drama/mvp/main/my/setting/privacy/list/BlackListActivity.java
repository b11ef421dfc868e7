/*
 * Shows a paged list of users for one of three relations chosen by the type extra (2 is the black
 * list, 3 and 4 are the two dynamic-visibility lists) and lets the user select several and remove
 * them after confirmation. The base list class loads pages through createCall, which delegates to
 * the presenter, and hands each response to onDataLoaded. Loaded users accumulate in allUsers,
 * which the search box filters into the adapter. Selection changes are mirrored into a horizontal
 * preview strip, and the sidebar scrolls the list to a letter section. After a successful removal
 * the selection is cleared and the list is reloaded through the presenter.
 */
package com.selvonia.drama.mvp.main.my.setting.privacy.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.data.remote.BlackListData;
import com.selvonia.drama.mvp.gallery.GalleryCallback;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.SideBar;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.PinyinUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseListActivity implements GalleryCallback, BlackListContract.BlackListView, SideBar.OnTouchingLetterChangedListener {

    private BlackListContract.BlackListPresenterImpl presenter;


    private BlackListAdapter adapter;
    private List<OtherUserInfo> allUsers = new ArrayList<>();

    /**
     * The type travels as the "type" extra and is read back in onViewReady, which falls back to 2
     * when the extra is absent.
     */
    public static void start(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtils.startActivity(activity, BlackListActivity.class, bundle);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public int setFooterTheEnd() {
        return type;
    }

    // selected ids serialized as JSON
    @Override
    public String getSelectedIdsJson() {
        // A new Gson serializes whatever the adapter returns, so an empty selection gives an empty
        // JSON array.
        return new com.google.gson.Gson().toJson(adapter.getSelectedIds());
    }

    @Override
    protected RetrofitRequest createCall(ResultSubscriber subscriber) {
        // The request is built by the presenter, so the presenter must already exist; it is
        // assigned in onViewReady.
        return presenter.buildRequest(subscriber);
    }

    @Override
    protected void onDataLoaded(Object o) {
        BlackListData data = (BlackListData) o;
        // 数据加载成功
        if (data.getCode() == 0) {
            // Each page goes through filterUsers with an empty keyword, which keeps every user and
            // sets each user's first letter from the pinyin of the first character of the name.
            List<OtherUserInfo> temps = filterUsers(data.getList(), "");
            // 判断是首次加载还是刷新数据
            if (requestHelper.isFirstPage()) {
                // 首次加载数据
                allUsers.clear();
                // On the first page allUsers is replaced, so after a refresh the search box no
                // longer sees users from earlier loads.
                allUsers.addAll(temps);
                adapter.setItems(temps);
            } else {
                // 当数据为空 或者数据条数为0时，加载更多为到底了
                if (temps != null && temps.size() != 0) {
                    allUsers.addAll(temps);
                    adapter.addItems(temps);
                } else {
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    @Override
    public void showUsers(List<OtherUserInfo> users) {

    }

    private EditText searchEdit;
    private RecyclerView recyclerView3;
    private BaseRecycleAdapter<OtherUserInfo> previewAdapter;
    private int maxWidth;

    private List<OtherUserInfo> selectedUsers = new ArrayList<>();
    private SideBar sideBar;

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is used. A result of -1 means the adapter
        // found no matching position, and the list then stays where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            getRecyclerView().getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void onSelectionChanged(int count) {
        // 更新已选择
        selectedUsers.clear();
        // The preview is rebuilt from adapter.getSelectedUsers each time, and the count parameter
        // is not consulted.
        selectedUsers.addAll(adapter.getSelectedUsers());
        previewAdapter.notifyDataSetChanged();
        // The width check is posted so it runs after the strip has been laid out with its new
        // items. Once the strip's width reaches maxWidth it is pinned to maxWidth; for example, on
        // a 1080-pixel-wide screen that is 864.
        recyclerView3.post(new Runnable() {
            @Override
            public void run() {
                // 最多占左侧的80%
                if (recyclerView3.getWidth() >= maxWidth) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView3.getLayoutParams();
                    layoutParams.width = maxWidth;
                    recyclerView3.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        getRightText().setText(R.string.app_move_black_list);
        sideBar = findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(this);
        searchEdit = findViewById(R.id.et_search_name);
        recyclerView3 = findViewById(R.id.rv_check_contact);
        // This is the cap for the preview strip: 80 percent of the screen width, truncated to an
        // int.
        maxWidth = (int) (ScreenUtils.getScreenWidth((Context) currentActivity) * 0.8);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The confirmation appears only when at least one id is selected; with none
                // selected, tapping does nothing. Type 2 uses the black-list wording, and any
                // other type uses the dynamic wording.
                if (adapter.getSelectedIds().size() != 0) {
                    String msg = getResources().getString(R.string.app_ok_remove_black);
                    if (type != 2) {
                        msg = getResources().getString(R.string.app_ok_remove_dynamic);
                    }
                    new AlertDialog.Builder(currentActivity).setCancelable(false).setMessage(msg).setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Removal starts only from the positive button. The dialog cannot be
                            // dismissed by back or by outside taps, and cancel just closes it.
                            removeSelected();
                        }
                    }).setNegativeButton(getString(R.string.app_cancle), null).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters from allUsers. An empty box restores the full loaded list,
                // and non-empty text keeps users whose name contains it, matched case-sensitively.
                String keyword = s.toString();
                List<OtherUserInfo> users = filterUsers(allUsers, keyword);
                adapter.setItems(users);
            }
        });
    }

    private int type = 2;

    @Override
    public void onViewReady() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 2);
        }
        // BlackListPresenterImpl is an inner class of BlackListContract, so an enclosing
        // BlackListContract instance is created just to construct it.
        presenter = new BlackListContract().new BlackListPresenterImpl(this);

        // adapter is assigned in createAdapter, and this call relies on that having happened
        // already.
        adapter.setSourceType(type);

        String title = getString(R.string.app_black_list);
        // Any type other than 3 or 4, including the default 2, keeps the black-list title.
        if (type == 3) {
            title = getString(R.string.app_no_look_dynamic);
        } else if (type == 4) {
            title = getString(R.string.app_no_he_look_my_dynamic);
        }
        setTitleText(title);

        recyclerView3.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView3.setAdapter(previewAdapter = new BaseRecycleAdapter<OtherUserInfo>(currentActivity, R.layout.item_gallery, selectedUsers) {

            @Override
            public void convert(BaseRecycleViewHolder holder, final OtherUserInfo item, final int position) {
                // The preview reuses the gallery item layout with its checkbox hidden.
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                // LayoutParams sizes are in pixels, so each preview item becomes a 62 by 62 square
                // with an 18-pixel left margin.
                params.width = 62;
                params.height = params.width;
                params.leftMargin = 18;
                relativeLayout.setLayoutParams(params);

                RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params2.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(params2);
                holder.setImageUrl(R.id.iv_gallery_image, item.getFace());
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a preview avatar removes it from the preview at its bound
                        // position and deselects it in the main adapter by user id.
                        selectedUsers.remove(position);
                        previewAdapter.notifyDataSetChanged();
                        adapter.removeSelected(item.getId());
                    }
                });
            }
        });
    }

    @Override
    protected BaseRecycleAdapter<?> createAdapter() {
        // allUsers holds every loaded user and is the source the search box filters; the adapter
        // keeps its own list.
        adapter = new BlackListAdapter(currentActivity, R.layout.item_black_list, new ArrayList<OtherUserInfo>());
        return adapter;
    }

    @Override
    public void setPresenter(BlackListContract.BlackListPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(BlackListContract.BlackListPresenter presenter) {
    }

    private void removeSelected() {
        // On code 0 the adapter selection and the preview list are cleared and refreshSelection
        // runs before the reload. Any other code shows the server message.
        presenter.removeUsers(new ResultSubscriber(new ResponseCallback() {
            public void onResponse(String tag, NoResult result) {
                if (result.getCode() == 0) {
                    adapter.clearSelection();
                    selectedUsers.clear();
                    refreshSelection();
                    // The reload passes the presenter itself to ResultSubscriber as the callback.
                    presenter.loadUsers(new ResultSubscriber(presenter, currentActivity));
                } else {
                    onError(tag, result.getMsg());
                }
            }

            @Override
            public void onError(String tag, String msg) {
                ToastUtils.show(currentActivity, msg);
            }

            @Override
            public void onSuccess(String tag, Object o) {
                onResponse(tag, (NoResult) o);
            }
        }, currentActivity));
    }

    /**
     * Returns a new list; the input list itself is not changed, although users in it are. With an
     * empty keyword every user is kept and gets its first letter set: a name like "Ana" is cut to
     * "A", passed through PinyinUtils.getPinyin and upper-cased, while a name of zero or one
     * character is used whole. With a keyword, users whose name contains it are kept and their
     * first letter is left as it was.
     */
    private List<OtherUserInfo> filterUsers(List<OtherUserInfo> users, String keyword) {
        List<OtherUserInfo> filters = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            OtherUserInfo user = users.get(i);
            if (StringUtils2.isEmpty(keyword)) {
                String name = user.getName();
                if (name.length() > 1) {
                    name = name.substring(0, 1);
                }
                user.setFirst(PinyinUtils.getPinyin(name).toUpperCase());
                filters.add(user);
            } else if (user.getName().indexOf(keyword) != -1) {
                filters.add(user);
            }
        }
        return filters;
    }
}
