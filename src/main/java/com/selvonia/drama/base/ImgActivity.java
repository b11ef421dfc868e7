/*
 * Shows a full-screen pager over a private copy of the intent's "images" list, and the pager
 * adapter reads that copy directly. The "n/total" label is refreshed when the page changes, at
 * start-up and after each removal. In edit mode, every removal rebuilds the result intent with the
 * remaining list, so leaving by back after any removal still returns the latest list. Removing the
 * last image closes the screen, and tapping any image closes it too.
 */
package com.selvonia.drama.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * Full-screen viewer of a list of images ("images", paths or URLs), opened at "image_index". When
 * opened for editing, the shown image can be removed, and the remaining list goes back as "images"
 * to the screen that asked (request code 514). The "add_exampl_photo" entry of a picker grid is not
 * an image and is left out.
 */
public class ImgActivity extends BaseActivity {

    /**
     * The placeholder is dropped in onCreate, so it never counts toward the pages or the label.
     */
    private static final String PLACEHOLDER = "add_exampl_photo";

    /**
     * This copy is the adapter's data, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private ViewPager pager;
    private TextView indexText;

    /** Opens the viewer; with editable the images can be removed and the result is sent back. */
    public static void start2(Activity activity, ArrayList<String> images, int position, boolean editable) {
        Intent intent = new Intent(activity, ImgActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("image_index", position);
        intent.putExtra("editable", editable);
        if (editable) {
            // Only the editable viewer is started for a result, because only it can change the
            // list it sends back.
            activity.startActivityForResult(intent, 514);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void start3(Activity activity, ArrayList<String> images, int position) {
        start2(activity, images, position, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra("images");
        if (list != null) {
            images.addAll(list);
        }
        // ArrayList.remove(Object) removes only the first occurrence, and this acts on the copy,
        // not on the caller's list.
        images.remove(PLACEHOLDER);
        boolean editable = getIntent().getBooleanExtra("editable", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (editable) {
            TextView deleteText = new TextView(this);
            deleteText.setTextColor(Color.WHITE);
            deleteText.setText(R.string.app_delete);
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCurrent();
                }
            });
            root.addView(deleteText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        contentView = root;
        currentActivity = this;

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // The label is set here because opening at index 0, which is already current, fires no
        // page change.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        showIndex();
    }

    private void showIndex() {
        // For example, the third of five images shows "3/5", and an empty list shows nothing.
        indexText.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void removeCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // Removal is by position, for example removing index 2 from [a, b, c] leaves [a, b].
        images.remove(pager.getCurrentItem());
        Intent data = new Intent();
        // The extra carries the current remaining list, replacing the result set by any earlier
        // removal.
        data.putStringArrayListExtra("images", images);
        setResult(RESULT_OK, data);
        // There is nothing left to page through, so the screen closes with the result already set.
        if (images.isEmpty()) {
            finish();
            return;
        }
        // The pager pulls its current item back within range, so in the example above it moves to
        // index 1 and shows "2/2".
        pager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader2.getInstance().display(ImgActivity.this, imageView, images.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a page closes the viewer, keeping any result already set.
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages after a removal,
            // otherwise a deleted image's view could stay on screen.
            return POSITION_NONE;
        }
    }
}
