/*
 * Lets the user choose resume photos from a three-column grid and submit them. onViewReady reads
 * the uid, creates the presenter and requests the photos. showPhotos refills the list handed to
 * GalleryAdapter and marks already-chosen paths as selected. The right text button shows the
 * selection count. When at least one photo is selected, it submits the selected paths as a JSON
 * array. A reply with code 0 opens ResumeWebActivity with the returned URL, closes this screen and
 * posts an event addressed to PersonalCenterActivity.
 */
package com.selvonia.drama.mvp.personalcenter.previewresume;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.gallery.GalleryAdapter;
import com.selvonia.drama.mvp.gallery.GalleryCallback;
import com.selvonia.drama.mvp.web.ResumeWebActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ResumePickPhotoActivity
        extends BaseActivity
        implements GalleryCallback, ResumePickPhotoContract.View {
  private RecyclerView recyclerView;
  public GalleryAdapter adapter;

  /**
   * This list instance is passed to GalleryAdapter in initView. showPhotos refills it in place
   * with clear and addAll rather than assigning a new list.
   */
  public ArrayList<String> selectedPhotos = new ArrayList<>();
  private ResumePickPhotoContract.PresenterImpl presenter;
  private int selectedCount = 0;
  /**
   * Stays null until showPhotos receives a non-empty list. getSubmitParams leaves out "id" while
   * it is empty.
   */
  private String resumeId;
  private String uid;

  public static void start(Activity context, String uid) {
    Bundle bundle = new Bundle();
    bundle.putString("uid", uid);
    IntentUtils.startActivity(context, ResumePickPhotoActivity.class, bundle);
  }

  @Override
  public void setPresenter(Object presenter) {
    bindPresenter((ResumePickPhotoContract.Presenter) presenter);
  }

  public void bindPresenter(ResumePickPhotoContract.Presenter presenter) {

  }

  @Override
  public void showError(String error) {
    ToastUtils.show(currentActivity, error);
  }

  @Override
  public void showPhotos(List<String> selectedPhotoPaths, List<String> retrievePhotoPaths, String resumeId) {
    // An empty selection list only raises a toast: resumeId, the grid and the retrieved selection
    // stay untouched. The cast below requires the presenter to pass an actual ArrayList, or it
    // throws ClassCastException.
    if (selectedPhotoPaths.size() != 0) {
      this.resumeId = resumeId;
      selectedPhotos.clear();
      selectedPhotos.addAll(selectedPhotoPaths);
      adapter.setSelectedPaths((ArrayList<String>) retrievePhotoPaths);
      adapter.notifyDataSetChanged();
    } else {
      ToastUtils.show(currentActivity, R.string.app_no_pick_photo);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_resumephoto;
  }

  @Override
  public void onSelectedCountChanged(int count) {
    // Puts the count after the app_next text; for example, a count of 3 gives that text followed
    // by "(3)".
    String str = getString(R.string.app_next) + "(" + count + ")";
    getRightText().setText(str);
  }

  @Override
  public void initView() {
    findViews();
    setTitleRes(R.string.app_pick_photo);
    getRightText().setText(R.string.app_next);
    recyclerView = (RecyclerView) findViewById(R.id.rv_pick_data);
    recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 3));
    adapter = new GalleryAdapter(currentActivity, selectedPhotos);
    recyclerView.setAdapter(adapter);
    adapter.setListener(this);
    // Ten is the selection limit handed to the adapter, so up to ten photos can be submitted.
    adapter.setMaxCount(10);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.tv_right:
        // With nothing selected the tap is silently ignored; no request and no message.
        if (adapter.getSelectedPaths().size() > 0) {
          submitResume();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onContentReady() {
    getRightText().setOnClickListener(this);
  }

  @Override
  public void onViewReady() {
    uid = getIntent().getExtras().getString("uid");
    // The presenter must exist before loadPhotos, which passes it to the ResultSubscriber.
    presenter = new ResumePickPhotoContract().new PresenterImpl(this);
    loadPhotos();
  }

  public void loadPhotos() {
    presenter.getPhotos(new ResultSubscriber<>(presenter, this));
  }

  public void submitResume() {
    // onSuccess casts the payload to NoResult and forwards it to onResult. A non-zero code is
    // routed to onError, which shows the server message. On code 0 the order is: toast, open the
    // web page with mode 2 and the uid, finish, then post the refresh event.
    presenter.submitPhotos(new ResultSubscriber(new ResponseCallback() {
      public void onResult(String id, NoResult data) {
        if (data.getCode() == 0) {
          ToastUtils.show(currentActivity, data.getMsg());
          ResumeWebActivity.start(currentActivity, data.getUrl(), 2, uid);
          finish();
          EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
        } else {
          onError(id, data.getMsg());
        }
      }

      @Override
      public void onError(String flag, String error) {
        ToastUtils.show(currentActivity, error);
      }

      @Override
      public void onSuccess(String flag, Object data) {
        onResult(flag, (NoResult) data);
      }
    }, currentActivity));
  }

  @Override
  public Map<String, String> getSubmitParams() {
    Map<String, String> map = new HashMap<>();
    // For example, with a known resumeId and two selected paths, the map holds "id" plus "content"
    // set to a two-element JSON array. Without a resumeId it holds only "content".
    if (StringUtils2.isNotEmpty(resumeId)) {
      map.put("id", resumeId);
    }
    map.put("content", getPhotosJson());
    return map;
  }

  public String getPhotosJson() {
    // Gson serializes the adapter's selected paths as a JSON array of strings; an empty selection
    // would give [], but onClick blocks that case.
    return new Gson().toJson(adapter.getSelectedPaths());
  }
}
