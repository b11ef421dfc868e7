/*
 * Shows one album's photos as a two-column grid and lets the owner add, delete and rename.
 * initData reads the album id, title and owner uid from the intent, fetches the photo list and
 * builds the adapter. showCount keeps the toolbar title and the empty-state add button in step
 * with photoList. Adding starts from the picker result: fetch an upload token, upload each picked
 * file in turn, send all returned keys to operateVideo with style 1, then reload the list.
 * Deleting sends selectedPaths as a JSON array with style 2 and removes those paths locally on
 * success.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.MediaPickHelper;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.AlbumListItem;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.baoyz.actionsheet.ActionSheet;
import com.dd.ShadowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import timber.log.Timber;

/**
 * Grid of one album's photos. In mode 1 a tap opens the viewer; in mode 2 a tap toggles the
 * photo's selection for deletion. The add and menu controls appear only when the album owner's uid
 * equals the current user's uid.
 */
public class AlbumListActivity extends BaseActivity {
    /**
     * Static so AlbumEditNameActivity can write a new name here; showCount reads it for the
     * toolbar, and onDestroy clears it.
     */
    static String albumTitle;
    AppComponent appComponent;
    /**
     * Null until the first successful list load assigns it, which is why every
     * notifyDataSetChanged on it is guarded.
     */
    CommonAdapter adapter;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_ok)
    ImageView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
     @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Replaced by the server list on the first load; the reload after an upload clears and refills
     * it in place instead.
     */
    List<String> photoList;
    String albumId;
    String uid;
    /**
     * Files returned by the picker for the current upload batch; uploadIndex points at the next
     * one to send.
     */
    List<LocalMedia> selectedMedia;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_all_value)
    TextView tvAllValue;
    @BindView(R.id.rl_dibu)
    ShadowLayout rl_dibu;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_add_pic)LinearLayout ll_add_pic;
    private ImageLoader imageLoader;
    private String uploadToken;
    /**
     * Set to 2 by the first action-sheet entry and back to 1 by tv_cancel. convert and the item
     * click listener read it at each bind and tap.
     */
    int mode=1;
    /**
     * Paths picked in mode 2. Entries are matched by equals, both for the checkmarks and for the
     * local removal after a delete.
     */
    private List<String> selectedPaths;
    /**
     * Keys returned by successful uploads. It is recreated after each token fetch, so every batch
     * starts empty.
     */
    JsonArray uploadedUrls;
    MediaPickHelper photoPicker;
    /**
     * Written only by refreshSelectionState; tv_select_all reads it to choose between clearing and
     * selecting everything.
     */
    private boolean allSelected;
    /**
     * Reset to 0 for each picker result, and advanced only after a successful upload.
     */
    int uploadIndex=0;

    /**
     * initData reads back "id", "title" and "uid". The uid is compared with the current user's to
     * decide ownership.
     */
    public static void start(Activity activity, String id, String title, String uid)
    {    Intent intent = new Intent(activity, AlbumListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("uid", uid);
        ArmsUtils.startActivity(activity,intent);
    }
    /**
     * Recomputes the footer from the two lists. With 5 photos and 5 selected, allSelected becomes
     * true and the full icon shows; with 3 selected it is false. With 0 photos and 0 selected the
     * counts are equal, so allSelected is also true.
     */
    private void refreshSelectionState() {
        tvAllValue.setText(String.format(getString(R.string.app_394), "" + selectedPaths.size()));
        int totalCount = photoList.size();
        int selectedCount = selectedPaths.size();
        if (selectedCount == totalCount) {
            allSelected = true;
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xuanze_big, 0, 0, 0);
        } else {
            allSelected = false;
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.weixuanzhong_big, 0, 0, 0);
        }
    }
    /**
     * Uploads selectedMedia one file at a time by calling itself again from the upload callback.
     * Each success stores the returned key and advances uploadIndex. When a response does not pass
     * response.isOK(), the chain stops there and operateVideo is not called.
     */
    private void uploadPendingPhotos(){
        // Ends the recursion. With 3 picked files, calls at index 0, 1 and 2 upload, and the
        // fourth call sees 3 == 3 and takes the else branch.
        if (uploadIndex<selectedMedia.size()) {
            LocalMedia media = selectedMedia.get(uploadIndex);
            // The picker's compressed copy is preferred when it made one.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            ImageUploader.getInstance().uploadImage(path
                    , uploadToken
                    , (key, response, data) -> {
                        Timber.tag("上传骑牛成功= " + response.toString());
                        if(response.isOK()){
                            uploadedUrls.add(key);
                            // Advanced only on success, so the next call uploads the next file and
                            // never repeats this one.
                            uploadIndex++;
                            uploadPendingPhotos();
                        } else {
                            ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
                            Message message=new Message();
                            message.what=2;
                            // The same what=2 message is posted after operateVideo answers; it
                            // pairs with the what=1 posted before the token request.
                            AppManager.post(message);
                        }
                    });
        } else {
            //所有图片上传完成
            if(uploadedUrls.size()==0){
                return;
            }
            Map<String,String> param =new HashMap<>();
            // The keys go as JSON array text, for example ["k1","k2"]. type and style are fixed at
            // "1" for an add.
            param.put("content",uploadedUrls.toString());
            param.put("id",albumId);//相册ID
            param.put("type","1");
            param.put("style","1");//操作 1 增 2删
            appComponent.repositoryManager().obtainRetrofitService(UserApi.class).operateVideo(param)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1,2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(AlbumListActivity.this))
                    .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()
                    ){
                        @Override
                        public void onNext(NoResult result) {
                            handleResult(result);
                        }

                        private void handleResult(NoResult result) {
                            // what=2 is posted before the code is checked, so it goes out on
                            // success and on failure alike.
                            Message message=new Message();
                            message.what=2;
                            AppManager.post(message);
                            if (result.getCode() == 0) {

                                // On success the album is read again, so the grid holds the
                                // addresses the server stored for the new photos, which a later
                                // delete sends back, and not the local files.
                                appComponent.repositoryManager().obtainRetrofitService(UserApi.class).getPicList(albumId)
                                        .subscribeOn(Schedulers.io())
                                        .retryWhen(new RetryWithDelay(3,2))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxLifecycleUtils.bindToLifecycle(AlbumListActivity.this))
                                        .subscribe(new ErrorHandleSubscriber<AlbumListItem>(appComponent.rxErrorHandler()){
                                            @Override
                                            public void onNext(AlbumListItem item) {
                                                // Refilled in place rather than reassigned. The
                                                // recount and refreshSelectionState then bring the
                                                // title and footer up to date.
                                                if (item.getCode() == 0) {
                                                    photoList.clear();
                                                    photoList.addAll(item.getList());
                                                    if(adapter!=null) {
                                                        adapter.notifyDataSetChanged();
                                                    };
                                                    showCount(photoList.size());
                                                    refreshSelectionState();
                                                }
                                            }
                                        });



                            }else {
                                ToastUtils.show(getApplicationContext(), result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 布局的xml文件id
     *
     * @param savedInstanceState
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_album_list;
    }
    /**
     * Called from the tv_all_value click, which first disables that view. With an empty selection
     * the view is re-enabled here; otherwise doFinally re-enables it after the request ends, fails
     * or is disposed.
     */
    public void deleteSelectedPhotos(){
        if(selectedPaths==null||selectedPaths.size()==0){
            tvAllValue.setEnabled(true);
            return;
        }
        Map<String,String> param =new HashMap<>();
        // The selected paths as JSON text; style "2" marks a delete, in contrast with the add in
        // uploadPendingPhotos.
        param.put("content",selectedPathsJson());
        param.put("id",albumId);//相册ID
        param.put("type","1");
        param.put("style","2");//操作 1 增 2删
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).operateVideo(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1,2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(AlbumListActivity.this))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvAllValue.setEnabled(true);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()
                ){
                    @Override
                    public void onNext(NoResult  noResult) {
                        handleResult(noResult);
                    }

                    private void handleResult(NoResult result) {
                        ToastUtils.show(getApplicationContext(), result.getMsg());
                        if (result.getCode() == 0) {
                            // Removes every entry equal to a selected path, then empties the
                            // selection. The showCount that follows recounts, shows the add button
                            // if the owner emptied the album, and refreshes the footer.
                            photoList.removeAll(selectedPaths);
                            selectedPaths.clear();
                            if(adapter!=null) {
                                adapter.notifyDataSetChanged();
                            };
                            showCount(photoList.size());
                            PersonalActivity.refreshTelevisionFragment();
                        }
                    }
                });

    }

    /**
     * The title is albumTitle plus the count in brackets, for example a title of Trip with 4
     * photos gives "Trip(4)". At 0 photos the owner gets the add button wired to the picker; any
     * other count hides it.
     */
    public void showCount(int num){
        toolbarTitle .setText(albumTitle +"("+num+")");
        if(num==0) {
            if (uid.equals(UserManager.getInstance().getCurrentUser(this).getUid())){
                ll_add_pic.setVisibility(View.VISIBLE);
                ll_add_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoPicker.showImageSheet(getSupportFragmentManager());
                    }
                });
            }
        }else {
            ll_add_pic.setVisibility(View.GONE);
        }

        // Run on every count change so the footer's selection state also follows the new total.
        refreshSelectionState();
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // imageLoader is kept for convert, which loads each grid cell's picture through it.
        this.imageLoader = appComponent.imageLoader();
        this.appComponent=appComponent;
    }

    /**
     * Gson turns the list into a JSON array, for example ["a.jpg","b.jpg"]; an empty selection
     * gives [].
     */
    public String selectedPathsJson(){
        Gson gson=new Gson();
        return gson.toJson(selectedPaths);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before anything else, because showCount and tv_ok both open its image sheet.
        photoPicker=new MediaPickHelper(this);
        albumId = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        albumTitle= getIntent().getStringExtra("title");
        // Both lists must exist before showCount runs, because showCount calls
        // refreshSelectionState, which reads both sizes.
        selectedPaths = new ArrayList<>();//选择的图片
        photoList = new ArrayList<>();//所有的图片
        showCount(photoList.size());
        // The grid has two columns.
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
        tvAllValue.setText(String.format(getString(R.string.app_394), "0"));
        if (uid.equals(UserManager.getInstance().getCurrentUser(this).getUid())){
            tvOk.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }else {
            tvOk.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        }

        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(UserApi.class).getPicList(albumId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3,2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(AlbumListActivity.this))
                .subscribe(new ErrorHandleSubscriber<AlbumListItem>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()){
                    @Override
                    public void onNext(AlbumListItem albumListItem) {
                        handleItem(albumListItem);
                    }

                    private void handleItem(AlbumListItem item) {

                         if (item.getCode() == 0) {
                            // Swaps in the server's list and then builds the adapter on it. Before
                            // this point the grid has no adapter.
                            photoList=item.getList();
                            showCount(photoList.size());
                                setTitle(String.format(getString(R.string.app_400), "" + photoList.size()));
                                CommonAdapter bindAcountAdapter = new CommonAdapter<String>
                                        (AlbumListActivity.this, R.layout.ad_xc_list, photoList) {
                                    @Override
                                    protected void convert(ViewHolder holder, String path, final int position) {
                                        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                                        imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                                                .url(path)
                                                .imageView(imageView)
                                                .errorPic(R.mipmap.ic_default)
                                                .build());
                                        final ImageView mCbItemSelect = (ImageView) holder.getView(R.id.cb_item_select);
                                        // Checkmarks are decided at bind time from mode and
                                        // selectedPaths. That is why every change to either is
                                        // followed by notifyDataSetChanged.
                                        if (mode == 2) {
                                            mCbItemSelect.setVisibility(View.VISIBLE);
                                            if (  selectedPaths.indexOf(path) == -1) {
                                                mCbItemSelect.setImageResource(R.mipmap.weixuanzhong_big);
                                            } else {
                                                mCbItemSelect.setImageResource(R.mipmap.xuanze_big);
                                            }
                                        } else {
                                            mCbItemSelect.setVisibility(View.GONE);

                                        }

                                        // The click listener is set again on every bind.
                                        adapter = (CommonAdapter) recyclerView.getAdapter();
                                        // The adapter is null only before setAdapter has run; from
                                        // then on the listener is attached to the live adapter.
                                        if (adapter != null) {
                                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                                                    // In mode 1 every path in the adapter's data is
                                                    // wrapped as LocalMedia and SaveActivity opens at
                                                    // the tapped index. For example, tapping the third
                                                    // cell passes pos 2 with the full list.
                                                    if (mode == 1) {
                                                        List<LocalMedia> list = new ArrayList<>();
                                                        for (int i = 0; i < getDatas().size();
                                                             i++) {
                                                            LocalMedia media = new
                                                                    LocalMedia();
                                                            media.setPath(getDatas().get(i));
                                                            list.add(media);
                                                        }
                                                        SaveActivity.start(pos, list,
                                                                AlbumListActivity.this);
                                                    } else if (mode == 2) {   String path =photoList.get(pos);
                                                        if (selectedPaths.indexOf(path) == -1) {
                                                            selectedPaths.add(path);

                                                        } else {
                                                            selectedPaths.remove(path);

                                                        }

                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                        refreshSelectionState();
                                                    }
                                                }

                                                @Override
                                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                                    // Returning false leaves long presses unconsumed.
                                                    return false;
                                                }
                                            });


                                        }

                                    }
                                };

                                 recyclerView.setAdapter(bindAcountAdapter);
                                 // The field is set here so the delete, cancel and mode handlers
                                 // can notify this adapter.
                                 adapter = bindAcountAdapter;

                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (resultCode == RESULT_OK) {

            // Only a CHOOSE_REQUEST that returned RESULT_OK is handled; other results are ignored.
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // An empty pick returns before any message is posted or token requested.
                    if(selectedMedia==null||selectedMedia.size()==0){
                        return;
                    }
                    uploadIndex=0;

                    Message message=new Message();
                    message.what=1;
                    // what=1 marks the start of an upload; uploadPendingPhotos posts what=2 when
                    // it stops.
                    AppManager.post(message);


                    appComponent.repositoryManager().obtainRetrofitService(TokenApi.class).fetchUploadToken()
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(1,2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(AlbumListActivity.this))
                            .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult noResult) {
                                    handleResult(noResult);
                                }

                                private void handleResult(NoResult result) {

                                    if (result.getCode() == 0) {
                                        // Starts the chain only once a token is in hand. The fresh
                                        // array discards keys from any earlier batch.
                                        uploadedUrls = new JsonArray();
                                        uploadToken = result.getToken();

                                        uploadPendingPhotos();
                                    } else {
                                        ToastUtils.show(getApplicationContext(), result.getMsg());
                                    }

                                }
                            });
                    break;

            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static so it does not keep this album's title after the screen is gone.
        albumTitle=null;


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the title on return, which is how a rename written into albumTitle shows up
        // here.
        showCount(photoList.size());
    }

    @OnClick({R.id.tv_ok, R.id.iv_right, R.id.tv_all_value, R.id.tv_select_all,
            R.id.tv_cancel
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_right:
                // The action sheet's entries map to indexes 0 (enter selection mode), 1 (rename)
                // and 2 (delete the whole album after a confirm dialog).
                ActionSheet.createBuilder(AlbumListActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles("删除照片", "修改相册名", "删除相册")
                        .setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:  //删除相片

                                        // Shows the footer and the cancel button and hides the
                                        // menu and add buttons. The redraw makes the checkmarks
                                        // appear.
                                        rl_dibu.setVisibility(View.VISIBLE);
                                        tv_cancel.setVisibility(View.VISIBLE);
                                        ivRight.setVisibility(View.GONE);
                                        tvOk.setVisibility(View.GONE);
                                        mode=2;
                                        if(adapter!=null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;

                                    case 1:

                                        // The current albumTitle is passed in to prefill the
                                        // rename field.
                                        AlbumEditNameActivity.start(AlbumListActivity.this,albumId,albumTitle);




                                        break;
                                    case 2:
                                        new AlertDialog.Builder(AlbumListActivity.this)
                                                .setCancelable(true)
                                                .setMessage(R.string.app_402)
                                                .setPositiveButton(R.string.app_403, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The album id is wrapped in a one-element JSON
                                                        // array, for example ["42"]. On code 0 this screen
                                                        // closes.
                                                        JsonArray ids =new JsonArray();
                                                        ids.add(albumId); ;//删除相册id
                                                        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).deletePhoto(ids.toString())
                                                                .subscribeOn(Schedulers.io())
                                                                .retryWhen(new RetryWithDelay(1, 2))
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .compose(RxLifecycleUtils.bindToLifecycle(AlbumListActivity.this))
                                                                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                                                    @Override
                                                                    public void onNext(NoResult noResult) {
                                                                        handleResult(noResult);
                                                                    }

                                                                    private void handleResult(NoResult result) {
                                                                        ToastUtils.show(getApplicationContext(), result.getMsg());
                                                                        if (result.getCode() == 0) {
                                                                            PersonalActivity.refreshTelevisionFragment();
                                                                            finish();
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                }).setNegativeButton(R.string.cancel, null)
                                                .show();
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_ok:
                photoPicker.showImageSheet(getSupportFragmentManager());
                break;
            case R.id.tv_cancel:
                // Leaves selection mode, restores the menu and add buttons and drops the
                // selection; the redraw hides the checkmarks.
                rl_dibu.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                mode=1;
                selectedPaths.clear();
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_select_all:
                //全部选择
                if(allSelected){
                    selectedPaths.clear();
                }else {
                    selectedPaths.clear();
                    selectedPaths.addAll(photoList);
                }
                refreshSelectionState();
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_all_value:
                // Stays disabled until deleteSelectedPhotos re-enables it, which blocks a second
                // delete while one is pending.
                tvAllValue.setEnabled(false);
                deleteSelectedPhotos();
                break;
        }
    }
}
