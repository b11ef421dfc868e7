/*
 * Lets the user create a new works entry, or edit one passed in the launch Intent, through a form
 * with name, type and year rows plus three growable lists of editable text rows. initData fills
 * the form from the passed entry, turning each comma-joined string into one row per item, and
 * starts loadNoticeTypes, whose result feeds the type picker through the shared noticeTypes field.
 * Tapping OK validates the three fixed rows, comma-joins the non-blank text of each row list into
 * a parameter map, and sends it to updateCase (edit) or createCase (new). On a zero result code it
 * calls PersonalActivity.refreshZuoFragment() and closes.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PickerHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeType;
import com.selvonia.drama.mvp.model.entity.NoticeTypeList;
import com.selvonia.drama.mvp.model.entity.WorksList;
import com.selvonia.drama.mvp.ui.widget.EditPersonalItemView;
import com.bigkoo.pickerview.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Holds the form state and switches between create and edit mode depending on whether an entry
 * arrived under the "value" extra.
 */
public class WorksCreateActivity extends BaseActivity {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.epi_zuopingname)
    EditPersonalItemView epiZuopingname;
    @BindView(R.id.epi_zuopingtype)
    EditPersonalItemView epiZuopingtype;
    @BindView(R.id.epi_nian_fen)
    EditPersonalItemView epiNianFen;
    @BindView(R.id.ll_daoyan)
    LinearLayout llDaoyan;
    @BindView(R.id.tv_add_dao_yan)
    TextView tvAddDaoYan;
    @BindView(R.id.ll_hezuoyiren)
    LinearLayout llHezuoyiren;
    @BindView(R.id.tv_add_he_zuo_yiren)
    TextView tvAddHeZuoYiren;
    @BindView(R.id.ll_jiaose)
    LinearLayout llJiaose;
    @BindView(R.id.tv_add_jiao_se)
    TextView tvAddJiaoSe;

    /**
     * Kept from setupActivityComponent so both loadNoticeTypes and the OK handler can get Retrofit
     * services and the shared Rx error handler.
     */
    AppComponent appComponent;
    /**
     * Created at the start of initData; createItemView depends on it, so no row can be built
     * before that point.
     */
    LayoutInflater inflater;
    /**
     * Null means create mode. Non-null means edit mode: its id goes into the update request and
     * its fields seed the form.
     */
    WorksList.Works works;
    /**
     * Built the first time the year row is tapped, then reused for every later tap.
     */
    TimePickerView timePicker;
    /**
     * Stays null until a getNoticeTypes response with code 0 arrives; until then, tapping the type
     * row does nothing.
     */
    List<NoticeType> noticeTypes;

    /**
     * Pass null for works to open an empty form in create mode; the "value" extra key must match
     * the one read in initData.
     */
    public static void start(Activity context, WorksList.Works works) {
        Intent intent = new Intent(context, WorksCreateActivity.class);
        intent.putExtra("value", works);
        ArmsUtils.startActivity(context, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_works_create;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Stored instead of injecting a component, because this activity only needs the repository
        // manager and the error handler.
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the row-building loops below, since createItemView inflates with this
        // inflater.
        inflater = LayoutInflater.from(this);
        tvOk.setText(R.string.ok);
        tvOk.setVisibility(View.VISIBLE);

        // Edit mode: each fixed row gets the stored value, and each comma-joined list becomes one
        // row per item with no hint.
        works = getIntent().getParcelableExtra("value");
        if (works != null) {
            epiZuopingname.setItemValue(works.getCompany());
            epiZuopingtype.setItemValue(works.getSubtype());
            epiNianFen.setItemValue(works.getTime());

            String director = works.getDirector();
            String role = works.getRole();
            String post = works.getPost();

            if (TextDisplayUtils.hasText(director)) {
                // Example: a director value of "A, B" gives two rows with texts "A" and " B"; the
                // leading space survives here and is trimmed only when the form is saved.
                String[] dis = director.split(",");
                for (String s : dis) {
                    View item = createItemView(1, s, "");
                    llDaoyan.addView(item);
                }
            }

            // Roles use list code 2 and go into llHezuoyiren, so a row's delete icon removes it
            // from this same container.
            if (TextDisplayUtils.hasText(role)) {
                String[] dis = role.split(",");
                for (String s : dis) {
                    View item = createItemView(2, s, "");
                    llHezuoyiren.addView(item);
                }
            }

            // Posts use list code 3 and go into llJiaose.
            if (TextDisplayUtils.hasText(post)) {
                String[] dis = post.split(",");
                for (String s : dis) {
                    View item = createItemView(3, s, "");
                    llJiaose.addView(item);
                }
            }
        }

        // Runs asynchronously, so the type picker stays unavailable until the response lands.
        loadNoticeTypes();

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();

        // Ignores taps until loadNoticeTypes has stored a non-empty list; the chosen value is
        // written straight back into the type row.
        epiZuopingtype.setItemClick(v -> {
            if (noticeTypes == null || noticeTypes.size() == 0)
                return;

            // The keyboard is hidden first so it does not cover the picker.
            DeviceUtils.hideSoftKeyboard(this, v);
            PickerHelper.getInstance().showNoticeTypePicker(noticeTypes,
                    value -> epiZuopingtype.setItemValue(value),
                    this
            );
        });

        epiNianFen.setItemClick(v -> {
            DeviceUtils.hideSoftKeyboard(this, v);
            if (timePicker == null) {
                // Only the first of the six column flags is on, so the picker shows a single
                // column; the chosen Date is written back through TextDisplayUtils.formatYear.
                // Outside taps do not dismiss it.
                timePicker = new TimePickerView.Builder(this,
                        (date, v1) -> {
                            epiNianFen.setItemValue(TextDisplayUtils.formatYear(date));
                        })
                        .setTitleText(getString(R.string.app_417))
                        .setType(new boolean[]{true, false, false, false, false, false})
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .build();
            }

            timePicker.show();
        });
    }

    /**
     * Fetches the options for the type picker into noticeTypes.
     */
    private void loadNoticeTypes() {
        // Runs on the io scheduler with one delayed retry, delivers on the main thread, and is
        // disposed with the activity's lifecycle; failures go to the shared error handler, so
        // noticeTypes stays null.
        appComponent.repositoryManager().obtainRetrofitService(NoticeApi.class).getNoticeTypes("10")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<NoticeTypeList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(NoticeTypeList noticeTypeList) {
                        // A non-zero code leaves noticeTypes untouched, which keeps the type row
                        // unresponsive.
                        if (noticeTypeList.getCode() == 0) {
                            noticeTypes = noticeTypeList.getList();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_ok, R.id.tv_add_dao_yan, R.id.tv_add_he_zuo_yiren, R.id.tv_add_jiao_se})
    public void onViewClicked(View view) {
        // The three add buttons append an empty row with a hint to their own list. OK validates
        // the form, builds the request and submits it.
        switch (view.getId()) {
            case R.id.tv_add_dao_yan:
                // List code 1 ties this row's delete icon to llDaoyan.
                View item = createItemView(1, "", "\u8bf7\u8f93\u5165\u5bfc\u6f14\u540d\u79f0");
                llDaoyan.addView(item);
                break;
            case R.id.tv_add_he_zuo_yiren:
                item = createItemView(2, "", "\u8bf7\u8f93\u5165\u827a\u4eba\u59d3\u540d");
                llHezuoyiren.addView(item);
                break;
            case R.id.tv_add_jiao_se:
                item = createItemView(3, "", "\u8bf7\u8f93\u5165\u89d2\u8272\u540d\u79f0");
                llJiaose.addView(item);
                break;
            case R.id.tv_ok:
                // The fixed rows are checked in order name, type, year; the first empty one shows
                // its own message and stops the submit before any request is built.
                String zuoPingName = epiZuopingname.getValue();
                String zuoPingType = epiZuopingtype.getValue();
                String nianFen = epiNianFen.getValue();

                if (TextDisplayUtils.isEmptyString(zuoPingName)) {
                    ToastUtils.show(this, R.string.app_413);
                    return;
                }

                if (TextDisplayUtils.isEmptyString(zuoPingType)) {
                    ToastUtils.show(this, R.string.app_415);
                    return;
                }

                if (TextDisplayUtils.isEmptyString(nianFen)) {
                    ToastUtils.show(this, R.string.app_417);
                    return;
                }

                // Map keys are the server field names; "company", "subtype" and "stime" are always
                // present once validation passes.
                Map<String, String> map = new HashMap<>();
                map.put("company", zuoPingName);
                map.put("subtype", zuoPingType);
                map.put("stime", nianFen);

                // Child counts are read once; rows are not added or removed while this code runs,
                // so the loops below stay within bounds.
                int daoyanCount = llDaoyan.getChildCount();
                int hezuoyirenCount = llHezuoyiren.getChildCount();
                int jiaoseCount = llJiaose.getChildCount();
                // Example: rows "A", "  ", " B " give "A,B," and then "A,B" once the last comma is
                // cut; if every row is blank, the "director" key is left out entirely.
                if (daoyanCount != 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < daoyanCount; i++) {
                        View vv = llDaoyan.getChildAt(i);
                        EditText et = vv.findViewById(R.id.et_value);
                        String vvValue = et.getText().toString().trim();
                        if (TextDisplayUtils.hasText(vvValue)) {
                            sb.append(vvValue).append(",");
                        }
                    }

                    if (TextDisplayUtils.hasText(sb.toString())) {
                        // hasText guarantees at least one value followed by a comma, so length
                        // minus one always cuts exactly that trailing comma.
                        map.put("director", sb.toString().substring(0, sb.length() - 1));
                    }
                }

                // Same join as the director list, stored under "role".
                if (hezuoyirenCount != 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < hezuoyirenCount; i++) {
                        View vv = llHezuoyiren.getChildAt(i);
                        EditText et = vv.findViewById(R.id.et_value);
                        String vvValue = et.getText().toString().trim();
                        if (TextDisplayUtils.hasText(vvValue)) {
                            sb.append(vvValue).append(",");
                        }
                    }

                    if (TextDisplayUtils.hasText(sb.toString())) {
                        map.put("role", sb.toString().substring(0, sb.length() - 1));
                    }
                }

                // Same join again, stored under "post".
                if (jiaoseCount != 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < jiaoseCount; i++) {
                        View vv = llJiaose.getChildAt(i);
                        EditText et = vv.findViewById(R.id.et_value);
                        String vvValue = et.getText().toString().trim();
                        if (TextDisplayUtils.hasText(vvValue)) {
                            sb.append(vvValue).append(",");
                        }
                    }
                    if (TextDisplayUtils.hasText(sb.toString())) {
                        map.put("post", sb.toString().substring(0, sb.length() - 1));
                    }
                }

                // Edit mode adds the entry's id and calls updateCase; create mode sends the same
                // map without an id to createCase.
                if (works != null) {
                    map.put("id", works.getId());
                    appComponent.repositoryManager().obtainRetrofitService(UserApi.class).updateCase(map)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(1, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult result) {
                                    // The server message is shown whatever the code. Only code 0
                                    // refreshes the list and closes the screen; any other code
                                    // leaves the form open for correction.
                                    ToastUtils.show(getApplicationContext(), result.getMsg());
                                    if (result.getCode() == 0) {
                                        PersonalActivity.refreshZuoFragment();
                                        finish();
                                    }
                                }
                            });
                } else {
                    // Uses the same threading, retry, lifecycle and result handling as the update
                    // branch.
                    appComponent.repositoryManager().obtainRetrofitService(UserApi.class).createCase(map)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(1, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult result) {
                                    ToastUtils.show(getApplicationContext(), result.getMsg());
                                    if (result.getCode() == 0) {
                                        PersonalActivity.refreshZuoFragment();
                                        finish();
                                    }
                                }
                            });
                }
                break;
        }
    }

    // requestCode picks the list the row is removed from: 1 director, 2 partner artists, 3 roles
    @NonNull
    private View createItemView(int requestCode, String value, String hintValue) {
        // Inflated without a parent, so the caller's addView decides which container the row
        // belongs to.
        View item = inflater.inflate(R.layout.works_item, null);
        final ImageView iv_del = item.findViewById(R.id.iv_del);
        // The plain tag holds the whole row so the delete listener can remove it; the keyed tag
        // holds the list code that picks the container.
        iv_del.setTag(item);
        iv_del.setTag(R.id.image_tag, requestCode);
        // A code other than 1, 2 or 3 matches no branch, so the row stays where it is.
        iv_del.setOnClickListener(v -> {
            View vv = (View) v.getTag();
            DeviceUtils.hideAnimatedView(v);
            int tag = (int) v.getTag(R.id.image_tag);
            if (tag == 1) {
                llDaoyan.removeView(vv);
            } else if (tag == 2) {
                llHezuoyiren.removeView(vv);
            } else if (tag == 3) {
                llJiaose.removeView(vv);
            }
        });

        // Empty text leaves the field blank. Rows restored in edit mode pass an empty hint and so
        // show none.
        if (TextDisplayUtils.hasText(value)) {
            ((EditText) item.findViewById(R.id.et_value)).setText(value);
        }
        if (TextDisplayUtils.hasText(hintValue)) {
            ((EditText) item.findViewById(R.id.et_value)).setHint(hintValue);
        }
        return item;
    }

}
