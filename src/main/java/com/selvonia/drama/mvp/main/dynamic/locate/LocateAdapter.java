/*
 * Binds the location picker's rows and chooses each row's layout from the item's type: types 1 and
 * 3 use item_locate, and type 2 uses hotel_location. Type 1 rows show a tick when they match the
 * selected latitude. Type 3 rows colour the search keyword inside the title. Type 2 rows are the
 * fixed choices, coloured by cityOrlocate and marked by isSelect. LocateActivity supplies the
 * keyword and the selection through the two setters.
 */
package com.selvonia.drama.mvp.main.dynamic.locate;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.StringUtils2;

import java.util.List;

/**
 * 搜索地址
 */
public class LocateAdapter extends BaseRecycleAdapter {
    /**
     * Set from the search box; it becomes "" when the search is cleared.
     */
    private String keyword;
    private LocationEntity.ListBean selectedLocation;

    public LocateAdapter(Context context,int layoutId, List items) {
        super(context, layoutId, items);
    }

    private void bindPoiItem(BaseRecycleViewHolder holder, LocationEntity.ListBean city) {
        holder.setText2(R.id.tv_address, city.getAddress());
        // indexOf finds the first match only. For example, the title "Central Park" with keyword
        // "Park" gives index 8, and characters 8 to 12 are coloured. An empty keyword gives index
        // 0 and a zero-length span.
        int index = city.getTitle().indexOf(keyword);
        if(index>-1){
            SpannableString ss = new SpannableString(city.getTitle());
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_4a90e2)),index,index+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.findView(R.id.tv_address_name)).setText(ss);
        }else{
            holder.setText2(R.id.tv_address_name, city.getTitle());
        }
    }

    /**
     * The tick shows only when the type matches and the selected lat is non-empty and equal. When
     * the types differ or nothing is selected, the tick is hidden.
     */
    private void bindCityItem(BaseRecycleViewHolder holder, LocationEntity.ListBean city) {
        holder.setText2(R.id.tv_address_name, city.getTitle());
        holder.setText2(R.id.tv_address, city.getAddress());

        // The tick is hidden first so a recycled holder does not keep a tick from the row it
        // showed before.
        holder.findView(R.id.iv_hook).setVisibility(View.GONE);
        if(selectedLocation!=null){
            if(city.getType() == selectedLocation.getType()){
                String lat = selectedLocation.getLat();
                if(StringUtils2.isNotEmpty(lat) && lat.equals(city.getLat())){
                    holder.findView(R.id.iv_hook).setVisibility(View.VISIBLE);
                }else{
                    holder.findView(R.id.iv_hook).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = null;
        if (viewType == 1) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.item_locate);
        } else if (viewType == 2) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.hotel_location);
        } else if (viewType == 3) {
            holder = BaseRecycleViewHolder.create(context, parent, R.layout.item_locate);
        }

        if (holder != null) {
            // Listeners are attached once per holder at creation, not on each bind.
            bindListeners(holder);
        }

        return holder;
    }

    public void setSelectedLocation(LocationEntity.ListBean selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public void bindItemByType(BaseRecycleViewHolder holder, final LocationEntity.ListBean data, int position) {
        int type = data.getType();
        switch (type) {
            case 1:
                bindCityItem(holder, data);
                break;

            case 3:
                bindPoiItem(holder, data);
                break;
            case 2:
                TextView nameView = (TextView) holder.findView(R.id.tv_name);
                nameView.setText(data.getTitle());
                // The hide-position row (cityOrlocate 1) is blue; the city row and any other row
                // use dark gray.
                if(data.getCityOrlocate() == 1){
                    nameView.setTextColor(Color.parseColor("#4093e2"));
                }else if(data.getCityOrlocate() == 2){
                    nameView.setTextColor(Color.parseColor("#333333"));
                }else{
                    nameView.setTextColor(Color.parseColor("#333333"));
                }
                // The icon is considered when a selection exists and either shares this type or
                // has cityOrlocate 3 or 2. It then shows only if the selection's isSelect is
                // non-empty and equals the row's. For example, "1" and "1" shows it, while a row
                // with unset isSelect gets none.
                if(selectedLocation!=null && (type == selectedLocation.getType() || selectedLocation.getCityOrlocate() == 3 || selectedLocation.getCityOrlocate() == 2)){
                    String s = selectedLocation.getIsSelect();
                    if(StringUtils2.isNotEmpty(s) && s.equals(data.getIsSelect())){
                        nameView.setCompoundDrawablesWithIntrinsicBounds( 0,0, R.mipmap.ic_locate_select,0);
                    }else{
                        nameView.setCompoundDrawablesWithIntrinsicBounds( 0,0, 0,0);
                    }

                }else{
                    nameView.setCompoundDrawablesWithIntrinsicBounds( 0,0, 0,0);
                }

                break;
        }
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, Object data, int position) {
        bindItemByType(holder, (LocationEntity.ListBean)data, position);
    }

    public void setKeyword(String key) {
        this.keyword = key;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type doubles as the view type that onCreateViewHolder switches on; a null
        // item falls back to the base class.
        LocationEntity.ListBean station = (LocationEntity.ListBean) getItem(position);
        return station!=null?station.getType():super.getItemViewType(position);
    }
}
