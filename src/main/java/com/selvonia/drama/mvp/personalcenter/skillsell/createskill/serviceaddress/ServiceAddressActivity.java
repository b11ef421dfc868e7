/*
 * Lets the user pick up to three service addresses from a two-level city list and hands the chosen
 * city values back through EventBus. Addresses passed in by start are restored as the initial
 * selection, and the city tree is then fetched from the server. Tapping a province-level row in
 * bigList fills smallList with that entry's children. Tapping a child row toggles its value in
 * selectedAddresses, which is also the data list of the horizontal tag strip. Removing a tag from
 * the strip unselects the matching row, and submitting posts the list and closes the screen.
 */
package com.selvonia.drama.mvp.personalcenter.skillsell.createskill.serviceaddress;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressActivity extends BaseActivity {

	private ApiClient2 cityRequester;

	private ListView bigList;
	private ListView smallList;
	private RecyclerView tagRecycler;

	/**
	 * Top-level entries from the server response, minus its first element; each entry's getChild()
	 * supplies the rows of smallList.
	 */
	private List<City> bigCities = new ArrayList<>();
	private BaseListAdapter<City> bigAdapter;
	private BaseListAdapter<City> smallAdapter;
	private BaseRecycleAdapter<String> tagAdapter;
	private List<City> smallCities = new ArrayList<>();
	/**
	 * Position in bigCities that is highlighted and whose children fill smallList; it starts at 0
	 * to match the children loaded after the fetch.
	 */
	private int selectedBigIndex = 0;

	/**
	 * Selected city value strings, at most three, matched by value text rather than by City
	 * object; this same list is given to tagAdapter, so changes here show up as tags.
	 */
	private List<String> selectedAddresses = new ArrayList<>();

	/**
	 * An empty or null list adds no "pickAddress" key, so onViewReady then starts with nothing
	 * selected.
	 */
	public static void start(Activity context, ArrayList<String> cities) {
		Bundle bundle = new Bundle();

		if (null != cities && cities.size() != 0)
			bundle.putStringArrayList("pickAddress", cities);

		IntentUtils.startActivity(context, ServiceAddressActivity.class, bundle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_serviceaddress;
	}

	/**
	 * On a zero response code, rebuilds both lists from the server data; any other code, or a
	 * failed request, shows the message as a toast.
	 */
	private void loadCities() {
		cityRequester.getAllCity(new ResultSubscriber<AllCityData>(new ResponseCallback<AllCityData>() {
			@Override
			public void onSuccess(String tag, AllCityData result) {
				onCitiesLoaded(tag, result);
			}

			@Override
			public void onError(String tag, String error) {
				ToastUtils.show(currentActivity, error);
			}

			public void onCitiesLoaded(String tag, AllCityData res) {
				if (res.getCode() == 0) {
					bigCities.clear();
					bigCities.addAll(res.getList());
					// The first top-level entry of the response is dropped, so position 0 of
					// bigList is the response's second entry.
					bigCities.remove(0);
					bigAdapter.notifyDataSetChanged();


					smallCities.clear();
					// Fills the right-hand list with the children of the entry at position 0,
					// matching the initial selectedBigIndex.
					smallCities.addAll(bigCities.get(0).getChild());
					smallAdapter.notifyDataSetChanged();
				} else {
					onError(tag, res.getMsg());
				}
			}
		}, currentActivity));
	}

	@Override
	public void initView() {
		findViews();

		setTitle2(R.string.app_skill_service_address);
		getRightText().setText(R.string.app_submit);

		bigList = (ListView) findViewById(R.id.lv_big);
		smallList = (ListView) findViewById(R.id.lv_small);
		tagRecycler = (RecyclerView) findViewById(R.id.rv_tag);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.tv_right:
			// Submitting with nothing picked only shows a toast; otherwise the list itself is
			// posted as the event before the screen finishes.
			if (selectedAddresses.size() == 0) {
				ToastUtils.show(currentActivity, R.string.app_pick_only);
			} else {
				EventBus.getDefault().post(selectedAddresses);
				finish();
			}
			break;
		}
	}

	@Override
	public void onContentReady() {
		getRightText().setOnClickListener(this);

		bigList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Storing the position before notifyDataSetChanged makes bigAdapter's convert move
				// the highlight to the tapped row.
				selectedBigIndex = position;
				bigAdapter.notifyDataSetChanged();

				smallCities.clear();
				smallCities.addAll(bigCities.get(position).getChild());
				smallAdapter.notifyDataSetChanged();
			}
		});

		smallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String addr = smallCities.get(position).getValue();
				// Toggle by value: a selected value is removed and its row restyled at once,
				// without waiting for an adapter refresh.
				if (selectedAddresses.contains(addr)) {
					selectedAddresses.remove(addr);

					view.findViewById(R.id.iv_hook).setVisibility(View.GONE);
					view.setBackgroundColor(getResources().getColor(R.color.project_bg));
				} else {
					// Caps the selection at three; with three already picked, a fourth tap only
					// shows a toast and changes nothing.
					if (selectedAddresses.size() < 3) {
						selectedAddresses.add(addr);

						view.findViewById(R.id.iv_hook).setVisibility(View.VISIBLE);
						view.setBackgroundColor(getResources().getColor(R.color.reg_or_log_bg));
					} else {
						ToastUtils.show(currentActivity, R.string.app_max_pick__three);
					}
				}

				// Refreshes the tag strip so it shows the updated selectedAddresses.
				tagAdapter.notifyDataChanged();
			}
		});

		tagAdapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_pick_post, selectedAddresses) {
			@Override
			public void convert(BaseRecycleViewHolder viewHolder, final String item, int position) {
				viewHolder.setText2(R.id.tv_pick_post, item);
				viewHolder.findView(R.id.iv_close_pick).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After removing the tag's value, smallAdapter is refreshed too, so a
						// visible row with that value loses its hook and highlight.
						selectedAddresses.remove(item);
						tagAdapter.notifyDataChanged();
						smallAdapter.notifyDataSetChanged();
					}
				});
			}
		};

		tagRecycler.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
		tagRecycler.setAdapter(tagAdapter);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onViewReady() {
		cityRequester = new ApiClient2();

		Bundle bundle = getIntent().getExtras();
		// Restores addresses passed by start; the bundle is assumed present because start always
		// attaches one, even when empty.
		if (bundle.containsKey("pickAddress")) {
			ArrayList<String> addrs = bundle.getStringArrayList("pickAddress");
			selectedAddresses.clear();
			selectedAddresses.addAll(addrs);
		}

		// The success callback uses bigAdapter and smallAdapter, which are assigned below, so this
		// order relies on the result arriving after this method returns.
		loadCities();

		bigAdapter = new BaseListAdapter<City>(currentActivity, bigCities, R.layout.item_workpost) {
			@Override
			public void convert(ListViewHolder viewHolder, City item, int position) {
				viewHolder.setText2(R.id.tv_workpost_title, item.getValue());

				RelativeLayout rl = (RelativeLayout) viewHolder.findView(R.id.rl_workpost_root);
				if (selectedBigIndex == position) {
					rl.setBackgroundColor(getResources().getColor(R.color.project_bg));
				} else {
					rl.setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		};
		smallAdapter = new BaseListAdapter<City>(currentActivity, smallCities, R.layout.item_workpost) {
			@Override
			public void convert(ListViewHolder viewHolder, City item, int position) {
				viewHolder.setText2(R.id.tv_workpost_title, item.getValue());

				// Marks rows whose value is already selected, including values restored from the
				// intent, with the hook icon and highlight background.
				if (selectedAddresses.contains(item.getValue())) {
					viewHolder.findView(R.id.iv_hook).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.rl_workpost_root).setBackgroundColor(getResources().getColor(R.color.reg_or_log_bg));
				} else {
					viewHolder.findView(R.id.iv_hook).setVisibility(View.GONE);
					viewHolder.findView(R.id.rl_workpost_root).setBackgroundColor(getResources().getColor(R.color.project_bg));
				}
			}
		};

		bigList.setAdapter(bigAdapter);
		smallList.setAdapter(smallAdapter);
	}
}
