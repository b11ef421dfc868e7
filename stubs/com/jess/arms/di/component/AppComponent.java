package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.io.File;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Stand-in for MVPArms' AppComponent: the app-wide objects the screens' components draw on. */
public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    Gson gson();

    /** The app's cache directory. */
    File cacheFile();
}
