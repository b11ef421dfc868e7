/*
 * Collects a refund reason and up to nine photos, uploads the photos one at a time with a token
 * from the presenter, then submits the refund. imagePaths is shared by the grid adapter, the
 * activity-result handler and the upload chain. A sentinel entry, "add_exampl_photo", marks the
 * add tile; it is removed before uploading and put back whenever the attempt fails. A confirm tap
 * fetches a token, uploads each file and collects the returned keys in order, then submits through
 * the presenter, which reads getParams. On success the screen posts a refresh event to the
 * matching order list, sets result 20 and finishes.
 */
package com.selvonia.drama.mvp.main.my.myorder.requesrefund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RequesRefundActivity extends BaseActivity implements RequesRefundContract.DynamicView {

	private RecyclerView recyclerView;
	private UploadPresenterImpl presenter;
	private TextView wordCountText;
	private EditText reasonEdit;
	private String aId;
	private String type;
	private int buyType;
    private PickPhotoDialogFragment pickDialog;
    private BaseRecycleAdapter<String> adapter;
    /**
     * Backs the adapter. It holds real file paths plus the add-tile sentinel, which is appended
     * only while the list has fewer than nine entries.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Keys returned by successful uploads, in upload order. getParams serializes them to JSON.
     */
    private List<String> uploadedImages = new ArrayList<>();
    /**
     * Index in imagePaths of the next file to upload. It is reset to 0 on every confirm tap.
     */
    private int uploadIndex = 0;

	public static void start(Activity activity, String aId, String type, int buyType) {
		Bundle bundle = new Bundle();
        bundle.putString("aId", aId);
        bundle.putString("type", type);
        bundle.putInt("buyType", buyType);
        bundle.putInt("key_request_code", 10);
        IntentUtils.startActivityForResult(activity, RequesRefundActivity.class, bundle);
	}

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancleorder;
    }

    @Override
    public void initView() {
        aId = getIntent().getExtras().getString("aId", "");
        type = getIntent().getExtras().getString("type", "");
        buyType = getIntent().getExtras().getInt("buyType", 1);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 504:
                    // Request 504 takes the path from pickDialog rather than from the intent, so
                    // it relies on the dialog created by the add tile's click.
                    String filePath = pickDialog.getPhotoPath();
                    // The sentinel is removed and then re-appended so the add tile stays last.
                    // With 8 photos and the tile, adding one photo gives 9 entries and the tile is
                    // dropped.
                    imagePaths.remove("add_exampl_photo");
                    imagePaths.add(filePath);
                    if (imagePaths.size() < 9) {
                        imagePaths.add("add_exampl_photo");
                    }
                    break;
                case 503:
                    ArrayList<String> filePaths = data.getStringArrayListExtra("key_pick_image_array");
                    imagePaths.remove("add_exampl_photo");
                    imagePaths.addAll(filePaths);
                    if (imagePaths.size() < 9) {
                        imagePaths.add("add_exampl_photo");
                    }
                    break;
                case 514:
					// Request 514 replaces the whole list with the returned images. A null or
					// empty result leaves only the add tile.
					ArrayList<String> selectedImages = data.getStringArrayListExtra("images");
					imagePaths.clear();
					if (selectedImages != null && selectedImages.size() != 0) {
						imagePaths.addAll(selectedImages);
					}
					if (imagePaths.size() < 9) {
						imagePaths.add("add_exampl_photo");
					}
					break;
			}
			// The grid is redrawn after any RESULT_OK reply, including request codes not handled
			// above.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onContentReady() {
		findViews();
        setTitle2(R.string.app_request_refund);
        getRightText().setText(R.string.app_ok);

        TextView title2 = (TextView) findViewById(R.id.tv_message);
        title2.setText(R.string.app_enter_reason);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        wordCountText = (TextView) findViewById(R.id.tv_zi_count);
        reasonEdit = (EditText) findViewById(R.id.et_cancle_order);

        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button is disabled during the token fetch to block repeat taps. It is
                // re-enabled on an empty reason, on any token reply and on error.
                view.setEnabled(false);
                String reason = reasonEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(reason)) {
                    ToastUtils.show(currentActivity, R.string.app_reason_refund);
                    view.setEnabled(true);
                } else {
                    // Clears the upload state so a retry starts at the first image and does not
                    // carry keys over from a failed attempt.
                    uploadedImages.clear();
                    uploadIndex = 0;
                    // Removes the sentinel so the upload chain only sees real paths;
                    // restoreAddTile puts it back if the attempt fails.
                    imagePaths.remove("add_exampl_photo");
                    presenter.fetchToken(new ResultSubscriber(new ResponseCallback() {
                        public void handleResult(String mUrl, NoResult result) {
                            view.setEnabled(true);
                            if (result.getCode() == 0) {
                                String token = result.getToken();
                                showLoading();
                                // The loading indicator shown here is hidden either by the upload
                                // chain or, when there are no images, by the refund callbacks.
                                uploadImage(token);
                            } else {
                                onError(mUrl , result.getMsg());
                            }
                        }

                        @Override
                        public void onSuccess(String mUrl, Object result) {
                            handleResult(mUrl, (NoResult) result);
                        }

                        @Override
                        public void onError(String mUrl, String errorMessage) {
                            ToastUtils.show(currentActivity, errorMessage);
                            view.setEnabled(true);
                            // A token failure also puts back the add tile that was removed just
                            // before the fetch.
                            restoreAddTile();
                        }
                    }, currentActivity));
                }
            }
        });

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = reasonEdit.getText().toString().trim();
                wordCountText.setText(text.length() + "/150");
            }
        });
    }

	// Uploads the picked images one by one, then submits the refund request
	private void uploadImage(final String token) {
		// With no photos, the request is submitted straight away and uploadedImages serializes as
		// "[]".
		if (imagePaths == null || imagePaths.size() == 0) {
			presenter.submit(new ResultSubscriber(presenter, currentActivity));
		} else {
			// Each completion callback starts the next upload, so files go strictly one at a time.
			// With three paths, indexes 0, 1 and 2 are uploaded, then uploadIndex reaches 3 and
			// the request is submitted.
			String file = imagePaths.get(uploadIndex);
			presenter.upload(file, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					if (info.isOK()) {
						// The key is appended in the same order as imagePaths, so the image list
						// sent to the server follows the displayed order.
						uploadedImages.add(key);
						uploadIndex++;
						if (uploadIndex >= imagePaths.size()) {
							hideLoading();
							presenter.submit(new ResultSubscriber(presenter, currentActivity));
						} else {
							uploadImage(token);
						}
					} else {
						// On failure the upload stops and the user can submit again.
						hideLoading();
						ToastUtils.show(currentActivity, info.error);
						restoreAddTile();
					}
				}
			});
		}
	}

	/**
	 * The tile is re-added only if it is absent and there is room, so repeated calls on the
	 * failure paths never duplicate it.
	 */
	private void restoreAddTile() {
		if (!imagePaths.contains("add_exampl_photo") && imagePaths.size() < 9) {
			imagePaths.add("add_exampl_photo");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewReady() {
		// This guard builds the presenter, the sentinel and the adapter only once, even if
		// onViewReady runs again.
		if (adapter == null) {
			presenter = new UploadPresenterImpl(this);
			imagePaths.add("add_exampl_photo");
			adapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_gallery, imagePaths) {
				@Override
				public void convert(BaseRecycleViewHolder holder, String path, final int position) {
					holder.findView(R.id.cb_check).setVisibility(View.GONE);
					RelativeLayout layout = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
					RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
					GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) layout.getLayoutParams();
					// Tiles are square. On a 1080 px screen the width is (1080 - 60) / 4 = 255 px,
					// with a 15 px left margin.
					layoutParams.width = (ScreenUtils.getScreenWidth((Context) currentActivity) - 60) / 4;
					layoutParams.height = layoutParams.width;
					layoutParams.leftMargin = 15;
					layout.setLayoutParams(layoutParams);
					if (path.equals("add_exampl_photo")) {
						imageView.setImageResource(R.mipmap.ic_add_exampl_photo);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
                                pickDialog = new PickPhotoDialogFragment();
                                // The dialog receives the live list, which still includes the
                                // sentinel at this point.
                                pickDialog.setSelectedCount(imagePaths);
                                pickDialog.show(getFragmentManager(), "addpic");
							}
						});
					} else {
						ImageLoader2.getInstance().load(currentActivity, imageView, path);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The preview gets the full list, sentinel included, and the
								// tapped adapter position.
								ImgActivity.start2(currentActivity, imagePaths, position, true);
							}
						});
					}
				}
			};
			// A single-row horizontal grid, so the tiles scroll sideways.
			recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
        params.put("aid", aId);
        params.put("type", type);
		params.put("text", reasonEdit.getText().toString().trim());
		// Gson writes the keys as a JSON array, for example ["k1","k2"].
		params.put("image", new Gson().toJson(uploadedImages));
		return params;
	}

	@Override
	public void setPresenter(Object presenter) {
		attachPresenter((RequesRefundContract.DynamicPresenter) presenter);
	}

	public void attachPresenter(RequesRefundContract.DynamicPresenter presenter) {

	}

    @Override
	public void onRefundSuccess(String msg) {
		ToastUtils.show(currentActivity, msg);
		EventBase event = new EventBase();
		// A buyType of 1 refreshes the apply-order list and any other value refreshes the
		// pub-order list; both get code 5.
		if (buyType == 1) {
			event.setClassName("MyApplyOrderFragment");
		} else {
			event.setClassName("MyPubOrderFragment");
		}
		event.setCode(5);
		EventBus.getDefault().post(event);
        // Result 20 reaches the caller before finish. The loading indicator is hidden afterwards.
        setResult(20);
		finish();
		hideLoading();
	}

	@Override
	public void onRefundError(String msg) {
		ToastUtils.show(currentActivity, msg);
		hideLoading();
		// The add tile, removed before uploading, comes back so the user can edit the photos and
		// submit again.
		restoreAddTile();
	}
}
