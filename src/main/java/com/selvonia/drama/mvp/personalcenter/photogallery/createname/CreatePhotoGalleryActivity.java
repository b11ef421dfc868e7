/*
 * Lets the user name a new photo gallery or rename an existing one, with the mode taken from the
 * "type" extra that startCreate or startUpdate puts in the launch bundle. initView reads the
 * extras, sets the title and the label of the right button, and fills in the current name when
 * editing. onContentReady makes the right button call the presenter's create or update method. The
 * anonymous view object gives the presenter the typed name and the request params for the current
 * mode. On success it shows a toast, posts an event for PersonalPhotoGalleryFragment and closes
 * the screen. galleryType is shared by the params building and the click handler, so initView must
 * set it before the button is pressed.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.createname;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreatePhotoGalleryActivity extends BaseActivity {
    /**
     * The default says create mode, but initView overwrites it with the "type" extra, which both
     * launchers always set.
     */
    private String galleryType = "create_gallery";
    private GalleryPresenter presenter;
    /**
     * Set only in edit mode, where getParams sends it as "id".
     */
    private String galleryId;
    private String galleryName;
    private String userId;

    private EditText nameEditText;

    /**
     * Callbacks handed to GalleryPresenter; they read the activity's fields when called, so they
     * always see the current text and mode.
     */
    CreatePhotoGalleryContract.DynamicView view = new CreatePhotoGalleryContract.DynamicView() {
        @Override
        public String getInputText() {
            return nameEditText.getText().toString();
        }

        public void bindPresenter(CreatePhotoGalleryContract.DynamicPresenter presenter) {

        }

        @Override
        public void showMessage(String content) {
            ToastUtils.showToast(currentActivity, content);
        }

        @Override
        public void onSaveSuccess(String content, String id) {
            ToastUtils.showToast(currentActivity, content);

            EventBase eventBase = new EventBase();
            eventBase.setClassName("PersonalPhotoGalleryFragment");
            // The entered name is carried in the fromClassName field, so a subscriber must read it
            // from there.
            eventBase.setFromClassName(getInputText());

            EventBus.getDefault().post(eventBase);

            finish();

        }

        @Override
        public Map<String, String> getParams() {
            // Creating "Trip" gives {title=Trip, type=1}; renaming gallery 42 to "Trip" gives
            // {title=Trip, id=42}, with no type key.
            Map<String, String> params = new HashMap<>();
            params.put("title", getInputText());
            if (galleryType.equals("create_gallery")) {    // 添加相册时
                params.put("type", "1");
            } else {    //编辑相册时
                params.put("id", galleryId);
            }

            return params;
        }

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((CreatePhotoGalleryContract.DynamicPresenter) presenter);
        }
    };


    public static void startCreate(Activity activity, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "create_gallery");
        bundle.putString("uid", uid);
        IntentUtils.jumpWithBundle(activity, CreatePhotoGalleryActivity.class, bundle);
    }

    /**
     * Opens in edit mode, passing the gallery's id and current name so that initView can fill in
     * the field.
     */
    public static void startUpdate(Activity activity, String id, String name, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "update_gallery");
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("uid", uid);
        IntentUtils.jumpWithBundle(activity, CreatePhotoGalleryActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_photogallery;
    }

    @Override
    public void initView() {
        // The view can be handed over before nameEditText is found because its callbacks only read
        // that field when they run.
        presenter = new GalleryPresenter(view);
        findViews();

        nameEditText = (EditText) findViewById(R.id.et_create_photo_name);

        Bundle extraData = getIntent().getExtras();
        // Any value other than "create_gallery" is handled as an edit here, in getParams and in
        // the click handler.
        galleryType = extraData.getString("type");
        userId = extraData.getString("uid");

        if (galleryType.equals("create_gallery")) {
            setTitle2(R.string.app_create_photo_gallery_title);
            getRightText().setText(R.string.app_determine);
        } else {     //编辑相册
            galleryId = extraData.getString("id");
            galleryName = extraData.getString("name");
            setTitle2(R.string.app_update_photo_gallery_title);
            getRightText().setText(R.string.save);
            nameEditText.setText(galleryName);
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onContentReady() {

        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name never reaches the presenter; a toast with the name hint is shown
                // instead.
                if (StringUtils2.isNotEmpty(view.getInputText())) {
                    if (galleryType.equals("create_gallery")) {   //创建相册
                        // Each click builds a new subscriber; only its last argument differs
                        // between the create and update branches.
                        presenter.createGallery(new ResultSubscriber<>(presenter, currentActivity, false, "createGallery"));
                    } else {   //编辑相册
                        presenter.updateGallery(new ResultSubscriber<>(presenter, currentActivity, false, "updateGallery"));
                    }
                } else {
                    ToastUtils.showToast(currentActivity, R.string.app_create_photo_gallery_name_hint);
                }
            }
        });

    }

}
