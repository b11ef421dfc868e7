/*
 * start packs the position and a copy of the media list into the intent. initData reads the list
 * back into medias, which both the pager adapter and the save click index. Pages load through the
 * app's ImageLoader, taken from the app component in setupActivityComponent. Saving runs on an io
 * thread, reports on the main thread and is tied to the activity's lifecycle.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: pages through the given images (each LocalMedia's path, a local file or a url),
 * starting at the given position. The save control copies the image shown into the device's
 * pictures folder.
 */
public class SaveActivity extends BaseActivity {
    @BindView(R.id.vp_save)
    ViewPager vpSave;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Taken from the app component; instantiateItem uses it to load every page.
     */
    private ImageLoader imageLoader;
    /**
     * Filled in initData; onViewClicked indexes it by the pager's current item, so it must match
     * what the adapter shows.
     */
    private List<LocalMedia> medias;

    public static void start(int position, List<LocalMedia> medias, Activity activity) {
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("position", position);
        // LocalMedia is Serializable, so the list goes as an ArrayList extra.
        intent.putExtra("medias", new ArrayList<>(medias));
        ArmsUtils.startActivity(activity, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_save;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast is unchecked: start wrote this extra as an ArrayList of LocalMedia.
        medias = (List<LocalMedia>) getIntent().getSerializableExtra("medias");
        vpSave.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own ImageView, so identity is enough to match a view to
                // its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // One new ImageView per page. The pager keeps the current page and its neighbours
                // and removes the others through destroyItem.
                ImageView imageView = new ImageView(SaveActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Fills the pager; FIT_CENTER scales the whole image to fit without cropping.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLoader.loadImage(SaveActivity.this, DramaImageConfigImpl.builder()
                        .url(medias.get(position).getPath())
                        .imageView(imageView)
                        .build());
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager opens directly on that page; without the extra it
        // starts at 0, and ViewPager clamps an index past the end.
        vpSave.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        // The path is read on the main thread before the callable runs, so turning the page during
        // a save does not change which image is saved.
        String path = medias.get(vpSave.getCurrentItem()).getPath();
        // Glide fetches the original bytes (from its cache, the network or the file) off the main
        // thread; they are copied under a new name into the public pictures folder.
        Observable.fromCallable(() -> {
            // submit().get() blocks this io thread until Glide has the file; a failed load throws,
            // and the error branch shows the failure toast.
            File source = Glide.with(getApplicationContext()).asFile().load(path).submit().get();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // output below throws and the error toast is shown.
            dir.mkdirs();
            // The file name is the current time in milliseconds plus .jpg; the bytes are copied
            // unchanged, whatever the source format.
            File target = new File(dir, System.currentTimeMillis() + ".jpg");
            InputStream in = new FileInputStream(source);
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                // Copies in 8 KB chunks; read returns -1 once the source is exhausted.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // in is opened before the try, so it is never null here; both streams close even
                // when a write throws.
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            // The file goes to the main-thread subscriber. The chain is bound to the activity's
            // lifecycle, so a save that ends after the activity is gone shows no toast.
            return target;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(file -> {
                    // The media-scanner broadcast makes the new file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtils.show(this, R.string.app_save_success);
                }, error -> ToastUtils.show(this, R.string.app_fast_error));
    }
}
