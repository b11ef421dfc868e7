/*
 * Shows the user's albums in a two-column grid with two modes held in editMode: in mode 1 a tap
 * opens the album, and in mode 2 taps toggle albums in selectedAlbums for deletion. The top-right
 * action sheet either starts image picking through MediaPickHelper or switches to mode 2, and the
 * cancel text switches back and clears the selection. updateSelectionState keeps the count text,
 * the select-all icon and allSelected in step with selectedAlbums, so it runs after each selection
 * change. Deletion goes through a confirm dialog and deleteSelected to the server, and an event
 * with what -1 replaces the grid's data.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.MediaPickHelper;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.AlbumList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.baoyz.actionsheet.ActionSheet;
import com.dd.ShadowLayout;
import com.google.gson.JsonArray;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AlbumEditActivity extends BaseActivity {
    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.tv_select_all) TextView tvSelectAll;
    @BindView(R.id.tv_all_value) TextView tvAllValue;
    @BindView(R.id.rl_dibu) ShadowLayout rlDibu;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.tv_ok) TextView tvOk;
    /**
     * Album list read from the launch intent; click positions index into it, and select-all copies
     * it into the selection.
     */
    ArrayList<AlbumList.Album> albums;
    CommonAdapter adapter;
    /**
     * 1 is browse mode and 2 is delete-selection mode; both the cell binding and the click handler
     * branch on this value.
     */
    int editMode = 1;
    /**
     * Written only by updateSelectionState; it decides whether the select-all tap clears the
     * selection or fills it.
     */
    private boolean allSelected;
    private List<AlbumList.Album> selectedAlbums;
    private ImageLoader imageLoader;
    AppComponent appComponent;
    /**
     * The albums are parcelled under the key "id", and initData reads them back under that same
     * key.
     */
    public static void start(Activity activity, ArrayList<AlbumList.Album> albums) {
        Intent intent = new Intent(activity, AlbumEditActivity.class);
        intent.putParcelableArrayListExtra("id",albums);
        ArmsUtils.startActivity(activity, intent);
    }
    /**
     * With 4 albums and 2 selected, the count shows 2, the icon is the unselected one and
     * allSelected is false; selecting all 4 flips both. With no albums and an empty selection,
     * both sizes are 0, so the list counts as all selected.
     */
    private void updateSelectionState() {
        String msg = getString(R.string.app_394);
        tvAllValue.setText(String.format(msg, ""+selectedAlbums.size()));
        if (selectedAlbums.size() == albums.size()) {
            allSelected = true;
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xuanze_big,0,0,0);
        } else {
            allSelected = false;
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.weixuanzhong_big,0,0,0);
        }
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_album_edit;
    }

    public void deleteSelected(){
        // With nothing selected, it returns without disabling the button or sending a request.
        if (selectedAlbums == null || selectedAlbums.size() == 0)
            return;
        // Disables the delete text so the request can't be sent twice. doFinally re-enables it on
        // success, error or disposal.
        tvAllValue.setEnabled(false);
        // The ids go as JSON array text, for example [3,7] for two albums.
        JsonArray idArray = new JsonArray();
        for (AlbumList.Album quan : selectedAlbums) {
            idArray.add(quan.getId());
        }
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).deletePhoto(idArray.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvAllValue.setEnabled(true);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult resp) {
                        // The server message is toasted whatever the result code.
                        ToastUtils.show(getApplicationContext(), resp.getMsg());
                        if (resp.getCode() == 0) {
                            if (resp.getCode() == 0) {
                                // removeAll matches by Album.equals. After the grid redraws, the
                                // selection is emptied and the count and icon refresh, then the
                                // personal page's fragment is refreshed.
                                albums.removeAll(selectedAlbums);
                                adapter.notifyDataSetChanged();
                                selectedAlbums.clear();
                                updateSelectionState();
                                PersonalActivity.refreshTelevisionFragment();
                            }
                        }

                    }
                });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.imageLoader = appComponent.imageLoader();
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created first in initData, so onActivityResult always has a helper to forward to.
        albumActionHelper = new MediaPickHelper(this);
        albums = getIntent().getParcelableArrayListExtra("id");
        selectedAlbums = new ArrayList<>();
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
        // The count starts at 0 because the selection starts empty.
        String title = getString(R.string.app_394);
        title = String.format(title, "0");
        tvAllValue.setText(title);
        recyclerView.setAdapter(new CommonAdapter<AlbumList.Album>(this, R.layout.ad_pic_ite, albums) {
            @Override
            protected void convert(ViewHolder holder, AlbumList.Album s, int position) {
                ImageView imageView = holder.getView(R.id.iv_image);
                imageLoader.loadImage(mContext,
                        DramaImageConfigImpl.builder()
                                .imageView(imageView)
                                .overrideHeight(ArmsUtils.dip2px(mContext, 175))
                                .overrideWidth(ArmsUtils.dip2px(mContext, 175))
                                .errorPic(R.mipmap.ic_default)
                                .url(s.getPic())
                                .build()
                );
                holder.setText(R.id.tv_title, s.getTitle());
                holder.setText(R.id.tv_number, s.getNum());
                ImageView  cbSelect= holder.getView(R.id.cb_item_select);
                // The selection marker is only shown in delete mode
                if(editMode==2){
                    cbSelect.setVisibility(View.VISIBLE);
                    // indexOf relies on Album.equals; -1 means the album is not selected, so it
                    // gets the unselected icon.
                    if (selectedAlbums.indexOf(s) == -1) {

                        cbSelect.setImageResource(R.mipmap.weixuanzhong_big);
                    } else {
                        cbSelect.setImageResource(R.mipmap.xuanze_big);
                    }
                }else{
                    cbSelect.setVisibility(View.GONE);
                }

            }
        });
        adapter = (CommonAdapter) recyclerView.getAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes albums directly, so this relies on the adapter showing
                // albums in the same order.
                AlbumList.Album s = albums.get(position);
                if (editMode == 1) {
                    // In browse mode, a tap opens the album by id and title for the current user's
                    // uid.
                    AlbumListActivity.start(AlbumEditActivity.this,s.getId(),s.getTitle(),UserManager.getInstance().getCurrentUser(AlbumEditActivity.this).getUid());
                } else if (editMode == 2) {
                    // In delete mode, a tap toggles the album: it is added if absent and removed
                    // if present. The whole grid then redraws and the count and icon update.
                    if (selectedAlbums.indexOf(s) == -1) {
                        selectedAlbums.add(s);
                    } else {
                        selectedAlbums.remove(s);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    updateSelectionState();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    MediaPickHelper albumActionHelper;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the helper, which started the picking from showImageSheet.
        albumActionHelper.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * An EventBus subscriber delivered on the main thread for this tag. For what -1, obj carries
     * an ArrayList of albums.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag= "editusercontactactivity")
    public void onReceive(Message msg){
        switch (msg.what){
            case -1:{
                // Ignored until initData has set albums and while the recycler view is bound.
                if(albums!=null&&recyclerView!=null){
                    ArrayList<AlbumList.Album> newAlbums = (ArrayList<AlbumList.Album>) msg.obj;
                    CommonAdapter adapter = (CommonAdapter)recyclerView .getAdapter();
                    if(adapter!=null & adapter.getDatas()!=null){
                        // Replaces the adapter's list contents in place and redraws the grid; the
                        // selection is left as it was.
                        adapter.getDatas().clear();
                        adapter.getDatas().addAll(newAlbums);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    @OnClick({R.id.iv_right, R.id.tv_select_all, R.id.tv_all_value, R.id.tv_cancel,R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right: {
                // A two-option sheet that can't be dismissed by touching outside it; only its
                // cancel button or an option closes it.
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles("添加相册", "删除相册")
                        .setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:{
                                        // Option 0 starts image picking; the result returns
                                        // through onActivityResult to the helper.
                                        albumActionHelper.showImageSheet(getSupportFragmentManager());
                                        break;
                                    }
                                    case 1:
                                        // Option 1 enters delete mode: it shows the bottom bar and
                                        // cancel text, hides the right icon, and redraws so the
                                        // selection markers appear.
                                        rlDibu.setVisibility(View.VISIBLE);
                                        ivRight.setVisibility(View.GONE);
                                        editMode = 2;
                                        adapter.notifyDataSetChanged();
                                        tv_cancel.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }).show();
                break;
            }
            case R.id.tv_select_all: {
                // Toggles on allSelected: a full selection is cleared, and anything else is
                // replaced by every album.
                if (allSelected) {
                    selectedAlbums.clear();

                } else {
                    selectedAlbums.clear();
                    selectedAlbums.addAll(albums);
                }
                updateSelectionState();
                recyclerView.getAdapter().notifyDataSetChanged();

                break;
            }
            case R.id.tv_all_value: {
                // Asks for confirmation first; only the positive button calls deleteSelected, and
                // the negative button just closes the dialog.
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage(R.string.app_402)
                        .setPositiveButton(R.string.app_403, (dialog,which) -> {
                            deleteSelected();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            }
            case R.id.tv_cancel:{
                // Leaving delete mode restores the bars, returns to mode 1, empties the selection,
                // resets the count to 0 and redraws without markers.
                rlDibu.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                editMode = 1;
                selectedAlbums.clear();
                updateSelectionState();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
