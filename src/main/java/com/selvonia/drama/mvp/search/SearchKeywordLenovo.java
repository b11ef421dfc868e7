/*
 * Shows a vertical list of keyword suggestions fetched from the server for a partly typed search
 * term, and tints the typed part inside each suggestion. search stores the term in keyword and
 * then sends the request. The response replaces or clears the adapter's items. Each row's bind
 * step reads keyword to place the highlight, so keyword must be set before rows are bound. A tap
 * on a row hands that row's string to the registered SearchTitleListener, and hide empties the
 * list and collapses the view.
 */
package com.selvonia.drama.mvp.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.SearchHotKey;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;

import rx.Observable;
import rx.Subscriber;

public class SearchKeywordLenovo extends LinearLayout {


    private Context context;
    private RecyclerView recyclerView;
    private BaseRecycleAdapter adapter;
    private SearchTitleListener searchTitle;
    /**
     * Last term passed to search. convert reads it whenever a row is bound, so rows bound after a
     * newer search use the newer term.
     */
    private String keyword;
    /**
     * Resolved once in init so that binding a row does not look up the colour again.
     */
    private int highlightColor;

    public SearchKeywordLenovo(Context context) {
        super(context);
        init(context);
    }

    public SearchKeywordLenovo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchKeywordLenovo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. Inflating with attachToRoot true puts the layout's
     * children inside this LinearLayout, and the RecyclerView must be found before setupAdapter
     * uses it.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.search_key_word_lenovo, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.rv_key_associate);
        highlightColor = ContextCompat.getColor(getContext(), R.color.c_ef5859);
        setupAdapter();
    }

    private void setupAdapter() {
        // The item list starts as null and is filled by search. convert binds one suggestion
        // string to each row, with the same search icon on every row.
        adapter = new BaseRecycleAdapter<String>(context, R.layout.search_key_item, null) {
            @Override
            public void convert(BaseRecycleViewHolder holder, String data, int position) {
                TextView textView = (TextView) holder.findView(R.id.tv_key_name);
                holder.setImageResource2(R.id.iv_key_icon,R.mipmap.ic_search_s);
                // Only the first occurrence of keyword is tinted. Example: keyword "ab" and data
                // "xabc" give findIndex 1, so the span covers 1 to 3, which is the characters
                // "ab".
                int findIndex = data.indexOf(keyword);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(data);
                if (findIndex != -1) {
                    int endIndex = keyword.length();
                    // The span is set only when keyword is shorter than the whole suggestion. With
                    // keyword "ab" and data "ab", 2 < 2 is false and the row is shown untinted.
                    if (endIndex < data.length()) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
                        stringBuilder.setSpan(foregroundColorSpan, findIndex, findIndex + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(stringBuilder);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Forwards the tapped suggestion string. Taps are dropped while no listener is set.
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (searchTitle != null) {
                    searchTitle.onKeywordSelected((String) adapter.getItem(position));
                }
            }
        });
    }


    /**
     * After hide the list stays empty until the next search result fills it.
     */
    public void hide() {
        setVisibility(GONE);
        adapter.getItems().clear();
        adapter.refresh();
    }


    /**
     * keyword is set before the request, so rows bound from this response highlight this term. A
     * reply with code 0 and a non-empty list replaces the items. Any other code, a null or empty
     * list, or an error clears the items. type is passed to the server call unchanged.
     */
    public void search(final String tempSearchKey, final int type) {
        this.keyword = tempSearchKey;
        new RetrofitRequest<SearchHotKey>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.searchHotKey(type, tempSearchKey);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    public void onResult(String tag, SearchHotKey searchHotKey) {
                        if ((searchHotKey.getCode() == 0) && (searchHotKey.getList() != null) && (searchHotKey.getList().size() != 0)) {
                            adapter.setItems(searchHotKey.getList());
                        } else {
                            adapter.getItems().clear();
                            adapter.refresh();
                        }
                    }

                    @Override
                    public void onError(String tag, String data) {
                        adapter.getItems().clear();
                        adapter.refresh();
                    }

                    @Override
                    public void onSuccess(String tag, Object data) {
                        onResult(tag, (SearchHotKey) data);
                    }
                }, null);
            }
        }.perform();
    }

    public SearchTitleListener getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(SearchTitleListener searchTitle) {
        this.searchTitle = searchTitle;
    }
}
