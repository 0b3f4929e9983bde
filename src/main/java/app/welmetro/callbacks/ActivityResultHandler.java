/*
 * Routes the result of a launched activity back into a multi-screen activity, and the kind given
 * at construction picks which of four stream slots to update. Kinds 0, 1 and 2 map to the primary,
 * secondary and tertiary slots, and any other value maps to the quaternary slot. A slot changes
 * only on RESULT_OK with a non-null data intent.
 */
package app.welmetro.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import lantevik.welmetro.activity.MultipleScreenActivity;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final MultipleScreenActivity activity;

    public ActivityResultHandler(MultipleScreenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // One class serves every slot, so each slot needs its own instance with a distinct kind.
        // The returned intent carries only a stream_id extra and does not say which slot it is
        // for.
        switch (kind) {
            case 0: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // The stream_id extra is resolved through findStream and stored before
                        // updatePrimary runs, so the activity field and the view agree. A
                        // cancelled result, or one without data, leaves the previous stream
                        // untouched.
                        activity.primaryStreamId = activity.findStream(intent.getStringExtra("stream_id"));
                        activity.updatePrimary(activity.primaryStreamId);
                    }
                }
                break;
            }
            case 1: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        activity.secondaryStreamId = activity.findStream(intent.getStringExtra("stream_id"));
                        activity.updateSecondary(activity.secondaryStreamId);
                    }
                }
                break;
            }
            case 2: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        activity.tertiaryStreamId = activity.findStream(intent.getStringExtra("stream_id"));
                        activity.updateTertiary(activity.tertiaryStreamId);
                    }
                }
                break;
            }
            // Any kind outside 0 to 2, including negative values, lands here, so kind 3 and kind 7
            // both update the quaternary slot.
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        activity.quaternaryStreamId = activity.findStream(intent.getStringExtra("stream_id"));
                        activity.updateQuaternary(activity.quaternaryStreamId);
                    }
                }
                break;
            }
        }
    }
}
