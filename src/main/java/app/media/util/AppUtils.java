/*
 * Static helpers grouped into HTTP form requests, player track info text and small view updates.
 * The form builders all go through buildFormBody. requestWithFallback POSTs the form on
 * HTTP_CLIENT, and on an IOException or a non-2xx response it resends the same fields as GET query
 * parameters through executeRequest. Clients from createHttpClient share CONNECTION_POOL and get a
 * default User-Agent from UserAgentInterceptor. The other methods stand alone: they turn player
 * formats, battery state, the clock, orientation and connectivity into strings, drawable ids or
 * view visibility.
 */
package app.media.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Rational;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import common.RunnableFactory;

import navigation.HomeNavigator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public abstract class AppUtils {

    public static final Random random = new Random();
    /**
     * Keeps at most 8 idle connections and evicts each after 5 idle minutes; every client built by
     * createHttpClient uses this one pool.
     */
    public static final ConnectionPool CONNECTION_POOL = new ConnectionPool(8, 5L, TimeUnit.MINUTES);

    /**
     * Shared client; every request it sends gets a default User-Agent through
     * {@link UserAgentInterceptor}.
     */
    public static final OkHttpClient HTTP_CLIENT = createHttpClient();
    /**
     * isAdult lowercases only the text, so an entry must be lowercase to ever match; because
     * matching is by substring, "[18+]" can only match where "18+" already does.
     */
    public static final String[] ADULT_KEYWORDS = {"18+", "+18", "[18+]", "adults", "adult", "xxx", "pron", "sex"};

    /**
     * Each call returns a new client with 15 s connect, 20 s write and 60 s read timeouts, its own
     * Dispatcher, no response cache and retry on connection failure, but all such clients share
     * CONNECTION_POOL.
     */
    public static OkHttpClient createHttpClient() {
        Dispatcher createHttpClient = new Dispatcher();
        synchronized (createHttpClient) {
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.writeTimeout(20L, unit);
        builder.readTimeout(60L, unit);
        builder.dispatcher(createHttpClient);
        builder.retryOnConnectionFailure(true);
        builder.connectionPool(CONNECTION_POOL);
        builder.cache(null);
        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor();
        // Added as an application interceptor, so it runs before OkHttp's own header handling and
        // its User-Agent is the one sent when the caller set none.
        builder.addInterceptor(userAgentInterceptor);
        return builder.build();
    }

    /**
     * backdrop_path may be an array or a plain string; a non-empty array yields its first element,
     * otherwise the field is read as a string. Spaces become %20, e.g. ["a b.jpg","c.jpg"] gives
     * "a%20b.jpg", and a missing field or any exception gives "".
     */
    public static String getBackdropPath(JSONObject jSONObject) {
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray("backdrop_path");
            return (optJSONArray == null || optJSONArray.length() <= 0) ? jSONObject.optString("backdrop_path", "").replace(" ", "%20") : optJSONArray.optString(0, "").replace(" ", "%20");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null or empty value gives ".mp4", anything already containing a dot is returned whole (so
     * "clip.mkv" stays "clip.mkv"), and otherwise a dot is prefixed: "mkv" gives ".mkv".
     */
    public static String normalizeExtension(String ext) {
        return (ext == null || ext.isEmpty()) ? ".mp4"
                : (ext.contains(".") ? ext : "." + ext);
    }

    /**
     * Entries with null values are dropped, and fields follow HashMap iteration order rather than
     * insertion order; an empty map gives an empty body.
     */
    public static FormBody buildFormBody(HashMap<String, String> map) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        return formBuilder.build();
    }

    /**
     * On API 26+ Files.delete throws an IOException for a missing file, which is swallowed, so the
     * toast appears only after a real delete. Older versions toast only when exists() and delete()
     * both succeed, and a null path does nothing.
     */
    public static void deleteFile(Context context, String filePath) {
        try {
            if (filePath != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(Paths.get(filePath));
                    Toast.makeText(context, context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    File file = new File(filePath);
                    if (file.exists() && file.delete()) {
                        Toast.makeText(context, context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** Fallback that sends the form fields as query parameters of a GET request. */
    public static String executeRequest(String url, RequestBody formBody, OkHttpClient client) {
        // Rebuilds the request as a GET. FormBody fields are copied pair by pair into the query.
        // For a MultipartBody, each part's body is written out and read back as UTF-8 text to
        // serve as the value.
        HttpUrl parsedUrl = null;
        try {
            parsedUrl = HttpUrl.get(url);
        } catch (IllegalArgumentException ignored) {
        }
        HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
        if (formBody instanceof FormBody) {
            FormBody form = (FormBody) formBody;
            for (int i = 0; i < form.size(); i++) {
                urlBuilder.addQueryParameter(form.name(i), form.value(i));
            }
        } else if (formBody instanceof MultipartBody) {
            for (MultipartBody.Part part : ((MultipartBody) formBody).parts()) {
                RequestBody body = part.body();
                String disposition = part.headers().get("Content-Disposition");
                if (disposition != null) {
                    // Use the part's field name from its Content-Disposition header
                    Matcher matcher = Pattern.compile("name=\"([^\"]*)\"").matcher(disposition);
                    if (matcher.find()) {
                        String name = matcher.group(1);
                        // The body is serialized into an in-memory buffer to get its text; an
                        // IOException there drops only that one part.
                        try (Buffer buffer = new Buffer()) {
                            body.writeTo(buffer);
                            urlBuilder.addQueryParameter(name, buffer.readUtf8());
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build());
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        // The response body is returned whatever the status code, and any IOException gives an
        // empty string; try-with-resources closes the response.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * A null username or password is left out of the body by buildFormBody.
     */
    public static FormBody buildLoginForm(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        return buildFormBody(params);
    }

    /** Overload for actions that require an extra parameter. */
    public static FormBody buildActionFormWithExtra(String action, String extraKey, String extraVal, String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("action", action);
        // All four entries share one map, so an extraKey of "username", "password" or "action"
        // replaces that entry's value.
        params.put(extraKey, extraVal);
        return buildFormBody(params);
    }

    public static FormBody buildActionForm(String action, String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("action", action);
        return buildFormBody(params);
    }

    /**
     * Charging wins regardless of level. Otherwise level/scale*100 is tested against 10, 20, 30
     * and 50: 45 of 100 is 45% and gives ic_battery_two, while 25 of 50 is 50% and gives full. A
     * scale of 0 yields Infinity or NaN, and NaN fails every test and ends on full.
     */
    public static int getBatteryIconRes(int status, int level, int scale) {
        float percentage = level / (float) scale * 100;
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            return R.drawable.ic_battery_charging;
        } else {
            if (percentage < 10) {
                return R.drawable.ic_battery_disable;
            } else if (percentage < 20) {
                return R.drawable.ic_battery_empty;
            } else if (percentage < 30) {
                return R.drawable.ic_battery_one;
            } else if (percentage < 50) {
                return R.drawable.ic_battery_two;
            } else {
                return R.drawable.ic_battery_full;
            }
        }
    }

    /**
     * Maps the audio track's sample MIME type to a short label, and unknown types fall through to
     * the raw MIME string. The table also names subtitle formats (VTT, SSA, TTML, SRT, TX3G, PGS,
     * DVB). Without a player or an audio format, every line reads N/A.
     */
    public static String getAudioInfo(ExoPlayer player) {
        if (player != null) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer.getAudioFormat() != null) {
                String audioType;
                // Both values can be Format.NO_VALUE (-1) when the format leaves them unset, and
                // they are printed as is.
                int audioSampleRate = exoPlayer.getAudioFormat().sampleRate; // Assign audio sample rate
                int audioChannelCount = exoPlayer.getAudioFormat().channelCount; // Assign audio channel count

                // Get MIME type, handle null or empty value
                String audioMimeType = exoPlayer.getAudioFormat().sampleMimeType;
                if (audioMimeType != null && !audioMimeType.isEmpty()) {
                    switch (audioMimeType) {
                        case MimeTypes.AUDIO_MPEG:
                            audioType = "MP3";
                            break;
                        case MimeTypes.AUDIO_MPEG_L2:
                            audioType = "MP2";
                            break;
                        case MimeTypes.AUDIO_AC3:
                            audioType = "AC-3";
                            break;
                        case MimeTypes.AUDIO_E_AC3:
                            audioType = "E-AC-3";
                            break;
                        case MimeTypes.AUDIO_E_AC3_JOC:
                            audioType = "E-AC-3-JOC";
                            break;
                        case MimeTypes.AUDIO_AC4:
                            audioType = "AC-4";
                            break;
                        case MimeTypes.AUDIO_DTS_HD:
                            audioType = "DTS-HD";
                            break;
                        case MimeTypes.AUDIO_DTS:
                            audioType = "DTS";
                            break;
                        case MimeTypes.AUDIO_TRUEHD:
                            audioType = "TrueHD";
                            break;
                        case MimeTypes.AUDIO_AAC:
                            audioType = "AAC";
                            break;
                        case MimeTypes.AUDIO_VORBIS:
                            audioType = "Vorbis";
                            break;
                        case MimeTypes.AUDIO_OPUS:
                            audioType = "Opus";
                            break;
                        case MimeTypes.AUDIO_WAV:
                            audioType = "WAV";
                            break;
                        case MimeTypes.AUDIO_FLAC:
                            audioType = "FLAC";
                            break;
                        case MimeTypes.AUDIO_ALAC:
                            audioType = "ALAC";
                            break;
                        case MimeTypes.AUDIO_AMR:
                            audioType = "AMR";
                            break;
                        case MimeTypes.AUDIO_AMR_NB:
                            audioType = "AMR-NB";
                            break;
                        case MimeTypes.AUDIO_AMR_WB:
                            audioType = "AMR-WB";
                            break;
                        // Both MPEG-H variants share one label.
                        case MimeTypes.AUDIO_MPEGH_MHM1:
                        case MimeTypes.AUDIO_MPEGH_MHA1:
                            audioType = "MPEG-H";
                            break;
                        case MimeTypes.AUDIO_IAMF:
                            audioType = "IAMF";
                            break;
                        case MimeTypes.AUDIO_DTS_EXPRESS:
                            audioType = "DTS Express";
                            break;
                        case MimeTypes.TEXT_VTT:
                            audioType = "VTT";
                            break;
                        case MimeTypes.TEXT_SSA:
                            audioType = "SSA";
                            break;
                        case MimeTypes.APPLICATION_TTML:
                            audioType = "TTML";
                            break;
                        case MimeTypes.APPLICATION_SUBRIP:
                            audioType = "SRT";
                            break;
                        case MimeTypes.APPLICATION_TX3G:
                            audioType = "TX3G";
                            break;
                        case MimeTypes.APPLICATION_PGS:
                            audioType = "PGS";
                            break;
                        case MimeTypes.APPLICATION_DVBSUBS:
                            audioType = "DVB";
                            break;
                        default:
                            audioType = audioMimeType;
                            break;
                    }
                } else {
                    audioType = "N/A";
                }

                StringBuilder display = new StringBuilder();
                // For example, 48000 Hz stereo AAC gives "Audio Sample Rate: 48000\n\nAudio
                // Channels: 2\n\nAudio Type: AAC\n\nAudio MIME Type: audio/mp4a-latm\n". An empty
                // or null MIME type shows in the last line as blank or as null.
                display.append("Audio Sample Rate: ").append(audioSampleRate).append("\n")
                        .append("\n").append("Audio Channels: ").append(audioChannelCount).append("\n")
                        .append("\n").append("Audio Type: ").append(audioType).append("\n")
                        .append("\n").append("Audio MIME Type: ").append(audioMimeType).append("\n");
                return display.toString();
            }
        }
        return "Audio Sample Rate: N/A\n" +
                "\n" + "Audio Channels: N/A\n" +
                "\n" + "Audio Type: N/A\n" +
                "\n" + "Audio MIME Type: N/A\n";
    }

    /**
     * isCrash picks the short form with quality, width and height only; otherwise the bitrate
     * (possibly -1 when unset) and the formatted frame rate are appended. Quality text comes from
     * the height.
     */
    public static String getVideoInfo(ExoPlayer player, boolean isCrash) {
        if (player != null) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer.getVideoFormat() != null) {
                int videoWidth = exoPlayer.getVideoFormat().width;
                int videoHeight = exoPlayer.getVideoFormat().height;
                int videoBitRate = exoPlayer.getVideoFormat().bitrate;
                String videoFrameRate = FormatUtils.formatFrameRate(exoPlayer.getVideoFormat().frameRate);
                if (isCrash) {
                    return "Video Quality: " + FormatUtils.formatVideoResolution(videoHeight) + "\n" +
                            "\n" + "Video Width: " + videoWidth + "\n" +
                            "\n" + "Video Height: " + videoHeight + "\n";
                } else {
                    return "Video Quality: " + FormatUtils.formatVideoResolution(videoHeight) + "\n" +
                            "\n" + "Video Width: " + videoWidth + "\n" +
                            "\n" + "Video Height: " + videoHeight + "\n" +
                            "\n" + "Video Bitrate: " + videoBitRate + "\n" +
                            "\n" + "Video Frame Rate: " + videoFrameRate + "\n";
                }
            }
        }
        return "Video Quality : Unknown resolution\n" +
                "\n" + "Video Width: " + "N/A" + "\n" +
                "\n" + "Video Height: " + "N/A" + "\n";
    }

    /**
     * Returns the frame's width:height, swapped when rotationDegrees is 90 or 270 so it matches
     * what is displayed; 1920x1080 rotated 90 gives 1080:1920. A null format or a non-positive
     * dimension, including NO_VALUE, falls back to 16:9.
     */
    public static Rational getVideoAspectRatio(Format videoFormat) {
        if (videoFormat == null) return new Rational(16, 9); // Default

        int width = videoFormat.width;
        int height = videoFormat.height;

        if (width <= 0 || height <= 0) return new Rational(16, 9);

        // Handle orientation
        int rotation = videoFormat.rotationDegrees;
        if (rotation == 90 || rotation == 270) {
            return new Rational(height, width);
        }

        return new Rational(width, height);
    }

    /**
     * Uses the device clock's hour: 0–5 night, 6–11 morning, 12–15 afternoon, 16–19 evening, 20–23
     * night again; 15:59 is afternoon and 16:00 is evening.
     */
    public static String getGreeting(androidx.nemosofts.ActivityHost host) {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        if (hour < 6) return host.getString(R.string.title_good_night);
        if (hour < 12) return host.getString(R.string.title_good_morning);
        if (hour < 16) return host.getString(R.string.title_good_afternoon);
        if (hour < 20) return host.getString(R.string.title_good_evening);
        return host.getString(R.string.title_good_night);
    }

    /**
     * Acts only in portrait, and either view may be absent from the layout. In landscape nothing
     * changes, so views hidden earlier are not shown again.
     */
    public static void hidePortraitViews(androidx.nemosofts.ActivityHost host) {
        int orientation = host.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            View[] portraitViews = {
                    host.findViewById(R.id.iv_app_logo),
                    host.findViewById(R.id.tv_page_title)
            };

            for (View view : portraitViews) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Case-insensitive substring test, so "Adults Only" matches "adults", and any word that merely
     * contains a keyword is flagged too. text must be non-null.
     */
    public static Boolean isAdult(String text) {
        String lowerText = text.toLowerCase();
        for (String adultField : ADULT_KEYWORDS) {
            if (lowerText.contains(adultField)) {
                return true; // Adult content detected.
            }
        }
        return false; // No adult content detected.
    }

    /**
     * Returns msg's text unless it is empty, in which case fallback is returned. The version check
     * guards the newer StringBuilder.isEmpty call, and a null msg throws inside the try, which
     * also yields fallback.
     */
    public static String selectNonEmpty(String fallback, StringBuilder msg) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return msg.isEmpty() ? fallback : msg.toString();
            }
            return msg.toString().isEmpty() ? fallback : msg.toString();
        } catch (Exception ignored) {
        }
        return fallback;
    }

    /**
     * POSTs the form with the shared client. On failure or an unsuccessful response it
     * falls back to {@link #executeRequest}, which sends the fields as a GET query.
     */
    public static String requestWithFallback(String url, FormBody postData) {
        OkHttpClient httpClient = HTTP_CLIENT;
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.post(postData);
        Request builtRequest = request.build();
        try (Response response = httpClient.newCall(builtRequest).execute()) {
            // A non-2xx response is closed unread by try-with-resources, and the fields go out
            // again as a GET.
            return response.isSuccessful() ? response.body().string() : executeRequest(url, postData, httpClient);
        } catch (IOException ignored) {
            return executeRequest(url, postData, httpClient);
        }
    }

    /**
     * Colors characters 12 to 27 red, since the end index 28 is exclusive. A text shorter than 28
     * characters makes setSpan throw, and the plain string is returned instead.
     */
    public static CharSequence highlightText(String text) {

        try {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            ForegroundColorSpan redForegroundSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(redForegroundSpan, 12, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e){
            return text;
        }
    }

    public static void setRatingStars(String rate, ImageView iv_1, ImageView iv_2, ImageView iv_3, ImageView iv_4, ImageView iv_5) {
        if (rate == null) return;
        try {
            String safeRate = "0";
            if (!rate.isEmpty()) {
                try {
                    float rating = Float.parseFloat(rate);
                    // The value is floored, then clamped to 0..5: "3.7" gives 3 filled stars and 2
                    // bordered, "7" gives 5, and "-2" gives 0. An empty or unparsable string stays
                    // "0".
                    rating = Math.max(0, Math.min(5, (int) Math.floor(rating)));
                    safeRate = String.valueOf((int) rating);
                } catch (NumberFormatException ignored) {}
            }

            int rateInt = Integer.parseInt(safeRate);

            // A null rate returns before this point and leaves every star untouched; null
            // ImageViews are skipped individually.
            ImageView[] stars = { iv_1, iv_2, iv_3, iv_4, iv_5 };

            for (int i = 0; i < stars.length; i++) {
                if (stars[i] != null) {
                    int iconRes = (i < rateInt) ? R.drawable.ic_star : R.drawable.ic_star_border;
                    stars[i].setImageResource(iconRes);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Checked in order: not connected, then mobile, then wifi, then ethernet. A connection
     * matching none of these keeps the previous icon.
     */
    public static void setNetworkIcon(ImageView networkIcon, Context context) {
        if (networkIcon == null || context == null) return;

        if (!NetworkUtils.isConnected(context)) {
            networkIcon.setImageResource(R.drawable.ic_wifi_off);
        } else if (NetworkUtils.isConnectedMobile(context)) {
            networkIcon.setImageResource(R.drawable.selector_none);
        } else if (NetworkUtils.isConnectedWifi(context)) {
            networkIcon.setImageResource(R.drawable.ic_wifi);
        } else if (NetworkUtils.isConnectedEthernet(context)) {
            networkIcon.setImageResource(R.drawable.ic_ethernet);
        }
    }

    // ───── Category Overlay ─────────────────────────────────────────────────────

    /**
     * In portrait, shows the categories button and wires it to the category overlay;
     * in any other orientation the button is hidden.
     *
     * @param activity host activity.
     * @return runnable bound to the overlay state.
     */
    public static Runnable setupCategoryOverlay(androidx.nemosofts.ActivityHost activity) {
        View ib_categories = activity.findViewById(R.id.btn_categories);
        View ll_cat_overlay    = activity.findViewById(R.id.ll_cat_overlay);
        // Layouts without ll_cat_overlay use ll_categories as the overlay.
        if (ll_cat_overlay == null) ll_cat_overlay = activity.findViewById(R.id.ll_categories);
        if (ib_categories == null || ll_cat_overlay == null) {
            // With either view missing, this returns the same RunnableFactory(8) as the landscape
            // case.
            return new RunnableFactory(8);
        }

        boolean isLandscape = activity.getResources()
                .getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;

        if (isLandscape) {
            ib_categories.setVisibility(View.GONE);
            return new RunnableFactory(8);
        }

        ib_categories.setVisibility(View.VISIBLE);

        ll_cat_overlay.setBackgroundResource(HomeNavigator.getThemeBackground(activity));
        ll_cat_overlay.setElevation(activity.getResources().getDimension(R.dimen._8sdp));

        // One-element array, so the listener and the runnables built below all read and change the
        // same flag.
        boolean[] isFadingOverlay = {false};
        // Posted to the overlay's message queue, so it runs after this method returns rather than
        // immediately.
        ll_cat_overlay.post(new kc.HideViewRunnable(18, ll_cat_overlay));
        o1.q_2 hideOverlay = new o1.q_2(13, ll_cat_overlay, isFadingOverlay);
        ib_categories.setOnClickListener(new kc.CategoryOverlayToggleListener(21, isFadingOverlay, hideOverlay));
        // The returned runnable gets the same flag and hideOverlay instance the click listener
        // holds, so all of them act on one shared state.
        return new o1.q_2(14, isFadingOverlay, hideOverlay);
    }
}
