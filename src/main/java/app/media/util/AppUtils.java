package app.media.util;

import ad.c0_2;
import ad.d0;
import ad.e0_2;
import ad.f0_2;
import ad.h0_2;
import ad.i0_2;
import ad.k0_2;
import ad.l0_2;
import ad.n0_2;
import ad.r;
import ad.s_2;
import ad.y_2;
import ad.z_2;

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

import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import ed.n_2;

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

import rd.g_2;

import u1.w_2;

public abstract class AppUtils {

    public static final Random RANDOM = new Random();
    public static final a2.c_2 CONNECTION_POOL = new a2.c_2(8);

    /**
     * Shared client; every request it sends gets a default User-Agent through
     * {@link UserAgentInterceptor}.
     */
    public static final f0_2 HTTP_CLIENT = createHttpClient();
    public static final String[] ADULT_KEYWORDS = {"18+", "+18", "[18+]", "adults", "adult", "xxx", "pron", "sex"};

    public static f0_2 createHttpClient() {
        r createHttpClient = new r();
        synchronized (createHttpClient) {
        }
        r.H(createHttpClient, null, null, null, 7);
        createHttpClient.J();
        e0_2 builder = new e0_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.c(15L);
        builder.e(20L, unit);
        builder.d(60L, unit);
        builder.a = createHttpClient;
        builder.f = true;
        builder.b = CONNECTION_POOL;
        builder.l = null;
        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor();
        builder.c.add(userAgentInterceptor);
        return new f0_2(builder);
    }

    public static String getBackdropPath(JSONObject jSONObject) {
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray("backdrop_path");
            return (optJSONArray == null || optJSONArray.length() <= 0) ? jSONObject.optString("backdrop_path", "").replace(" ", "%20") : optJSONArray.optString(0, "").replace(" ", "%20");
        } catch (Exception e) {
            return "";
        }
    }

    public static String normalizeExtension(String ext) {
        return (ext == null || ext.isEmpty()) ? ".mp4"
                : (ext.contains(".") ? ext : "." + ext);
    }

    public static s_2 buildFormBody(HashMap<String, String> map) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                arrayList.add(pd.a_2.b(entry.getKey(), 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91));
                arrayList2.add(pd.a_2.b(entry.getValue(), 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91));
            }
        }
        return new s_2(arrayList, arrayList2);
    }

    public static void deleteFile(Context context, String filePath) {
        try {
            if (filePath != null) {
                if (Build.VERSION.SDK_INT >= 26) {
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
    public static String executeRequest(String url, l0_2 formBody, f0_2 client) {
        z_2 parsedUrl = null;
        try {
            y_2 parser = new y_2(0);
            parser.j(null, url);
            parsedUrl = parser.b();
        } catch (IllegalArgumentException ignored) {
        }
        y_2 urlBuilder = parsedUrl.g();
        if (formBody instanceof s_2) {
            s_2 form = (s_2) formBody;
            List names = form.b;
            for (int i = 0; i < names.size(); i++) {
                urlBuilder.a(pd.a_2.d(0, 0, 3, (String) names.get(i)), pd.a_2.d(0, 0, 3, (String) form.c.get(i)));
            }
        } else if (formBody instanceof d0) {
            for (c0_2 part : (List<c0_2>) ((d0) formBody).c) {
                k0_2 body = part.b;
                String disposition = part.a.a("Content-Disposition");
                if (disposition != null) {
                    // Use the part's field name from its Content-Disposition header
                    Matcher matcher = Pattern.compile("name=\"([^\"]*)\"").matcher(disposition);
                    if (matcher.find()) {
                        String name = matcher.group(1);
                        try (g_2 buffer = new g_2()) {
                            buffer.u(body.d, body.c);
                            urlBuilder.a(name, buffer.H());
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        h0_2 requestBuilder = new h0_2();
        requestBuilder.a = urlBuilder.b();
        requestBuilder.c("GET", null);
        i0_2 request = new i0_2(requestBuilder);
        try (n0_2 response = new n_2(client, request, false).f()) {
            return response.w.i();
        } catch (IOException e) {
            return "";
        }
    }

    public static s_2 buildLoginForm(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        return buildFormBody(params);
    }

    /** Overload for actions that require an extra parameter. */
    public static s_2 buildActionFormWithExtra(String action, String extraKey, String extraVal, String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("action", action);
        params.put(extraKey, extraVal);
        return buildFormBody(params);
    }

    public static s_2 buildActionForm(String action, String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("action", action);
        return buildFormBody(params);
    }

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

    public static String getAudioInfo(ExoPlayer player) {
        if (player != null) {
            w_2 exoPlayer = (w_2) player;
            exoPlayer.A1();
            if (exoPlayer.V != null) {
                String audioType;
                exoPlayer.A1();
                int audioSampleRate = exoPlayer.V.G; // Assign audio sample rate
                exoPlayer.A1();
                int audioChannelCount = exoPlayer.V.F; // Assign audio channel count
                exoPlayer.A1();

                // Get MIME type, handle null or empty value
                String audioMimeType = exoPlayer.V.n;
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
                        case MimeTypes.AUDIO_MHM1:
                        case MimeTypes.AUDIO_MHA1:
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

    public static String getVideoInfo(ExoPlayer player, boolean isCrash) {
        if (player != null) {
            w_2 exoPlayer = (w_2) player;
            exoPlayer.A1();
            if (exoPlayer.U != null) {
                exoPlayer.A1();
                int videoWidth = exoPlayer.U.u;
                exoPlayer.A1();
                int videoHeight = exoPlayer.U.v;
                exoPlayer.A1();
                int videoBitRate = exoPlayer.U.j;
                exoPlayer.A1();
                String videoFrameRate = FormatUtils.formatFrameRate(exoPlayer.U.y);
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

    public static Rational getVideoAspectRatio(l1.r videoFormat) {
        if (videoFormat == null) return new Rational(16, 9); // Default

        int width = videoFormat.u;
        int height = videoFormat.v;

        if (width <= 0 || height <= 0) return new Rational(16, 9);

        // Handle orientation
        int rotation = videoFormat.z;
        if (rotation == 90 || rotation == 270) {
            return new Rational(height, width);
        }

        return new Rational(width, height);
    }

    public static String getGreeting(androidx.nemosofts.b_2 host) {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        if (hour < 6) return host.getString(R.string.title_good_night);
        if (hour < 12) return host.getString(R.string.title_good_morning);
        if (hour < 16) return host.getString(R.string.title_good_afternoon);
        if (hour < 20) return host.getString(R.string.title_good_evening);
        return host.getString(R.string.title_good_night);
    }

    public static void hidePortraitViews(androidx.nemosofts.b_2 host) {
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

    public static Boolean isAdult(String text) {
        String lowerText = text.toLowerCase();
        for (String adultField : ADULT_KEYWORDS) {
            if (lowerText.contains(adultField)) {
                return true; // Adult content detected.
            }
        }
        return false; // No adult content detected.
    }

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
    public static String requestWithFallback(String url, s_2 postData) {
        f0_2 httpClient = HTTP_CLIENT;
        h0_2 request = new h0_2();
        request.e(url);
        request.d(postData);
        i0_2 builtRequest = new i0_2(request);
        try (n0_2 response = new n_2(httpClient, builtRequest, false).f()) {
            return response.G ? response.w.i() : executeRequest(url, postData, httpClient);
        } catch (IOException ignored) {
            return executeRequest(url, postData, httpClient);
        }
    }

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
                    rating = Math.max(0, Math.min(5, (int) Math.floor(rating)));
                    safeRate = String.valueOf((int) rating);
                } catch (NumberFormatException ignored) {}
            }

            int rateInt = Integer.parseInt(safeRate);

            ImageView[] stars = { iv_1, iv_2, iv_3, iv_4, iv_5 };

            for (int i = 0; i < stars.length; i++) {
                if (stars[i] != null) {
                    int iconRes = (i < rateInt) ? R.drawable.ic_star : R.drawable.ic_star_border;
                    stars[i].setImageResource(iconRes);
                }
            }
        } catch (Exception ignored) {}
    }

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
    public static Runnable setupCategoryOverlay(androidx.nemosofts.b_2 activity) {
        View ib_categories = activity.findViewById(R.id.btn_categories);
        View ll_cat_overlay    = activity.findViewById(R.id.ll_cat_overlay);
        if (ll_cat_overlay == null) ll_cat_overlay = activity.findViewById(R.id.ll_categories);
        if (ib_categories == null || ll_cat_overlay == null) {
            return new e4.f0_2(8);
        }

        boolean isLandscape = activity.getResources()
                .getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;

        if (isLandscape) {
            ib_categories.setVisibility(View.GONE);
            return new e4.f0_2(8);
        }

        ib_categories.setVisibility(View.VISIBLE);

        ll_cat_overlay.setBackgroundResource(lb.a_2.B(activity));
        ll_cat_overlay.setElevation(activity.getResources().getDimension(R.dimen._8sdp));

        boolean[] isFadingOverlay = {false};
        ll_cat_overlay.post(new kc.p1_2(18, ll_cat_overlay));
        o1.q_2 hideOverlay = new o1.q_2(13, ll_cat_overlay, isFadingOverlay);
        ib_categories.setOnClickListener(new kc.l2_2(21, isFadingOverlay, hideOverlay));
        return new o1.q_2(14, isFadingOverlay, hideOverlay);
    }
}
