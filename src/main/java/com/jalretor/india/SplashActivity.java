/*
 * Loads the station catalogue at launch and then opens MainActivity. Two cache files are kept:
 * time.txt holds when the cached copy was started, and music.txt holds the last downloaded JSON.
 * The cached copy is used only between 10 seconds and CacheTimeout.getDuration() after that time,
 * compared as elapsed milliseconds. Otherwise the cache is dropped, the clock is restarted and the
 * feed is downloaded with Volley, with one retry at a second address. Parsed radio_data goes into
 * AppData before MainActivity starts; if both downloads fail, or a downloaded body fails to parse,
 * a toast is shown and the splash closes.
 */
package com.jalretor.india;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tamil.radios.R;

import config.CacheTimeout;

import data.AppData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);

        // 0 means time.txt was just created or is empty. The clock then starts now, so diff below
        // is about 0 and the download branch is taken.
        long time = readLaunchTime();
        if (time == 0) {
            writeFile(String.valueOf(System.currentTimeMillis()), "time.txt");
            time = System.currentTimeMillis();
        }

        long diff = System.currentTimeMillis() - time;
        String locallyCachedResponse = null;
        // Example: with time.txt written 60000 ms ago and a duration above 60000, music.txt is
        // read. At 5000 ms, or at any age past the duration, music.txt is deleted and time.txt is
        // reset to now.
        if (diff > 10000L && diff < CacheTimeout.getDuration()) {
            locallyCachedResponse = getCachedMusic();    // returned cached data
        } else {
            File cacheFile = new File(getCacheDir(), "music.txt");
            cacheFile.delete();
            writeFile(String.valueOf(System.currentTimeMillis()), "time.txt");
        }

        // A missing, unreadable or empty music.txt falls through to the network download.
        if (locallyCachedResponse != null && locallyCachedResponse.length() != 0) {
            handleResponse(locallyCachedResponse);
        } else {
            RequestQueue queue = Volley.newRequestQueue(this);
            Intrinsics.checkNotNullExpressionValue(queue, "newRequestQueue(this)");
            SplashActivity activity = this;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://streamdata.example/json/tamilradio.json", responseListener,
                    error -> onErrorResponse(activity, queue, error));
            // Turns off Volley's own response cache so each request reaches the network; freshness
            // is decided only by music.txt and time.txt.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        }
    }

    /**
     * Creates time.txt if it does not exist, so a first launch reads nothing and returns 0.
     * readFile puts a newline before each line, so the content is trimmed before parsing.
     * Non-numeric content throws NumberFormatException, which is rethrown unchecked.
     */
    private final long readLaunchTime() {
        try {
            long time = 0;
            File file = new File(getCacheDir(), "time.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            CharSequence response = readFile(file);
            if (response.length() > 0) {
                time = Long.parseLong(StringsKt.trim(response).toString());
            }
            return time;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The feed must be a JSON object holding a radio_data array. The array is stored in AppData,
     * then MainActivity is started and the splash finishes so that back does not return here. A
     * parse error escapes unchecked; when the input is the cached copy, nothing in onCreate
     * catches it.
     */
    private final void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            AppData appData = AppData.INSTANCE;
            JSONArray radioData = jsonObject.getJSONArray("radio_data");
            Intrinsics.checkNotNullExpressionValue(radioData, "jsonObject.getJSONArray(\"radio_data\")");
            appData.setRadioData(radioData);
            Log.e("jsonObject: ", appData.getRadioData().toString());

            Intent mainScreen = new Intent(this, MainActivity.class);
            startActivity(mainScreen);
            finish();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final Response.Listener<String> responseListener = response ->
            onResponse(this, response);

    private static final void onResponse(SplashActivity activity, String response) {
        try {
            Intrinsics.checkNotNullExpressionValue(response, "response");
            // music.txt is written only after handleResponse succeeds, so an unparseable body is
            // never cached; its exception lands in the catch below instead.
            activity.handleResponse(response);
            activity.writeFile(response, "music.txt");
        } catch (Exception e) {
            e.printStackTrace();
            showLoadFailure(activity);
        }
    }

    private final String getCachedMusic() {
        return readCachedMusic();
    }

    // Retries the download from the fallback address
    private static final void onErrorResponse(SplashActivity activity, RequestQueue queue, VolleyError error) {
        System.out.println("That didn't work!");
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://backupfeed.example/json/tamilradio.json",
                activity.responseListener,
                error1 -> showLoadFailure(activity));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    // The feed could not be loaded: say so and close, so that the next launch tries again
    private static final void showLoadFailure(SplashActivity activity) {
        Toast.makeText(activity, R.string.feed_not_loaded, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    /**
     * Each line is appended after a "\n", so a file holding "123" reads back as "\n123". The trim
     * in readLaunchTime removes that newline, and JSON parsing skips leading whitespace. Bytes are
     * decoded with the platform's default charset.
     */
    private final String readFile(File file) throws IOException {
        InputStream fIn = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fIn);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String s;
        while ((s = br.readLine()) != null)
            sb.append("\n").append(s);
        fIn.close();
        return sb.toString();
    }

    /**
     * Returns null when music.txt is absent or cannot be read; onCreate then downloads the feed.
     */
    private final String readCachedMusic() {
        try {
            File f = new File(getCacheDir(), "music.txt");
            if (f.exists()) {
                return readFile(f);
            }
        } catch (FileNotFoundException e) {
            // record this error
            Log.e("login activity", "File not found: " + e);
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e);
        }
        return null;
    }

    // Write text to a file in the cache directory
    private final void writeFile(String data, String fileName) {
        try {
            File file = new File(getCacheDir(), fileName);
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
