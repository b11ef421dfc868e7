/*
 * Lets the user pick tags from a server-fetched list shown in a flow layout, then posts the picks
 * back as one "/"-joined string over EventBus and closes. The caller passes a type code and the
 * current "/"-joined value as intent extras. initData fetches the tag list for that type and turns
 * the prior value into list indexes. It then builds the adapter on the main thread and marks those
 * indexes selected. The OK button maps the layout's selected positions back through the fetched
 * list to rebuild the string.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.ArtistListApi;
import com.selvonia.drama.mvp.model.entity.TagList;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class SelectTypeActivity extends BaseActivity {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tfl_tz)
    TagFlowLayout tflTz;
    AppComponent appComponent;
    private List<String> types;
    private LayoutInflater inflater;
    /**
     * Positions in types to show as preselected; filled inside the map step of the fetch, before
     * the adapter that reads it is created.
     */
    Set<Integer> selectedIndexes = new HashSet<>();
    private String type;
    private String selectValue;

    /**
     * Both values travel as intent extras read back in initData; selectValue is the "/"-joined
     * form the OK button produces, e.g. "a/b".
     */
    public static void start(Activity activity,String type,String selectValue) {
        Intent intent=new Intent(activity, SelectTypeActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("selectValue",selectValue);
        ArmsUtils.startActivity(activity,intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_type;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        selectValue=getIntent().getStringExtra("selectValue");
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText(R.string.app_ok);
        inflater=LayoutInflater.from(this);
        // Type "2" gets the app_tc title; every other value gets app_ba.
        if(type.equals("2")){
            setTitle(R.string.app_tc);
        }else {
            setTitle(R.string.app_ba);
        }
        ArtistListApi artistListApi = appComponent.repositoryManager().obtainRetrofitService(ArtistListApi.class);
        // subscribeOn puts the request and the map step on the io scheduler; observeOn moves
        // onNext to the main thread, so selectedIndexes is complete before showTypes reads it.
        artistListApi.fetchTagList(type)
                .map(list -> {
                    // Code 0 is the only case that stores the list and preselects; showTypes
                    // checks the same code, so any other code leaves the layout without an
                    // adapter.
                    if(list.getCode()==0){
                        types=list.getList();
                        // Preselect the tags passed in as "/"-separated selectValue
                        if(types!=null&&type!=null&&type.length()!=0&& TextDisplayUtils.hasText(selectValue)) {
                            // With selectValue "x/y" and types [w, x, y], this adds indexes 1 and
                            // 2.
                            String[] split = selectValue.split("/");
                            if(split!=null&&split.length!=0){
                                for(String str:split){
                                    selectedIndexes.add(types.indexOf(str));
                                }
                            }
                        }
                    }
                    return list;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<TagList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(TagList tagList) {
                        showTypes(tagList);
                    }

                    public void showTypes(TagList tagList) {
                        if(tagList.getCode()==0) {
                            types = tagList.getList();
                            tflTz.setAdapter(new TagAdapter<String>(types) {

                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView)inflater.inflate(R.layout.pop_sex,tflTz,false);
                                    tv.setText(s);
                                    return tv;
                                }
                            });
                            // Set after the adapter exists, so the preselected tags render as
                            // checked on first display.
                            tflTz.getAdapter().setSelectedList(selectedIndexes);
                        }
                    }


                });

        tflTz.setOnTagClickListener((view, position, parent) -> {
            // Checks the count of tags already selected when a tag is tapped; at exactly three it
            // only shows a toast (one text for type "1", another otherwise). Returning false
            // leaves selection handling to the layout.
            if(tflTz.getSelectedList().size()==3){
                if(type.equals("1")){
                    ToastUtils.show(getApplicationContext(),R.string.app_select_num);
                }else {
                    ToastUtils.show(getApplicationContext(),R.string.app_select_te);
                }
            }
            return false;
        });

        tvOk.setOnClickListener(view -> {
            String str="";
            Set<Integer> selectedList = tflTz.getSelectedList();
            if(selectedList!=null&&selectedList.size()!=0){
                Iterator<Integer> iterator = selectedList.iterator();
                StringBuffer sb=new StringBuffer();
                while (iterator.hasNext()){
                    Integer next = iterator.next();
                    sb.append(types.get(next)).append("/");

                }

                // Drops the trailing "/": positions {0, 2} over [a, b, c] give "a/c", in the set's
                // iteration order; with nothing selected str stays "".
                str=sb.substring(0,sb.length()-1);

            }
            // Both branches post under the "msg_birthday" tag; only what differs (2 for type "1",
            // 3 otherwise), which tells receivers which list the string came from.
            if(type.equals("1")){
                Message message=new Message();
                message.what=2;
                message.obj=str;
                EventBus.getDefault().post(message,
                        "msg_birthday");
            }else {
                Message message=new Message();
                message.what=3;
                message.obj=str;
                EventBus.getDefault().post(message,
                        "msg_birthday");

            }
            // Closes only after the post, so the receiver gets the result as this screen goes
            // away.
            finish();
        });
    }




}
