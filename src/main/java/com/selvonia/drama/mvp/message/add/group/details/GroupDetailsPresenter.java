package com.selvonia.drama.mvp.message.add.group.details;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Saves a group's QR code picture (its address) into the phone's gallery. The QR code screen
 * builds it without a view, so the saved notice only goes to a view that was given.
 */
public class GroupDetailsPresenter implements GroupDetailsContract.DynamicPresenter {

    private final GroupDetailsContract.DynamicView view;

    public GroupDetailsPresenter(GroupDetailsContract.DynamicView view) {
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void saveQrCode(String url, final Activity activity) {
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource, "qrcode", null);
                if (saved != null && view != null) {
                    view.showSaveSuccess();
                }
            }
        });
    }
}
