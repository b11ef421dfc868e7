/*
 * A ListView adapter over a list of Country entries, with headers grouped by the first character
 * of each entry's getFirst() value. Section numbers are those characters' char codes, so
 * getSectionForPosition and getPositionForSection convert between a row and the first row sharing
 * its character. getView uses that pair to show the letter header only on that first row. Rows are
 * recycled through a view holder stored in each view's tag.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AppInfoUtils;
import com.selvonia.drama.mvp.model.entity.Country;

import java.util.List;

/**
 * 国家选择Adapter
 */

public class CountryAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * The list is stored by reference, and every count and lookup reads it directly.
     */
    private List<Country> countries;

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
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CountryViewHolder holder;
        if (view == null) {
            // Inflating with a null parent ignores the item layout's root layout params. The
            // holder saved in the tag lets later binds skip the findViewById calls.
            view = LayoutInflater.from(context).inflate(R.layout.ad_country_item, null);
            holder = new CountryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CountryViewHolder) view.getTag();
        }

        Country country = getCountry(position);
        holder.firstLetterView.setText(country.getFirst());
        String name = country.getName();
        // A language value of "0" shows getName; any other value shows getTitle.
        if (!"0".equals(AppInfoUtils.getLanguage())) {
            name = country.getTitle();
        }
        holder.nameView.setText(name);
        holder.codeView.setText(country.getCode());

        //当前item是否为该首字母的第一项 是则设置首字母标签可见
        int selection = getSectionForPosition(position);
        if (position == getPositionForSection(selection)) {
            if (country.getFirst().equals("#")){
                //"#"分组显示为特定标题
                holder.firstLetterView.setText(context.getResources().getString(R.string.app_14));
            }
            holder.firstLetterView.setVisibility(View.VISIBLE);
        } else {
            holder.firstLetterView.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan from the top. It returns 0 when no entry matches, so an unmatched
        // section maps to the first row.
        for (int i = 0; i < getCount(); i++) {
            char first = getCountry(i).getFirst().charAt(0);
            if (first == section) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        String first = getCountry(position).getFirst();
        // An empty first string makes charAt(0) throw StringIndexOutOfBoundsException.
        return first.charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied, so the sections array is null.
        return null;
    }

    public class CountryViewHolder {
        private TextView firstLetterView;
        private TextView nameView;
        private TextView codeView;


        public CountryViewHolder(View itemView) {
            firstLetterView = (TextView) itemView
                    .findViewById(R.id.tv_head);

            nameView = (TextView) itemView
                    .findViewById(R.id.tv_country_name);

            codeView = (TextView) itemView
                    .findViewById(R.id.tv_country_code);
        }
    }

}
