/*
 * Composes and posts a dynamic: text with #topic# segments that are highlighted while typing,
 * images capped at nine, a video, a location, an id returned by RedActivity and two share flags,
 * all gathered into the single dynamicData record. Picker screens report back through
 * onActivityResult by request code, and a chosen local video can also arrive as an EventBus event
 * in pickVideo. Sending runs from onClick through applyTopic, formatTopics and sendDynamic,
 * guarded by the isSending flag. Once the server returns an id, finishWithDynamic hands
 * dynamicData to DynIntentService and closes with RESULT_OK. A non-empty "dyn_red" preference
 * switches on redMode, in which leaving asks for confirmation first.
 */
package com.selvonia.drama.mvp.main.dynamic.send;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ParcelableMap;
import com.selvonia.drama.mvp.model.entity.DynamicTopic;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.VideoEntity;
import com.selvonia.drama.mvp.main.dynamic.locate.LocateActivity;
import com.selvonia.drama.mvp.main.dynamic.red.RedActivity;
import com.selvonia.drama.mvp.main.dynamic.topic.DynamicTopicListActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.service.DynIntentService;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.ui.widget.Test;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.NetworkUtils;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.VideoUtils;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 发动态
 */

public class DynamicSendActivity extends BaseActivity implements View.OnClickListener {

    private EditText            contentEdit;
    /**
     * Grid of chosen images; initView gives it the shared DynamicImageManager and this activity,
     * each pick feeds it imagePaths, and its getImageCont result caps further picks at nine.
     */
    private Test                imageLayout;
    private ImageView           addPicView;
    private ImageView           redDynView;
    private ImageView           topicView;
    private ImageView           videoThumb;
    private TextView            videoSizeView;
    private TextView            videoTimeView;
    private CheckBox            emojiToggle;
    private EaseEmojiconMenu    emojiMenu;
    private TextView            locationView;
    private CheckBox            wxCheck;
    private CheckBox            wbCheck;
    private List<EaseEmojiconGroupEntity> emojiGroups;
    private PickPhotoDialogFragment pickPhotoDialog;
    /**
     * Single record of the post being composed: location, images, video path, RedActivity id,
     * share flags, text and finally the server id all land here, and it is what DynIntentService
     * receives.
     */
    private LocationEntity.ListBean  dynamicData;
    /**
     * Set true by onResume while the "dyn_red" preference holds a non-empty string; once set,
     * leaving through the back arrow or the Back key asks for confirmation first. Nothing here
     * sets it back to false.
     */
    public boolean redMode  = false;
    private ImageView           closeView;
    private ImageView           guideView;
    private FrameLayout         videoLayout;
    /**
     * Accumulates paths from both the gallery result (503) and the camera result (504); the same
     * list object is handed to dynamicData and imageLayout.
     */
    private ArrayList<String>   imagePaths;
    /**
     * Null until a video is chosen; cleared again only when the close button deletes an existing
     * file.
     */
    private String              videoPath;
    private DynamicImageManager dynamicImageManager;
    private LinearLayout        container;
    /**
     * Posts the delayed emoji-menu visibility change from setupEmojiToggle.
     */
    private Handler             handler = new Handler();

    /**
     * Final check before the network call. If the text is nothing but the topics found in the last
     * edit, a toast is shown and isSending is set back to true so the button works again;
     * otherwise the topic segments are normalised by formatTopics, the result is stored as the
     * post text and sendDynamic starts.
     */
    private void applyTopic(String txt) {
        if (hasTextBesidesTopics(txt)) {
            txt = formatTopics(txt);
            dynamicData.setText(txt);
            sendDynamic();
        } else {
            isSending = true;
            ToastUtils.show(this, R.string.app_only_topic_error);
        }
    }

    /**
     * Applies the LocateActivity result (request 300) from the "dd" extra. For type 2,
     * cityOrlocate 1 restores the grey default prompt, and cityOrlocate 2 shows "city.title" in
     * blue, or "未知.title" in grey when the city is empty; any other type shows the blue label with
     * the locate icon. With city "A" and title "B" the label reads "A.B".
     */
    private void applyLocation(Intent data) {
        LocationEntity.ListBean selectedData = data.getParcelableExtra("dd");
        String city = selectedData.getCity();
        if (selectedData != null && selectedData.getType() == 2) {

            if (selectedData.getCityOrlocate() == 1) {
                locationView.setText(getResources().getString(R.string.send_dynamic_locatoin));
                locationView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.send_dyamic_map_icon, 0, 0, 0);
                locationView.setTextColor(getResources().getColor(R.color.c_9b9b9b));
            } else if (selectedData.getCityOrlocate() == 2) {
                if (StringUtils2.isNotEmpty(city)) {
                    locationView.setText(city + "." + selectedData.getTitle());
                    locationView.setTextColor(getResources().getColor(R.color.c_4a90e2));
                    locationView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_locate, 0, 0, 0);
                } else {
                    locationView.setText("未知." + selectedData.getTitle());
                    locationView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.send_dyamic_map_icon, 0, 0, 0);
                    locationView.setTextColor(getResources().getColor(R.color.c_9b9b9b));
                }
            }
        } else {
            if (StringUtils2.isNotEmpty(city)) {
                locationView.setText(city + "." + selectedData.getTitle());
            } else {
                locationView.setText("未知." + selectedData.getTitle());
            }
            locationView.setTextColor(getResources().getColor(R.color.c_4a90e2));
            locationView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_locate, 0, 0, 0);
        }
        // The chosen fields are copied into dynamicData; Aname takes whatever label was just
        // shown, so the default prompt text is stored when cityOrlocate is 1.
        dynamicData.setCityOrlocate(selectedData.getCityOrlocate());
        dynamicData.setType(selectedData.getType());
        dynamicData.setLat(selectedData.getLat());
        dynamicData.setLng(selectedData.getLng());
        dynamicData.setAddress(selectedData.getAddress());
        dynamicData.setAname(locationView.getText().toString());
        dynamicData.setAmobile(selectedData.getMobile());
    }

    /**
     * Called from both the 515 result and the EventBus pickVideo path. An empty or null path only
     * overwrites videoPath and leaves the preview alone. The thumbnail is set only when one can be
     * extracted, but the preview frame is shown either way.
     */
    private void showVideo(String path) {
        videoPath = path;
        if (StringUtils2.isNotEmpty(videoPath)) {
            Bitmap bitmap = VideoUtils.getInstance().getVideoThumbnail(videoPath);
            if (null != bitmap) {
                videoThumb.setImageBitmap(bitmap);
            }
            videoLayout.setVisibility(View.VISIBLE);
            dynamicData.setVideoPath(videoPath);

            String duration = VideoUtils.getInstance().getVideoDuration(videoPath);
            String showDuration = VideoUtils.getInstance().formatDuration(duration);
            // Bytes divided twice by 1024 give megabytes; for example 5242880 bytes becomes 5.0
            // before being formatted and suffixed with M.
            Double size = Double.valueOf(VideoUtils.getInstance().getFileSize(new File(videoPath)))/1024/1024;
            videoSizeView.setText(StringUtils2.formatTwoDecimals(size) + "M");
            videoTimeView.setText(showDuration + "");
        }
    }

    /**
     * Deletes every occurrence of each topic string recorded by the text watcher, then reports
     * whether anything is left; for a text made only of one topic the remainder is empty and the
     * method returns false.
     */
    private boolean hasTextBesidesTopics(String txt) {
        if (null != topics || topics.size() != 0) {
            for (int i = 0; i < topics.size(); i++) {
                txt = txt.replace(topics.get(i).getTopicContent(), "");
            }
            return !StringUtils2.isEmpty(txt);
        }
        return true;
    }

    /**
     * Absolute indexes of spaces in lastInput, filled by collectSpacePositions and cleared at the
     * start of each collapseSpaces call; the list collectSpacePositions returns is this same
     * object.
     */
    private List<Integer> spacePositions = new ArrayList<>();
    /**
     * The whole string collapseSpaces is working on; collectSpacePositions measures suffix offsets
     * against its length.
     */
    private String        lastInput;

    /**
     * 去除多余空格
     */
    private String collapseSpaces(String full) {
        // Replaces every run of three or more spaces with exactly two spaces; shorter runs are
        // kept. For "#a    b#" the spaces sit at 2, 3, 4 and 5, one run of 4 is found and the text
        // becomes "#a  b#".
        List<Integer> indices;
        lastInput = full;
        spacePositions.clear();
        indices = collectSpacePositions(full);
        List<Integer> continuousEndIndices = new ArrayList<>();
        // sum counts the length of the run ending at the current index; a run is recorded when the
        // next index breaks it or when the list ends, and only lengths above 2 are kept, each
        // length once.
        int           sum                  = 1;
        if (spacePositions.size() > 0) {
            for (int i = 0; i < indices.size(); i++) {
                int curpos = indices.get(i);
                if (i + 1 != indices.size()) {

                    int nextpos = indices.get(i + 1);
                    if (curpos + 1 == nextpos) {
                        sum++;
                    } else {
                        if (sum > 2 && !continuousEndIndices.contains(sum)) {
                            continuousEndIndices.add(sum);
                        }
                        sum = 1;
                    }
                } else {
                    // The last index closes the final run, which is recorded only when that index
                    // directly follows the previous one.
                    if (i == indices.size() - 1) {//走到最后一个元素
                        if (indices.get(i - 1) + 1 == curpos) {
                            if (sum > 2 && !continuousEndIndices.contains(sum)) {
                                continuousEndIndices.add(sum);
                            }
                        }
                    }

                }
            }

            // Longest runs are replaced first. With runs of 5 and 3, replacing three spaces first
            // would turn the run of 5 into 4 spaces that no later step handles; going from 5 down
            // shrinks it to two, then handles the run of 3.
            Collections.sort(continuousEndIndices, new Comparator<Integer>() {
                public int compare(Integer arg0, Integer arg1) {
                    return arg1.compareTo(arg0);
                }
            });

            for (int i = 0; i < continuousEndIndices.size(); i++) {
                int           spaceCount = continuousEndIndices.get(i);
                StringBuilder sb         = new StringBuilder();
                if (spaceCount > 2) {
                    for (int j = 0; j < spaceCount; j++) {
                        sb.append(" ");
                    }
                    // String.replace hits every non-overlapping occurrence, so equal-length runs
                    // elsewhere in the string are collapsed in the same step.
                    full = full.replace(sb.toString(), "  ");
                }
            }
        }
        return full;
    }

    /**
     * Finds the first space in full, converts its index to a position in lastInput by adding how
     * many characters were already cut off, and recurses on the rest. For lastInput "a b c" it
     * records 1, then on "b c" records 2 + 1 = 3, then stops at "c". Needs lastInput set and
     * spacePositions cleared first, which collapseSpaces does.
     */
    private List<Integer> collectSpacePositions(String full) {
        int beginPos = full.indexOf(" ");
        if (beginPos > -1) {
            spacePositions.add(lastInput.length() - full.length() + beginPos);
            int fromIndex = beginPos + 1;
            String last = full.substring(fromIndex);
            collectSpacePositions(last);
            return spacePositions;

        }
        return spacePositions;
    }

    /**
     * Only delegates to updateSendButton; used once at the end of initView.
     */
    private void refreshSendState() {
        updateSendButton();
    }

    /**
     * Enables the send image only when the editor holds at least one character, swapping the icon
     * to match; whitespace alone counts as content here, while onClick trims before checking.
     */
    private void updateSendButton() {
        if (contentEdit.getText().length() == 0) {
            setRightImageResource(R.mipmap.ic_send_dyn_d);
            getRightImage().setEnabled(false);
        } else {
            setRightImageResource(R.mipmap.ic_send_dyn);
            getRightImage().setEnabled(true);
        }
    }

    /**
     * Checking the toggle asks for the soft keyboard, and unchecking moves focus to the editor and
     * hides it; the emoji menu's own visibility follows 50 ms later through the handler, after
     * that keyboard request has been made.
     */
    private void setupEmojiToggle() {
        emojiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
                if (checked) {
                    KeyboardUtils.showSoftInput(contentEdit, getApplicationContext());
                } else {
                    contentEdit.requestFocus();
                    KeyboardUtils.hideSoftInput(contentEdit, getApplicationContext());
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checked) {
                            emojiMenu.setVisibility(View.VISIBLE);
                        } else {
                            emojiMenu.setVisibility(View.GONE);
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * Delete sends one KEYCODE_DEL key-down event to the editor so it removes text as a hardware
     * delete would, and is skipped when the editor is empty; picking an emoji inserts its text at
     * the selection start.
     */
    private void setupEmojiMenu() {
        emojiMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(contentEdit.getText())) {
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                    DynamicSendActivity.this.contentEdit.dispatchKeyEvent(event);
                }
            }

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getEmojiText() != null) {
                    DynamicSendActivity.this.contentEdit.getText().insert(DynamicSendActivity.this.contentEdit.getSelectionStart(), emojicon.getEmojiText());
                }

            }
        });
    }

    /**
     * Confirmation used in redMode: the positive button only closes the dialog and keeps the page
     * open, the negative one closes it and finishes the activity. It cannot be cancelled, so one
     * button has to be chosen.
     */
    private void showDiscardDialog() {
        new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_red_dyn)).setCancelable(false).setPositiveButton(getString(R.string.app_stay_page), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setNegativeButton(getString(R.string.app_continue_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Requests submitDynamic, with no arguments in this call; a response code of 0 stores the
     * returned id in dynamicData and hands off to finishWithDynamic. Any other code goes to
     * onError, which shows the failure toast and sets isSending back to true so the user can
     * retry.
     */
    private void sendDynamic() {
        hideKeyboard();
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.submitDynamic();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String token, NoResult data) {
                        if (data.getCode() == 0) {
                            dynamicData.setDynId(data.getId());
                            finishWithDynamic();
                        } else {
                            onError(token, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String token, String error) {
                        ToastUtils.show(currentActivity, R.string.app_get_dyn_id_fail);
                        isSending = true;
                    }
                }, null);
            }
        }.perform();
    }

    /**
     * Gate for the send button: true means a tap may start a send. onClick sets it false before
     * checking anything, and every failure path (no network, empty text, topic-only text, request
     * error) sets it back to true; success leaves it false as the activity finishes.
     */
    private boolean isSending = true;

    /**
     * Adds dynamicData to the shared DramaApplication.locationList unless indexOf already finds an
     * equal entry, then passes it to DynIntentService with key_from "from_dyn". The same Intent is
     * returned as the RESULT_OK data, so the caller receives the same extras before the activity
     * closes.
     */
    private void finishWithDynamic() {
        if (DramaApplication.locationList.indexOf(dynamicData) == -1) {
            DramaApplication.locationList.add(dynamicData);
        }
        Intent intent = new Intent(this, DynIntentService.class);
        intent.putExtra("key_value", dynamicData);
        intent.putExtra("key_from", "from_dyn");
        startService(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the guide overlay after images are added unless the "dyn_guide" preference was set
     * false, which happens when the guide is tapped; the default is to show it.
     */
    private void showGuideIfNeeded() {
        boolean needShow = (boolean) SpUtils.get("dyn_guide", true);
        if (needShow) {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the text pair by pair of '#' marks. A pair counts as a topic when at least one
     * character lies between the marks and not only whitespace. In a valid topic newlines become
     * two spaces and runs of three or more spaces become two, and every occurrence of the original
     * topic in txt is replaced; "#a\nb# hi" becomes "#a  b# hi". str is the unscanned rest of the
     * original text, and edits go only to txt.
     */
    public String formatTopics(String txt) {
        String str   = txt;
        int    first = 0;

        while (true) {
            if (str.indexOf("#") > -1) {
                first = str.indexOf("#");
                if (first > -1) {
                    int second = str.indexOf("#", first + 1);
                    if (second > -1) {
                        String topic   = str.substring(first, second + 1);
                        String specify = topic;
                        Pattern p      = Pattern.compile("^#(?!\\s*#)[^#]+#$");
                        Matcher m      = p.matcher(specify);
                        // 不合法时从第二个#继续查找
                        int next = second;
                        // A valid pair consumes both marks, so scanning resumes after the second
                        // one. For "#  #abc#" the pair "#  #" is rejected, scanning restarts at
                        // index 3, and "#abc#" is then matched.
                        if (m.matches()) {
                            String temp = specify;
                            if (specify.indexOf("\n") > -1) {
                                specify = specify.replace("\n", "  ");
                            }
                            // collapseSpaces is reached only when at least three spaces sit
                            // together; a newline turned into two spaces next to another space can
                            // create such a run.
                            if (specify.indexOf("   ") > -1) {
                                specify = collapseSpaces(specify);
                            }
                            txt = txt.replace(temp, specify);
                            next = second + 1;
                        }

                        str = str.substring(next, str.length());

                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return txt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_send;
    }

    /**
     * Builds the screen: registers for EventBus so pickVideo receives video events (unregistered
     * in onDestroy), binds views, loads the default emoji group and creates dynamicData with
     * defaults. Latitude and longitude come from AppConfig.location only when it is non-null; type
     * 2 with cityOrlocate 1 is the state applyLocation treats as the default grey prompt.
     */
    @Override
    public void initView() {
        setBackEnable(false);
        EventBus.getDefault().register(this);
        container = (LinearLayout) findViewById(R.id.ll);
        dynamicImageManager = new DynamicImageManager(container);
        findViews();
        setTitle2(R.string.app_send_dyn);
        pickPhotoDialog = new PickPhotoDialogFragment();
        contentEdit = (EditText) findViewById(R.id.et_content);
        imageLayout = (Test) findViewById(R.id.rl_dyn_image);
        addPicView = (ImageView) findViewById(R.id.iv_add_pic);
        redDynView = (ImageView) findViewById(R.id.iv_red_dyn);
        topicView = (ImageView) findViewById(R.id.iv_dyn_topic);
        videoThumb = (ImageView) findViewById(R.id.iv_video);
        emojiToggle = (CheckBox) findViewById(R.id.iv_add_emoji);
        locationView = (TextView) findViewById(R.id.tv_location);
        emojiMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon);
        wxCheck = (CheckBox) findViewById(R.id.iv_wx);
        wbCheck = (CheckBox) findViewById(R.id.iv_wb);
        videoLayout = (FrameLayout) findViewById(R.id.fl_video);
        closeView = (ImageView) findViewById(R.id.iv_close);
        guideView = (ImageView) findViewById(R.id.iv_dyn_guide);
        videoSizeView = (TextView) findViewById(R.id.tv_video_size);
        videoTimeView = (TextView) findViewById(R.id.tv_video_time);

        emojiGroups = new ArrayList<>();
        imagePaths = new ArrayList<>();
        emojiGroups.add(new EaseEmojiconGroupEntity(R.drawable.app_tab_one, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojiMenu.init(emojiGroups);

        dynamicData = new LocationEntity.ListBean();
        if (AppConfig.location != null) {
            dynamicData.setLat(AppConfig.location.getLatitude() + "");
            dynamicData.setLng(AppConfig.location.getLongitude() + "");
        }
        dynamicData.setType(2);
        dynamicData.setCityOrlocate(1);
        dynamicData.setAname(getString(R.string.app_no_display_position));
        dynamicData.setIsSelect("1");

        imageLayout.setDynamicManager(dynamicImageManager);
        imageLayout.setActivity(this);
        refreshSendState();
        // Clears any "dyn_red" value left in preferences; onResume turns redMode on only while
        // that key holds a non-empty string.
        boolean redDyn = StringUtils2.isNotEmpty((String) SpUtils.get("dyn_red", ""));
        if (redDyn) {
            SpUtils.remove("dyn_red");
        }
    }

    /**
     * Prefills the editor from the "where" extra and puts the cursor at its end; that text is also
     * kept as initialText, which the text watcher checks on later edits.
     */
    @Override
    public void onViewReady() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initialText = extras.getString("where");
            contentEdit.setText(initialText);
            contentEdit.setSelection(initialText.length());
        }

    }

    /**
     * Trimmed editor text before and after each change; afterTextChanged re-highlights topics only
     * when the two differ.
     */
    private String beforeText;
    private String afterText;
    private String initialText;


    /**
     * Topics parsed from the current text on each real edit; read by hasTextBesidesTopics when
     * sending.
     */
    private ArrayList<DynamicTopic> topics = new ArrayList<>();
    /**
     * Cursor position saved across the setText call that applies highlighting.
     */
    private int selectionPos;

    /**
     * Routes clicks on every tappable view to onClick, sets up the emoji controls and the text
     * watcher that keeps topics parsed and highlighted, and links the two share check boxes, which
     * copy their checked state into dynamicData.
     */
    @Override
    public void onContentReady() {
        addPicView.setOnClickListener(this);
        redDynView.setOnClickListener(this);
        topicView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        guideView.setOnClickListener(this);
        videoThumb.setOnClickListener(this);

        getLeftView().setOnClickListener(this);
        getRightImage().setOnClickListener(this);

        setupEmojiToggle();
        setupEmojiMenu();

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                beforeText = charSequence.toString().trim();
                if (!StringUtils2.isEmpty(initialText)) {
                    // When prefilled text exists and an edit starts strictly inside it (start
                    // index from 1 to its length minus 1), the field is reset to the trimmed
                    // pre-edit text with the cursor at the end.
                    if (i > 0 && i < initialText.length()) {
                        contentEdit.setText(beforeText);
                        contentEdit.setSelection(beforeText.length());
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                afterText = charSequence.toString().trim();


            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendButton();
                String currentText = contentEdit.getText().toString();
                if (StringUtils2.isNotEmpty(currentText)) {

                    // Comparing trimmed strings keeps this from looping: the setText below fires
                    // the watcher again, but the highlighted text has the same characters, so
                    // before and after match and nothing is re-applied. Edits that only add or
                    // remove leading or trailing whitespace are skipped too.
                    if (!beforeText.equals(afterText)) {
                        topics.clear();
                        topics.addAll(StringUtils2.parseTopics(currentText));
                        selectionPos = contentEdit.getSelectionStart();
                        String content = contentEdit.getText().toString();
                        contentEdit.setText(StringUtils2.highlightTopics(content, topics, getResources().getColor(R.color.c_4a90e2)));
                        // setText moves the cursor, so the saved position is restored, clamped to
                        // the length of the text read before highlighting.
                        if (selectionPos > currentText.length()) {
                            selectionPos = currentText.length();
                        }
                        contentEdit.setSelection(selectionPos);
                    }
                }

            }
        });
        wbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    dynamicData.setIsShareWb(true);
                } else {
                    dynamicData.setIsShareWb(false);
                }
            }
        });
        wxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    dynamicData.setShareWx(true);
                } else {
                    dynamicData.setShareWx(false);
                }
            }
        });


    }

    /**
     * Handles results only when they are RESULT_OK: 300 location, 503 gallery images, the
     * RedActivity request code, 513 topic, 515 video path and 504 camera photo. The log line at
     * the end runs for every result, cancelled ones included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 300) {
            applyLocation(data);
        } else if (resultCode == RESULT_OK && requestCode == 503) {

            ArrayList<String> selectedData = data.getStringArrayListExtra("key_pick_image_array");

            // Picked images are appended rather than replacing earlier ones, and the same list is
            // pushed to dynamicData, the image manager and the grid.
            imagePaths.addAll(selectedData);
            dynamicData.setImages(imagePaths);
            dynamicImageManager.refresh();
            imageLayout.setData(imagePaths);
            showGuideIfNeeded();
        } else if (resultCode == RESULT_OK && requestCode == AppConfig.REQUEST_RED_ID) {

            String rid = data.getStringExtra("key_value");
            if (StringUtils2.isNotEmpty(rid)) {
                // The returned id arrives as a string and must hold a decimal integer for
                // Integer.valueOf; an empty value leaves the earlier id in place.
                dynamicData.setRid(Integer.valueOf(rid));
            }
        } else if (resultCode == RESULT_OK && requestCode == 513) {
            //话题选择
            String topic  = data.getStringExtra("topic");
            int    index  = contentEdit.getSelectionStart();
            Editable editable = contentEdit.getEditableText();
            // An in-range cursor inserts the topic plus a space there; a cursor at the very end
            // (index equal to length) or no selection (-1) takes the append path. Either way the
            // cursor then jumps to the end of the text, not to just after the insertion.
            if (index >= 0 && index < editable.length()) {
                editable.insert(index, topic + " ");
            } else {
                editable.append(topic + " ");
            }
            contentEdit.setSelection(contentEdit.length());
        } else if (resultCode == RESULT_OK && requestCode == 515) {

            String path = data.getStringExtra("value");
            showVideo(path);

        } else if (resultCode == RESULT_OK && requestCode == 504) {

            // The photo path is read from the pick dialog rather than from the result Intent; the
            // guide check runs even when no path came back.
            String takePath = pickPhotoDialog.getPhotoPath();
            if (StringUtils2.isNotEmpty(takePath)) {
                imagePaths.add(takePath);
                dynamicData.setImages(imagePaths);
                dynamicImageManager.refresh();
                imageLayout.setData(imagePaths);
            }
            showGuideIfNeeded();
        }
        LogUtils.log("nie", "选择= " + dynamicData.toString());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                // In redMode the back arrow asks before leaving; otherwise it finishes directly.
                if (redMode) {
                    showDiscardDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_right:
                if (isSending) {
                    isSending = false;
                    if (NetworkUtils.isConnected(currentActivity)) {

                        // Text is trimmed, so a message of only spaces counts as empty and gets
                        // the no-content toast.
                        String txt = contentEdit.getText().toString().trim();
                        if (StringUtils2.isNotEmpty(txt)) {
                            applyTopic(txt);
                        } else {
                            isSending = true;
                            ToastUtils.show(this, R.string.app_send_dyn_no);
                        }

                    } else {
                        ToastUtils.show(currentActivity, R.string.app_no_network);
                        isSending = true;
                    }
                }

                break;
            case R.id.iv_dyn_guide:
                guideView.setVisibility(View.GONE);
                SpUtils.put("dyn_guide", false);
                dynamicImageManager.refresh();
                break;
            case R.id.iv_video:
                // Plays the local file; the secret and remote path extras are passed as empty
                // strings.
                if (StringUtils2.isNotEmpty(videoPath)) {
                    Intent intent = new Intent(currentActivity, EaseShowVideoActivity.class);
                    intent.putExtra("localpath", videoPath);
                    intent.putExtra("secret", "");
                    intent.putExtra("remotepath", "");
                    startActivity(intent);
                }
                break;
            case R.id.iv_close:
                // Deletes the chosen video file itself from storage. The preview, videoPath and
                // dynamicData are reset only when the file exists; if it is already gone they are
                // left as they are.
                if (StringUtils2.isNotEmpty(videoPath)) {
                    LogUtils.log("删除= " + videoPath);
                    File file = new File(videoPath);
                    if (file.exists()) {
                      boolean result = file.delete();
                      videoLayout.setVisibility(View.GONE);
                      videoPath = null;

                      dynamicData.setVideoPath(null);
                        LogUtils.log("删除 " + result);

                    }
                }
                break;
            case R.id.tv_location:
                // Sends the current dynamicData under "extraBundle" so LocateActivity starts from
                // the present selection; its answer comes back as request 300.
                jumpWithParcelForResult(LocateActivity.class, (new ParcelableMap()).put("extraBundle", dynamicData), 300);
                break;
            case R.id.iv_add_pic:

                // count is the number of free slots out of nine. With no images and no video the
                // dialog gets mode 3, with any image mode 2, and with no images but a video mode
                // 1. For example 4 images leave count 5, while 9 images give 0 and the limit toast
                // instead of the dialog. An empty-string videoPath with no images matches no
                // branch and keeps the previous mode.
                int count = 9 - imageLayout.getImageCont();
                if (count == 9 && videoPath == null) {
                    pickPhotoDialog.setMode(3);
                } else if(count != 9){
                    pickPhotoDialog.setMode(2);
                }else if (StringUtils2.isNotEmpty(videoPath)){
                    pickPhotoDialog.setMode(1);
                }
                if (count > 0) {
                    pickPhotoDialog.setMaxCount(count);
                    pickPhotoDialog.setShowVideo(true);
                    pickPhotoDialog.show(getFragmentManager(), "addpic");
                } else {
                    ToastUtils.show(currentActivity, R.string.app_select_max_9);
                }
                break;
            case R.id.iv_red_dyn:
                // The chosen id comes back through onActivityResult under
                // AppConfig.REQUEST_RED_ID.
                startActivityForResult(new Intent(this, RedActivity.class), AppConfig.REQUEST_RED_ID);
                break;
            case R.id.iv_dyn_topic:
                DynamicTopicListActivity.openTopicList(this);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the EventBus registration made in initView and removes the "dyn_red" flag along with
     * the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
        SpUtils.remove("dyn_red");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back first closes a visible emoji menu and returns false without calling super; otherwise in
     * redMode it shows the discard dialog and consumes the key; every other case goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiMenu.getVisibility() == View.VISIBLE) {
                emojiMenu.setVisibility(View.GONE);
                return false;
            } else if (redMode) {
                showDiscardDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The local named redIsEmpty is true when "dyn_red" holds a non-empty string; that switches
     * redMode on and swaps in the red icon. Because this runs on every resume, the flag is also
     * picked up after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean redIsEmpty = StringUtils2.isNotEmpty((String) SpUtils.get("dyn_red", ""));

        if (redIsEmpty) {
            redMode = true;
            redDynView.setImageResource(R.mipmap.ic_dyn_red_p);
        }
    }

    /**
     * EventBus handler on the main thread. Only events addressed to "VideoListActivity" that come
     * from "LocalVideoListActivity" are used; their object must be a VideoEntity, whose local path
     * is then shown as the video. Events from other senders are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickVideo(EventBase eventBase) {
        if ("VideoListActivity".equals(eventBase.getClassName())) {
            switch (eventBase.getFromClassName()){
                case "LocalVideoListActivity":
                    VideoEntity videoEntity = (VideoEntity) eventBase.getObject();
                    String path = videoEntity.getLocalPath();
                    showVideo(path);
                    break;
            }
        }
    }

}
