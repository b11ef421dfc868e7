/*
 * Reuses the create form to edit or delete an existing education entry. start puts a StudyEntity
 * in the extras under "study"; onViewReady reads it back, fills the form, makes the title's right
 * text call presenter.update and turns the submit area into a delete button behind a confirmation
 * dialog. buildParams repeats the parent's fields and adds the entry id. Without an entity the
 * inherited save flow on the submit area stays in place.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.education.updateeducation;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.StudyEntity;
import com.selvonia.drama.mvp.personalcenter.userinfo.education.CreateEducationActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改教育经历
 */
public class UpdateEducationActivity extends CreateEducationActivity {
    /**
     * The key "study" must match the one read in onViewReady.
     */
    public static void start(Activity activity, StudyEntity studyEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("study", studyEntity);
        IntentUtils.start(activity, UpdateEducationActivity.class, bundle);
    }

    @Override
    public void initView() {
        super.initView();
        // Only the label is set here; the listener that calls update is attached in onViewReady
        // when an entity arrived.
        getRightText().setText(R.string.app_save);
    }

    private StudyEntity studyEntity;

    @Override
    public void onViewReady() {
        // The parent call comes first because it creates the presenter and dialogs that the
        // listeners below use.
        super.onViewReady();
        Bundle bundle = getIntent().getExtras();
        studyEntity = bundle.getParcelable("study");
        if (studyEntity != null) {
            schoolInput.setText(studyEntity.getCompany());
            specialtyInput.setText(studyEntity.getPost());
            // The update click does not run validateInput, and startDate and endDate stay null
            // until a picker is used, so the text filled in here is sent as is.
            backgroundView.setText(studyEntity.getEdu());
            startTimeView.setText(studyEntity.getStartime());
            endTimeView.setText(studyEntity.getEndtime());
            detailInput.setText(studyEntity.getText());
            // Replaces the listener set in onContentReady, so these clicks no longer reach the
            // parent's onClick.
            getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.update(new ResultSubscriber<>(presenter, currentActivity));
                }
            });
            // Restyles the submit area as a delete button; its new listener replaces the parent's,
            // so the area no longer saves.
            submitLayout.setBackgroundResource(R.drawable.sh_btn_ef5859);
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitText.setText(R.string.app_del_education);
            submitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is sent only from the positive button, with the entity's id; the
                    // negative button has a null listener and just closes the dialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(currentActivity)
                            .setMessage(getResources().getString(R.string.is_del_edu))
                            .setPositiveButton(getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.delete(new ResultSubscriber(presenter, currentActivity), studyEntity.getId());
                                }
                            })


                            .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null).create();
                    alertDialog.show();
                }
            });
        }
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("company", getSchool());
        params.put("post", getSpecialty());
        if (StringUtils2.isNotEmpty(getBackground())) {
            params.put("edu", getBackground());
        }
        if (StringUtils2.isNotEmpty(getStartTime())) {
            params.put("stime", getStartTime());
        }
        if (StringUtils2.isNotEmpty(getEndTime())) {
            params.put("etime", getEndTime());
        }
        if (StringUtils2.isNotEmpty(getDetail())) {
            params.put("text", getDetail());
        }
        params.put("id", studyEntity.getId());
        return params;
    }
}
