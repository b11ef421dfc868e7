/*
 * Lets the user rename one album. start() passes the album id and current title as extras.
 * initData fills the text field from them and shows the save button. Tapping save sends
 * updatePhotoName with the edited text and the id. On a zero result code it writes the new title
 * into AlbumListActivity.albumTitle, which that screen's showCount puts in its toolbar when it
 * resumes, then closes. Back press asks for confirmation before leaving.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AlbumEditNameActivity extends BaseActivity {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.et_title)
    EditText etTitle;
    /**
     * Album id from the launching intent, sent with every rename request.
     */
    private String albumId;
    /**
     * Kept from setupActivityComponent so onViewClicked can reach the UserApi service and the
     * shared rx error handler.
     */
    AppComponent appComponent;

    /**
     * initData reads back the same extra keys, "id" and "tile", so the keys here and there must
     * change together.
     */
    public static void start(Activity activity, String id, String title)
    { Intent intent = new Intent(activity, AlbumEditNameActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tile", title);
        ArmsUtils.startActivity(activity,intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_album_edit_name;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

this.appComponent=appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The shared tv_ok toolbar view is hidden unless a screen turns it on, so it is relabelled
        // and shown here as the save button.
        tvOk.setText(R.string.save);
        tvOk.setVisibility(View.VISIBLE);

        albumId = getIntent().getStringExtra("id");
        String title= getIntent().getStringExtra("tile");
        etTitle.setText(title);
    }
    @Override
    public void onBackPressed() {
        // Back press only shows a dialog. Only the positive button calls finish. The negative
        // button has no listener and just dismisses the dialog, leaving the user on this screen.
        new AlertDialog.Builder(AlbumEditNameActivity.this)
                .setCancelable(true)
                .setMessage(R.string.app_404)
                .setPositiveButton(R.string.app_405, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(R.string.app_406, null)
                .show(); }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // The text is read at tap time. Nothing is sent when hasText rejects it, and in that case
        // the button stays enabled.
        String title=etTitle.getText().toString();
        if (TextDisplayUtils.hasText(title)) {
            // Disabled so repeated taps cannot send several renames while one is in flight;
            // doFinally turns it back on.
            tvOk.setEnabled(false);

            // Runs the request off the main thread and delivers on the main thread. It is bound to
            // the activity lifecycle, so it is disposed if the screen goes away first; errors go
            // to the app's rx error handler.
            appComponent.repositoryManager().obtainRetrofitService(UserApi.class).updatePhotoName(title,albumId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(AlbumEditNameActivity.this))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs on success, error or disposal, so the save button never stays
                            // disabled.
                            tvOk.setEnabled(true);
                        }
                    })
                    .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                        @Override
                        public void onNext(NoResult noResult) {
                            handleResult(noResult);
                        }

                        private void handleResult(NoResult result) {
                            // The server message is shown whatever the code. Only code 0 updates
                            // the title and closes; any other code leaves the user here to edit
                            // and retry.
                            ToastUtils.show(getApplicationContext(), result.getMsg());
                            if (result.getCode() == 0) {
                                // This static is how the list screen learns the new name; its
                                // onResume calls showCount, which builds the toolbar title from
                                // it.
                                AlbumListActivity.albumTitle=title;
                                DeviceUtils.hideSoftKeyboard(getApplicationContext(), etTitle);
                                finish();


                            }
                        }
                    });
        }
    }
}
