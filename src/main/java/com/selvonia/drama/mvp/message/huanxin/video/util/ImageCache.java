/*
 * Holds a nested support-library Fragment that calls setRetainInstance(true) in onCreate, so the
 * same instance outlives recreation of its host activity.
 */
package com.selvonia.drama.mvp.message.huanxin.video.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ImageCache {  
    public static class RetainFragment extends Fragment {  
        /** 
         * Fragment生命周期回调方法：Fragment被创建时回调的方法，在本方法中 调用 
         * setRetainInstance(true); 以此保证当Activity重新创建时， Fragment 
         * 的状态被保留。
         */  
        @Override  
        public void onCreate(Bundle savedInstanceState) {  
            super.onCreate(savedInstanceState);  
            setRetainInstance(true);  
        }  
  
    }  
}
