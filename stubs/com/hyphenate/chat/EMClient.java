package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.selvonia.drama.app.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the Hyphenate chat SDK's EMClient. The chat service can't be had, so this client talks to the
 * chat paths of the app's server stand-in ("im/..." at {@link AppConfig#getBaseUrl()}, see ImRoutes) over HTTP:
 * login with the app account, send (images are uploaded first), and a poll every second while signed in that
 * fetches the messages the server holds for the account and the account's groups (one the server sent in the
 * account's own name, e.g. its group red packet, arrives as sent by it). All network work runs in order
 * on one background thread; callbacks of calls (EMCallBack) run on that thread, as the SDK's do; received messages
 * reach the EMMessageListeners on the main thread. {@link #pollNow()} lets a test fetch at once.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private Handler mainHandler;
    private ScheduledExecutorService worker;
    private ScheduledFuture<?> polling;
    private volatile String currentUser;
    private volatile String token;
    private boolean connected = true;

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts afresh: signs out without telling the server and forgets all data and listeners. */
    public synchronized void init(Context context, EMOptions options) {
        stopPolling();
        currentUser = null;
        token = null;
        connected = true;
        chatManager.reset();
        groupManager.reset();
        connectionListeners.clear();
        mainHandler = null;
        PathUtil.getInstance().initDirs(context.getApplicationContext());
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker().execute(() -> {
            try {
                JSONObject answer = post("im/login", "username", username, "password", password);
                synchronized (EMClient.this) {
                    token = answer.getString("token");
                    currentUser = username;
                    groupManager.update(answer.optJSONArray("groups"));
                    startPolling();
                }
            } catch (HyphenateException | JSONException e) {
                if (callback != null) callback.onError(e instanceof HyphenateException ? ((HyphenateException) e).getErrorCode() : 1, e.getMessage());
                return;
            }
            if (callback != null) callback.onSuccess();
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        final String oldToken;
        synchronized (this) {
            stopPolling();
            oldToken = token;
            token = null;
            currentUser = null;
            groupManager.reset();
        }
        worker().execute(() -> {
            if (oldToken != null) {
                try {
                    post("im/logout", "token", oldToken);
                } catch (HyphenateException e) {
                    // The account is signed out here either way.
                }
            }
            if (callback != null) callback.onSuccess();
        });
    }

    /** For tests: waits until the calls queued so far (login, sends) are done, then fetches new messages at once. */
    public static void pollNow() {
        try {
            instance.worker().submit(instance::poll).get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("chat poll failed", e);
        }
    }

    String token() throws HyphenateException {
        String value = token;
        if (value == null) throw new HyphenateException(201, "not logged in");
        return value;
    }

    /** Queues the message for sending; the status becomes INPROGRESS, then SUCCESS or FAIL. */
    void send(final EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        worker().execute(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            try {
                String value = token();
                EMMessageBody body = message.getBody();
                if (body instanceof EMImageMessageBody && ((EMImageMessageBody) body).getRemoteUrl() == null) {
                    EMImageMessageBody image = (EMImageMessageBody) body;
                    image.setRemoteUrl(AppConfig.getBaseUrl() + "/" + upload(value, new File(image.getLocalUrl())));
                }
                post("im/send", "token", value, "to", message.getTo(), "chatType", message.getChatType().name(),
                        "msg", message.toJson().toString());
                message.setStatus(EMMessage.Status.SUCCESS);
                if (callback != null) callback.onSuccess();
            } catch (HyphenateException e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) callback.onError(e.getErrorCode(), e.getDescription());
            }
        });
    }

    /** One fetch of the messages the server holds for the signed-in account. */
    private void poll() {
        final String account = currentUser;
        String value = token;
        if (account == null || value == null) return;
        JSONObject answer;
        try {
            answer = post("im/poll", "token", value);
            setConnected(true, 0);
        } catch (HyphenateException e) {
            if (e.getErrorCode() == 300) setConnected(false, e.getErrorCode());
            return;
        }
        groupManager.update(answer.optJSONArray("groups"));
        JSONArray list = answer.optJSONArray("list");
        final List<EMMessage> messages = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                EMMessage message = EMMessage.fromJson(new JSONObject(list.getString(i)));
                boolean own = account.equals(message.getFrom());
                message.setDirection(own ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
                message.setStatus(EMMessage.Status.SUCCESS);
                message.setUnread(!own);
                messages.add(message);
            } catch (JSONException e) {
                // A message that does not parse is dropped.
            }
        }
        if (!messages.isEmpty()) {
            main().post(() -> chatManager.onMessagesArrived(account, messages));
        }
    }

    private void setConnected(final boolean now, final int errorCode) {
        if (connected == now) return;
        connected = now;
        main().post(() -> {
            for (EMConnectionListener listener : connectionListeners) {
                if (now) listener.onConnected();
                else listener.onDisconnected(errorCode);
            }
        });
    }

    /** Posts a form to the chat server stand-in; a code other than 0 in the answer becomes a HyphenateException. */
    JSONObject post(String path, String... fields) throws HyphenateException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) form.add(fields[i], fields[i + 1]);
        }
        return call(path, form.build());
    }

    private String upload(String value, File file) throws HyphenateException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", value)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return call("im/upload", body).optString("key");
    }

    private JSONObject call(String path, RequestBody body) throws HyphenateException {
        Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path).post(body).build();
        JSONObject answer;
        try (Response response = http.newCall(request).execute()) {
            answer = new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new HyphenateException(300, "chat server not reachable: " + e.getMessage());
        }
        int code = answer.optInt("code", 1);
        if (code != 0) throw new HyphenateException(code, answer.optString("msg"));
        return answer;
    }

    private synchronized void startPolling() {
        stopPolling();
        polling = worker().scheduleWithFixedDelay(this::poll, 1, 1, TimeUnit.SECONDS);
    }

    private synchronized void stopPolling() {
        if (polling != null) polling.cancel(false);
        polling = null;
    }

    private synchronized ScheduledExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "EMClient");
                thread.setDaemon(true);
                return thread;
            });
        }
        return worker;
    }

    private synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }
}
