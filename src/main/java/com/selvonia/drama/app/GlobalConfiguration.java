package com.selvonia.drama.app;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.selvonia.drama.mvp.model.entity.CustomerException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's MVPArms configuration, named in the manifest: the server's address, the stored login
 * token on every request, and the app's error handler. An answer with code 4 (the token is no
 * longer valid) ends the request with a {@link CustomerException} for {@link ResponseErrorHandler}.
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
}
