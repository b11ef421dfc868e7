/*
 * Builds and publishes a user post made of text with #topic# tags, up to nine images or one video,
 * an optional location and optional sharing. The send button checks the text and the network, then
 * publish hands mediaList to the presenter for upload. showData receives a JSON array of media and
 * an id, normalises the topics and builds the params map for publishDyn. onPublished then posts a
 * refresh event, clears the picker cache, shares and finishes. A TextWatcher re-parses and
 * recolours topics as the user types. EventBus messages tagged "dyn_send" deliver a chosen
 * location, a tapped grid cell or a topic to insert.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DynComponent;
import com.selvonia.drama.di.module.SendDynModule;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.mvp.contract.JsonDataContract;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.selvonia.drama.mvp.model.entity.DynamicTopic;
import com.selvonia.drama.mvp.presenter.SendDynPresenter;
import com.selvonia.drama.mvp.ui.adapter.SendDynAdapter;
import com.selvonia.drama.mvp.ui.widget.recycler.SimpleItemTouchHelperCallback;
import com.selvonia.drama.mvp.ui.widget.recycler.DeleteImageListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 发送动态界面
 */

public class SendDynActivity extends BaseActivity<SendDynPresenter> implements JsonDataContract.View2,
        DeleteImageListener, EaseEmojiconMenuBase.EaseEmojiconMenuListener {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_dyn_text)
    EditText etDynText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @BindView(R.id.iv_dyn_close)
    ImageView iv_dyn_close;
    @BindView(R.id.iv_loc)
    ImageView ivLoc;
    @BindView(R.id.tv_loc_title)
    TextView tvLocTitle;
    @BindView(R.id.view_loc_line)
    View viewLocLine;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_xj)
    ImageView ivXj;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    @BindView(R.id.emojicon)
    EaseEmojiconMenu emojicon;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.iv_em)
    ImageView ivEm;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_wb)
    CheckBox cbWb;
    /**
     * Request body for publishDyn; showData clears and refills it on every call, and onPublished
     * reuses the same map for sharing.
     */
    private HashMap<String, String> params;
    private ShareHelper shareHelper;
    private SendDynAdapter adapter;
    /**
     * Selected media; onActivityResult replaces it with the picker result, and publish passes it
     * to startUpload.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    PictureChooser pictureDialog;
    private PictureSelectionConfig pictureConfig;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by showData only in the image branch, to the first URL of the array; passed to each
     * share call.
     */
    private String videoPath;
    /**
     * Last location received on the "dyn_send" bus; iv_close leaves it set, so showData also
     * checks the title text before using it.
     */
    private DynLocation.ListBean location;
    /**
     * Trimmed text after a change; afterTextChanged compares it with previousText so that only
     * real edits trigger re-highlighting.
     */
    private String currentText;
    private String previousText;
    /**
     * Saved before setText resets the selection, then restored after clamping to the text length.
     */
    private int cursorPosition;
    public Handler handler;
    /**
     * Whole string that shortenSpaces is working on; findSpaceIndexes uses its length to turn
     * offsets in substrings into absolute indexes.
     */
    private String topicInput;
    /**
     * Absolute indexes of every space in topicInput, in ascending order; cleared at the start of
     * each shortenSpaces call.
     */
    private List<Integer> spaceIndexes = new ArrayList<>();
    /**
     * Output of normalizeTopics and the value sent as "text".
     */
    private String topicText;
    private String topicSnapshot;
    /**
     * Topics parsed from the current text; used for highlighting and by hasContentBeyondTopics.
     */
    private ArrayList<DynamicTopic> topics = new ArrayList<>();

    private ArrayList emojiconGroups;

    public static void start(Activity context) {
        ArmsUtils.startActivity(context, SendDynActivity.class);
    }

    /**
     * 把话题中连续3个及以上的空格统一替换成2个空格
     */
    private String shortenSpaces(String text) {
        // The space indexes must be sorted so that neighbours can be compared. Callers only pass
        // text that contains three spaces in a row, so there are at least three indexes and i - 1
        // is never negative below.
        this.topicInput = text;
        spaceIndexes.clear();
        List<Integer> indexes = findSpaceIndexes(text);
        List<Integer> runs = new ArrayList<>();
        if (spaceIndexes.size() > 0) {
            // Length of the run of adjacent spaces being counted; only lengths above 2 are
            // recorded, and each length is recorded once.
            int runLength = 1;

            for (int i = 0; i < indexes.size(); i++) {
                int index = indexes.get(i);
                // 到最后一个直接去判断
                if (i + 1 != indexes.size()) {
                    int nextIndex = indexes.get(i + 1);
                    if (index + 1 == nextIndex) {
                        runLength++;
                    } else {
                        if (runLength > 2 && !runs.contains(runLength)) {
                            runs.add(runLength);
                        }
                        runLength = 1;
                    }
                } else if (i == indexes.size() - 1) {
                    // A run that reaches the last space was already counted at i = size - 2, so
                    // here it only needs to be recorded.
                    if (indexes.get(i - 1) + 1 == index) {
                        if (runLength > 2 && !runs.contains(runLength)) {
                            runs.add(runLength);
                        }
                    }
                }
            }


            // Sort longest first. With runs of 5 and 3, replacing the 3-space string first would
            // turn the 5-space run into 4 spaces (2 + 2), which no later replacement matches.
            // Longest first gives 2 and 2.
            Collections.sort(runs, new Comparator<Integer>() {

                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });

            for (int i = 0; i < runs.size(); i++) {
                int spaceCount = runs.get(i);
                if (spaceCount > 2) {
                    String source = "";
                    for (int k = 0; k < spaceCount; k++) {
                        source += " ";
                    }
                    // String.replace changes every occurrence of the run, so each distinct length
                    // needs one pass. Example: "#a   b#" has spaces at 2, 3 and 4, gives runs [3]
                    // and becomes "#a  b#".
                    text = text.replace(source, "  ");
                }
            }
        }

        return text;
    }

    /**
     * Recursive: each call finds the first space in the remaining substring and records it as
     * topicInput.length() - text.length() + index. For "a b c" this records 1, then 3 (from "b
     * c"). The recursion depth equals the number of spaces.
     */
    private List<Integer> findSpaceIndexes(String text) {
        int index = text.indexOf(" ");
        if (index > -1) {
            spaceIndexes.add(topicInput.length() - text.length() + index);
            findSpaceIndexes(text.substring(index + 1));
        }

        return spaceIndexes;
    }

    /**
     * Posts message 1 before the upload starts. Text whose only content is topics is rejected with
     * a toast.
     */
    private void publish(String text) {
        // 纯话题内容处理
        if (hasContentBeyondTopics(text)) {
            notifySuccess();
            mPresenter.startUpload(mediaList);
        } else {
            ToastUtils.show(this, R.string.app_only_topic_error);
        }
    }

    private void notifyFailure() {
        // Message 2 through AppManager; sent from showMessage.
        Message message = new Message();
        message.what = 2;
        ArmsUtils.obtainAppComponentFromContext(this).appManager();
        AppManager.post(message);
    }

    /**
     * Removes every occurrence of each parsed topic's content from the input and reports whether
     * anything is left. If the only topic's content equals the whole text, nothing remains and the
     * result is false.
     */
    private boolean hasContentBeyondTopics(String input) {
        if (topics == null) {
            return true;
        }

        // 对于正文含有多个话题情况，需要遍历删掉所有#话题#
        for (int i = 0; i < topics.size(); i++) {
            String topic = topics.get(i).getTopicContent();
            input = input.replace(topic, "");
        }

        return !TextDisplayUtils.isEmptyString(input);
    }

    private void notifySuccess() {
        Message message = new Message();
        message.what = 1;
        ArmsUtils.obtainAppComponentFromContext(this).appManager();
        AppManager.post(message);
    }

    @Override
    public int initView(Bundle state) {
        return R.layout.activity_send_dyn;
    }

    @Override
    public void onPublished() {
        Message message = new Message();
        message.what = 5;
        EventBus.getDefault().post(message, "dyn_filter");

        PictureFileUtils.deleteCacheDirFile(SendDynActivity.this);
        // 分享
        if (cbWx.isChecked()) {
            shareHelper.shareDynamicFromMap(params, this, videoPath, Wechat.NAME);
        }
        if (cbWb.isChecked()) {
            shareHelper.shareDynamicFromMap(params, this, videoPath, SinaWeibo.NAME);
        }
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void removeMedia(int position) {
        adapter.getData().remove(position);
        mediaList.remove(position);
        if (mediaList.size() >= 1 && mediaList.size() < 9) {
            if (adapter.getData().size() == mediaList.size()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setMimeType(-100);
                adapter.getData().add(localMedia);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DynComponent.builder().appComponent(appComponent)
                .sendDynModule(new SendDynModule(this))
                .build().inject(this);
    }

    @Override
    public void showData(JSONArray imgArray, String id) {
        String text = etDynText.getText().toString().trim();
        normalizeTopics(text);
        String title = tvLocTitle.getText().toString().trim();
        params.clear();
        params.put("id", id);
        params.put("text", topicText);
        if (imgArray != null && imgArray.length() != 0) {
            if (flVideo.getVisibility() == View.VISIBLE) {
                try {
                    params.put("video", imgArray.getString(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                params.put("image", imgArray.toString());
                try {
                    videoPath = imgArray.getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The title reads app_143 after iv_close resets it, so a cleared location is skipped even
        // though the location field still holds its value.
        if (!title.equals(getString(R.string.app_143)) && location != null) {
            params.put("address", location.getAddress());
            params.put("aname", location.getTitle());
            params.put("amobile", location.getMobile());
            params.put("lat", location.getLat());
            params.put("lng", location.getLng());
        }

        mPresenter.publishDyn(params);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Every error message also posts failure message 2 before the toast.
        Preconditions.checkNotNull(message);
        notifyFailure();
        ToastUtils.show(this, message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        params = new HashMap<>();
        shareHelper = new ShareHelper(this);
        pictureDialog = new PictureChooser(this);
        pictureConfig = new PictureSelectionConfig();
        // Allows at most nine picks, matching the 1..8 range in which the "add" placeholder is
        // shown.
        pictureConfig.maxSelectNum = 9;
        pictureConfig.isCamera = false;
        adapter = new SendDynAdapter(mediaList);
        handler = new Handler();
        tvOk.setText(R.string.app_send);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setTextColor(ContextCompat.getColor(this, R.color.c_fd992a));
        //RecyclerView填充
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // Lets the user drag grid items through the adapter's callback.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setTouchListener(this);

        emojiconGroups = new ArrayList<EaseEmojiconGroupEntity>();
        emojiconGroups.add(new EaseEmojiconGroupEntity(R.drawable.app_tab_one, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojicon.init(emojiconGroups);
        emojicon.setTabBarVisibility(false);
        emojicon.setEmojiconMenuListener(this);

        // Returning false lets the EditText still handle the touch for the cursor and keyboard
        // after the emoji panel is hidden.
        etDynText.setOnTouchListener((v, event) -> {
            emojicon.setVisibility(View.GONE);
            return false;
        });

        // 监听输入，处理话题
        etDynText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputText = etDynText.getText().toString();
                // setText below fires this watcher again with the same trimmed text, so
                // previousText equals currentText and the nested call does nothing.
                if (TextDisplayUtils.hasText(inputText) && !previousText.equals(currentText)) {
                    topics.clear();
                    topics.addAll(TextDisplayUtils.parseTopics(inputText));
                    cursorPosition = etDynText.getSelectionStart();
                    String content = etDynText.getText().toString();
                    etDynText.setText(TextDisplayUtils.highlightTopics(content, topics,
                            ContextCompat.getColor(SendDynActivity.this, R.color.c_5eb0f6)));
                    // The highlighted text replaces the whole content, which moves the selection,
                    // so the saved position is clamped and restored.
                    if (cursorPosition > content.length()) {
                        cursorPosition = content.length();
                    }
                    etDynText.setSelection(cursorPosition);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reverts any edit that starts inside the first topicSnapshot.length() characters
                // (not at 0) and puts the cursor at the end.
                previousText = s.toString().trim();

                // 对话题字段进行保护
                if (!TextDisplayUtils.isEmptyString(topicSnapshot)) {
                    if (start > 0 && start < topicSnapshot.length()) {
                        etDynText.setText(previousText);
                        etDynText.setSelection(previousText.length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s.toString().trim();
            }
        });
    }

    /**
     * 对发布的动态进行格式处理
     */
    public void normalizeTopics(String text) {
        // Scans pairs of '#' on shrinking slices of text and applies the fixes to topicText. The
        // regex needs a leading and a trailing '#' with non-'#' content that is not only
        // whitespace. A valid topic has each newline turned into two spaces and runs of three or
        // more spaces cut to two.
        topicText = text;
        int keywordStartPoint;
        int start = 0;
        int end = 0;
        while (true) {
            keywordStartPoint = text.indexOf("#");
            if (keywordStartPoint > -1) {
                start = keywordStartPoint;
                end = text.indexOf("#", start + 1);
                if (end > -1) {//找到了后面的#
                    String topicKeyword = text.substring(start, end + 1);
                    String pattern = "^#(?!\\s*#)[^#]+#$"; // 以#开头,以#结尾,中间不为空
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(topicKeyword);
                    boolean valid = m.matches();
                    if (valid) {
                        // 去除非法字符
                        String normalized = topicKeyword;
                        if (normalized.indexOf("\n") > -1) {
                            normalized = normalized.replace("\n", "  ");
                        }
                        if (normalized.indexOf("   ") > -1) {
                            normalized = shortenSpaces(normalized);
                        }
                        topicText = topicText.replace(topicKeyword, normalized);
                        // After a valid topic the scan resumes past its closing '#'. After an
                        // invalid pair it resumes at the second '#', which may open the next
                        // topic. Example: "a # #b# c" rejects "# #", continues from "#b# c",
                        // accepts "#b#" and stops at " c".
                        end++;
                    }
                    text = text.substring(end, text.length());
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }

    @OnClick({R.id.fl_video, R.id.iv_close, R.id.iv_em, R.id.iv_topic, R.id.iv_xj, R.id.ll, R.id.tv_ok, R.id.iv_dyn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Sending needs non-empty trimmed text and a network connection before publish
                // runs.
                String inputText = etDynText.getText().toString().trim();
                if (TextDisplayUtils.hasText(inputText)) {
                    if (EaseCommonUtils.isNetWorkConnected(this)) {
                        publish(inputText);
                    } else {
                        ToastUtils.show(this, R.string.app_no_network);
                    }
                } else {
                    ToastUtils.show(this, R.string.app_send_dyn_no);
                }
                break;
            case R.id.ll:
                emojicon.setVisibility(View.GONE);
                DynLocationActivity.start(this);
                break;
            case R.id.iv_close:
                // Resets the location row to the placeholder look; the location field is not
                // cleared.
                viewLocLine.setVisibility(View.INVISIBLE);
                ivClose.setVisibility(View.GONE);
                tvLocTitle.setText(R.string.app_143);
                tvLocTitle.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
                ivLoc.setImageResource(R.mipmap.release_locale1);
                break;
            case R.id.iv_xj:
                emojicon.setVisibility(View.GONE);
                pictureDialog.show(getSupportFragmentManager(), pictureConfig, 2, mediaList);
                break;
            case R.id.iv_topic:
                emojicon.setVisibility(View.GONE);
                TopicActivity.start(this);
                break;
            case R.id.fl_video:
                String tag = (String) flVideo.getTag();
                // The tag holds the video path stored in onActivityResult.
                PictureSelector.create(this).externalPictureVideo(tag);
                break;
            case R.id.iv_dyn_close:
                // Clears the selection and hides the video frame; the grid is not touched here.
                mediaList.clear();
                flVideo.setVisibility(View.GONE);
                break;
            case R.id.iv_em:
                // The emoji toggle is posted 40 ms later on handler, after the keyboard hide
                // request.
                DeviceUtils.hideSoftKeyboard(this, view);
                handler.postDelayed(() -> {
                    if (emojicon.getVisibility() == View.VISIBLE) {
                        emojicon.setVisibility(View.GONE);
                    } else {
                        emojicon.setVisibility(View.VISIBLE);
                    }
                }, 40);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // An empty result returns after mediaList has been replaced but leaves the UI as
                // it was.
                mediaList = PictureSelector.obtainMultipleResult(data);
                if (mediaList == null || mediaList.size() == 0) {
                    return;
                }
                LocalMedia localMedia = mediaList.get(0);
                String path;
                // The first item decides the mode: type 1 fills the image grid, and type 2 shows
                // the single-video frame.
                int type = PictureMimeType.pictureToVideo(localMedia.getPictureType());
                if (type == 1) {
                    flVideo.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.getData().clear();
                    adapter.getData().addAll(mediaList);
                    if (mediaList.size() >= 1 && mediaList.size() < 9) {
                        LocalMedia media = new LocalMedia();
                        media.setMimeType(-100);
                        adapter.getData().add(media);
                    }
                    adapter.notifyDataSetChanged();
                } else if (type == 2) {
                    flVideo.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // Path choice: cut but not compressed uses the cut path, compressed (cut or
                    // not) uses the compress path, and everything else uses the original path.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        path = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = localMedia.getCompressPath();
                    } else {
                        // 原图
                        path = localMedia.getPath();
                    }
                    flVideo.setTag(path);
                    RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.c_5eb0f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(path).apply(options).into(ivVideo);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the positive button runs the default back handling, and
        // cancel just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.app_438)
                .setPositiveButton(R.string.ok, ((dialog, which) -> {
                    super.onBackPressed();
                }))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if (emojicon.getEmojiText() != null) {
            etDynText.append(EaseSmileUtils.getSmiledText(this,
                    emojicon.getEmojiText()));
        }
    }

    @Override
    public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(etDynText.getText())) {
            // Sends a key-down (action 0) DEL event so the editor deletes one character the way
            // backspace would.
            KeyEvent event = new KeyEvent(0,0,0,KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,KeyEvent.KEYCODE_ENDCALL);
            etDynText.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the confirmation dialog and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_send")
    public void onReceive(Message message) {
        switch (message.what) {
            case 3:
                location = (DynLocation.ListBean) message.obj;
                // A null location payload leaves the row unchanged.
                if (location != null) {
                    tvLocTitle.setText(location.getTitle());
                    ivLoc.setImageResource(R.mipmap.release_locale2);
                    tvLocTitle.setTextColor(ContextCompat.getColor(this, R.color.c_5eb0f6));
                    viewLocLine.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // The position indexes the adapter list, which includes the placeholder. The
                // placeholder is last, so a real item's position also indexes selectList, which
                // holds only real media.
                int position = (int) message.obj;
                List<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    LocalMedia lm = adapter.getData().get(i);
                    if (lm.getMimeType() != -100) {
                        selectList.add(lm);
                    }
                }
                if (adapter.getData().get(position).getMimeType() == -100) {
                    // 最后一张是需要加号的特殊格式
                    pictureDialog.show(getSupportFragmentManager(), pictureConfig, 2, selectList);
                } else {
                    SaveActivity.start(position, selectList, this);
                }
                break;
            case 4:
                String topicContent = (String) message.obj;
                if (TextDisplayUtils.hasText(topicContent)) {
                    int startPosition = etDynText.getSelectionStart();
                    Editable editable = etDynText.getEditableText();
                    // Inserts the topic and a trailing space at the cursor, or appends it when the
                    // cursor is at or past the end; the cursor is then moved to the end.
                    if (startPosition >= 0 && startPosition < editable.length()) {
                        editable.insert(startPosition, topicContent + " ");
                    } else {
                        editable.append(topicContent + " ");
                    }

                    etDynText.setSelection(etDynText.length());
                }
                break;

        }
    }
}
