package app.netprobe;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talrobex.function.speed.data.SpeedTestResultData;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.concurrent.UiThreads;
import app.core.AppGlobals;
import logging.Logger;
import network.NetworkUtils;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import serverapi.ServerApi;

/**
 * The speed test engine. It measures real transfers against the test url (the app's server setting,
 * see getTestUrl): latency from TCP connects to its host, then a download of url/download and an
 * upload to url/upload (at most MAX_UPLOAD_BYTES), each for at most PHASE_MILLIS. Progress and the
 * result go to the listener on the main thread.
 * <p>
 * The result is filled the way the result screen and the report read it: startTime/endTime are the
 * bytes moved down/up, jitter/packetLoss the download/upload speeds in bytes per second,
 * downloadSpeed the ping jitter in ms, uploadSpeed the ping loss in percent, status the bandwidth in
 * Mbit/s, resultId the ip, ip the province and server the city.
 */
public final class NetworkProbe {

    public interface Listener {
        void onPingDone(SpeedTestResultData result);

        /** A sample of the running phase: bytes per second and the phase's progress from 0 to 1. */
        void onSpeedSample(boolean upload, long bytesPerSecond, float progress);

        void onPhaseDone(boolean upload, SpeedTestResultData result);

        void onFinished(SpeedTestResultData result);

        void onFailed();
    }

    public static final long PHASE_MILLIS = 8000L;
    public static final long SAMPLE_MILLIS = 200L;
    public static final int PING_COUNT = 10;
    /** The upload also stops after this many bytes. */
    public static final long MAX_UPLOAD_BYTES = 16L << 20;

    public Listener listener;
    public OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
            .build();
    public volatile boolean operatorStopped;
    public volatile boolean pingStopped;
    public volatile boolean speedStopped;
    public volatile Call operatorCall;
    public volatile Call transferCall;
    public SpeedTestResultData result;

    /** The app's server (setting apiBase / SERVER_API_BASE) serves the test under /speedtest. */
    public static String getTestUrl() {
        return TextUtils.isEmpty(ServerApi.baseUrl) ? null : ServerApi.baseUrl + "/speedtest";
    }

    /** Asks the test server who the device is (ip, province, city), then starts the test. */
    public void startOperatorQuery() {
        operatorStopped = false;
        UiThreads.execute2(new Runnable() {
            @Override
            public void run() {
                SpeedTestResultData data = newResult();
                try {
                    operatorCall = client.newCall(new Request.Builder().url(getTestUrl() + "/info").build());
                    Response response = operatorCall.execute();
                    try {
                        JSONObject info = new JSONObject(response.body().string());
                        data.ip = info.optString("ip");
                        data.province = info.optString("province");
                        data.city = info.optString("city");
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    Logger.w("NetworkProbe", "operator query failed", e);
                }
                if (!operatorStopped) {
                    runTest(data);
                }
            }
        });
    }

    /** Starts the test without asking the server who the device is. */
    public void start() {
        operatorStopped = false;
        UiThreads.execute2(new Runnable() {
            @Override
            public void run() {
                runTest(newResult());
            }
        });
    }

    public SpeedTestResultData newResult() {
        SpeedTestResultData data = new SpeedTestResultData();
        data.networkType = NetworkUtils.getNetworkType();
        TelephonyManager telephony = (TelephonyManager) AppGlobals.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        data.provider = NetworkUtils.isWifi() || telephony == null ? "Wi-Fi" : telephony.getNetworkOperatorName();
        data.ip = "";
        data.province = "";
        data.city = "";
        return data;
    }

    public void runTest(SpeedTestResultData data) {
        pingStopped = false;
        speedStopped = false;
        result = data;
        String url = getTestUrl();
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null || !ping(httpUrl, data)) {
            notifyFailed();
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onPingDone(result);
            }
        });
        if (!transfer(url, false, data) || !transfer(url, true, data)) {
            notifyFailed();
            return;
        }
        data.status = (int) Math.round(data.downloadAverage);
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(result);
            }
        });
    }

    /** Times PING_COUNT connects to the url's host: mean latency, mean change between them, lost share. */
    public boolean ping(HttpUrl url, SpeedTestResultData data) {
        ArrayList<Long> times = new ArrayList<>();
        int lost = 0;
        for (int i = 0; i < PING_COUNT && !pingStopped; i++) {
            long begin = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(url.host(), url.port()), 1000);
                times.add((System.nanoTime() - begin) / 1000000L);
            } catch (IOException e) {
                lost++;
            }
        }
        if (pingStopped || times.isEmpty()) {
            return false;
        }
        double sum = 0;
        double change = 0;
        for (int i = 0; i < times.size(); i++) {
            sum += times.get(i);
            if (i > 0) {
                change += Math.abs(times.get(i) - times.get(i - 1));
            }
        }
        data.pingLatency = sum / times.size();
        data.pingJitter = times.size() > 1 ? change / (times.size() - 1) : 0;
        data.pingLossPercent = lost * 100.0 / PING_COUNT;
        return true;
    }

    /**
     * Moves data down (GET url/download) or up (POST url/upload) until the server is done or
     * PHASE_MILLIS pass, sampling the speed every SAMPLE_MILLIS.
     */
    public boolean transfer(String url, final boolean upload, SpeedTestResultData data) {
        final ArrayList<Long> samples = new ArrayList<>();
        final long[] moved = new long[1];
        final long begin = System.currentTimeMillis();
        final long[] sampleStart = {begin, 0};
        Request request;
        if (upload) {
            request = new Request.Builder().url(url + "/upload").post(new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    byte[] chunk = new byte[16 * 1024];
                    new Random().nextBytes(chunk);
                    while (!speedStopped && System.currentTimeMillis() - begin < PHASE_MILLIS
                            && moved[0] < MAX_UPLOAD_BYTES) {
                        sink.write(chunk);
                        sink.flush();
                        moved[0] += chunk.length;
                        sample(true, moved[0], begin, sampleStart, samples);
                    }
                }
            }).build();
        } else {
            request = new Request.Builder().url(url + "/download").build();
        }
        try {
            transferCall = client.newCall(request);
            Response response = transferCall.execute();
            try {
                if (!response.isSuccessful()) {
                    return false;
                }
                if (!upload) {
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while (!speedStopped && System.currentTimeMillis() - begin < PHASE_MILLIS
                            && (read = in.read(buffer)) != -1) {
                        moved[0] += read;
                        sample(false, moved[0], begin, sampleStart, samples);
                    }
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            Logger.w("NetworkProbe", "transfer failed", e);
            return false;
        }
        if (speedStopped || moved[0] == 0) {
            return false;
        }
        long elapsed = Math.max(1, System.currentTimeMillis() - begin);
        long bytesPerSecond = moved[0] * 1000 / elapsed;
        if (samples.isEmpty()) {
            samples.add(bytesPerSecond);
        }
        double mbits = bytesPerSecond * 8 / 1000000.0;
        if (upload) {
            data.uploadBytes = moved[0];
            data.uploadBytesPerSecond = bytesPerSecond;
            data.uploadSamples = samples;
            data.uploadAverage = mbits;
        } else {
            data.downloadBytes = moved[0];
            data.downloadBytesPerSecond = bytesPerSecond;
            data.downloadSamples = samples;
            data.downloadAverage = mbits;
        }
        final SpeedTestResultData done = data;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onPhaseDone(upload, done);
            }
        });
        return true;
    }

    /** Closes a sample once SAMPLE_MILLIS have passed since the last one; sampleStart[1] holds its bytes. */
    public void sample(final boolean upload, long moved, long begin, long[] sampleStart, ArrayList<Long> samples) {
        long now = System.currentTimeMillis();
        if (now - sampleStart[0] < SAMPLE_MILLIS) {
            return;
        }
        final long bytesPerSecond = (moved - sampleStart[1]) * 1000 / (now - sampleStart[0]);
        samples.add(bytesPerSecond);
        sampleStart[0] = now;
        sampleStart[1] = moved;
        final float progress = Math.min(1F, (now - begin) / (float) PHASE_MILLIS);
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onSpeedSample(upload, bytesPerSecond, progress);
            }
        });
    }

    public void notifyFailed() {
        if (operatorStopped || pingStopped || speedStopped) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }

    /** Runs on the main thread while a listener is attached. */
    public void deliver(final Runnable callback) {
        UiThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.run();
                }
            }
        });
    }

    public void stopOperatorQuery() {
        operatorStopped = true;
        Call call = operatorCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void stopPingTest() {
        pingStopped = true;
    }

    public void stopSpeedTest() {
        speedStopped = true;
        Call call = transferCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void release() {
        listener = null;
    }
}
