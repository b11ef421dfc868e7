/*
 * Started service that downloads an application package from the URL held by UpdateDialogHelper
 * and reports start, progress, install and completion back to that helper. onStartCommand calls
 * startDownload, which builds a Retrofit client. That client's OkHttp interceptor wraps each
 * response body in ProgressResponseBody, and the request is then enqueued with a DownloadCallback
 * given saveDir and apkName. The service stops itself after success or failure. When there is no
 * helper instance or no URL, nothing is enqueued and the service does not stop itself.
 */
package com.selvonia.drama.mvp.update.fileload;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.selvonia.drama.data.entity.DownLoadManagerEntity;
import com.selvonia.drama.ui.widget.UpdateDialogHelper;
import com.selvonia.drama.utils.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class DownLoadService extends Service {

    /**
     * Folder on external storage. It is passed with apkName to the DownloadCallback constructor as
     * the destination.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "M_DEFAULT_DIR";
    private String apkName = "drama.apk";
    private int retryCount = 0;
    private int retryInterval = 1000;
    /**
     * Created on the first start and reused by later starts. Each start builds a new Retrofit from
     * it with a fresh client.
     */
    private Retrofit.Builder retrofitBuilder;
    private Context context;

    public DownLoadService() {
    }

    private void startDownload() {
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder();
        }
        // Nothing is downloaded unless the helper exists and its info carries a non-empty URL.
        if (UpdateDialogHelper.getInstance() != null) {
            DownLoadManagerEntity.InfoBean info = UpdateDialogHelper.getInstance((Activity) null).getInfo();
            if (info != null && StringUtils2.isNotEmpty(info.getUrl())) {
                // Retrofit.Builder requires a base URL, but getApk's @Url parameter receives the
                // full info URL, which takes the place of the base when it is absolute.
                Retrofit retrofit = retrofitBuilder.baseUrl("http://files.example/download/")
                        .client(buildClient())
                        .build();
                UpdateDialogHelper.getInstance().onDownloadStart();
                retrofit.create(DownLoadApi.class).getApk(info.getUrl()).enqueue(new DownloadCallback(saveDir, apkName) {
                    @Override
                    public void onProgress(long currentLength, long totalLength) {
                        if (UpdateDialogHelper.getInstance() != null) {
                            // Progress is sent as a whole percentage. For example, 512 of 2048
                            // bytes gives 512 * 100 / 2048 = 25. Multiplying first, in long
                            // arithmetic, keeps small fractions from truncating to 0.
                            UpdateDialogHelper.getInstance().setProgress(currentLength * 100 / totalLength);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Install is requested before the helper is told the download is complete.
                        // The service stops only after both calls.
                        UpdateDialogHelper.getInstance().install(file);
                        UpdateDialogHelper.getInstance().onDownloadComplete();
                        DownLoadService.this.stopSelf();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure calls the onDownloadFailed hook and then stops the service.
                        DownLoadService.this.onDownloadFailed();
                        DownLoadService.this.stopSelf();
                    }
                });
            }
        }
    }

    public void onDownloadFailed() {

    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 100 * 1000 ms is a 100-second connect timeout.
        builder.connectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
        // wraps the response body so that download progress can be reported
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response)).build();
            }
        });

        return builder.build();
    }

    /**
     * Two request forms are offered: a fixed relative path resolved against the base URL, and a
     * full URL supplied at call time. startDownload uses only the second.
     */
    public interface DownLoadApi {
        @GET("drama.apk")
        Call<ResponseBody> getApk();

        @GET
        Call<ResponseBody> getApk(@Url String url);
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is reached only through start commands.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command triggers a new startDownload, even if an earlier download is still
        // running.
        context = this;
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }
}
