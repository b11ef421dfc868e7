/*
 * Shows a profile-completeness prompt. setData stores the info bean, and computeScores turns each
 * flag that equals 0 into a weighted candidate key. refreshView then draws one key at random by
 * weight and builds a title with the completeness percentage in red, followed by an action label.
 * If no key remains, the widget is hidden instead. The drawn key stays in weakestKey, so a tap on
 * the action label opens the matching screen or, for "upload", asks the ContactPresenter to upload
 * contacts. The widget also acts as that presenter's view and surfaces its toasts.
 */
package com.selvonia.drama.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.DataPerfect;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.message.add.group.contact.ContactContract;
import com.selvonia.drama.mvp.message.add.group.contact.ContactPresenter;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.mvp.personalcenter.authexplain.AuthExplainActivty;
import com.selvonia.drama.mvp.personalcenter.userinfo.education.CreateEducationActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UpdateInfoActivity;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataPerfectWidget extends RelativeLayout implements View.OnClickListener, ContactContract.View {

    /**
     * Completeness flags last passed to setData; while null, computeScores leaves the map empty.
     */
    private DataPerfect.InfoBean info;
    /**
     * Candidate keys mapped to draw weights, rebuilt on every setData; only keys whose flag is 0
     * are present.
     */
    private Map<String, Integer> scores = new HashMap<>();
    /**
     * Key drawn at random by refreshView, not necessarily the lowest-weighted item; onClick acts
     * on whatever refreshView last drew.
     */
    private String weakestKey;
    /**
     * Localized title start, loaded once in init; the percentage and item text are appended to it
     * for most keys.
     */
    private String titlePrefix;
    private ContactPresenter presenter;
    private LayoutInflater inflater;
    private TextView perfectView;
    private TextView titleView;

    /**
     * Every constructor runs init, so the layout is inflated however the view is created.
     */
    public DataPerfectWidget(Context context) {
        super(context);
        init(context);
    }

    public DataPerfectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataPerfectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The presenter gets this widget as its view, so its toasts come back through showToast.
        presenter = new ContactPresenter(this);
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, which findViews relies on.
        inflater.inflate(R.layout.widget_data_perfect, this);
        titlePrefix = context.getString(R.string.app_data_integrity);
        findViews();
        setListeners();
    }

    private void findViews() {
        perfectView = (TextView) findViewById(R.id.tv_perfect);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    private void setListeners() {
        perfectView.setOnClickListener(this);
    }

    /**
     * Rebuilds the candidate map from scratch. Each of the eleven flags that equals 0 adds its key
     * with a fixed weight, from 70 for basic down to 2 for upload, so earlier items are drawn more
     * often. Nonzero flags add nothing, so when all are nonzero, or info is null, the map stays
     * empty and refreshView hides the widget.
     */
    private void computeScores() {
        if (this.scores == null) {
            this.scores = new HashMap<>();
        } else {
            this.scores.clear();
        }
        if (this.info == null) return;
        if (this.info.getBasic() == 0) {
            this.scores.put("basic", 70);
        }
        if (this.info.getImage() == 0) {
            this.scores.put("image", 60);
        }
        if (this.info.getVideo() == 0) {
            this.scores.put("video", 50);
        }
        if (this.info.getWork() == 0) {
            this.scores.put("work", 40);
        }
        if (this.info.getStu() == 0) {
            this.scores.put("stu", 30);
        }
        if (this.info.getBasic2() == 0) {
            this.scores.put("basic2", 20);
        }
        if (this.info.getSkill() == 0) {
            this.scores.put("skill", 10);
        }
        if (this.info.getSchedule() == 0) {
            this.scores.put("schedule", 5);
        }
        if (this.info.getLevel() == 0) {
            this.scores.put("level", 4);
        }
        if (this.info.getPflag() == 0) {
            this.scores.put("pflag", 3);
        }
        if (this.info.getUpload() == 0) {
            this.scores.put("upload", 2);
        }
    }

    // Picks a key at random, weighted by its value.
    public String pickWeightedKey(Map<String, Integer> weightedMap) {
        if (weightedMap == null || weightedMap.size() == 0) {
            return null;
        }
        // Each entry owns a run of consecutive numbers in 1..sum as long as its weight, laid out
        // in the map's iteration order.
        Integer sum = 0;
        for (Integer i : weightedMap.values()) {
            sum = sum + i;
        }
        Random random = new Random();
        // m falls in 1..sum, and subtracting weights in iteration order returns the entry whose
        // run contains m. Example: with basic 70 and image 60, sum is 130; if basic is iterated
        // first, m from 1 to 70 returns basic and 71 to 130 returns image, a 70/130 chance.
        // nextInt needs sum above zero, which the positive weights from computeScores give.
        Integer m = random.nextInt(sum) + 1;

        for (Map.Entry<String, Integer> entry : weightedMap.entrySet()) {
            m = m - entry.getValue();
            if (m <= 0) {
                return entry.getKey();
            }
        }
        // With positive weights and m at most their sum, the loop returns before this line.
        return null;
    }

    public void refreshView() {
        // A fresh random draw on each call, so refreshing with unchanged data can show a different
        // prompt.
        this.weakestKey = pickWeightedKey(this.scores);
        if (StringUtils2.isNotEmpty(weakestKey)) {
            setVisibility(VISIBLE);
            // The percentage text, e.g. a source of 80 gives "80%". It is kept separately so it
            // can be located and coloured after the title is assembled.
            String format = info.getSource() + "%";
            String result = titlePrefix + format;
            String option = "";
            // For the first eight keys the item text is appended after prefix and percentage; the
            // last three replace the whole title, so the percentage drops out.
            if (weakestKey.equals("basic")) {
                result += getContext().getString(R.string.app_data_1);
                option = getContext().getString(R.string.app_improve_immediately);
            } else if (weakestKey.equals("image")) {
                result += getContext().getString(R.string.app_data_2);
                option = getContext().getString(R.string.app_improve_s);
            } else if (weakestKey.equals("video")) {
                result += getContext().getString(R.string.app_data_3);
                option = getContext().getString(R.string.app_improve_s);
            } else if (weakestKey.equals("work")) {
                result += getContext().getString(R.string.app_data_4);
                option = getContext().getString(R.string.app_improve_t);
            } else if (weakestKey.equals("stu")) {
                result += getContext().getString(R.string.app_data_5);
                option = getContext().getString(R.string.app_improve_t);
            } else if (weakestKey.equals("basic2")) {
                result += getContext().getString(R.string.app_data_6);
                option = getContext().getString(R.string.app_improve_t);
            } else if (weakestKey.equals("skill")) {
                result += getContext().getString(R.string.app_data_7);
                option = getContext().getString(R.string.app_improve_t);
            } else if (weakestKey.equals("schedule")) {
                result += getContext().getString(R.string.app_data_8);
                option = getContext().getString(R.string.app_improve_t);
            } else if (weakestKey.equals("upload")) {
                result = getContext().getString(R.string.app_data_9);
                option = getContext().getString(R.string.app_improve_m);
            } else if (weakestKey.equals("pflag")) {
                result = getContext().getString(R.string.app_data_10);
                option = getContext().getString(R.string.app_improve_r);
            } else if (weakestKey.equals("level")) {
                result = getContext().getString(R.string.app_data_11);
                option = getContext().getString(R.string.app_improve_r);
            }
            // For upload, pflag and level the percentage is normally absent from the replaced
            // title, so start is -1 and no colour is applied.
            int start = result.indexOf(format);
            SpannableString title = new SpannableString(result);
            if (start != -1) {
                // The red span covers exactly the percentage, e.g. a 10-character prefix and "80%"
                // give start 10 and end 13.
                title.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), start, format.length() + start,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            this.titleView.setText(title);
            this.perfectView.setText(option);
        } else {
            // Hidden when nothing was drawn, which happens only when the score map is empty.
            setVisibility(GONE);
        }
    }

    /**
     * Contract callbacks this widget does not need are left empty; of these four overrides, only
     * showToast produces output.
     */
    @Override
    public void setPresenter(ContactContract.Presenter presenter) {

    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(getContext(), toast);
    }

    @Override
    public void showMembers(List<ApprovalEntity> members) {

    }

    @Override
    public void setMyUid(String myUid) {

    }

    @Override
    public void onClick(View view) {
        // Routes by the drawn key. basic and basic2 open the info editor with the current user's
        // data. image and video, work, skill and schedule open the personal center with types 1 to
        // 4. stu opens the education form, level and pflag open the auth explanation with
        // different tags, and upload goes to the presenter.
        switch (view.getId()) {
            case R.id.tv_perfect:
                // Taps do nothing until refreshView has drawn a key.
                if (StringUtils2.isNotEmpty(weakestKey)) {
                    if (weakestKey.equals("basic") || weakestKey.equals("basic2")) {
                        PersonalCenter center = UserManager.getInstance().setUserToPersonalCenter(UserManager.getInstance().getmUser());
                        UpdateInfoActivity.start(getContext(), center);
                    } else if (weakestKey.equals("video") || weakestKey.equals("image")) {
                        PersonalCenterActivity.launchFromContextWithType(getContext(), UserManager.getInstance().getUid(), 1);
                    } else if (weakestKey.equals("work")) {
                        PersonalCenterActivity.launchFromContextWithType(getContext(), UserManager.getInstance().getUid(), 2);
                    } else if (weakestKey.equals("stu")) {
                        getContext().startActivity(new Intent(getContext(), CreateEducationActivity.class));
                    } else if (weakestKey.equals("skill")) {
                        PersonalCenterActivity.launchFromContextWithType(getContext(), UserManager.getInstance().getUid(), 3);
                    } else if (weakestKey.equals("schedule")) {
                        PersonalCenterActivity.launchFromContextWithType(getContext(), UserManager.getInstance().getUid(), 4);
                    } else if (weakestKey.equals("level")) {
                        AuthExplainActivty.start(getContext(), "name_auth");
                    } else if (weakestKey.equals("pflag")) {
                        AuthExplainActivty.start(getContext(), "post_auth");
                    } else if (weakestKey.equals("upload")) {
                        // The cast requires the widget to sit in an Activity context; any other
                        // context throws ClassCastException.
                        presenter.uploadContacts((Activity) getContext());
                    }
                }
                break;
        }
    }

    /**
     * Entry point for new data; storing info, rebuilding scores and redrawing must run in this
     * order, since refreshView reads both.
     */
    public void setData(DataPerfect.InfoBean info) {
        this.info = info;
        computeScores();
        refreshView();
    }
}
