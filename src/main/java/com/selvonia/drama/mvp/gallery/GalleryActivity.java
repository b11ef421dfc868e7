/*
 * Lets the user pick up to maxCount images from a 3-column grid, switch between folders through a
 * popup, and return the chosen paths. GalleryPresenter loads the data and calls back into
 * showImages and onFoldersLoaded. The grid adapter shares the images list, so every change is made
 * in place and followed by notifyDataSetChanged. Selection lives in GalleryAdapter, so it survives
 * folder switches, and the adapter reports count changes through onSelectedCountChanged to update
 * the confirm text. Tapping confirm sets RESULT_OK with the list only when something is picked.
 */
package com.selvonia.drama.mvp.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GalleryActivity extends BaseActivity implements GalleryContract.View2, GalleryCallback {

    /**
     * Same ArrayList the GalleryAdapter was built with; replace its contents, never the field, or
     * the grid stops tracking it.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Maps folder path to image paths; onFoldersLoaded replaces it as a whole, and it is read when
     * the popup is built.
     */
    public Map<String, List<String>> folderImages = new LinkedHashMap<>();

    public RecyclerView recyclerView;
    public TextView folderText;

    public GalleryPresenter presenter;
    public GalleryAdapter adapter;

    /**
     * Limit of 9 used when the intent carries no max_size.
     */
    public int maxCount = 9;


    /**
     * Opens the picker for a result with request code 503, passing the limit as max_size; the
     * result carries the paths under key_pick_image_array.
     */
    public static void start(Activity activity, int maxSize) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("max_size", maxSize);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 503);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("max_size")) {
            maxCount = bundle.getInt("max_size", 9);
        }

        presenter = new GalleryPresenter(this);


        findViews();

        setTitle2(R.string.app_gallery);

        getRightText().setText(R.string.app_determine);

        // The right title text is set to wrap its content, with a 10 px right margin and right
        // alignment, which leaves room for the "(count/max)" suffix.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRightText().getLayoutParams();
        params.rightMargin = 10;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        getRightText().setLayoutParams(params);
        getRightText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        getRightText().setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gallery);
        folderText = (TextView) findViewById(R.id.tv_gallery_folder);


        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 3));

        // The adapter is given the images list itself, and its limit is set right after, before
        // any bind.
        adapter = new GalleryAdapter(currentActivity, images);

        recyclerView.setAdapter(adapter);

        adapter.setListener(this);
        adapter.setMaxCount(maxCount);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_gallery_folder:

                // With no images loaded there is nothing to choose from, so a toast is shown
                // instead of the popup.
                if (images == null || images.size() == 0) {
                    ToastUtils.show(currentActivity, R.string.app_no_data_n);
                    return;
                }

                // A tap while the popup is open closes it; otherwise a new popup is built each
                // time, so it reflects the current folderImages.
                if (folderPopup != null && folderPopup.isShowing()) {
                    folderPopup.dismiss();
                    return;
                }

                showFolderPopup();
                folderPopup.show();

                break;

            case R.id.tv_right:
                ArrayList<String> selected = adapter.getSelectedPaths();
                // With no selection the screen finishes without calling setResult, so the caller
                // gets the default cancelled result.
                if (selected != null && selected.size() != 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("key_pick_image_array", adapter.getSelectedPaths());
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // Example: with 3 picked and maxCount 9, the text reads the confirm string followed by
        // (3/9).
        getRightText().setText(getResources().getText(R.string.app_determine) + "(" + count + "/" + maxCount + ")");
    }

    @Override
    public void onContentReady() {
        folderText.setOnClickListener(this);
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // The loading indicator stays up until onFoldersLoaded hides it; showImages does not hide
        // it.
        showLoading();
        presenter.loadImages(null);
    }

    public ListPopupWindow folderPopup;

    public void showFolderPopup() {
        folderPopup = new ListPopupWindow(this);

        final FolderAdapter folderAdapter = new FolderAdapter(currentActivity, folderImages);

        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(folderText);
        folderPopup.setModal(true);

        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking folder i swaps the grid to that folder's paths in place; the adapter's
                // selectedPaths are untouched, so picks made in other folders stay selected.
                List<String> imgs = folderImages.get(folderAdapter.getFolderPath(i));
                images.clear();
                images.addAll(imgs);
                adapter.notifyDataSetChanged();
                folderPopup.dismiss();
                folderText.setText(folderAdapter.getFolderName(i));
            }
        });
    }

    @Override
    public ContentResolver getResolver() {
        return getContentResolver();
    }

    public void attachPresenter(GalleryContract.Presenter presenter) {

    }

    @Override
    public void onFoldersLoaded(Map<String, List<String>> folders) {
        hideLoading();
        // Only the reference is stored; the popup reads it the next time it is built.
        this.folderImages = folders;
    }

    @Override
    public void showImages(ArrayList<String> imgs) {
        this.images.clear();
        this.images.addAll(imgs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(Object o) {
        // Casts to GalleryContract.Presenter; an object of another type throws ClassCastException.
        attachPresenter((GalleryContract.Presenter) o);
    }

}
