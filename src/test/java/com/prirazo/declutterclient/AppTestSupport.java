/*
 * Waits for the app's HTTP replies by running the main looper, and drives sign-in, WeChat answers
 * and library internals the tests can't reach otherwise. Replies arrive on OkHttp threads and are
 * posted back to the main looper, so await drives that looper in a wall-clock loop. settle
 * combines await with callsInFlight so nothing is pending when a test ends. failNext installs one
 * interceptor per client, and that interceptor reads the shared FAILING list from OkHttp threads,
 * which is why the list is copy-on-write.
 */
package com.prirazo.declutterclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okhttputils.OkHttpUtils;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.AliyunUploadFile;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standin.server.StandinServer;

/** What the app's tests share: the stand-in server, waiting for replies, and signing in as the app does. */
public final class AppTestSupport {

    /** Path parts of the requests still to be answered with a failure, see {@link #failNext}. */
    private static final List<String> FAILING = new CopyOnWriteArrayList<>();

    /**
     * Holds only static helpers and is never instantiated.
     */
    private AppTestSupport() {
    }

    /**
     * Answers the next request of the app's HTTP clients whose path holds {@code path} as the server answers one it
     * can't serve: {"code":500,"msg":"服务器繁忙"}. The clients get the interceptor that does it on first use.
     */
    public static void failNext(String path) {
        try {
            // Both library singletons keep their client in a private field named okHttpClient. The
            // field is replaced by a rebuilt client, because a built OkHttpClient's interceptor
            // list cannot be changed.
            for (Object holder : new Object[] {OkHttpUtils.getInstance(), OkGo.getInstance()}) {
                Field field = holder.getClass().getDeclaredField("okHttpClient");
                field.setAccessible(true);
                OkHttpClient client = (OkHttpClient) field.get(holder);
                // An empty interceptor list is taken as the sign that the interceptor is not yet
                // there, so repeated failNext calls reuse the first one instead of stacking more.
                if (client.interceptors().isEmpty()) {
                    field.set(holder, client.newBuilder().addInterceptor(chain -> {
                        String requested = chain.request().url().encodedPath();
                        for (String failing : FAILING) {
                            // Matching is by substring of the encoded path, and remove succeeds
                            // for only one caller, so each registered entry fails exactly one
                            // request even when calls race. For example, failNext("login") fails
                            // the next path containing "login", and the one after goes through.
                            if (requested.contains(failing) && FAILING.remove(failing)) {
                                // The fake response is HTTP 200 with an error body, so the app's
                                // callbacks see a server reply carrying code 500, not a network
                                // failure.
                                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                        .code(200).message("OK").body(ResponseBody.create(MediaType.get("application/json"),
                                                "{\"code\":500,\"msg\":\"服务器繁忙\"}")).build();
                            }
                        }
                        // A request that matches no entry goes on to the network unchanged.
                        return chain.proceed(chain.request());
                    }).build());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The path is added only after every client has the interceptor, so it takes effect from
        // the next request on.
        FAILING.add(path);
    }

    /** Starts the stand-in outside Robolectric's sandbox, so that its TLS is the JDK's own. */
    public static void startServer() {
        try {
            // Loading the class through the system class loader, with initialisation, gives the
            // copy outside Robolectric's instrumenting loader. A direct call would bind to the
            // sandboxed copy, so start is invoked by reflection.
            Class.forName(StandinServer.class.getName(), true, ClassLoader.getSystemClassLoader()).getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads and are posted back. */
    public static void await(BooleanSupplier done) {
        // The 15-second limit runs on the wall clock, not looper time, because the replies take
        // real time on other threads.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle runs everything already posted, and the 10 ms sleep gives the OkHttp threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the condition holds runs any work posted together with the awaited
        // reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets every request that the test's screens made be answered and handled: runs the main looper until the app's
     * HTTP clients have no call running or queued and the looper has nothing left to run. Each test class calls it
     * when a test ends, before its screens go, so that no reply lands in the next test.
     */
    public static void settle() {
        await(() -> {
            // Idling inside the condition handles a reply posted since the last loop before the
            // counts are read. Both no calls on any client and an idle looper are required.
            shadowOf(Looper.getMainLooper()).idle();
            return callsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** The calls running or queued on the app's HTTP clients: okhttputils', OkGo's and the image upload's. */
    public static int callsInFlight() {
        try {
            // AliyunUploadFile keeps its client in a static field named client, hence get(null)
            // below.
            Field upload = AliyunUploadFile.class.getDeclaredField("client");
            upload.setAccessible(true);
            int calls = 0;
            for (OkHttpClient client : new OkHttpClient[] {OkHttpUtils.getInstance().getOkHttpClient(),
                    OkGo.getInstance().getOkHttpClient(), (OkHttpClient) upload.get(null)}) {
                Dispatcher dispatcher = client.dispatcher();
                // Queued calls count too: a call waiting for a dispatcher slot hasn't started yet
                // but will still reply.
                calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            }
            return calls;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Detaches each fragment of these types and attaches it again, twice, as the back stack does. */
    public static void rebindTwice(FragmentManager fm, Class<?>... types) {
        // Two rounds make each fragment go through detach and attach a second time after it has
        // already been rebound once. commitNow finishes each transaction before the next begins.
        for (int round = 0; round < 2; round++) {
            for (Fragment f : fm.getFragments()) {
                for (Class<?> type : types) {
                    if (type.isInstance(f)) {
                        fm.beginTransaction().detach(f).commitNow();
                        fm.beginTransaction().attach(f).commitNow();
                    }
                }
            }
        }
    }

    /** Whether the layout's refresh spinner runs: the replacement layout keeps it in a private field. */
    public static boolean refreshing(SwipeToLoadLayout swipe) {
        try {
            // mRefreshing is private to SwipeToLoadLayout, so it is read by reflection, and any
            // reflective failure fails the test.
            Field field = SwipeToLoadLayout.class.getDeclaredField("mRefreshing");
            field.setAccessible(true);
            return field.getBoolean(swipe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in by SMS through the app's own API calls and stores the user as SendCodeLoginActivity does. */
    public static UserInfo login(String mobile) {
        startServer();
        // Slot 0 takes the response and slot 1 the code. The callback writes the code last, so
        // once slot 1 is set the response is already there.
        final Object[] reply = {null, null};
        API.ins().getSmsCode("test", mobile, "1", callback(reply));
        await(() -> reply[1] != null);
        // Clearing the code makes the next await wait for the login reply instead of returning at
        // once on the SMS reply.
        reply[1] = null;
        // StandinServer.lastSmsCode gives the code the server issued for this number, used as a
        // user would type it in.
        API.ins().authLogin("test", "sms", "1", mobile, StandinServer.lastSmsCode(mobile), "", "", callback(reply));
        await(() -> reply[1] != null);
        // The reply data is parsed into UserInfo and stored with UserConfig.setUser.
        UserInfo user = new Gson().fromJson(String.valueOf(reply[0]), UserInfo.class);
        UserConfig.setUser(user);
        return user;
    }

    /**
     * Hands a granted WeChat authorisation to the app as WeChat does: an intent to the app's WXEntryActivity, with
     * the checksum made by the SDK's own message sender and WeChat's token; returns the screen that took it.
     */
    public static WXEntryActivity answerFromWeChat(String code) {
        Application app = RuntimeEnvironment.getApplication();
        // A SendAuth.Resp with a code and ERR_OK describes a granted authorisation. toBundle
        // writes it into the bundle that MMessageActV2 sends.
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = code;
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        granted.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Robolectric records the intent that send started instead of launching it; that intent
        // already holds the checksum, and the token extra is added to it here.
        Intent answer = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Only create() runs, so the activity comes back without being started or resumed.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
    }

    /** Makes one of the app's API calls, waits for its reply, and returns the reply's data; the call must succeed. */
    public static String call(Consumer<StringResponseCallback> request) {
        // Slot 0 takes the response, slot 1 the code and slot 2 the message. The code is written
        // last, so waiting on it means the other two are already set.
        final Object[] reply = {null, null, null};
        request.accept(new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int extra, boolean fromCache, boolean needRetry) {
                reply[0] = response;
                reply[2] = message;
                reply[1] = code;
                return false;
            }
        });
        await(() -> reply[1] != null);
        // The server's message is the assertion's text, so a failed call reports why.
        assertEquals(String.valueOf(reply[2]), 200, reply[1]);
        return String.valueOf(reply[0]);
    }

    /** The first TextView under the view (itself included) that shows exactly this text, or null. */
    public static View find(View view, String text) {
        // The search is depth-first, the view before its children and the children in index order.
        // The text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The type check sits in the loop condition, so a view that is not a group skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * ButterKnife lets one @OnClick tap through per frame: a static flag re-armed by a runnable posted to the main
     * looper, which is lost when a test ends before the looper runs it. Tests re-arm it before they start.
     */
    public static void rearmTaps() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is static, so it is set with a null target.
        enabled.setBoolean(null, true);
    }

    private static StringResponseCallback callback(final Object[] reply) {
        return new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int extra, boolean fromCache, boolean needRetry) {
                reply[0] = response;
                reply[1] = code;
                return false;
            }
        };
    }
}
