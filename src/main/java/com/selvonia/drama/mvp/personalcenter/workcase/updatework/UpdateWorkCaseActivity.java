package com.selvonia.drama.mvp.personalcenter.workcase.updatework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.CaseEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.personalcenter.workcase.creatework.CreateWorkCaseActivty;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.google.gson.Gson;

public class UpdateWorkCaseActivity extends CreateWorkCaseActivty {
    private CaseEntity caseEntity;
    private UpdateWorkCaseModel updatePresenter;
    /**
     * Local paths still to upload, rebuilt by collectLocalPaths before each run. On this screen
     * uploadIndex indexes this list, not photoPaths.
     */
    private List<String> pendingPaths = new ArrayList<>();


    /**
     * The entity is stored under "workCase", which onViewReady reads back.
     */
    public static void start(Activity activity, CaseEntity entity) {
        Bundle data = new Bundle();
        data.putParcelable("workCase", entity);
        IntentUtils.startActivity(activity, UpdateWorkCaseActivity.class, data);
    }


    @Override
    public void onViewReady() {
        super.onViewReady();
        updatePresenter = new UpdateWorkCaseModel(updateView);
        // Shows the bar the parent hid and turns it into the delete button for this case.
        submitLayout.setVisibility(View.VISIBLE);
        submitText.setText(R.string.app_del_work_case);
        submitLayout.setAlpha(1);
        submitText.setAlpha(1);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePresenter.deleteWork(new ResultSubscriber<NoResult>(updatePresenter, currentActivity, false, "del"), caseEntity.getId());
            }
        });
        // Unlike the parent's save, this one always fetches a token first, even when no photo is
        // new.
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInputOK = checkInput();
                if (isInputOK && !uploading) {
                    imageUrls.clear();
                    uploading = true;
                    updatePresenter.submitWork(new ResultSubscriber<NoResult>(new ResponseCallback() {
                        @Override
                        public void onError(String tag, String t) {
                            uploading = false;
                            ToastUtils.show(currentActivity, t);
                        }

                        @Override
                        public void onSuccess(String tag, Object response) {
                            onResult(tag, (NoResult) response);
                        }

                        public void onResult(String tag, NoResult obj) {
                            if (obj.getCode() == 0) {
                                String token = obj.getToken();
                                uploadManager = DramaApplication.getInstance().getUploadManager();
                                // collectLocalPaths must run before uploadPhotos, which reads
                                // pendingPaths. The placeholder stays in photoPaths here and is
                                // filtered out instead.
                                collectLocalPaths();
                                showLoading();
                                uploadPhotos(token);
                            } else {
                                onError(tag, obj.getMsg());
                            }

                        }
                    }, currentActivity) {
                    });
                }

            }
        });
        Bundle data = getIntent().getExtras();
        if (data != null) {
            caseEntity = data.getParcelable("workCase");
            if (caseEntity != null) {
                companyEdit.setText(caseEntity.getCompany());
                roleEdit.setText(caseEntity.getPost());
                detailEdit.setText(caseEntity.getText());
                videoEdit.setText(caseEntity.getMove());
                // The case's existing images replace the placeholder-only list, and the
                // placeholder is added again if fewer than nine entries result.
                photoPaths.clear();
                photoPaths.addAll(caseEntity.getImages());
                if (photoPaths.size() < 9)
                    photoPaths.add("add_exampl_photo");
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    // Uploads the new local photos one after another, then submits the update
    private void uploadPhotos(final String token) {
        // With nothing new to upload, the update is sent straight away.
        if (pendingPaths.size() == 0) {
            uploading = false;
            updatePresenter.updateWork(new ResultSubscriber<>(updatePresenter, currentActivity));
        } else {
            String localPath = pendingPaths.get(uploadIndex);
            String keyString = StringUtils2.createFileKey(localPath);
            uploadManager.put(localPath, keyString, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        uploadIndex++;
                        imageUrls.add(key);
                        if (uploadIndex >= pendingPaths.size()) {
                            uploadIndex = 0;
                            uploading = false;
                            hideLoading();
                            updatePresenter.updateWork(new ResultSubscriber<>(updatePresenter, currentActivity));
                        } else {
                            uploadPhotos(token);
                        }
                    } else {
                        // On any failure the run stops; saving again starts from the first pending photo.
                        hideLoading();
                        uploadIndex = 0;
                        imageUrls.clear();
                        uploading = false;
                        ToastUtils.show(currentActivity, info.error);
                    }
                }
            }, null);
        }
    }

    // Only local files need to be uploaded; remote images are kept as they are
    private void collectLocalPaths() {
        pendingPaths.clear();
        for (int i = 0; i < photoPaths.size(); i++) {
            String path = photoPaths.get(i);
            if (path.indexOf("http://") == -1 && !path.equals("add_exampl_photo")) {
                pendingPaths.add(path);
            }
        }
    }


    /**
     * View handed to UpdateWorkCaseModel. It shares the activity's fields, so the uploaded keys in
     * imageUrls reach the request through it.
     */
    UpdateWorkCaseContract.UpdateWorkCaseView updateView = new UpdateWorkCaseContract.UpdateWorkCaseView() {
        @Override
        public void showResult(String tag, String msg) {
            ToastUtils.show(currentActivity, msg);
            EventBus.getDefault().post(new EventBase("WorkCaseFragment"));
            finish();
        }

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((UpdateWorkCaseContract.UpdateWorkCasePresenter) presenter);
        }

        public void bindPresenter(UpdateWorkCaseContract.UpdateWorkCasePresenter presenter) {

        }

        @Override
        public Map<String, String> getParams() {
            // Starts from the parent's fields, adds the case id, and always overwrites "image"
            // with the merged list.
            Map<String, String> params = UpdateWorkCaseActivity.this.getParams();
            params.put("id", caseEntity.getId());
            // Put the already remote images back at their original positions
            for (int i = 0; i < photoPaths.size(); i++) {
                String localPath = photoPaths.get(i);
                if (localPath.indexOf("http://") == 0) {
                    imageUrls.add(i, localPath);
                }
            }
            Gson gson = new Gson();
            String image = gson.toJson(imageUrls);
            params.put("image", image);
            return params;
        }

    };
}
