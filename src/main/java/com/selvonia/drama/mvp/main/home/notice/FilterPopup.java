package com.selvonia.drama.mvp.main.home.notice;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.data.local.NoticeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The three filters of a notice list, each a list dropped below the filter bar: address (all cities,
 * or a province and then one of its cities), type (a type, or a type and then one of its sub-types;
 * a sub-type with id "0" means all) and audition (one of the options, by position). A choice is
 * kept and reported to the listener with the filter's index (0 address, 1 type, 2 audition) and the
 * text chosen; closing the list without a choice reports index -1.
 */
public class FilterPopup {

    public interface FilterListener {
        void onFilterChanged(int filterIndex, String filterValue);
    }

    private final Activity activity;
    private FilterListener listener;
    private PopupWindow popup;
    private boolean chosen;
    private String selectedCity = "";
    private String selectedType = "";
    private int selectedFlag = -1;

    public FilterPopup(Activity activity) {
        this.activity = activity;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /** The chosen city's name; empty for all cities. */
    public String getSelectedCity() {
        return selectedCity;
    }

    /** The chosen sub-type's id, or the chosen type's name when it has no sub-types; empty for all. */
    public String getSelectedType() {
        return selectedType;
    }

    /** The chosen audition option's position; -1 before any choice. */
    public int getSelectedFlag() {
        return selectedFlag;
    }

    public void showCityFilter(final List<City> provinces, View anchor) {
        final String allCities = activity.getString(R.string.app_all_cities);
        List<String> names = new ArrayList<>();
        names.add(allCities);
        for (City province : provinces) {
            names.add(province.getValue());
        }
        show(names, anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectedCity = "";
                    choose(0, allCities);
                    return;
                }
                final List<City> cities = provinces.get(position - 1).getChild();
                List<String> cityNames = new ArrayList<>();
                for (City city : cities) {
                    cityNames.add(city.getValue());
                }
                setItems(cityNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedCity = cities.get(position).getValue();
                        choose(0, selectedCity);
                    }
                });
            }
        });
    }

    public void showTypeFilter(final List<NoticeType> types, View anchor) {
        List<String> names = new ArrayList<>();
        for (NoticeType type : types) {
            names.add(type.getValue());
        }
        show(names, anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoticeType type = types.get(position);
                final List<NoticeType> children = type.getChild();
                if (children == null || children.isEmpty()) {
                    selectedType = type.getValue();
                    choose(1, type.getValue());
                    return;
                }
                List<String> childNames = new ArrayList<>();
                for (NoticeType child : children) {
                    childNames.add(child.getTitle());
                }
                setItems(childNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NoticeType child = children.get(position);
                        selectedType = "0".equals(child.getId()) ? "" : child.getId();
                        choose(1, child.getTitle());
                    }
                });
            }
        });
    }

    public void showAuditionFilter(final List<String> options, View anchor) {
        show(options, anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFlag = position;
                choose(2, options.get(position));
            }
        });
    }

    private void show(List<String> items, View anchor, AdapterView.OnItemClickListener onPick) {
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        chosen = false;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && listener != null) {
                    listener.onFilterChanged(-1, null);
                }
            }
        });
        setItems(items, onPick);
        popup.showAsDropDown(anchor);
    }

    private void setItems(List<String> items, AdapterView.OnItemClickListener onPick) {
        ListView list = (ListView) popup.getContentView();
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(onPick);
    }

    private void choose(int filterIndex, String value) {
        chosen = true;
        popup.dismiss();
        if (listener != null) {
            listener.onFilterChanged(filterIndex, value);
        }
    }
}
