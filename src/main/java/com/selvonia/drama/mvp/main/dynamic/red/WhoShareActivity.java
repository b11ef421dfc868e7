/*
 * Lets the user narrow who a red packet is aimed at, in one of three modes picked by the "from"
 * extra, and reports the choice back to the caller. Each row opens a picker screen.
 * onActivityResult copies the picked value into a row and writes the matching filter into the
 * static RedActivity.requestParams map. It then rebuilds selectedValue from the row texts and asks
 * the server how many people match. Because requestParams and workPosts are static fields of
 * RedActivity, filters set here remain after this screen finishes.
 */
package com.selvonia.drama.mvp.main.dynamic.red;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.mvp.main.dynamic.red.pickcity.PickCityActivity;
import com.selvonia.drama.mvp.workpost.WorkPostActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description: 红包领取器和发送器界面
 */
public class WhoShareActivity extends BaseActivity {

    private TextView valueOneView, valueTwoView, valueThreeView;
    private TextView recipientsNumberView;
    private TextView whoOneLabel, whoTwoLabel, whoThreeLabel;
    private ImageView backIcon;
    /**
     * Last city picked. It is null until the first pick, after which it is handed back to the city
     * picker as the starting choice.
     */
    private City selectedCity;
    /**
     * Mode from the "from" extra. Mode 1 uses relationship, address and work post rows, mode 2
     * uses location, work post and influence rows, and mode 3 fills only the first two rows,
     * relationship then address.
     */
    private int fromType;
    private String anyText;
    /**
     * Comma-joined texts of the filled rows in on-screen order; for example, rows reading X, Y and
     * Z give "X,Y,Z". The init methods parse it on entry, and back() returns it.
     */
    private String selectedValue;
    private RedPresenter apiService;
    private RelativeLayout rootLayout;

    /**
     * Opens this screen for a result. The bundle carries the mode, the previous comma-joined
     * selection to restore, and 508 under "key_request_code".
     */
    public static void start(Activity context, String value, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 508);
        bundle.putInt("from", from);
        bundle.putString("value_key", value);
        IntentUtils.startForResult(context, WhoShareActivity.class,
                bundle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_who_share;
    }

    @Override
    public void initView() {
        setBackEnable(false);
        findViews();
        valueOneView = (TextView) findViewById(R.id.tv_value_one);
        valueTwoView = (TextView) findViewById(R.id.tv_value_two);
        valueThreeView = (TextView) findViewById(R.id.tv_value_three);
        backIcon = (ImageView) findViewById(R.id.iv_left);
        recipientsNumberView = (TextView) findViewById(R.id.tv_recipients_number);
        whoOneLabel = (TextView) findViewById(R.id.tv_who_one);
        whoTwoLabel = (TextView) findViewById(R.id.tv_who_two);
        whoThreeLabel = (TextView) findViewById(R.id.tv_who_three);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        apiService = new RedPresenter();
        anyText = getString(R.string.app_any);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 确认返回并成功
        if (resultCode == BaseActivity.RESULT_OK) {
            // Request 506 carries a City under "KEY_PICK_ADDRESS". Mode 2 shows the city in the
            // first row and modes 1 and 3 in the second, so selectedValue is rebuilt with the city
            // at that position.
            if (requestCode == 506) {
                selectedCity = data.getParcelableExtra("KEY_PICK_ADDRESS");
                // The "all cities" entry goes through setCity as the any label, which stores an
                // empty city filter.
                if (selectedCity.getValue().equals(getString(R.string.app_all_cities))) {
                    setCity(getString(R.string.app_any));
                } else {
                    setCity(selectedCity.getValue());
                }
                if (fromType == 2) {
                    valueOneView.setText(selectedCity.getValue());
                    selectedValue = selectedCity.getValue() + "," + valueTwoView.getText()
                            .toString() + "," + valueThreeView.getText().toString();
                } else if (fromType == 1 || fromType == 3) {
                    valueTwoView.setText(selectedCity.getValue());
                    selectedValue = valueOneView.getText().toString() + "," + selectedCity
                            .getValue();
                    if (fromType == 1) {
                        // the share screen also keeps its third value
                        selectedValue += "," + valueThreeView.getText().toString();
                    }
                }
            } else if (requestCode == 507) {
                // Request 507 is the relationship pick, always shown in the first row. setFriend
                // then maps it to the friend filter.
                String value = data.getStringExtra("value_key");
                valueOneView.setText(value);
                if (fromType == 1) {
                    selectedValue = value + "," + valueTwoView.getText().toString() + "," +
                            valueThreeView.getText().toString();
                } else if (fromType == 3) {
                    selectedValue = value + "," + valueTwoView.getText().toString();
                }
                setFriend(value);
            } else if (requestCode == 501) {
                // Request 501 returns the chosen work posts as a JSON array string. It replaces
                // the shared RedActivity.workPosts list, which updateWorkPostValue turns into row
                // text and the utype filter.
                String s = data.getStringExtra("pickWorkPost");
                Type listType = new TypeToken<ArrayList<WorkPost>>() {
                }.getType();
                RedActivity.workPosts = new Gson().fromJson(s, listType);
                updateWorkPostValue();
                // All three rows are joined here. 501 is only requested from modes 1 and 2, and
                // both of those fill three rows.
                selectedValue = valueOneView.getText().toString() + "," + valueTwoView.getText
                        () + "," + valueThreeView.getText().toString();
            } else if (requestCode == 510) {
                // Request 510 is the influence pick shown in the third row. Each known label maps
                // to its threshold, so the 500 label sends source "500".
                String value = data.getStringExtra("value_key");
                valueThreeView.setText(value);
                if (value.equals(getString(R.string.app_influence_1000))) {
                    RedActivity.requestParams.put("source", "1000");
                } else if (value.equals(getString(R.string.app_influence_500))) {
                    RedActivity.requestParams.put("source", "500");
                } else if (value.equals(getString(R.string.app_influence_200))) {
                    RedActivity.requestParams.put("source", "200");
                } else {  //0不限
                    RedActivity.requestParams.put("source", "0");
                }
                selectedValue = valueOneView.getText().toString() + "," + valueTwoView.getText
                        () + "," + valueThreeView.getText().toString();
            }
            // Runs after every RESULT_OK result, including unrecognised request codes, so the
            // shown count follows the latest filters.
            loadEligibleCount();
        }
    }

    /**
     * Maps the relationship label to the friend filter: any gives "0", friends "1" and non-friends
     * "2". Any other text leaves the previous filter in place.
     */
    private void setFriend(String value) {
        if (value.equals(getString(R.string.app_any))) {
            RedActivity.requestParams.put("friend", "0");
        } else if (value.equals(getString(R.string.app_friends))) {
            RedActivity.requestParams.put("friend", "1");
        } else if (value.equals(getString(R.string.app_non_friend))) {
            RedActivity.requestParams.put("friend", "2");
        }
    }

    /**
     * Joins the work post titles with "/" for display and sends them as a JSON array under utype;
     * titles A and B show as "A/B" and send ["A","B"]. An empty list sends "[]". Mode 1 then shows
     * the any text, while mode 2 leaves the row blank.
     */
    private void updateWorkPostValue() {
        JsonArray jsonArray = new JsonArray();
        StringBuffer sbBuffer = new StringBuffer();
        for (int i = 0; i < RedActivity.workPosts.size(); i++) {
            String title = RedActivity.workPosts.get(i).getTitle();
            sbBuffer.append(title);
            if (i != RedActivity.workPosts.size() - 1) {
                sbBuffer.append("/");
            }
            jsonArray.add(title);
        }
        RedActivity.requestParams.put("utype", jsonArray.toString());
        // 点击发送者进入的，作用范围为工作岗位选择
        if (fromType == 1) {
            if (StringUtils2.isNotEmpty(sbBuffer.toString())) {
                valueThreeView.setText(sbBuffer.toString());
            } else {
                valueThreeView.setText(R.string.app_any);
            }
        } else if (fromType == 2) {
            valueTwoView.setText(sbBuffer.toString());
        }
    }

    @Override
    public void onContentReady() {
        // Passing this as the listener routes every tap to onClick below.
        valueTwoView.setOnClickListener(this);
        valueOneView.setOnClickListener(this);
        valueThreeView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // Mode and previous selection come from the launch extras. Both the init methods and every
        // branch of onActivityResult and onClick depend on fromType, so it is read here first.
        selectedValue = getIntent().getStringExtra("value_key");
        fromType = getIntent().getIntExtra("from", 0);
        if (fromType == 1) {
            setTitle2(R.string.app_who_share);
            initWhoShare();
        } else if (fromType == 2) {
            setTitle2(R.string.app_want_know_who);
            initWantKnow();
        } else if (fromType == 3) {
            setTitle2(R.string.app_who_receive);
            initWhoReceive();
        }
        // 请求后台，获取领取人数
        loadEligibleCount();
    }

    /**
     * 跳转城市选择界面
     */
    private void pickCity() {
        if (selectedCity == null) {
            PickCityActivity.start(this);
        } else {
            // 进入时将上次选择的城市传入此界面
            PickCityActivity.startWithCity(this, selectedCity);
        }
    }

    /**
     * Mode 3: an empty or plain-any selection resets both rows, clears the city filter and sets
     * friend to "0". Otherwise the saved "relationship,city" pair is split back into the rows,
     * which needs at least two comma-separated parts.
     */
    private void initWhoReceive() {
        if (selectedValue.equals(anyText) || StringUtils2.isEmpty(selectedValue)) {
            valueOneView.setText(getString(R.string.app_any));
            valueTwoView.setText(getString(R.string.app_any));
            RedActivity.requestParams.put("city", "");
            RedActivity.requestParams.put("friend", "0");
            selectedValue = anyText + "," + anyText;
        } else {
            String[] array = selectedValue.split(",");
            valueOneView.setText(array[0]);
            valueTwoView.setText(array[1]);
        }
    }

    /**
     * Mode 2: relabels the rows to location, work post and influence. The default path clears
     * utype, city and source and saves three any values. A restored selection needs three
     * comma-separated parts, one per row, and writes no filters.
     */
    private void initWantKnow() {
        whoOneLabel.setText(R.string.app_location);
        whoTwoLabel.setText(R.string.app_work_post_title);
        whoThreeLabel.setText(R.string.app_influence_no);// 影响力选择
        rootLayout.setVisibility(View.VISIBLE);
        if (selectedValue.equals(anyText) || StringUtils2.isEmpty(selectedValue)) {
            valueOneView.setText(getString(R.string.app_any));
            valueTwoView.setText(getString(R.string.app_any));
            valueThreeView.setText(getString(R.string.app_any));
            RedActivity.requestParams.put("utype", "");
            RedActivity.requestParams.put("city", "");
            RedActivity.requestParams.put("source", "");
            selectedValue = anyText + "," + anyText + "," + anyText;
        } else {
            String[] array = selectedValue.split(",");
            valueOneView.setText(array[0]);
            valueTwoView.setText(array[1]);
            valueThreeView.setText(array[2]);
        }
    }

    /**
     * Mode 1: relabels the rows to relationship, address and work post. The default path sets
     * friend to "0" and clears city but does not touch utype. A restored selection is split into
     * three rows and writes no filters.
     */
    private void initWhoShare() {
        whoOneLabel.setText(R.string.app_relationship);
        whoTwoLabel.setText(R.string.app_dynamic_red_address);
        whoThreeLabel.setText(R.string.app_work_post_title);
        rootLayout.setVisibility(View.VISIBLE);
        if (selectedValue.equals(anyText) || StringUtils2.isEmpty(selectedValue)) {
            valueOneView.setText(getString(R.string.app_any));
            valueTwoView.setText(getString(R.string.app_any));
            valueThreeView.setText(getString(R.string.app_any));
            RedActivity.requestParams.put("friend", "0");
            RedActivity.requestParams.put("city", "");
            selectedValue = anyText + "," + anyText + "," + anyText;
        } else {
            String[] array = selectedValue.split(",");
            valueOneView.setText(array[0]);
            valueTwoView.setText(array[1]);
            valueThreeView.setText(array[2]);
        }
    }

    /**
     * Row one opens the city picker in mode 2 and the relationship picker otherwise. Row two opens
     * work posts in mode 2 and the city picker otherwise. Row three opens work posts in mode 1 and
     * influence otherwise. Their results come back through the request codes handled in
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                back();
                break;
            case R.id.tv_value_one:
                if (fromType == 2) {
                    pickCity();
                } else {
                    RelationshipActivity.start(this, valueOneView.getText().toString());
                }
                break;
            case R.id.tv_value_two:
                if (fromType == 2) {
                    Intent intent = new Intent(WhoShareActivity.this, WorkPostActivity.class);
                    // Earlier picks go along under "workpost" only once a list exists.
                    if (RedActivity.workPosts != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("workpost", RedActivity.workPosts);
                        intent.putExtras(bundle);
                    }
                    startIntentForResult(intent, 501);
                } else {
                    pickCity();
                }
                break;
            case R.id.tv_value_three:
                if (fromType == 1) {
                    Intent intent = new Intent(WhoShareActivity.this, WorkPostActivity.class);
                    if (RedActivity.workPosts != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("workpost", RedActivity.workPosts);
                        intent.putExtras(bundle);
                    }
                    startIntentForResult(intent, 501);

                } else {
                    InfluenceActivity.start(this, valueThreeView.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    /**
     * Returns selectedValue under "value_key" with RESULT_OK and closes. Both the back icon and
     * the system back key come here.
     */
    private void back() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("value_key", selectedValue);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The any label becomes an empty city filter; any other name is sent as-is.
     */
    private void setCity(String value) {// 城市变更设置
        if (value.equals(getString(R.string.app_any))) {
            RedActivity.requestParams.put("city", "");
        } else {
            RedActivity.requestParams.put("city", value);
        }
    }

    /**
     * 请求后台，获取领取人数
     */
    private void loadEligibleCount() {
        // Sends the whole shared filter map, so the count covers every filter set so far, not only
        // the one just changed. On code 0 the count from getNumformat fills the eligible-people
        // text and makes it visible. Other codes and network errors show a toast.
        apiService.countRecipients(RedActivity.requestParams, new ResultSubscriber<>(new ResponseCallback<NoResult>() {

            @Override
            public void onSuccess(String tag, NoResult result) {
                if (result.getCode() == 0) {
                    recipientsNumberView.setVisibility(View.VISIBLE);
                    recipientsNumberView.setText(String.format(getString(R.string
                                    .app_there_people_eligible_receive),
                            result.getInfo()
                                    .getNumformat()));
                } else {
                    ToastUtils.show(WhoShareActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(String tag, String error) {
                ToastUtils.show(WhoShareActivity.this, error);
            }
        }, this));
    }


}
