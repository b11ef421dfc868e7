package com.selvonia.drama.mvp.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.Country;
import com.selvonia.drama.utils.PinyinUtils;

import java.util.List;

/**
 * Rows of the country picker: name and calling code, with the name's first letter (of its pinyin)
 * shown over the first row of each letter.
 */
public class CountryAdapter extends BaseAdapter {

    private final Context context;
    private final List<Country> countries;

    public CountryAdapter(Context context, List<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    public Country getCountry(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first row whose letter is section, or -1 when none is. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getLetter(i) == section) {
                return i;
            }
        }
        return -1;
    }

    private char getLetter(int position) {
        String pinyin = PinyinUtils.getPinyin(getCountry(position).getName());
        return pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ad_country_item, parent, false);
        }
        Country country = getCountry(position);
        TextView headView = (TextView) view.findViewById(R.id.tv_head);
        ((TextView) view.findViewById(R.id.tv_country_name)).setText(country.getName());
        ((TextView) view.findViewById(R.id.tv_country_code)).setText(country.getCode());
        char letter = getLetter(position);
        headView.setText(String.valueOf(letter));
        headView.setVisibility(getPositionForSection(letter) == position ? View.VISIBLE : View.GONE);
        return view;
    }
}
