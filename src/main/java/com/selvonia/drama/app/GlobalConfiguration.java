package com.selvonia.drama.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.CustomerException;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's MVPArms configuration, named in the manifest: the server's address, the stored login
 * token on every request, and the app's error handler. An answer with code 4 (the token is no
 * longer valid) ends the request with a {@link CustomerException} for {@link ResponseErrorHandler}.
 * Each screen's title bar: toolbar_back does what the back key does (unless the screen handles it), and
 * toolbar_title shows the screen's own title (its label or setTitle) each time it starts; a screen
 * with neither keeps its layout's words.
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.baseurl(AppConfig.getBaseUrl() + "/")
                .responseErrorListener(new ResponseErrorHandler())
                .okhttpConfiguration((appContext, okhttpBuilder) -> okhttpBuilder.addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("token", (String) SPUtils.get(appContext, "key_current_token", ""))
                            .build();
                    Response response = chain.proceed(request);
                    MediaType type = response.body() == null ? null : response.body().contentType();
                    if (type != null && "json".equals(type.subtype())) {
                        String body = response.body().string();
                        JsonElement json = new JsonParser().parse(body);
                        if (json.isJsonObject() && json.getAsJsonObject().has("code")
                                && json.getAsJsonObject().get("code").getAsInt() == 4) {
                            throw new CustomerException("4", json.getAsJsonObject().get("msg").getAsString());
                        }
                        response = response.newBuilder().body(ResponseBody.create(type, body)).build();
                    }
                    return response;
                }));
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                View back = activity.findViewById(R.id.toolbar_back);
                if (back != null && !back.hasOnClickListeners()) {
                    back.setOnClickListener(v -> activity.onBackPressed());
                }
                TextView title = activity.findViewById(R.id.toolbar_title);
                if (title != null && !TextUtils.equals(activity.getTitle(),
                        activity.getApplicationInfo().loadLabel(activity.getPackageManager()))) {
                    title.setText(activity.getTitle());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
