/*
 * Reuses the skill-creation screen to edit an existing skill that start passes in as a parcelable.
 * onViewReady fills the inherited form from that item and rewires the save and delete actions.
 * Saving uploads the queued local images one at a time through uploadImage, then calls the
 * presenter's updateSkill, whose params come from the inner view with the skill id added.
 * getImagesJson merges already-hosted image URLs back among the new keys, and a successful update
 * closes the screen and posts an event naming SkillSellFragment.
 */
package com.selvonia.drama.mvp.personalcenter.skillsell.updateskill;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.SkillItem;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.CreateSkillActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.updateskill.contract.SkillUpdatePresenterContract;
import com.selvonia.drama.mvp.personalcenter.skillsell.updateskill.contract.SkillUpdateView;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UpdateSkillActivity extends CreateSkillActivity {
    /**
     * Created in onViewReady, so uploadImage and every listener below depend on onViewReady having
     * run first.
     */
    private SkillUpdatePresenter updatePresenter;
    /**
     * Read from the "SkillItem" extra; buildParams and getSkillId both return its id to the
     * presenter.
     */
    private SkillItem skillItem;

    /**
     * The item goes under the "SkillItem" key, which onViewReady reads back.
     */
    public static void start(Activity activity, SkillItem skillItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SkillItem", skillItem);
        IntentUtils.start(activity, UpdateSkillActivity.class, bundle);
    }

    /**
     * Inserts happen in ascending index order, so each hosted URL ends up at its photoPaths
     * position relative to the new keys.
     */
    @Override
    public String getImagesJson() {
        // 已上传过的网络图片按原位置插回
        for (int i = 0; i < photoPaths.size(); i++) {
            String imgUrl = photoPaths.get(i);
            if (imgUrl.indexOf("http://") == 0) {
                uploadedUrls.add(i, imgUrl);
            }
        }
        // Serialized as a JSON array of strings.
        return new Gson().toJson(uploadedUrls);
    }

    @Override
    public void uploadImage(String token) {
        // With no local files queued, the update is sent at once and uploadIndex is not touched.
        if (uploadPaths.size() == 0) {
            updatePresenter.updateSkill(new ResultSubscriber<>(updatePresenter, currentActivity));
            return;
        }

        // Uploads run one at a time in uploadPaths order. A success appends the key and moves
        // uploadIndex on. A failure stops the chain and hides the loading.
        String uploadImagePath = uploadPaths.get(uploadIndex);
        updatePresenter.upload(uploadImagePath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // uploadIndex moves on before the size check, so the last success triggers the
                    // update: with two paths the second success sets it to 2 and sends.
                    uploadIndex++;
                    uploadedUrls.add(key);
                    if (uploadIndex >= uploadPaths.size()) {
                        hideLoading();
                        updatePresenter.updateSkill(new ResultSubscriber<>(updatePresenter, currentActivity));
                    } else {
                        // Each later file reuses the same token.
                        uploadImage(token);
                    }
                } else {
                    hideLoading();
                    showMessage(info.error);
                }
            }
        });

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        updatePresenter = new SkillUpdatePresenter(view);
        // Must be set before any listener below can fire, because buildParams and getSkillId read
        // it.
        skillItem = getIntent().getExtras().getParcelable("SkillItem");

        titleEdit.setText(skillItem.getTitle());
        addressText.setText(skillItem.getCity());
        typeText.setText(skillItem.getTypestr());
        // Concatenating with an empty string turns getType's value into the string that industryId
        // holds.
        industryId = skillItem.getType() + "";
        priceEdit.setText(skillItem.getMoney());
        unitText.setText(skillItem.getSubtype());
        detailEdit.setText(skillItem.getText());

        photoPaths.clear();
        photoPaths.addAll(skillItem.getImages());
        // The "add_exampl_photo" placeholder is appended only while fewer than nine images are
        // present; save removes it before collecting uploads.
        if (photoPaths.size() < 9) {
            photoPaths.add("add_exampl_photo");
        }
        galleryAdapter.notifyDataSetChanged();

        setTitle2(R.string.app_update_skill);
        submitText.setText(R.string.app_del_skill);
        getRightText().setText(R.string.save);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops only the first matching entry, which is enough since at
                // most one placeholder is added.
                photoPaths.remove("add_exampl_photo");
                // Resetting per-attempt state lets a save retried after a failed upload start
                // again at the first path with no stale keys.
                uploadedUrls.clear();
                uploadIndex = 0;
                collectUploadPaths();
                submitSkill();
            }
        });

        // 启用删除按钮
        submitLayout.setEnabled(true);
        submitLayout.setAlpha(1.0f);
        submitText.setAlpha(1.0f);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //删除技能
                new AlertDialog.Builder(currentActivity)
                        .setTitle(getResources().getString(R.string.is_del_skill))
                        .setPositiveButton(getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updatePresenter.deleteSkill(new ResultSubscriber(updatePresenter, currentActivity));
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null)
                        .show();
            }
        });
    }

    SkillUpdateView view = new SkillUpdateView() {
        @Override
        public void setPresenter(SkillUpdatePresenterContract presenter) {
        }

        @Override
        public Map<String, String> buildParams() {
            // The qualified call reaches the outer form's buildParams; an unqualified call would
            // recurse into this method.
            Map<String, String> params = UpdateSkillActivity.this.buildParams();
            params.put("id", skillItem.getId());
            return params;
        }

        @Override
        public void showMessage(String msg) {
            ToastUtils.show(currentActivity, msg);
        }

        @Override
        public void onUpdateResult(String resultCode, String message) {
            ToastUtils.show(currentActivity, message);
            // The activity finishes before the event naming SkillSellFragment is posted.
            finish();
            EventBus.getDefault().post(new EventBase("SkillSellFragment"));
        }

        @Override
        public String getSkillId() {
            return skillItem.getId();
        }
    };

    /**
     * 重写父类的方法，达到与创建技能差异化的效果
     */
    @Override
    public boolean canDeleteImages() {
        return true;
    }
}
