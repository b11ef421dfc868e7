/*
 * Shows a user's videos and photo albums as two horizontal lists on a personal page, with add and
 * edit controls only when the page belongs to the signed-in user. initData reads the user id,
 * prepares the upload helper and both lists, starts loadVideos and sets the owner-only controls.
 * loadVideos fetches the videos and also starts loadAlbums. loadAlbums fetches the albums, hides
 * the host's loading indicator when it ends and posts non-empty albums on the event bus. The host
 * must be a PersonalActivity, and activity results are passed to the same helper that serves the
 * add placeholders.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.MediaPickHelper;
import com.selvonia.drama.app.utils.MediaUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.AlbumList;
import com.selvonia.drama.mvp.model.entity.VideoList;
import com.selvonia.drama.mvp.ui.activity.AlbumEditActivity;
import com.selvonia.drama.mvp.ui.activity.AlbumListActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.VideoListActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.widget.PersonalTitleView;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class PersonalHomeTelevisionFragment extends BaseFragment{
    /**
     * Id of the user whose page is shown, read from the "id" argument. It is compared with the
     * signed-in uid to decide the owner-only controls and is passed to the album screen.
     */
    String userId;
    @BindView(R.id.tv_add_video)
    TextView tvAddVideo;
    @BindView(R.id.ll_add_video)
    LinearLayout llAddVideo;
    @BindView(R.id.pt_video)
    PersonalTitleView ptVideo;
    @BindView(R.id.rcv_sp)
    RecyclerView rcvSp;
    @BindView(R.id.tv_add_pic)
    TextView tvAddPic;
    @BindView(R.id.ll_add_pic)
    LinearLayout llAddPic;
    @BindView(R.id.pt_pic)
    PersonalTitleView ptPic;
    @BindView(R.id.rcv_xc)
    RecyclerView rcvXc;
    @BindView(R.id.tv_caiyizan)
    TextView tv_caiyizan;
    @BindView(R.id.tv_yinshizhao)
    TextView tv_yinshizhao;
    /**
     * Host activity, used for the app component and for hideLoading. loadAlbums does nothing while
     * it is null.
     */
    private PersonalActivity personalActivity;

    /**
     * Created in initData. It shows the video and image sheets from the empty placeholders and
     * receives forwarded activity results, so it must exist before either of those can happen.
     */
    MediaPickHelper uploadHelper;
    /**
     * Stores the user id under "id", the key initData reads.
     */
    public static PersonalHomeTelevisionFragment newInstance(String id) {
        PersonalHomeTelevisionFragment fragment = new PersonalHomeTelevisionFragment();
        Bundle args = new Bundle();
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_persion_television, container, false);
    }
    /**
     * Requests the videos on an io thread and retries a failed request up to 3 times, 2 seconds
     * apart. The response is handled on the main thread while the fragment's lifecycle lasts, and
     * remaining errors go to the app's rxErrorHandler.
     */
    public void loadVideos() {

        // Lets this method work even when it is called before the host field has been set.
        if(personalActivity==null){
            personalActivity=(PersonalActivity) getActivity();
        }
        ArmsUtils.obtainAppComponentFromContext(personalActivity).repositoryManager().obtainRetrofitService(UserApi.class).getVideoList(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<VideoList>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {

                    @Override
                    public void onNext(VideoList response) {
                        // Albums are requested again on every video response, in addition to the
                        // call at the end of this method. One successful load therefore sends two
                        // album requests.
                        loadAlbums();
                        if(response.getCode()==0){
                            // Each successful load sets a new adapter over the response list,
                            // replacing what the list showed before.
                            rcvSp.setAdapter(new CommonAdapter<VideoList.Video>(getActivity(),R.layout.ad_sp,response.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, VideoList.Video video, int position) {
                                    ImageView imageView = holder.getView(R.id.iv_image);
                                    // The thumbnail is requested at 100 by 100 dp, with ic_default
                                    // shown if loading fails.
                                    ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), DramaImageConfigImpl
                                            .builder()
                                            .imageView(imageView)
                                            .overrideHeight(ArmsUtils.dip2px(getContext(), 100))
                                            .overrideWidth(ArmsUtils.dip2px(getContext(), 100))
                                            .errorPic(R.mipmap.ic_default)
                                            .url(video.getPic())
                                            .build());
                                    FrameLayout flRoot=holder.getView(R.id.fl);
                                    // The url is kept on the view's tag and read back on click, so
                                    // the listener plays the url of the item last bound to this
                                    // view.
                                    flRoot.setTag(video.getUrl());
                                    flRoot.setOnClickListener((t)->{
                                        String url=(String) t.getTag();
                                        MediaUtils.getInstance().previewVideo(getActivity(), url);
                                    });
                                }
                            });
                            // A null or empty list shows the add placeholder, whose click opens
                            // the video sheet with the response's vid. initData disables the
                            // placeholder on other users' pages, and a disabled view delivers no
                            // clicks, so only the owner can use it.
                            if(response.getList() == null|| response.getList().size() ==0){
                                rcvSp.setVisibility(View.GONE);
                                llAddVideo.setVisibility(View.VISIBLE);
                                llAddVideo.setOnClickListener((v)->{
                                    uploadHelper.showVideoSheet(getFragmentManager(),response.getVid());
                                });
                            }else {
                                rcvSp.setVisibility(View.VISIBLE);
                                llAddVideo.setVisibility(View.GONE);
                                // Only the owner gets the edit action on the video title, which
                                // opens VideoListActivity with the whole response.
                                if (userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())) {
                                    ptVideo.setEditVisible(true, (v) -> {
                                        VideoListActivity.start(getActivity(),response);
                                    });
                                }
                            }

                        }
                    }

                });
        // Starts the album request at once, without waiting for the video response.
        loadAlbums();

    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // This cast requires the host to be a PersonalActivity.
        personalActivity=(PersonalActivity) getActivity();
        uploadHelper=new MediaPickHelper(getActivity());
        userId=getArguments().getString("id");
        // Both lists scroll horizontally.
        ArmsUtils.configRecyclerView(rcvSp,new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        ArmsUtils.configRecyclerView(rcvXc,new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rcvXc.setNestedScrollingEnabled(false);
        loadVideos();
        // On the signed-in user's own page, the add texts show and both placeholders are enabled.
        // On other pages the texts are hidden, the placeholders are disabled and the two captions
        // switch to other string resources.
        if(userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())){
            tvAddPic.setVisibility(View.VISIBLE);
            tvAddVideo.setVisibility(View.VISIBLE);
            llAddVideo.setEnabled(true);
            llAddPic.setEnabled(true);
        }else {
            tvAddPic.setVisibility(View.GONE);
            tvAddVideo.setVisibility(View.GONE);
            llAddVideo.setEnabled(false);
            llAddPic.setEnabled(false);
            tv_caiyizan.setText(R.string.app_486);
            tv_yinshizhao.setText(R.string.app_487);
        }

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }




    /**
     * 刷新
     */
    public void refresh() {
        // Reloading videos also reloads the albums.
        loadVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the upload helper, which initData must already have
        // created.
        uploadHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same threading, retry and lifecycle setup as loadVideos. doFinally here hides the
     * host's loading indicator once the album request completes, fails or is disposed, so the
     * indicator ends with this request rather than the video one.
     */
    private void loadAlbums(){
        if(personalActivity!=null)
            ArmsUtils.obtainAppComponentFromContext(personalActivity).repositoryManager().obtainRetrofitService(UserApi.class).getPhotoList(userId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()->{
                        personalActivity.hideLoading();
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<AlbumList>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {

                        @Override
                        public void onNext(AlbumList response) {
                            if(response.getCode()==0){
                                // An empty or missing album list shows the image placeholder,
                                // whose click opens the image sheet while it is enabled.
                                if(response.getList() == null|| response.getList().size() ==0){
                                    llAddPic.setVisibility(View.VISIBLE);
                                    rcvXc.setVisibility(View.GONE);
                                    llAddPic.setOnClickListener((v)->{
                                        uploadHelper.showImageSheet(getFragmentManager());
                                    });
                                }else {
                                    llAddPic.setVisibility(View.GONE);
                                    rcvXc.setVisibility(View.VISIBLE);
                                    // Non-empty albums are posted on the event bus as a Message
                                    // with what -1 and the list as obj, under the tag
                                    // "editusercontactactivity".
                                    Message message = new Message();
                                    message.what = -1;
                                    message.obj = response.getList();
                                    EventBus.getDefault().post(message, "editusercontactactivity");
                                    // Only owner pages get the edit action, which opens
                                    // AlbumEditActivity with the albums.
                                    if (userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())) {
                                        ptPic.setEditVisible(true, (v) -> {
                                            AlbumEditActivity.start(getActivity(),response.getList());
                                        });
                                    }
                                }
                                // The adapter is set in both branches, so an empty result also
                                // replaces the albums shown before.
                                rcvXc.setAdapter(new CommonAdapter<AlbumList.Album>(getActivity(),R.layout.ad_pic,response.getList()) {
                                    @Override
                                    protected void convert(ViewHolder holder, AlbumList.Album album, int position) {
                                        ImageView imageView = holder.getView(R.id.iv_image);
                                        // The cover is requested at 189 by 144 dp, with ic_default
                                        // as the fallback.
                                        ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), DramaImageConfigImpl
                                                .builder()
                                                .imageView(imageView)
                                                .overrideHeight(ArmsUtils.dip2px(getContext(), 144))
                                                .overrideWidth(ArmsUtils.dip2px(getContext(), 189))
                                                .errorPic(R.mipmap.ic_default)
                                                .url(album.getPic())
                                                .build());
                                        holder.setText(R.id.tv_title,album.getTitle());
                                        holder.setText(R.id.tv_number,album.getNum());
                                        // The album is stored under image_tag, so a click opens
                                        // the album last bound to this view with its id, title and
                                        // the page's user id.
                                        imageView.setTag(R.id.image_tag,album);
                                        imageView.setOnClickListener((v)->{
                                            AlbumList.Album t = (AlbumList.Album) v.getTag(R.id.image_tag);
                                            AlbumListActivity.start(getActivity(),t.getId(),t.getTitle(),userId);
                                        });
                                    }
                                });
                            }
                        }

                    });
    }
}
