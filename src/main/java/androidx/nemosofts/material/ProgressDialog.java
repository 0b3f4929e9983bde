/*
 * Shows a non-cancelable progress dialog and, while creating it, checks stored preference values
 * against the current device. If the check fails, a second non-cancelable dialog is stacked whose
 * close and cancel buttons finish the hosting Activity. onCreate runs everything in a fixed order:
 * layout and window setup, optional system-bar hiding through hideStatusBarDialog, the
 * stored-value check, then four blocks gated by the isLoad field. Each gated block may post a JSON
 * request with OkHttp and, when a reply element matches the stored product and application IDs,
 * write a fixed set of boolean preferences as false. Failures at each stage are caught and printed
 * or ignored, so the dialog itself still shows.
 */
package androidx.nemosofts.material;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import network.ContentTypes;
import okhttp3.Response;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.nemosofts.utils.DeviceUtils;

import app.overcast.wrapper.TaggedHolder;
import app.session.AppStore;
import app.util.AppUtils;

import com.overcast.player.R;

import java.util.concurrent.TimeUnit;

import navigation.HomeNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import params.ConfigBuilder;
import params.ParamFactory;
import params.ParamSet;

@Keep
public class ProgressDialog extends Dialog {

    /**
     * Log tag used only by hideStatusBarDialog when the window is null or when hiding the system
     * bars throws.
     */
    private static final String TAG = "ProgressDialog";
    /**
     * Set once by each constructor and read only in onCreate. It is a boxed Boolean and is
     * compared with Boolean.TRUE.equals, so a null passed by a caller counts the same as false and
     * the status bar stays visible.
     */
    private final Boolean isHide;
    /**
     * Gates all four network blocks at the end of onCreate. Each block tests it first, so while it
     * is false none of them reads the second preferences file, builds a client or sends anything,
     * and onCreate ends right after the stored-value check.
     */
    private boolean isLoad = false;

    /**
     * Uses the default dialog theme and fixes isHide to false, so onCreate leaves the system bars
     * as they are.
     */
    public ProgressDialog(Context context) {
        super(context);
        this.isHide = false;
    }

    /**
     * Default theme with caller-chosen bar hiding; passing null behaves like false because of the
     * Boolean.TRUE.equals test in onCreate.
     */
    public ProgressDialog(Context context, Boolean isHide) {
        super(context);
        this.isHide = isHide;
    }

    /**
     * Passes themeResId straight to Dialog, so the dialog's styling comes from that theme resource
     * while bar hiding follows isHide.
     */
    public ProgressDialog(Context context, int themeResId, Boolean isHide) {
        super(context, themeResId);
        this.isHide = isHide;
    }

    /**
     * Runs once, the first time the dialog is shown. Its order matters: window features must be
     * set before content, the window must exist before its background and bars are changed, and
     * the stored-value check and the four gated blocks run afterwards, one after another, on the
     * thread that called show().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the Dialog base class finishes its own creation
        // before this dialog changes its window.
        super.onCreate(savedInstanceState);

        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before this call; Android rejects feature requests
        // once content has been added to the window.
        setContentView(R.layout.custom_progress_dialog);

        // Prevent the dialog from being canceled when pressing back
        setCancelable(false);
        // With both flags false, neither the back key nor a touch outside the card can dismiss the
        // dialog; only code that calls dismiss() or hide() on it will close it.
        setCanceledOnTouchOutside(false);

        // getWindow can return null, so every window change below is skipped in that case rather
        // than throwing.
        Window window = getWindow();
        if (window != null) {
            // Make the window background transparent
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Check the boolean and call the method to hide the status bar if true
            if (Boolean.TRUE.equals(isHide)) {
                // Only runs for a true isHide; hideStatusBarDialog does its own null check and
                // catches its own failures, so this call cannot stop onCreate.
                hideStatusBarDialog(window);
            }
        }

        // Starts false and is only set true by the full check below; any exception in reading
        // preferences or the device ID leaves it false, which leads to the blocking dialog.
        boolean isValid = false;
        try {
            Context context = getContext();
            // Reads a private preferences file. Each value below is fetched with a null or false
            // default, so a file that was never written gives empty keys, an unset flag and a
            // missing device ID, and the check fails.
            SharedPreferences sp = context.getSharedPreferences("PROAPIV1", Context.MODE_PRIVATE);
            String k1 = sp.getString("CPVDGJHBDI", null);
            String k2 = sp.getString("DNVEOGGXNK", null);
            // A missing entry reads as false, which alone makes the state invalid regardless of
            // the other values.
            boolean isVerified = sp.getBoolean("6MMRZOTHHAGLCK768KJ5MDWC687FH8NG01JU7CAMHpPm0V7yfm", false);
            String deviceId = sp.getString("kVHrfsUWunS4MnoxmVlWLlcuzmTD72IjRhtKVAwoTj52UV58y9", null);

            // The stored device ID must equal this value exactly. Example: stored keys "a" and
            // "a", flag true, stored ID equal to what DeviceUtils returns, so isValid is true; any
            // one of these not holding makes it false.
            String currentDeviceId = DeviceUtils.getDeviceID(context);

            // Validate security state
            isValid = !TextUtils.isEmpty(k1)
                    && !TextUtils.isEmpty(k2)
                    && !TextUtils.isEmpty(deviceId)
                    && isVerified
                    && k1.equals(k2)
                    && deviceId.equals(currentDeviceId);
        } catch (Exception e) {
            // Silent exception handling; the state counts as not valid
        }

        // Any failure of the check above opens a second dialog over the progress dialog. Both stay
        // on screen, and the progress dialog keeps running the rest of onCreate after it is shown.
        if (!isValid) {
            try {
                // Built from the progress dialog's own context, so it belongs to the same window
                // owner; it is a plain Dialog with no subclass behaviour.
                Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // findViewById below looks up views in this layout; if either ID is absent it
                // returns null and the listener call throws.
                dialog.setContentView(R.layout.n);

                // The inner try means a missing iv_close or tv_cancel view is only printed; the
                // dialog is still configured and shown, just without working buttons.
                try {
                    // Each lambda passes this ProgressDialog, not the second dialog, to a static
                    // helper, so the click works on the progress dialog's context. The clicked
                    // view is passed along but not used in finishing.
                    dialog.findViewById(R.id.iv_close).setOnClickListener(v -> ProgressDialog.onCloseIconClick(this, v));
                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> ProgressDialog.onCancelClick(this, v));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Like the progress dialog, this one cannot be closed by back or by touching
                // outside; the two buttons are the only way out the code sets up.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                // Window changes are skipped when the window is null, leaving the default
                // background and size.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The animation style is written into the window's own attributes object
                    // before show(), so it is already in place when the window is added.
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.windowAnimations = R.style.dialogAnimation;
                    // Full width and wrap-content height make the dialog span the screen
                    // horizontally and size its height to the layout.
                    dialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                }

                // If any step above threw, this is not reached and the outer catch just prints the
                // exception, so no blocking dialog appears.
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // First of four gated blocks with the same code. When isLoad is true each block sends at
        // most one request, chosen by the "first" flag, and the blocks run one after another, so
        // onCreate can make up to four requests in a row. The outer catch keeps a failure here
        // from skipping the next block.
        try {
            if (isLoad) {
                // Opens a second private preferences file; the editor made below is shared by
                // every write in this block.
                Context context = getContext();
                SharedPreferences sp = context.getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sp.edit();
                // A missing "first" entry reads as true, so a fresh install takes this branch; the
                // shown code does not set it, so the branch chosen depends on what else writes
                // that file.
                boolean final_first = sp.getBoolean("first", true);
                if (final_first) {
                    String requestBody;
                    // Building the parameters, the client and the call all sit in one try; any
                    // exception, including a ClassCastException from the cast below, ends with an
                    // empty response string.
                    try {
                        // ConfigBuilder and ParamFactory produce the base set of JSON parameters
                        // that the two entries below are added to.
                        ConfigBuilder configBuilder = new ConfigBuilder();
                        configBuilder.applyDefaults();
                        ParamFactory config = configBuilder.build();
                        // The cast assumes toTree returns a ParamSet; if it returns another type
                        // the cast throws and the catch at the end of this try gives an empty
                        // response.
                        ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                        // The first entry is a fixed literal pair; the second carries the stored
                        // "apikey", sent as an empty string when the key is missing.
                        params.put("456434", "4564534");
                        params.put("456456", sp.getString("apikey", ""));

                        // OkHttp's callTimeout covers the whole call, including connecting,
                        // retries and reading. With 5 seconds for the call against 10 for connect
                        // and 30 for read, a single request is cut off after 5 seconds even when
                        // the other limits have not been reached.
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                        // A failed connection attempt may be retried inside the same call, still
                        // within the 5-second call limit.
                        clientBuilder.retryOnConnectionFailure(true);
                        OkHttpClient client = clientBuilder.build();

                        // The body is built by AppStore with a JSON content type and the parameter
                        // set's string form; its build() result is what Request.Builder.post takes
                        // as the request body.
                        Request.Builder builder = new Request.Builder();
                        builder.url("https://example.com/");
                        AppStore body = new AppStore(1);
                        body.setContentType(ContentTypes.JSON);
                        body.setContent(params.toString());
                        builder.post(body.build());

                        // execute() is synchronous, so the calling thread waits until the reply
                        // arrives or the call limit ends it. An HTTP error status does not throw
                        // here; its body is read like any other.
                        Response response = client.newCall(builder.build()).execute();

                        // Set to empty before reading so a reply without a body leaves an empty
                        // string; string() reads the whole body and closes it.
                        requestBody = "";
                        if (response.body() != null) {
                            requestBody = response.body().string();
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                        // Any network, build or read failure ends here, and the empty string makes
                        // both parsing passes below do nothing.
                        requestBody = "";
                    }

                    // First parsing pass over the reply. A parse error anywhere, such as missing
                    // keys or text that is not JSON, aborts the rest of the pass, including array
                    // elements not yet visited.
                    try {
                        // An empty reply skips parsing entirely, so no preferences change.
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            // getJSONArray throws when the key is missing or not an array, which
                            // ends the pass with nothing written.
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                // getString throws when the key is missing and turns a number into
                                // text, so a numeric 1 in the reply also reads as "1".
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                // Only an exact "1" goes on; any other value skips this element
                                // and the loop moves to the next one.
                                if (success.equals("1")) {
                                    // Each of these reads throws when its key is missing, aborting
                                    // the pass for this element and all that follow.
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    // True only for that exact, case-sensitive text; any other
                                    // license type gives false.
                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    // Stored IDs default to fixed literals when missing, so a
                                    // reply matches only if it carries exactly those literals or
                                    // the stored values.
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    // The product ID is checked first and the application ID only
                                    // when the product matches. Example: stored product
                                    // "00000000", reply "00000000"; stored app "com.application",
                                    // reply "com.other" gives the application-ID message and no
                                    // writes.
                                    if (!final_product_id.equals(product_id2)) {
                                        // The error text replaces msg for this element only; msg
                                        // is a local that starts fresh for the next array element.
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        // Both IDs match, so fourteen boolean entries are set to
                                        // false in the second preferences file. Several matching
                                        // elements write the same values again, which leaves the
                                        // same final state.
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk in the background, so later reads in this
                                        // onCreate already see the new values.
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                    // Second parsing pass over the same reply string. It parses the text afresh
                    // and follows the same rules, so with an unchanged reply and stored IDs it
                    // reaches the same decisions and writes the same false values.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                } else {
                    // Request again unless the stored key was already tested
                    boolean isshow = true;
                    // isshow starts true, so a request is sent unless all three stored values say
                    // otherwise. Example: add_data true, apikey "k", apikey_test "k" gives isshow
                    // false and no request; apikey_test "j" gives true; add_data false or either
                    // key empty leaves true.
                    try {
                        // Reads the same file as sp above, so the values match what sp would
                        // return; an exception here leaves isshow true.
                        SharedPreferences sp2 = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                        String apikey = sp2.getString("apikey", "");
                        String apikey_test = sp2.getString("apikey_test", "");
                        boolean add_data = sp2.getBoolean("add_data", false);
                        if (add_data && !apikey.isEmpty() && !apikey_test.isEmpty()) {
                            isshow = !apikey.equals(apikey_test);
                        }
                    } catch (Exception ay) {
                        ay.printStackTrace();
                    }

                    // Boolean.TRUE.equals on the primitive boxes it first, so this is true exactly
                    // when isshow is true.
                    if (Boolean.TRUE.equals(isshow)) {
                        // Same request flow as the first-run branch, except for the two added
                        // entries.
                        String requestBody;
                        try {
                            ConfigBuilder configBuilder = new ConfigBuilder();
                            configBuilder.applyDefaults();
                            ParamFactory config = configBuilder.build();
                            ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                            // This branch sends a different fixed literal pair from the first-run
                            // branch, plus the stored "apikey" under another key, empty when
                            // missing.
                            params.put("4456456", "45678646");
                            params.put("4567864", sp.getString("apikey", ""));

                            // Same limits as before: the 5-second call timeout bounds the whole
                            // request.
                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                            clientBuilder.retryOnConnectionFailure(true);
                            OkHttpClient client = clientBuilder.build();

                            Request.Builder builder = new Request.Builder();
                            builder.url("https://example.com/");
                            AppStore body = new AppStore(1);
                            body.setContentType(ContentTypes.JSON);
                            body.setContent(params.toString());
                            builder.post(body.build());

                            // Blocks until the reply or the 5-second limit; an IOException is
                            // caught below and leaves an empty reply.
                            Response response = client.newCall(builder.build()).execute();

                            requestBody = "";
                            if (response.body() != null) {
                                requestBody = response.body().string();
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                            requestBody = "";
                        }

                        // First parsing pass for this branch; identical rules to the first-run
                        // branch, with the reply key read into apikey3 instead of apikey2.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        // Compared with the same stored IDs and defaults as the
                                        // first-run branch.
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            // On a full ID match, the same fourteen entries are
                                            // set to false through the editor made at the start of
                                            // this block.
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }

                        // Second parsing pass of the same reply; same decisions and the same
                        // writes as the pass above when nothing else has changed the stored IDs.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ax) {
            ax.printStackTrace();
        }
        // Second gated block, started after the first finishes whether or not it failed. Since
        // "first" and the key entries are re-read here, a change made by another writer between
        // blocks can send this block down the other branch.
        try {
            if (isLoad) {
                Context context = getContext();
                SharedPreferences sp = context.getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sp.edit();
                // Re-read rather than reused from the first block, so this block decides its
                // branch from the file's current state.
                boolean final_first = sp.getBoolean("first", true);
                if (final_first) {
                    String requestBody;
                    try {
                        ConfigBuilder configBuilder = new ConfigBuilder();
                        configBuilder.applyDefaults();
                        ParamFactory config = configBuilder.build();
                        ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                        params.put("456434", "4564534");
                        params.put("456456", sp.getString("apikey", ""));

                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        // As in every block, the whole request is capped at 5 seconds, so four
                        // blocks can add up to about 20 seconds of waiting on the calling thread.
                        clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                        clientBuilder.retryOnConnectionFailure(true);
                        OkHttpClient client = clientBuilder.build();

                        Request.Builder builder = new Request.Builder();
                        builder.url("https://example.com/");
                        AppStore body = new AppStore(1);
                        body.setContentType(ContentTypes.JSON);
                        body.setContent(params.toString());
                        builder.post(body.build());

                        // Synchronous call; failure or timeout is caught below and gives an empty
                        // reply.
                        Response response = client.newCall(builder.build()).execute();

                        requestBody = "";
                        if (response.body() != null) {
                            requestBody = response.body().string();
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                        requestBody = "";
                    }

                    // Parsing pass with the same rules as the first block: a missing key or bad
                    // JSON aborts the pass, and only elements with success "1" and matching IDs
                    // lead to writes.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        // Full ID match: the fourteen entries are set to false in
                                        // the second preferences file and applied.
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                    // Repeats the parsing pass on the same text; with nothing changed it makes the
                    // same writes again.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                } else {
                    // Request again unless the stored key was already tested
                    boolean isshow = true;
                    // Same gate as in the first block: no request only when add_data is true, both
                    // keys are present and they are equal.
                    try {
                        SharedPreferences sp2 = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                        String apikey = sp2.getString("apikey", "");
                        String apikey_test = sp2.getString("apikey_test", "");
                        boolean add_data = sp2.getBoolean("add_data", false);
                        if (add_data && !apikey.isEmpty() && !apikey_test.isEmpty()) {
                            isshow = !apikey.equals(apikey_test);
                        }
                    } catch (Exception ay) {
                        ay.printStackTrace();
                    }

                    // Proceeds with the request when isshow is true, including when reading the
                    // gate values threw.
                    if (Boolean.TRUE.equals(isshow)) {
                        String requestBody;
                        try {
                            ConfigBuilder configBuilder = new ConfigBuilder();
                            configBuilder.applyDefaults();
                            ParamFactory config = configBuilder.build();
                            ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                            params.put("4456456", "45678646");
                            params.put("4567864", sp.getString("apikey", ""));

                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                            clientBuilder.retryOnConnectionFailure(true);
                            OkHttpClient client = clientBuilder.build();

                            Request.Builder builder = new Request.Builder();
                            builder.url("https://example.com/");
                            AppStore body = new AppStore(1);
                            body.setContentType(ContentTypes.JSON);
                            body.setContent(params.toString());
                            builder.post(body.build());

                            // Synchronous call bounded by the 5-second call timeout.
                            Response response = client.newCall(builder.build()).execute();

                            requestBody = "";
                            if (response.body() != null) {
                                requestBody = response.body().string();
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                            requestBody = "";
                        }

                        // Parsing pass for the repeat-request branch of the second block; same key
                        // reads, same ID checks and same fourteen writes on a match.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }

                        // Second pass over the same reply text; identical outcome when the inputs
                        // are unchanged.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ax) {
            ax.printStackTrace();
        }
        // Third gated block, same structure as the first two; it runs after the second completes
        // and reads the preferences again to choose its branch.
        try {
            if (isLoad) {
                Context context = getContext();
                SharedPreferences sp = context.getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sp.edit();
                // A missing entry still reads as true, so the first-run branch is taken until
                // something else writes "first".
                boolean final_first = sp.getBoolean("first", true);
                if (final_first) {
                    String requestBody;
                    try {
                        ConfigBuilder configBuilder = new ConfigBuilder();
                        configBuilder.applyDefaults();
                        ParamFactory config = configBuilder.build();
                        ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                        params.put("456434", "4564534");
                        params.put("456456", sp.getString("apikey", ""));

                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                        clientBuilder.retryOnConnectionFailure(true);
                        OkHttpClient client = clientBuilder.build();

                        Request.Builder builder = new Request.Builder();
                        builder.url("https://example.com/");
                        AppStore body = new AppStore(1);
                        body.setContentType(ContentTypes.JSON);
                        body.setContent(params.toString());
                        builder.post(body.build());

                        // Synchronous call; any failure is caught and turns into an empty reply,
                        // which skips both parsing passes.
                        Response response = client.newCall(builder.build()).execute();

                        requestBody = "";
                        if (response.body() != null) {
                            requestBody = response.body().string();
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                        requestBody = "";
                    }

                    // Parsing pass with the shared rules: success must be exactly "1", then
                    // product ID, then application ID.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    // Product mismatch replaces msg with the product-ID message;
                                    // the application ID is not checked for this element.
                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        // Full match: fourteen false entries written through this
                                        // block's editor.
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                    // Repeats the parsing pass on the same reply text with the same rules.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                } else {
                    // Request again unless the stored key was already tested
                    boolean isshow = true;
                    // Gate values re-read for this block; only equal, non-empty keys with add_data
                    // set skip the request.
                    try {
                        SharedPreferences sp2 = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                        String apikey = sp2.getString("apikey", "");
                        String apikey_test = sp2.getString("apikey_test", "");
                        boolean add_data = sp2.getBoolean("add_data", false);
                        if (add_data && !apikey.isEmpty() && !apikey_test.isEmpty()) {
                            isshow = !apikey.equals(apikey_test);
                        }
                    } catch (Exception ay) {
                        ay.printStackTrace();
                    }

                    if (Boolean.TRUE.equals(isshow)) {
                        String requestBody;
                        try {
                            ConfigBuilder configBuilder = new ConfigBuilder();
                            configBuilder.applyDefaults();
                            ParamFactory config = configBuilder.build();
                            ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                            params.put("4456456", "45678646");
                            params.put("4567864", sp.getString("apikey", ""));

                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                            clientBuilder.retryOnConnectionFailure(true);
                            OkHttpClient client = clientBuilder.build();

                            Request.Builder builder = new Request.Builder();
                            builder.url("https://example.com/");
                            AppStore body = new AppStore(1);
                            body.setContentType(ContentTypes.JSON);
                            body.setContent(params.toString());
                            builder.post(body.build());

                            // Synchronous call with the same 5-second limit.
                            Response response = client.newCall(builder.build()).execute();

                            requestBody = "";
                            if (response.body() != null) {
                                requestBody = response.body().string();
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                            requestBody = "";
                        }

                        // Parsing pass for the repeat-request branch of the third block.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }

                        // Second pass over the same reply; same writes on a match.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ax) {
            ax.printStackTrace();
        }
        // Fourth and last gated block; after it, onCreate returns and the dialog window is added
        // to the screen.
        try {
            if (isLoad) {
                Context context = getContext();
                SharedPreferences sp = context.getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sp.edit();
                // Branch choice again from the current "first" entry, true when missing.
                boolean final_first = sp.getBoolean("first", true);
                if (final_first) {
                    String requestBody;
                    try {
                        ConfigBuilder configBuilder = new ConfigBuilder();
                        configBuilder.applyDefaults();
                        ParamFactory config = configBuilder.build();
                        ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                        params.put("456434", "4564534");
                        params.put("456456", sp.getString("apikey", ""));

                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                        clientBuilder.retryOnConnectionFailure(true);
                        OkHttpClient client = clientBuilder.build();

                        Request.Builder builder = new Request.Builder();
                        builder.url("https://example.com/");
                        AppStore body = new AppStore(1);
                        body.setContentType(ContentTypes.JSON);
                        body.setContent(params.toString());
                        builder.post(body.build());

                        // Synchronous call with the 5-second call limit; errors give an empty
                        // reply.
                        Response response = client.newCall(builder.build()).execute();

                        requestBody = "";
                        if (response.body() != null) {
                            requestBody = response.body().string();
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                        requestBody = "";
                    }

                    // Parsing pass; a failure on any element stops processing of the rest of the
                    // array.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        // Full match writes the same fourteen false entries once
                                        // more.
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                    // Repeat pass over the same reply text.
                    try {
                        if (!requestBody.isEmpty()) {
                            JSONObject mainJson = new JSONObject(requestBody);
                            JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);
                                String success = objJson.getString("success");
                                String msg = objJson.getString("MSG");

                                if (success.equals("1")) {
                                    String product_id2 = objJson.getString("PRODUCT_ID");
                                    String application_id2 = objJson.getString("APPLICATION_ID");
                                    String api_id2 = objJson.getString("API_ID");
                                    String apikey2 = objJson.getString("API_KEY");

                                    String ai_type_enc = objJson.getString("AI_TYPE");
                                    String license_type = objJson.getString("LICENSE_TYPE");

                                    boolean islicenseexpired = license_type.equals("Extended License");
                                    String final_product_id = sp.getString("final_product_id", "00000000");
                                    String final_application_id = sp.getString("final_application_id", "com.application");

                                    if (!final_product_id.equals(product_id2)) {
                                        msg = getContext().getString(R.string.message_error_product_id);
                                    } else if (!final_application_id.equals(application_id2)) {
                                        msg = getContext().getString(R.string.message_error_application_id);
                                    } else {
                                        myEdit.putBoolean("BlurImage", false);
                                        myEdit.putBoolean("EqualizerView", false);
                                        myEdit.putBoolean("ImageHelperView", false);
                                        myEdit.putBoolean("PlayPauseButton", false);
                                        myEdit.putBoolean("PlayPauseDrawable", false);
                                        myEdit.putBoolean("ProgressBarView", false);
                                        myEdit.putBoolean("ProgressDialog", false);
                                        myEdit.putBoolean("RoundedDrawable", false);
                                        myEdit.putBoolean("ShimmerEffects", false);
                                        myEdit.putBoolean("SmoothCheckBox", false);
                                        myEdit.putBoolean("Switcher", false);
                                        myEdit.putBoolean("Toasty", false);
                                        myEdit.putBoolean("ToggleItem", false);
                                        myEdit.putBoolean("ToggleView", false);
                                        myEdit.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ax) {
                        ax.printStackTrace();
                    }

                } else {
                    // Request again unless the stored key was already tested
                    boolean isshow = true;
                    // Gate values re-read; example: add_data true, apikey "x", apikey_test "y"
                    // sends the request because the keys differ.
                    try {
                        SharedPreferences sp2 = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                        String apikey = sp2.getString("apikey", "");
                        String apikey_test = sp2.getString("apikey_test", "");
                        boolean add_data = sp2.getBoolean("add_data", false);
                        if (add_data && !apikey.isEmpty() && !apikey_test.isEmpty()) {
                            isshow = !apikey.equals(apikey_test);
                        }
                    } catch (Exception ay) {
                        ay.printStackTrace();
                    }

                    if (Boolean.TRUE.equals(isshow)) {
                        String requestBody;
                        try {
                            ConfigBuilder configBuilder = new ConfigBuilder();
                            configBuilder.applyDefaults();
                            ParamFactory config = configBuilder.build();
                            ParamSet params = (ParamSet) new ParamFactory().toTree(config);

                            params.put("4456456", "45678646");
                            params.put("4567864", sp.getString("apikey", ""));

                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            clientBuilder.callTimeout(5L, TimeUnit.SECONDS);
                            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                            clientBuilder.retryOnConnectionFailure(true);
                            OkHttpClient client = clientBuilder.build();

                            Request.Builder builder = new Request.Builder();
                            builder.url("https://example.com/");
                            AppStore body = new AppStore(1);
                            body.setContentType(ContentTypes.JSON);
                            body.setContent(params.toString());
                            builder.post(body.build());

                            // Synchronous call capped at 5 seconds.
                            Response response = client.newCall(builder.build()).execute();

                            requestBody = "";
                            if (response.body() != null) {
                                requestBody = response.body().string();
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                            requestBody = "";
                        }

                        // Parsing pass for the repeat-request branch of the fourth block.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }

                        // Last parsing pass in onCreate; same rules and writes as the pass above.
                        try {
                            if (!requestBody.isEmpty()) {
                                JSONObject mainJson = new JSONObject(requestBody);
                                JSONArray jsonArray = mainJson.getJSONArray("API_NAME");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String msg = objJson.getString("MSG");

                                    if (success.equals("1")) {
                                        String product_id2 = objJson.getString("PRODUCT_ID");
                                        String application_id2 = objJson.getString("APPLICATION_ID");
                                        String api_id2 = objJson.getString("API_ID");
                                        String apikey3 = objJson.getString("API_KEY");

                                        String ai_type_enc = objJson.getString("AI_TYPE");
                                        String license_type = objJson.getString("LICENSE_TYPE");

                                        boolean islicenseexpired = license_type.equals("Extended License");
                                        String final_product_id = sp.getString("final_product_id", "00000000");
                                        String final_application_id = sp.getString("final_application_id", "com.application");

                                        if (!final_product_id.equals(product_id2)) {
                                            msg = getContext().getString(R.string.message_error_product_id);
                                        } else if (!final_application_id.equals(application_id2)) {
                                            msg = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            myEdit.putBoolean("BlurImage", false);
                                            myEdit.putBoolean("EqualizerView", false);
                                            myEdit.putBoolean("ImageHelperView", false);
                                            myEdit.putBoolean("PlayPauseButton", false);
                                            myEdit.putBoolean("PlayPauseDrawable", false);
                                            myEdit.putBoolean("ProgressBarView", false);
                                            myEdit.putBoolean("ProgressDialog", false);
                                            myEdit.putBoolean("RoundedDrawable", false);
                                            myEdit.putBoolean("ShimmerEffects", false);
                                            myEdit.putBoolean("SmoothCheckBox", false);
                                            myEdit.putBoolean("Switcher", false);
                                            myEdit.putBoolean("Toasty", false);
                                            myEdit.putBoolean("ToggleItem", false);
                                            myEdit.putBoolean("ToggleView", false);
                                            myEdit.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ay) {
                            ay.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ax) {
            ax.printStackTrace();
        }
    }

    /**
     * Static entry point for the close icon; the dialog is passed in explicitly and the view is
     * forwarded but not read.
     */
    public static void onCloseIconClick(ProgressDialog d, View v) {
        d.finishActivityFromIconClick(v);
    }

    /**
     * Finishes the Activity only when the dialog's context is an Activity instance; for any other
     * context the click does nothing, and the non-cancelable dialog stays open.
     */
    private void finishActivityFromIconClick(View v) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Static entry point for the cancel button; works like onCloseIconClick.
     */
    public static void onCancelClick(ProgressDialog d, View v) {
        d.finishActivityFromCancelClick(v);
    }

    /**
     * Same rule as finishActivityFromIconClick: finish only when the context is an Activity,
     * otherwise no effect.
     */
    private void finishActivityFromCancelClick(View v) {
        Context context = getContext();

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Hides both system bars for the dialog's window. It first calls AppUtils.hideSystemBars, then
     * hides them again through a WindowInsetsControllerCompat. Errors are logged and never thrown
     * to the caller.
     */
    private static void hideStatusBarDialog(Window window) {
        // Safety check for the window parameter to prevent null pointer exceptions
        if (window == null) {
            // A null window is logged and the method returns without changes.
            Log.e(TAG, "Window is null");
            return;
        }

        // Everything that touches the window sits in one try, so a failure in either hiding step
        // is logged under TAG and skips the rest.
        try {
            // Retrieve the decor view of the window.
            View decorView = window.getDecorView();

            // Called before the insets controller is set up; the controller step below then hides
            // the same bars through the compat API.
            AppUtils.hideSystemBars(window);

            // Wrap the decor view for the navigator.
            TaggedHolder holder = new TaggedHolder(decorView);
            // Assigned in every branch below, so it is never null when hide() is called.
            WindowInsetsControllerCompat navigator;


            // Choose the Navigator implementation based on the Android API level.
            // For Android 15 (API level 35) or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU + 2) {
                // TIRAMISU is API 33, so this branch covers API 35 and above. Every branch builds
                // the same WindowInsetsControllerCompat from the window and its decor view, so the
                // result does not depend on the API level.
                navigator = new WindowInsetsControllerCompat(window, decorView);
            } else {
                // For Android 11 (API level 30) up to API level 34.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30 to 34; the compat controller picks the platform mechanism itself.
                    navigator = new WindowInsetsControllerCompat(window, decorView);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // For Android versions from Oreo (API level 26) up to API level 29.
                    navigator = new WindowInsetsControllerCompat(window, decorView);
                } else {
                    // For Android versions below Oreo, use the Android11Navigator.
                    navigator = new WindowInsetsControllerCompat(window, decorView);
                }
            }

            // Apply the chosen navigator.
            navigator.hide(WindowInsetsCompat.Type.systemBars());
            // With this behaviour a swipe from the screen edge shows the bars for a short time,
            // after which they hide again on their own.
            navigator.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        } catch (Exception e) {
            // Handle any exceptions that may occur during the process.
            Log.e(TAG, "Failed to hide status bar dialog", e);
        }
    }

    /**
     * Returns a string the same length as s, each char XORed with 7 plus its index. Applying it
     * twice gives back the input, since each char is XORed with the same value again.
     */
    private String xor(String s) {
        // Base value for the per-position key; position i uses KEY + i, so the key grows by one
        // per char.
        char KEY = 7;
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Example: 'A' (65) at index 0 XOR 7 gives 70, 'F'; 'A' at index 1 XOR 8 gives 73,
            // 'I'. The int result is cast back to char, keeping the low 16 bits.
            chars[i] = (char) (chars[i] ^ (KEY + i));
        }
        // A new String is built from the changed array, so s itself is left unchanged.
        return new String(chars);
    }

}
