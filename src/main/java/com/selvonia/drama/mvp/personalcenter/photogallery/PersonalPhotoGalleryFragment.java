/*
 * Shows one user's albums: a video-set tile plus a three-column grid of photo galleries, filled
 * from a single presenter request. loadData reads the user from the fragment arguments, starts the
 * request and builds the grid adapter over the shared galleries list. The request uses the views
 * found in initView. onDataLoaded takes the first entry of the response's first list as the video
 * set and the second list as the gallery grid. If the viewer is the page's owner, it appends a
 * "create gallery" sentinel entry. A matching EventBus event repeats the request, so other screens
 * can trigger a refresh.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.PhotoGallery;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.PhotoGalleryData;
import com.selvonia.drama.mvp.personalcenter.photogallery.addphoto.AddPhotoToGalleryActivity;
import com.selvonia.drama.mvp.personalcenter.photogallery.createname.CreatePhotoGalleryActivity;
import com.selvonia.drama.mvp.personalcenter.photogallery.videolist.VideoListActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 我的相册
 */
public class PersonalPhotoGalleryFragment extends BaseFragment implements PhotoGalleryContract.PhotoGalleryView {
    /**
     * Adapter data: refilled by onDataLoaded and may end with the sentinel entry titled
     * "add_exampl_photo".
     */
    private List<PhotoGallery> galleries = new ArrayList<>();
    private int pageSize = 15;
    private RecyclerView recyclerView;
    private BaseRecycleAdapter<PhotoGallery> adapter;
    private PersonalCenter personalCenter;
    private int screenWidth;
    private RelativeLayout videoSetLayout;
    private ImageView videoPicView;
    /**
     * Null until the first response arrives; the video tile's click handler checks for this.
     */
    private PhotoGallery videoGallery;
    private ImageView maskView;
    private PersonalPhotoGalleryPresenter presenter;

    public static PersonalPhotoGalleryFragment newInstance(PersonalCenter personalCenter) {
        PersonalPhotoGalleryFragment fragment = new PersonalPhotoGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("center", personalCenter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        personalCenter = getArguments().getParcelable("center");
        presenter = new PersonalPhotoGalleryPresenter(this);
        // With no user in the arguments nothing is requested, so the grid stays empty.
        if (personalCenter != null) {
            presenter.request(new ResultCallback.ResultSubscriber(presenter, getActivity()));
        }
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        adapter = new BaseRecycleAdapter<PhotoGallery>(getActivity(), R.layout.item_center_photogallery, galleries) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final PhotoGallery gallery, int position) {
                RelativeLayout rl_gallery_root = holder.findView(R.id.ll_gallery_root);
                ImageView iv_gallery_front_cover = holder.findView(R.id.iv_gallery_front_cover);
                GridLayoutManager.LayoutParams rootLayoutParams = (GridLayoutManager.LayoutParams) rl_gallery_root.getLayoutParams();
                // Each cell is a third of the screen, e.g. 360 px on a 1080 px screen.
                rootLayoutParams.width = screenWidth / 3;
                rootLayoutParams.rightMargin = 0;
                // Margins by column: column 0 gets a 20 px left margin, column 1 a 10 px left
                // margin, and column 2 a 10 px left and 20 px right margin. Recycled params are
                // reset first, which is why rightMargin is zeroed above.
                if (position % 3 == 2) {
                    rootLayoutParams.rightMargin = 20;
                    rootLayoutParams.leftMargin = 10;

                } else if (position % 3 == 0) {

                    rootLayoutParams.leftMargin = 20;
                } else {
                    rootLayoutParams.leftMargin = 10;
                }


                rl_gallery_root.setLayoutParams(rootLayoutParams);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_gallery_front_cover.getLayoutParams();
                // Cover width is (screen width minus 18 dp) divided by three; e.g. 1080 px at
                // density 3 gives (1080 - 54) / 3 = 342 px.
                layoutParams.width = (int) ((screenWidth - 13.0F * ScreenUtils.getDensity(getActivity()) - 5.0F * ScreenUtils.getDensity(getActivity())) / 3.0F);
                // The division runs before the multiply, so 342 gives 114 * 4 = 456 px. This gives
                // a roughly 3:4 cover whose height is rounded down to a multiple of four.
                layoutParams.height = layoutParams.width / 3 * 4;
                iv_gallery_front_cover.setLayoutParams(layoutParams);
                iv_gallery_front_cover.setImageResource(R.mipmap.ic_add_gallery);
                // Matches the sentinel title that onDataLoaded appends; getTitle() must be
                // non-null for every entry, or equals throws.
                if (gallery.getTitle().equals("add_exampl_photo")) {
                    holder.findView(R.id.iv_1).setVisibility(View.INVISIBLE);
                    holder.findView(R.id.rl_mask).setVisibility(View.GONE);
                    ImageLoader2.getInstance().display(getActivity(), iv_gallery_front_cover, R.mipmap.ic_add_gallery);
                    rl_gallery_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sentinel tile opens gallery creation for this page's user
                            // instead of a gallery.
                            CreatePhotoGalleryActivity.startCreate(getActivity(), personalCenter.getUid());
                        }
                    });
                    holder.setText2(R.id.tv_photogallery_pic_count, "");
                    holder.setText2(R.id.tv_photo_gallery_name, getString(R.string.app_create_new_gallery));
                } else {
                    holder.findView(R.id.iv_1).setVisibility(View.VISIBLE);
                    holder.findView(R.id.rl_mask).setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().display(getActivity(), iv_gallery_front_cover, gallery.getPic());
                    holder.setText2(R.id.tv_photogallery_pic_count, gallery.getNum());
                    holder.setText2(R.id.tv_photo_gallery_name, gallery.getTitle());
                    rl_gallery_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddPhotoToGalleryActivity.start(getActivity(), gallery.getTitle(), gallery.getId(), personalCenter.getUid());
                        }
                    });
                }

            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        videoSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoGallery != null) {
                    VideoListActivity.start(getActivity(), videoGallery.getId(), personalCenter.getUid());
                }
            }
        });

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registers for updateGallery events; onDestroy unregisters the same instance.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_center_photogallery);
        videoSetLayout = (RelativeLayout) view.findViewById(R.id.rl_video_set);
        videoPicView = (ImageView) view.findViewById(R.id.ic_video_pic);
        maskView = (ImageView) view.findViewById(R.id.iv_mask);
    }

    @Override
    public void onDataLoaded(PhotoGalleryData galleryData) {
        galleries.clear();
        // The video set is taken from index 0 of getList(), which must therefore hold at least one
        // entry.
        videoGallery = galleryData.getList().get(0);
        galleries.addAll(galleryData.getList2());

        // A non-empty cover URL shows the video background, the mask and the loaded picture; an
        // empty one shows the plain video-gallery background with no mask.
        if (!StringUtils2.isEmpty(videoGallery.getPic())) {
            videoSetLayout.setBackgroundResource(R.mipmap.ic_add_video_set);
            maskView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().display(getActivity(), videoPicView, videoGallery.getPic());
        } else {
            videoSetLayout.setBackgroundResource(R.mipmap.ic_gallery_video);
            maskView.setVisibility(View.GONE);
        }
        // The owner of the page gets an extra "create gallery" entry
        if (personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
            PhotoGallery photoGallery = new PhotoGallery();
            photoGallery.setTitle("add_exampl_photo");
            galleries.add(photoGallery);
        }

        adapter.refresh();
    }

    public void attachPresenter(PhotoGalleryContract.PhotoGalleryPresenter presenter) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_photogallery;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("limit", "" + 30);
        requestMap.put("page", "" + 1);
        requestMap.put("tid", personalCenter.getUid());
        return requestMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts to the contract's presenter type, so passing any other type throws
        // ClassCastException.
        attachPresenter((PhotoGalleryContract.PhotoGalleryPresenter) presenter);
    }

    /**
     * Delivered on the main thread, so the repeated request and the view updates it triggers start
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGallery(EventBase eventRefreshGallery) {
        // Only events addressed to this class name by string trigger a reload; all other EventBase
        // events are ignored.
        if ("PersonalPhotoGalleryFragment".equals(eventRefreshGallery.getClassName())) {
            presenter.request(new ResultCallback.ResultSubscriber(presenter, getActivity()));
        }
    }
}
