/*
 * Holds the static helpers of an Android media app, plus one abstract hook: decode checks a
 * metadata input buffer and passes it on to a subclass's decodeBuffer. The companion's dialog
 * field is shared by every show*Dialog method. Each of them dismisses and clears the current
 * dialog, builds a new one with a TV or phone layout, and hands the caller's callback to the click
 * listeners that act on confirmation. The other groups cover playback setup and the system
 * media-output panel, HTTP Cache-Control parsing, cacheability and status lines, reflection over
 * Kotlin class headers and KClass/Java class mapping, serial descriptor factories, and small
 * formatters. isCacheable relies on parseCacheControl and stores its result on the request the
 * first time it is needed.
 */
package app.util

import actions.ActionClickListener
import actions.DialogRunnable

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.nemosofts.ActivityHost
import androidx.nemosofts.material.ExitDialogYesListener
import androidx.nemosofts.utils.DeviceUtils

import cards.CardViewDelegate

import classheader.ClassHeader
import classheader.HeaderArgumentVisitor
import classheader.HeaderKind
import classheader.HeaderReader

import com.overcast.player.R

import common.Kind

import androidx.appcompat.content.res.AppCompatResources as ResourceCompat

import config.Config

import continuations.BaseContinuationImpl
import continuations.ContinuationImpl

import coroutines.Continuation
import coroutines.EmptyCoroutineContext

import androidx.media3.datasource.DataSource

import androidx.media3.extractor.metadata.MetadataInputBuffer

import descriptors.ClassDescriptorBuilder
import descriptors.PrimitiveKinds
import kotlinx.serialization.descriptors.SerialDescriptor
import descriptors.SerialDescriptorImpl
import descriptors.StructureKind

import edge.EdgeToEdge

import encoding.BitEncoding

import errors.Failures

import app.adapter.CategoryClickListener

import flags.KindFlag
import flags.ModalityFlag
import flags.VisibilityFlag

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Method
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.util.logging.Logger

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.u_2
import kotlin.math.ceil
import kotlin.reflect.KClass

import app.ui.actions.FinishCallback as DeleteCallback
import app.ui.actions.FinishClickListener as DeleteModeListener
import app.ui.actions.DialogDismissListener
import app.ui.actions.ClickCallback as DownloadCallback
import app.ui.actions.RetryListener as FilterCallback
import app.ui.actions.RotateRunnable as ImageRotateAction
import app.ui.actions.ReloadCallback as LogoutCallback
import app.ui.actions.ActionClickListener as ModeActionListener
import app.ui.actions.ReloadActionCallback
import app.ui.actions.DialogActionClickListener as ReloadModeListener
import app.ui.actions.ReloadClickListener as ReloadableModeListener
import app.ui.actions.SortApplyListener as SortSubmitListener
import app.ui.actions.ActionCallback as UnlockCallback

import logging.LogTags

import metadata.MetadataVersion

import metadataflags.FlagField

import names.ClassId
import names.FqName
import names.JvmAnnotationNames

import lantevik.welmetro.utils.helper.CatalogueDatabase

import net.CacheControl
import net.Headers
import net.Protocol
import net.Request
import net.Response

import netutil.Util

import player.Commands
import player.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.Player

import prefs.PreferenceStore

import protobuf.ExtendableMessage
import protobuf.GeneratedExtension

import reflection.ClassStructure

import reflectutil.ReflectClassUtil

import runtime.ClassFinder
import runtime.ReflectKotlinClass

import scopes.ChainedScope
import scopes.EmptyScope
import scopes.IntersectionScope
import scopes.MemberScope

import serialinternal.PrimitiveSerialDescriptor
import serialinternal.Primitives

import session.MediaItemsWithStartPosition
import session.StatusLine

import shapes.RoundRectDrawable
import shapes.RoundRectShadow

import app.session.AppStore
import shared.Texts

import starts.RestrictedStartContinuation
import starts.StartContinuation

import tasks.Task
import tasks.TaskQueue

import types.KotlinType

/**
 * Suppresses the lint warning about static fields holding context-bound objects, because the
 * companion's dialog keeps a Dialog built from an Activity or Context beyond any single call.
 */
@SuppressLint("StaticFieldLeak")
abstract class AppUtils {

    /**
     * Subclasses turn the buffer's bytes into Metadata. decode calls this only after the checks
     * below pass, so an implementation can index byteBuffer.array() directly, because array index
     * i is buffer index i.
     */
    abstract fun decodeBuffer(inputBuffer: MetadataInputBuffer?, byteBuffer: ByteBuffer): Metadata

    /**
     * The !! on inputBuffer.data makes a buffer without data throw a NullPointerException before
     * any check runs.
     */
    fun decode(inputBuffer: MetadataInputBuffer): Metadata {
        val byteBuffer = inputBuffer.data!!
        // Requires position 0, a backing array and an array offset of 0. A direct buffer, a slice
        // that starts inside a larger array, or a partly read buffer is rejected by
        // Kind.checkArgument and never reaches decodeBuffer.
        Kind.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, byteBuffer)
    }

    companion object {
        @JvmField
        var dialog: Dialog? = null

        /**
         * Reference identity is checked first, which also makes two nulls equal. After that,
         * equals is called only on a non-null obj1, so (null, "a") gives false without any call,
         * and ("a", null) gives whatever "a".equals(null) returns.
         */
        @JvmStatic
        fun objectsEqual(obj1: Any?, obj2: Any?): Boolean { return obj1 === obj2 || obj1 != null && obj1 == obj2 }

        /**
         * Builds a Commands that keeps only those flags of commands that keeps also contains. If
         * either argument is null the result is Commands.EMPTY. Example: commands with flags {1,
         * 4, 7} and keeps containing 4 and 7 gives a Commands over {4, 7}.
         */
        @JvmStatic
        fun filterKeys(commands: Commands?, keeps: Commands?): Commands {
            if (commands == null || keeps == null) return Commands.EMPTY
            val flagSet: FlagSet = commands.flags

            val keepsArray = SparseBooleanArray()
            // Walks the flags by position: flagSet.get(i) returns the i-th key, and that key, not
            // i, is what is tested and stored.
            for (i in 0 until flagSet.flags.size()) {
                if (keeps.contains(flagSet.get(i))) {
                    val key = flagSet.get(i)
                    Kind.checkState(true)
                    // Each kept key is appended to the SparseBooleanArray with the value true, so
                    // the new FlagSet holds the kept keys as its set members.
                    keepsArray.append(key, true)
                }
            }
            Kind.checkState(true)
            return Commands(FlagSet(keepsArray))
        }

        /**
         * Looks the attribute up as a resource reference first and resolves it through
         * AppCompatResources. getResourceId returns the default 0 when the attribute is an inline
         * color rather than a reference, and then, like a missing attribute or a null lookup, the
         * code falls back to TypedArray.getColorStateList.
         */
        @JvmStatic
        fun resolveColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
            if (attributes.hasValue(index)) {
                val resourceId: Int = attributes.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList: ColorStateList? = ResourceCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) return colorStateList
                }
            }
            return attributes.getColorStateList(index)
        }

        /**
         * Copies the inset and the card's padding settings onto the background RoundRectDrawable,
         * then sets the card's shadow padding from them. The casts throw ClassCastException if the
         * helper's background or cardView are of other types.
         */
        @JvmStatic
        fun applyCardPadding(materialCardViewHelper: CardViewDelegate, inset: Float) {
            val backgroundDrawable: RoundRectDrawable = materialCardViewHelper.background as RoundRectDrawable
            val materialCardView: CardView = materialCardViewHelper.cardView as CardView

            val useCompatPadding = materialCardView.useCompatPadding
            val preventCornerOverlap = materialCardView.preventCornerOverlap
            // The drawable is changed only when one of the three values differs from what it
            // already holds. updateBounds and invalidateSelf, and so a redraw, run only then.
            if (inset != backgroundDrawable.padding || backgroundDrawable.insetForPadding != useCompatPadding || backgroundDrawable.insetForRadius != preventCornerOverlap) {
                backgroundDrawable.padding = inset
                backgroundDrawable.insetForPadding = useCompatPadding
                backgroundDrawable.insetForRadius = preventCornerOverlap
                backgroundDrawable.updateBounds(null)
                backgroundDrawable.invalidateSelf()
            }

            // Without compat padding the shadow padding is zeroed on all sides and none of the
            // inset math below runs.
            if (!materialCardView.useCompatPadding) {
                materialCardViewHelper.setShadowPadding(0, 0, 0, 0)
                return
            }

            // The background is read again after the update above. cornerRadius takes the
            // drawable's padding, that is the inset just stored, and maxShadowSize takes the
            // drawable's radius.
            val backgroundDrawable2: RoundRectDrawable = materialCardViewHelper.background as RoundRectDrawable
            val cornerRadius = backgroundDrawable2.padding
            val maxShadowSize = backgroundDrawable2.radius
            // When corner overlap is prevented, the horizontal inset grows by (1 -
            // RoundRectShadow.COS_45) times the radius on top of the padding. Otherwise it is the
            // padding alone.
            val horizontalInset: Float = if (materialCardView.preventCornerOverlap) {
                (cornerRadius + (1 - RoundRectShadow.COS_45) * maxShadowSize).toFloat()
            } else cornerRadius

            // Rounds up to whole pixels so a fractional inset is never cut short. For example,
            // padding 4.2 without corner-overlap prevention gives a horizontal inset of ceil(4.2)
            // = 5.
            val horizontalInsetI: Int = ceil(horizontalInset.toDouble()).toInt()
            // The vertical inset uses 1.5 times the padding where the horizontal one uses 1 times,
            // so top and bottom get more room. Padding 4.2 gives 6.3 before rounding, plus the
            // same radius term when corner overlap is prevented.
            val verticalInsetD: Float = if (materialCardView.preventCornerOverlap) {
                ((1 - RoundRectShadow.COS_45) * maxShadowSize + (cornerRadius * 1.5f)).toFloat()
            } else (cornerRadius * 1.5f)
            // Continuing the example, ceil(6.3) = 7, so the card gets 5 px left and right and 7 px
            // top and bottom.
            val verticalInsetI: Int = ceil(verticalInsetD.toDouble()).toInt()

            materialCardViewHelper.setShadowPadding(horizontalInsetI, verticalInsetI, horizontalInsetI, verticalInsetI)
        }

        /**
         * Does nothing for a null or finishing activity. Otherwise it closes any dialog the
         * helpers are tracking and clears the slot.
         */
        @JvmStatic
        fun dismissActivityDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            if (dialog != null) {
                dismissDialog()
                dialog = null
            }
            Config.current
        }

        /**
         * The dismissal is done by a DialogRunnable. Dialogs must be touched on the main thread,
         * so a call from any other thread posts the runnable to the main looper, and a call
         * already on the main thread runs it at once.
         */
        @JvmStatic
        fun dismissDialog() {
            // Returns immediately when no dialog is tracked, so calling this twice, or with
            // nothing shown, is a no-op.
            dialog ?: return
            val dismiss: Runnable = DialogRunnable(7)
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post(dismiss)
            } else {
                dismiss.run()
            }
        }

        /**
         * Returns the URI with every CMCD query parameter removed and all other parameters kept.
         * Example: ?a=1&CMCD=x&b=3&a=2 becomes ?a=1&a=2&b=3, because names are replayed in
         * first-seen order with all their values grouped together.
         */
        @JvmStatic
        fun removeCmcdParameter(uri: Uri): Uri {
            var uri0 = uri
            // The isHierarchical test comes first, so getQueryParameter, which Android's Uri does
            // not support on opaque URIs, is called only on hierarchical ones. Opaque URIs, and
            // URIs without CMCD, come back as the same object.
            if (!uri0.isHierarchical || uri0.getQueryParameter("CMCD") == null) {
                return uri0
            }
            val builder: Uri.Builder = uri0.buildUpon()
            // clearQuery drops the whole query while keeping scheme, authority, path and fragment.
            // Only the parameters appended in the loop below survive, with decoded values
            // re-encoded by appendQueryParameter.
            builder.clearQuery()
            for (paramName in uri0.queryParameterNames) {
                if (paramName != "CMCD") {
                    for (paramValue in uri0.getQueryParameters(paramName)) {
                        builder.appendQueryParameter(paramName, paramValue)
                    }
                }
            }
            return builder.build().also { uri0 = it }
        }

        /**
         * Shows the logout confirmation. A null or finishing activity is ignored, and any tracked
         * dialog is dismissed first. The Yes button passes the callback to ReloadableModeListener,
         * which is where the callback is acted on.
         */
        @JvmStatic
        fun showLogoutDialog(activity: Activity?, callback: LogoutCallback? ) {
            if (activity == null || activity.isFinishing) {
                return
            }
            // Decides the layout. The TV layout has only an icon, a description and Yes/Cancel.
            // The phone layout adds a title, a message and a close icon.
            val isTvBox = DeviceUtils.isTvBox(activity)
            if (dialog != null) {
                dismissDialog()
                dialog = null
            }
            dialog = Dialog(activity)
            // No-title must be requested before setContentView, because Android only accepts
            // window features before content is added.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (isTvBox) {
                dialog!!.setContentView(R.layout.dialog_app_tv)
                val dialogIcon = dialog!!.findViewById<ImageView>(R.id.iv_dialog_icon)
                dialogIcon!!.setImageResource(R.drawable.ic_exit_to_app)
                // Turns the icon 10 degrees over 300 ms. The ImageRotateAction given to
                // withEndAction runs when that animation ends.
                dialogIcon.animate().rotation(10f).setDuration(300).withEndAction(ImageRotateAction(dialogIcon, 8))
                val tvDesc = dialog!!.findViewById<TextView?>(R.id.tv_dialog_desc)
                tvDesc!!.setText(R.string.sure_logout)
                val tvDialogYes = dialog!!.findViewById<TextView?>(R.id.tv_do_yes)
                tvDialogYes!!.setText(R.string.yes)
                tvDialogYes.setOnClickListener(ReloadableModeListener(callback,0))
                val tvDialogCancel = dialog!!.findViewById<TextView?>(R.id.tv_do_cancel)
                tvDialogCancel!!.setText(R.string.no)
                tvDialogCancel.setOnClickListener(DialogDismissListener(11))
                // A transparent window background lets the layout's own shape show. The window
                // animation style is set before show(), so the window is added with it.
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
                // Focus is requested after show(), so on a remote the first OK press lands on No
                // rather than confirming the logout.
                tvDialogCancel.requestFocus()
            } else {
                dialog!!.setContentView(R.layout.dialog_app)
                val dialogIcon = dialog!!.findViewById<ImageView>(R.id.iv_dialog_icon)
                dialogIcon!!.setImageResource(R.drawable.ic_exit_to_app)
                dialogIcon.animate().rotation(10f).setDuration(300).withEndAction(ImageRotateAction(dialogIcon, 9))
                val tvDialogTitle = dialog!!.findViewById<TextView?>(R.id.tv_dialog_title)
                tvDialogTitle!!.setText(R.string.logout)
                val tvDialogMsg = dialog!!.findViewById<TextView?>(R.id.tv_dialog_msg)
                tvDialogMsg!!.setText(R.string.sure_logout)
                val dialogClose = dialog!!.findViewById<View?>(R.id.iv_dialog_close)
                dialogClose!!.setOnClickListener(DialogDismissListener(13))
                val tvDialogNo = dialog!!.findViewById<TextView?>(R.id.tv_dialog_no)
                tvDialogNo!!.setText(R.string.no)
                tvDialogNo.setOnClickListener(DialogDismissListener(14))
                val tvDialogYes = dialog!!.findViewById<TextView?>(R.id.tv_dialog_yes)
                tvDialogYes!!.setText(R.string.yes)
                tvDialogYes.setOnClickListener(ReloadableModeListener(callback,1))
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
            }
            // After show(), the window is sized to the full screen width and to the height of its
            // content.
            if (dialog!!.window != null) {
                dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

        /**
         * Shows the sort dialog for one catalogue option. It reads the saved sort mode and
         * descending flag for optionId from AppStore and preselects them. The submit listener gets
         * the radio group, the view id table, the store, the option, the checkbox and the
         * callback, so it can save the new choice.
         */
        @JvmStatic
        fun showFilterDialog(context: Context?, optionId: Int, callback: FilterCallback) {
            if (context == null) return
            if (dialog != null) { dismissDialog(); dialog = null }

            context.applicationContext.getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE)

            @Suppress("UNUSED_VARIABLE")
            val favouriteDBHelper: CatalogueDatabase? = CatalogueDatabase(context)

            @Suppress("UNUSED_VARIABLE")
            val sharedPreference: PreferenceStore? = PreferenceStore(context)

            context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
            // Only a null context returns early here. Unlike the activity-based dialogs, there is
            // no finishing check.
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (DeviceUtils.isTvBox(context)) {
                dialog!!.setContentView(R.layout.dialog_filter_tv)
            } else {
                dialog!!.setContentView(R.layout.dialog_filter)
            }
            val ivDialogClose = dialog!!.findViewById<ImageView?>(R.id.iv_close_btn)
            // The close icon dismisses through a DialogDismissListener and does not use the
            // callback.
            ivDialogClose!!.setOnClickListener(DialogDismissListener(10))

            val catalogueUtils = AppStore(context, 27)

            // Options 2 and 3 offer all five sort choices. Every other option hides the release
            // and rating buttons and offers only service, alphabetical and added.
            val isSeriesLive = optionId == 2 || optionId == 3
            // Position in this array is the stored sort index: 0 service, 1 alpha, 2 added, 3
            // release, 4 rating. SortSubmitListener receives the same array, so reordering it
            // changes what saved indices mean.
            val viewIds = intArrayOf(R.id.rd_service, R.id.rd_alpha, R.id.rd_added, R.id.rd_release, R.id.rd_rating)

            // visibility depending on type
            val rOne = dialog!!.findViewById<View>(R.id.rd_release); rOne!!.visibility = if (isSeriesLive) View.VISIBLE else View.GONE
            val rTwo = dialog!!.findViewById<View>(R.id.rd_rating);  rTwo!!.visibility = if (isSeriesLive) View.VISIBLE else View.GONE

            val index = catalogueUtils.getSortMode(optionId)
            // A saved index outside 0..4, or index 3 or 4 for an option whose release and rating
            // buttons are hidden, falls back to 0. Example: optionId 1 with saved index 4 checks
            // rd_service, while optionId 2 with saved index 4 checks rd_rating.
            val checkOption = if (index in 0..4 && (isSeriesLive || index <= 2)) index else 0

            val radioGroup = dialog!!.findViewById<RadioGroup>(R.id.rg)!!
            radioGroup.check(viewIds[checkOption])
            val switchSortDesc: CheckBox = dialog!!.findViewById<CheckBox>(R.id.cb_sort_desc)!!
            switchSortDesc.isChecked = catalogueUtils.isSortDesc(optionId)

            // Cancel does not simply dismiss: it goes to a CategoryClickListener that also
            // receives the store, the option and the callback.
            dialog!!.findViewById<View>(R.id.btn_cancel_filter)!!.setOnClickListener(CategoryClickListener(catalogueUtils, optionId, callback, 2))
            val submit = dialog!!.findViewById<View>(R.id.btn_submit_filter)
            submit!!.setOnClickListener(SortSubmitListener(radioGroup, viewIds, catalogueUtils, optionId, switchSortDesc, callback))

            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
            dialog!!.show()
            // Here the window is sized after show() without a null check.
            dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }


        /**
         * Shows the delete confirmation for any non-null context. There is no finishing check, and
         * any tracked dialog is dismissed first. Yes goes to DeleteModeListener with the callback,
         * and Cancel, No and the close icon only dismiss.
         */
        @JvmStatic
        fun showDeleteDialog(context: Context?, callback: DeleteCallback) {
            if (context != null) {
                val isTvBox: Boolean = DeviceUtils.isTvBox(context)
                if (dialog != null) {
                    dismissDialog()
                    dialog = null
                }
                dialog = Dialog(context)
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                if (isTvBox) {
                    dialog!!.setContentView(R.layout.dialog_app_tv)
                    val ivDialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)!!
                    ivDialogIcon.setImageResource(R.drawable.ic_trash)
                    ivDialogIcon.animate().rotation(10f).setDuration(300)
                        .withEndAction(ImageRotateAction(ivDialogIcon, 6))
                    val tvDesc = dialog!!.findViewById<TextView?>(R.id.tv_dialog_desc)!!
                    tvDesc.setText(R.string.sure_delete)
                    val tvDoYes = dialog!!.findViewById<TextView?>(R.id.tv_do_yes)!!
                    tvDoYes.setText(R.string.delete)
                    tvDoYes.setOnClickListener(DeleteModeListener(callback, 0))
                    val tvCancel = dialog!!.findViewById<TextView?>(R.id.tv_do_cancel)!!
                    tvCancel.setText(R.string.cancel)
                    tvCancel.setOnClickListener(DialogDismissListener(4))
                    dialog!!.window!!
                        .setBackgroundDrawableResource(android.R.color.transparent)
                    dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                    dialog!!.show()
                    // On TV, focus starts on Cancel after show(), so a first OK press does not
                    // delete.
                    tvCancel.requestFocus()
                } else {
                    dialog!!.setContentView(R.layout.dialog_app)
                    val ivDialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)!!
                    ivDialogIcon.setImageResource(R.drawable.ic_trash)
                    ivDialogIcon.animate().rotation(10f).setDuration(300)
                        .withEndAction(ImageRotateAction(ivDialogIcon, 7))
                    val tvTitle = dialog!!.findViewById<TextView?>(R.id.tv_dialog_title)!!
                    tvTitle.setText(R.string.delete)
                    val tvMsg = dialog!!.findViewById<TextView?>(R.id.tv_dialog_msg)!!
                    tvMsg.setText(R.string.sure_delete)
                    val ivClose = dialog!!.findViewById<View?>(R.id.iv_dialog_close)
                    ivClose!!.setOnClickListener(DialogDismissListener(5))
                    val tvNo = dialog!!.findViewById<TextView?>(R.id.tv_dialog_no)!!
                    tvNo.setText(R.string.cancel)
                    tvNo.setOnClickListener(DialogDismissListener(6))
                    val tvYes = dialog!!.findViewById<TextView?>(R.id.tv_dialog_yes)!!
                    tvYes.setText(R.string.delete)
                    tvYes.setOnClickListener(DeleteModeListener(callback, 1))
                    dialog!!.window!!
                        .setBackgroundDrawableResource(android.R.color.transparent)
                    dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                    dialog!!.show()
                }
                // As in the other dialogs, sizing to full width and content height happens after
                // show().
                if (dialog!!.window != null) {
                    dialog!!.window!!
                        .setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
            }
        }

        /**
         * Shows the exit confirmation for a live activity. Yes goes to ExitDialogYesListener,
         * which gets the activity itself, and the dismiss buttons only close the dialog.
         */
        @JvmStatic
        fun showExitDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            if (dialog != null) {
                dismissDialog()
                dialog = null
            }
            val isTvBox = DeviceUtils.isTvBox(activity)
            dialog = Dialog(activity)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (isTvBox) {
                // The TV branch only wires Cancel and Yes and sets no icon or texts, so those
                // views show what the dialog_app_tv layout itself holds.
                dialog!!.setContentView(R.layout.dialog_app_tv)
                val tvDialogCancel = dialog!!.findViewById<TextView?>(R.id.tv_do_cancel)!!
                tvDialogCancel.setOnClickListener(DialogDismissListener(0))
                val tvDialogYes = dialog!!.findViewById<TextView?>(R.id.tv_do_yes)!!
                tvDialogYes.setOnClickListener(ExitDialogYesListener((activity), 2))
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
                tvDialogCancel.requestFocus()
            } else {
                dialog!!.setContentView(R.layout.dialog_app)
                val dialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)!!
                dialogIcon.setImageResource(R.drawable.ic_exit_to_app)
                dialogIcon.animate().rotation(10f).setDuration(300)
                    .withEndAction(ImageRotateAction(dialogIcon, 5))
                val dialogTitle = dialog!!.findViewById<TextView?>(R.id.tv_dialog_title)!!
                dialogTitle.setText(R.string.exit)
                val tvDialogMsg = dialog!!.findViewById<TextView?>(R.id.tv_dialog_msg)!!
                tvDialogMsg.setText(R.string.sure_exit)
                val ivDialogClose = dialog!!.findViewById<View?>(R.id.iv_dialog_close)
                ivDialogClose!!.setOnClickListener(DialogDismissListener(7))
                val tvDialogNo = dialog!!.findViewById<TextView?>(R.id.tv_dialog_no)!!
                // In the phone branch only the title and message texts are set; the No and Yes
                // labels come from the layout.
                tvDialogNo.setOnClickListener(DialogDismissListener(12))
                val tvDialogYes = dialog!!.findViewById<TextView?>(R.id.tv_dialog_yes)!!
                tvDialogYes.setOnClickListener(ExitDialogYesListener((activity), 3))

                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
            }
            if (dialog!!.window != null) {
                dialog!!.window!!
                    .setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
            }
        }

        /**
         * Shows the reload-data confirmation. Yes gives both o and homeType to ReloadModeListener,
         * and No, Cancel and the close icon only dismiss.
         */
        @JvmStatic
        fun showResetDialog(activity: Activity?, homeType: String, o: ReloadActionCallback) {
            if (activity == null || activity.isFinishing) {
                return
            }
            val isTvBox = DeviceUtils.isTvBox(activity)
            if (dialog != null) {
                dismissDialog()
                dialog = null
            }

            dialog = Dialog(activity)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (isTvBox) {
                dialog!!.setContentView(R.layout.dialog_app_tv)
                val ivDialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)!!
                ivDialogIcon.setImageResource(R.drawable.ic_reset)
                ivDialogIcon.animate().rotation(10f).setDuration(300)
                    .withEndAction(ImageRotateAction(ivDialogIcon, 10))
                val tvDesc = dialog!!.findViewById<TextView?>(R.id.tv_dialog_desc)!!
                tvDesc.setText(R.string.sure_reload_data)
                val tvYes = dialog!!.findViewById<TextView?>(R.id.tv_do_yes)!!
                tvYes.setText(R.string.yes)
                tvYes.setOnClickListener(ReloadModeListener(o, homeType,0))
                val tvCancel = dialog!!.findViewById<TextView?>(R.id.tv_do_cancel)!!
                tvCancel.setText(R.string.no)
                tvCancel.setOnClickListener(DialogDismissListener(15))
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
                // On TV, focus starts on No after show(), as in the other confirmation dialogs.
                tvCancel.requestFocus()
            } else {
                dialog!!.setContentView(R.layout.dialog_app)
                val ivDialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)!!
                ivDialogIcon.setImageResource(R.drawable.ic_reset)
                ivDialogIcon.animate().rotation(10f).setDuration(300)
                    .withEndAction(ImageRotateAction(ivDialogIcon, 11))
                val tvTitle = dialog!!.findViewById<TextView?>(R.id.tv_dialog_title)!!
                tvTitle.setText(R.string.reload_data)
                val tvMsg = dialog!!.findViewById<TextView?>(R.id.tv_dialog_msg)!!
                tvMsg.setText(R.string.sure_reload_data)
                val ivClose = dialog!!.findViewById<View?>(R.id.iv_dialog_close)
                ivClose!!.setOnClickListener(DialogDismissListener(16))
                val tvNo = dialog!!.findViewById<TextView?>(R.id.tv_dialog_no)!!
                tvNo.setText(R.string.no)
                tvNo.setOnClickListener(DialogDismissListener(17))
                val tvYes = dialog!!.findViewById<TextView?>(R.id.tv_dialog_yes)!!
                tvYes.setText(R.string.yes)
                tvYes.setOnClickListener(ReloadModeListener(o, homeType,1))
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
            }
            if (dialog!!.window != null) {
                dialog!!.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        
        /**
         * Asks for the adult-content password before the callback may run. A tracked dialog is
         * dismissed even when no password is stored, because that step comes before the early
         * return below.
         */
        @JvmStatic
        fun showChildCountDialog(context: Context?, optionId: Int, callback: UnlockCallback) {
            if (context == null) return

            if (dialog != null) {
                dismissDialog()
                dialog = null
            }
            val catalogueUtils = AppStore(context, 27)
            // Without a stored password there is nothing to unlock
            if (catalogueUtils.getAdultPassword().isEmpty()) {
                callback.onAction()
                return
            }
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // One layout serves both TV and phone. This dialog does not check DeviceUtils.isTvBox.
            dialog!!.setContentView(R.layout.dialog_child_count)

            val ivDialogClose = dialog!!.findViewById<View?>(R.id.iv_close_adult)
            ivDialogClose!!.setOnClickListener(DialogDismissListener(18))

            val tvDialogCancel = dialog!!.findViewById<View?>(R.id.tv_cancel_adult)
            tvDialogCancel!!.setOnClickListener(DialogDismissListener(19))

            val etDialogPassword = dialog!!.findViewById<EditText?>(R.id.et_password_adult)

            val tvDialogUnlock = dialog!!.findViewById<View?>(R.id.tv_unlock_adult)
            // The unlock button's ActionClickListener gets the password field, the context, the
            // store, the callback and optionId, and the password check is left to that listener.
            tvDialogUnlock!!.setOnClickListener(ActionClickListener(etDialogPassword, context, catalogueUtils, callback, optionId))

            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
            dialog!!.show()
            // The window is sized after show(), so the password dialog spans the full width and
            // wraps its content height.
            dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Loads the window's media items into the player. The player's own isCommandAvailable(20)
         * result decides between loading the whole list and loading just the first item. If that
         * command is unavailable and the list is empty, nothing is set.
         */
        @JvmStatic
        fun playMediaItems(players: Player, window: MediaItemsWithStartPosition) {
            val windowIndex = window.startIndex
            val positionMs = window.startPositionMs
            val mediaItems = window.mediaItems
            // A startIndex of -1 ignores startPositionMs completely: the whole list, or its first
            // item, is set without a position.
            if (windowIndex == -1) {
                if (players.isCommandAvailable(20)) {
                    players.setMediaItems(mediaItems)
                    return
                }
                if (!mediaItems.isEmpty()) {
                    players.setMediaItem(mediaItems[0])
                    return
                }
            } else {
                // With a start index, the full list starts at that index and position. Example:
                // items [A, B, C], startIndex 2, 5000 ms starts C at 5 s when the command is
                // available, but A at 5 s on the single-item path below, which always takes item
                // 0.
                if (players.isCommandAvailable(20)) {
                    players.setMediaItems(mediaItems, window.startIndex, positionMs)
                    return
                }
                if (!mediaItems.isEmpty()) {
                    players.setMediaItem(mediaItems[0], positionMs)
                }
            }
        }

        /**
         * Logs only e.toString(), the exception class and message, under LogTags.TAG. No stack
         * trace is written.
         */
        @JvmStatic
        fun logException(e: Exception) {
            Log.e(LogTags.TAG, e.toString())
        }

        /**
         * Picks the approach by SDK level. API 35 and up, and API 30 to 34, delegate to
         * EdgeToEdge. Older versions OR the legacy flags into the decor view's current flags, so
         * flags already set stay set.
         */
        @JvmStatic
        fun hideSystemBars(window: Window) {
            val sdkVersion = Build.VERSION.SDK_INT
            when {
                sdkVersion >= 35 -> {
                    EdgeToEdge.applyApi35(window)
                }
                sdkVersion >= 30 -> {
                    EdgeToEdge.applyApi30(window)
                }
                else -> {
                    // These three LAYOUT flags make the content extend under the status and
                    // navigation bars and keep the layout stable as bars change.
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }

        /**
         * Shows the download confirmation. There is no null or finishing check, and the
         * ActivityHost serves as the Context for both DeviceUtils.isTvBox and the Dialog. Yes goes
         * to ModeActionListener with the callback.
         */
        @JvmStatic
        fun showDownloadDialog(activity: ActivityHost, callback: DownloadCallback) {
            if (dialog != null) {
                dismissDialog()
                dialog = null
            }
            val isTvBox = DeviceUtils.isTvBox(activity)
            dialog = Dialog(activity)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

            if (isTvBox) {
                dialog!!.setContentView(R.layout.dialog_app_tv)
                val dialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)
                dialogIcon!!.setImageResource(R.drawable.ic_file_download)
                dialogIcon.animate().rotation(10f).setDuration(300).withEndAction(ImageRotateAction(dialogIcon, 3))
                val tvDesc = dialog!!.findViewById<TextView?>(R.id.tv_dialog_desc)
                tvDesc!!.setText(R.string.want_to_download)
                val tvDialogYes = dialog!!.findViewById<TextView?>(R.id.tv_do_yes)
                tvDialogYes!!.setText(R.string.yes)
                tvDialogYes.setOnClickListener(ModeActionListener(callback, 0))
                val tvDialogCancel = dialog!!.findViewById<TextView?>(R.id.tv_do_cancel)
                tvDialogCancel!!.setText(R.string.no)
                tvDialogCancel.setOnClickListener(DialogDismissListener(1))
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
                // Focus starts on No after show() on TV, so the first remote press does not start
                // a download.
                tvDialogCancel.requestFocus()
            } else {
                dialog!!.setContentView(R.layout.dialog_app)
                val dialogIcon = dialog!!.findViewById<ImageView?>(R.id.iv_dialog_icon)
                dialogIcon!!.setImageResource(R.drawable.ic_file_download)
                dialogIcon.animate().rotation(10f).setDuration(300).withEndAction(ImageRotateAction(dialogIcon, 4))
                val tvDialogTitle = dialog!!.findViewById<TextView?>(R.id.tv_dialog_title)
                tvDialogTitle!!.setText(R.string.live_not_downloaded)
                val tvDialogMsg = dialog!!.findViewById<TextView?>(R.id.tv_dialog_msg)
                tvDialogMsg!!.setText(R.string.want_to_download)
                val dialogClose = dialog!!.findViewById<View?>(R.id.iv_dialog_close)
                dialogClose!!.setOnClickListener(DialogDismissListener(2))
                val tvDialogNo = dialog!!.findViewById<TextView?>(R.id.tv_dialog_no)
                tvDialogNo!!.setText(R.string.no)
                tvDialogNo.setOnClickListener(DialogDismissListener(3))
                val tvDialogYes = dialog!!.findViewById<TextView?>(R.id.tv_dialog_yes)
                tvDialogYes!!.setText(R.string.yes)
                tvDialogYes.setOnClickListener(ModeActionListener(callback,1))
                dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog!!.window!!.attributes.windowAnimations = R.style.dialogAnimation
                dialog!!.show()
            }
            if (dialog!!.window != null) {
                dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

        /**
         * Closes the data source and swallows only IOException. A null source is ignored, and any
         * other exception from close still propagates.
         */
        @JvmStatic
        fun closeQuietly(h: DataSource?) {
            if (h != null) {
                try {
                    h.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Opens the system media-output panel for this app's package. It returns true once an
         * activity has been started, and false when no matching system activity was found, in
         * which case nothing is started.
         */
        @JvmStatic
        fun openMediaOutput(context: Context): Boolean {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity. The
            // extra names this app's package for the panel.
            val panelIntent = Intent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction("com.android.settings.panel.action.MEDIA_OUTPUT")
                .putExtra("com.android.settings.panel.extra.PACKAGE_NAME", context.packageName)
            val packageManager = context.packageManager
            val appList = packageManager.queryIntentActivities(panelIntent, 0)
            // Candidates without activity or application info are skipped. The first one whose app
            // has FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP set is used, and the intent is pinned to
            // that package so no other app can receive it.
            for (appInfo in appList) {
                val activityInfo  = appInfo.activityInfo ?: continue
                val applicationInfo  = activityInfo.applicationInfo ?: continue
                if ((applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    panelIntent.setPackage(applicationInfo.packageName)
                    context.startActivity(panelIntent)
                    return true
                }
            }
            return false
        }

        /**
         * Creates a primitive descriptor whose kind is always PrimitiveKinds.DEFAULT. A blank
         * name, such as spaces only, or a name already used by a built-in serializer's descriptor,
         * is reported through Failures.fail, and null is returned if that call returns.
         */
        @JvmStatic
        fun createPrimitiveDescriptor(serialName: String): PrimitiveSerialDescriptor? {
            val kind = PrimitiveKinds.DEFAULT
            if (!serialName.isBlank()) {
                // Every built-in serializer is checked by exact, case-sensitive comparison of
                // descriptor serial names. The first clash ends the search.
                for (serializer in Primitives.BUILTIN_SERIALIZERS.values) {
                    if (serialName == serializer.descriptor.serialName) {
                        // The message names the clashing serializer by its Kotlin simple class
                        // name. trimIndent on the finished text strips the shared leading
                        // indentation and the blank first and last lines of the multi-line
                        // literal.
                        val builder = Texts.builder(
                            "\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name ",
                            serialName, " there already exists "
                        )
                        Failures.fail(
                            builder.append(Reflection.getOrCreateKotlinClass(serializer.javaClass).simpleName)
                                .append(".\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                                .toString().trimIndent()
                        )
                        return null
                    }
                }
                return PrimitiveSerialDescriptor(serialName, kind)
            }
            Failures.fail("Blank serial names are prohibited")
            return null
        }

        /**
         * Creates a descriptor for any non-class kind. The builder action fills a fresh
         * ClassDescriptorBuilder. A blank name, or StructureKind.CLASS, is reported through
         * Failures.fail instead, and null is returned if that returns.
         */
        @JvmStatic
        fun createSerialDescriptor(
            name: String,
            kind: Kind,
            typeParameters: Array<SerialDescriptor>,
            builderAction: (ClassDescriptorBuilder) -> Unit
        ): SerialDescriptorImpl? {
            if (!name.isBlank()) {
                if (kind != StructureKind.CLASS) {
                    val builder = ClassDescriptorBuilder(name)
                    builderAction.invoke(builder)
                    // The element count is read from builder.elementNames after builderAction has
                    // run, so elements added inside the action are counted. typeParameters is
                    // turned into a list for the descriptor.
                    return SerialDescriptorImpl(name, kind, builder.elementNames.size, typeParameters.toList(), builder)
                }
                Failures.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            } else {
                Failures.fail("Blank serial names are prohibited")
            }
            return null
        }

        /**
         * Same checks as createSerialDescriptor, but no action runs, so the element count is
         * whatever a freshly built ClassDescriptorBuilder holds.
         */
        @JvmStatic
        fun createSerialDescriptorWithoutBuilder(name: String, kind: Kind, typeParameters: Array<SerialDescriptor>): SerialDescriptorImpl? {
            if (!name.isBlank()) {
                if (kind != StructureKind.CLASS) {
                    val builder = ClassDescriptorBuilder(name)
                    return SerialDescriptorImpl(name, kind, builder.elementNames.size, typeParameters.toList(), builder)
                }
                Failures.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            } else {
                Failures.fail("Blank serial names are prohibited")
            }
            return null
        }

        /**
         * Reads a class's Kotlin header from its declared annotations and wraps it in a
         * ReflectKotlinClass. It returns null when no header kind or metadata version is found, or
         * when a compatible class, file facade or multifile part carries no data.
         */
        @JvmStatic
        fun readKotlinClassInfo(klass: Class<*>): ReflectKotlinClass? {
            val headerInfo = HeaderReader()
            // Every header field starts cleared, so after the scan a null or 0 means no annotation
            // supplied that value.
            headerInfo.metadataVersionArray = null
            headerInfo.extraString = null
            headerInfo.extraInt = 0
            headerInfo.data = null
            headerInfo.strings = null
            headerInfo.incompatibleData = null
            headerInfo.headerKind = null
            headerInfo.serializedIr = null
            for (annotation in klass.declaredAnnotations) {
                val type = getAnnotationKClass(annotation)
                val annotationClass = getJavaClass(type)
                val classId = ReflectClassUtil.classId(annotationClass)
                val typeTarget = classId.asSingleFqName()
                // The metadata annotation feeds the reader in visitor mode 0 and the serialized-IR
                // annotation in mode 1. Mode 2 is used for old-style header annotations.
                val visitor = if (typeTarget == JvmAnnotationNames.METADATA) {
                    HeaderArgumentVisitor(headerInfo, 0)
                } else if (typeTarget == JvmAnnotationNames.SERIALIZED_IR) {
                    HeaderArgumentVisitor(headerInfo, 1)
                } else if (!HeaderReader.IGNORE_OLD_STYLE_ANNOTATIONS && headerInfo.headerKind == null) {
                    val kind = HeaderReader.HEADER_KINDS[classId]
                    if (kind != null) {
                        headerInfo.headerKind = kind
                        HeaderArgumentVisitor(headerInfo, 2)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (visitor != null) {
                    ClassStructure.processAnnotation(visitor, annotation, annotationClass)
                }
            }
            val header: ClassHeader?
            if (headerInfo.headerKind != null && headerInfo.metadataVersionArray != null) {
                val version = headerInfo.metadataVersionArray
                // The 8 bit of extraInt marks a pre-release version. extraInt 10 gives 10 and 8 =
                // 8, so pre-release, while extraInt 2 does not.
                val isPreRelease = (headerInfo.extraInt and 8) != 0
                val metadataVersion = MetadataVersion(version, isPreRelease)
                // If the version is incompatible with MetadataVersion.INSTANCE, the data moves to
                // incompatibleData and data becomes null, and a header is still built. Only
                // compatible headers of the three listed kinds with no data return null.
                if (!metadataVersion.isCompatible(MetadataVersion.INSTANCE)) {
                    headerInfo.incompatibleData = headerInfo.data
                    headerInfo.data = null
                } else {
                    val kind = headerInfo.headerKind
                    if (kind == HeaderKind.CLASS || kind == HeaderKind.FILE_FACADE || kind == HeaderKind.MULTIFILE_CLASS_PART) {
                        if (headerInfo.data == null) {
                            return null
                        }
                    }
                }
                headerInfo.serializedIr?.let { serializedIr ->
                    BitEncoding.decodeBytes(serializedIr)
                }
                val kind = headerInfo.headerKind
                val data1 = headerInfo.data
                val data2 = headerInfo.incompatibleData
                val strings = headerInfo.strings
                val name = headerInfo.extraString
                val flags = headerInfo.extraInt
                header = ClassHeader(kind, metadataVersion, data1, data2, strings, name, flags)
            } else {
                header = null
            }
            if (header == null) {
                return null
            }
            // The ReflectKotlinClass pairs the class with its header, and header is never null on
            // this line.
            return ReflectKotlinClass(klass, header)
        }

        /**
         * Splits a fully qualified name into its parent as the package and its last segment as the
         * short name. For example a.b.C gives package a.b and name C.
         */
        @JvmStatic
        fun toClassId(fqName: FqName): ClassId {
            return ClassId(fqName.parent(), fqName.unsafe.shortName())
        }

        /**
         * Returns the Java class behind kClass. A KClass that is not a
         * ClassBasedDeclarationContainer throws ClassCastException.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Maps a primitive class to its wrapper and returns any other class unchanged. For
         * example, int becomes java.lang.Integer, void becomes java.lang.Void, and String stays
         * String.
         */
        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            var javaClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            when (javaClass.name) {
                "double" -> javaClass = java.lang.Double::class.java
                "int" -> javaClass = java.lang.Integer::class.java
                "byte" -> javaClass = java.lang.Byte::class.java
                "char" -> javaClass = java.lang.Character::class.java
                "long" -> javaClass = java.lang.Long::class.java
                "void" -> javaClass = java.lang.Void::class.java
                "boolean" -> javaClass = java.lang.Boolean::class.java
                "float" -> javaClass = java.lang.Float::class.java
                "short" -> javaClass = java.lang.Short::class.java
            }
            return javaClass
        }

        /**
         * The reverse mapping: a wrapper class becomes its primitive TYPE, and a primitive is
         * returned as it is. For example, java.lang.Integer gives int, java.lang.Void gives void,
         * and String gives null.
         */
        @JvmStatic
        fun getJavaPrimitiveType(kClass: KClass<*>): Class<*>? {
            val javaClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (javaClass.isPrimitive) {
                return javaClass
            }
            return when (javaClass.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        /**
         * Uses annotationType() rather than the object's runtime class, because an annotation
         * instance is a proxy and only annotationType() gives the declared annotation interface.
         */
        @JvmStatic
        fun getAnnotationKClass(annotation: Annotation): KClass<*> {
            val javaClass: Class<*> = (annotation as java.lang.annotation.Annotation).annotationType()
            return Reflection.getOrCreateKotlinClass(javaClass)
        }

        /**
         * Returns null when the extension is not set on the message, rather than a default value,
         * so callers can tell "unset" from "set to a value".
         */
        @JvmStatic
        fun getFieldOrNull(message: ExtendableMessage, field: GeneratedExtension): Any? {
            if (message.hasExtension(field)) {
                return message.getExtension(field)
            }
            return null
        }

        /**
         * Returns the element at index of a repeated extension after checking that the extension
         * belongs to this message's type. A non-repeated extension is reported through
         * Failures.fail and gives null if that returns.
         */
        @JvmStatic
        fun getRepeatedFieldElement(m: ExtendableMessage, fd: GeneratedExtension, index: Int): Any? {
            m.verifyExtensionContainingType(fd)
            val extensions = m.extensions
            val descriptor = fd.descriptor
            val fieldsMap = extensions.fields
            if (descriptor.isRepeated) {
                val values = fieldsMap.get(descriptor)
                // An index at or beyond the stored list size, or any index when no values are
                // stored, returns null instead of throwing. Example: with 3 stored values, index 3
                // gives null and index 1 gives the second value.
                if (index < (if (values == null) 0 else (values as List<*>).size)) {
                    m.verifyExtensionContainingType(fd)
                    if (descriptor.isRepeated) {
                        // A negative index passes the size check above and reaches List.get, which
                        // throws IndexOutOfBoundsException.
                        val repeated = fieldsMap.get(descriptor) ?: throw IndexOutOfBoundsException()
                        // The stored element is converted back to the extension's own type by
                        // singularFromFieldSetType before it is returned.
                        return fd.singularFromFieldSetType((repeated as List<*>).get(index))
                    }
                    Failures.fail("getRepeatedField() can only be called on repeated fields.")
                    return null
                }
                return null
            }
            Failures.fail("getRepeatedField() can only be called on repeated fields.")
            return null
        }

        /**
         * Decides whether a response may be stored. Codes 200, 203, 204, 300, 301, 308, 404, 405,
         * 410, 414 and 501 qualify by default. 302 and 307 qualify only with an Expires header, a
         * max-age, or public or private. Every other code is refused. A qualifying response is
         * still refused if either side says no-store.
         */
        @JvmStatic
        fun isCacheable(response: Response, request: Request): Boolean {
            val code = response.code
            if (code != 200 && code != 410 && code != 414 && code != 501 && code != 203 &&
                code != 204) {
                // Other codes can only be cached with explicit expiration headers.
                if (code != 307) {
                    // 308, 404 and 405 skip the when below and go straight to the no-store checks.
                    if (code != 308 && code != 404 && code != 405) {
                        when (code) {
                            300, 301, 308 -> { }
                            // 302 follows the same rule as 307. With "Cache-Control: max-age=60"
                            // it passes, with none of the four signals it is refused, and a code
                            // such as 500 ends in else and returns false.
                            302 -> if (response.headers.get("Expires") == null && response.cacheControl().maxAgeSeconds == -1 &&
                                !response.cacheControl().isPublic && !response.cacheControl().isPrivate
                            ) {
                                return false
                            }
                            else -> return false
                        }
                    }
                } else if (response.headers.get("Expires") == null && response.cacheControl().maxAgeSeconds == -1 &&
                    !response.cacheControl().isPublic && !response.cacheControl().isPrivate
                ) {
                    return false
                }
            }
            // A 'no-store' directive on request or response prevents the response from being cached.
            if (!response.cacheControl().noStore) {
                // The request's Cache-Control is parsed only once and stored in
                // request.lazyCacheControl, so later calls for the same request reuse it.
                var cacheControl = request.lazyCacheControl
                if (cacheControl == null) {
                    cacheControl = parseCacheControl(request.headers)
                    request.lazyCacheControl = cacheControl
                }
                if (!cacheControl.noStore) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun parseCacheControl(headers: Headers): CacheControl {
            val size = headers.size()
            var canUseHeaderValue = true
            var headerValue: String? = null
            var noCache = false
            var noStore = false
            // -1 marks a numeric directive that is absent. The same value is the other argument
            // given to Util.toNonNegativeInt for max-age, s-maxage and min-fresh.
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            for (i in 0 until size) {
                val name = headers.name(i)
                val value = headers.value(i)
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else {
                    if (!name.equals("Pragma", ignoreCase = true)) {
                        continue
                    }
                    canUseHeaderValue = false
                }
                var pos = 0
                while (pos < value.length) {
                    var tokenEnd = pos
                    // A directive name runs up to '=', ',' or ';', and trim then removes
                    // surrounding spaces. For example, " max-age =60" yields "max-age".
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    val directive = value.substring(pos, tokenEnd).trim()
                    val parameter: String?
                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        var parameterStart = tokenEnd + 1
                        // Spaces and tabs after '=' are skipped, so "max-age= 60" still reads 60.
                        while (parameterStart < value.length &&
                            (value[parameterStart] == ' ' || value[parameterStart] == '\t')) {
                            parameterStart++
                        }
                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            // Quoted parameter: read up to the closing quote, or to the end of the value
                            parameterStart++
                            val closeQuote = value.indexOf('"', parameterStart).let { if (it == -1) value.length else it }
                            // The text between the quotes is taken as it is, without unescaping.
                            // pos moves past the closing quote, so the following ',' is read next
                            // as an empty directive that matches nothing.
                            parameter = value.substring(parameterStart, closeQuote)
                            pos = closeQuote + 1
                        } else {
                            // An unquoted parameter runs to the next ',' or ';' and is trimmed.
                            // pos stays on that separator, which the next pass reads as an empty
                            // directive and steps over.
                            pos = parameterStart
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    } else {
                        pos = tokenEnd + 1
                        parameter = null
                    }
                    // Directive names match without regard to case, and unknown directives are
                    // ignored. Tracing "no-cache, MAX-AGE=60": no-cache sets noCache, the empty
                    // token at ',' matches nothing, then max-age receives "60".
                    if ("no-cache".equals(directive, ignoreCase = true)) {
                        noCache = true
                    } else if ("no-store".equals(directive, ignoreCase = true)) {
                        noStore = true
                    } else if ("max-age".equals(directive, ignoreCase = true)) {
                        maxAgeSeconds = Util.toNonNegativeInt(-1, parameter)
                    } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                        sMaxAgeSeconds = Util.toNonNegativeInt(-1, parameter)
                    } else if ("private".equals(directive, ignoreCase = true)) {
                        isPrivate = true
                    } else if ("public".equals(directive, ignoreCase = true)) {
                        isPublic = true
                    } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                        mustRevalidate = true
                    } else if ("max-stale".equals(directive, ignoreCase = true)) {
                        // max-stale passes Int.MAX_VALUE to Util.toNonNegativeInt where the other
                        // numeric directives pass -1.
                        maxStaleSeconds = Util.toNonNegativeInt(Int.MAX_VALUE, parameter)
                    } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                        minFreshSeconds = Util.toNonNegativeInt(-1, parameter)
                    } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                        onlyIfCached = true
                    } else if ("no-transform".equals(directive, ignoreCase = true)) {
                        noTransform = true
                    } else if ("immutable".equals(directive, ignoreCase = true)) {
                        immutable = true
                    }
                }
            }
            val finalHeaderValue = if (!canUseHeaderValue) null else headerValue
            return CacheControl(
                noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
                maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, finalHeaderValue
            )
        }

        /**
         * Parses "HTTP/1.0" and "HTTP/1.1" status lines, plus "ICY" lines treated as HTTP/1.0 and
         * "SOURCETABLE" lines treated as HTTP/1.1. For example, "HTTP/1.1 404 Not Found" gives
         * HTTP_1_1, code 404 and message "Not Found". Any other shape throws ProtocolException.
         */
        @JvmStatic
        fun parseStatusLine(statusLine: String): StatusLine {
            var protocol = Protocol.HTTP_1_0
            val codeStart: Int
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                // The version needs a character at index 7 and a space at index 8, so "HTTP/1.1
                // ..." passes while "HTTP/1." alone, or "HTTP/1.10 200", is rejected.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' turns the version character into its digit. Only 0 and 1 are
                // accepted, so "HTTP/1.x" with any other character throws.
                val httpMinorVersion = statusLine[7] - '0'
                if (httpMinorVersion != 0) {
                    if (httpMinorVersion != 1) {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    protocol = Protocol.HTTP_1_1
                }
            } else if (statusLine.startsWith("ICY ")) {
                // For "ICY 200 OK" the code starts at index 4, and the protocol stays HTTP_1_0.
                codeStart = 4
            } else {
                if (!statusLine.startsWith("SOURCETABLE ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                codeStart = 12
                protocol = Protocol.HTTP_1_1
            }
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Exactly three characters after the prefix must parse as an integer, so "ICY 2x0"
            // throws.
            val code = statusLine.substring(codeStart, codeEnd).toIntOrNull()
                ?: throw ProtocolException("Unexpected status line: $statusLine")
            val message: String
            // A line that ends right after the code gets an empty message, as in "HTTP/1.1 200".
            // Anything after the code must begin with a space, which is skipped, so "HTTP/1.1
            // 2000" throws.
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return StatusLine(code, 1, protocol, message)
        }

        /**
         * Logs one line at FINE level: the frameType name, the flags left-aligned and padded to 22
         * characters, a colon, and the connectionBytes name.
         */
        @JvmStatic
        fun logFrame(logger: Logger, connectionBytes: Task, frameType: TaskQueue, flags: String) {
            logger.fine(frameType.name + " " + String.format("%-22s", *arrayOf<Any?>(flags)) + ": " + connectionBytes.name)
        }

        /**
         * Builds the continuation that starts action with receiver and completion. An action that
         * is itself a BaseContinuationImpl creates its own instance. Any other action is wrapped:
         * RestrictedStartContinuation when completion's context is exactly
         * EmptyCoroutineContext.INSTANCE, compared by identity, and StartContinuation with that
         * context otherwise.
         */
        @JvmStatic
        fun createCoroutine(
            receiver: Continuation<Any?>,
            completion: Continuation<Any?>,
            action: Function2<Any?, Continuation<Any?>, Any?>
        ): Continuation<Any?> {
            if (action is BaseContinuationImpl) {
                return action.create(receiver, completion)
            }

            val context = completion.context
            return if (context === EmptyCoroutineContext.INSTANCE) {
                RestrictedStartContinuation(completion, receiver, action)
            } else {
                StartContinuation(completion, context, action, receiver)
            }
        }

        /**
         * Returns the intercepted form of a ContinuationImpl. A non-ContinuationImpl, or a null
         * result from intercepted(), gives back the continuation itself.
         */
        @JvmStatic
        fun getIntercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            val continuationImpl: ContinuationImpl? = continuation as? ContinuationImpl
            if (continuationImpl != null) {
                val intercepted: Continuation<Any?>? = continuationImpl.intercepted()
                if (intercepted != null) {
                    return intercepted
                }
            }

            return continuation
        }

        /**
         * Joins the method name, the parameter descriptors inside parentheses and the return
         * descriptor, each descriptor coming from ReflectClassUtil.desc. If desc yields JVM
         * descriptors, String foo(int) becomes foo(I)Ljava/lang/String;.
         */
        @JvmStatic
        fun getMethodSignature(method: Method): String {
            val methodName: String = method.name
            val parameterTypes: Array<Class<*>> = method.parameterTypes
            val parametersSignature: String = parameterTypes.joinToString("", "(", ")") { ReflectClassUtil.desc(it) }
            val returnClass: Class<*> = method.returnType
            val returnSignature: String = ReflectClassUtil.desc(returnClass)
            return methodName + parametersSignature + returnSignature
        }

        @JvmStatic
        fun collectPrimaryNames(owner: u_2) {
            VisibilityFlag.entries.map { it.flag }
        }
        
        @JvmStatic
        fun collectSecondaryNames(owner: u_2) {
            ModalityFlag.entries.map { it.flag }
        }

        @JvmStatic
        fun collectTertiaryNames(owner: u_2) {
            KindFlag.entries.map { it.flag }
        }


        /**
         * Writes two lowercase hex digits per byte, with the builder presized to twice the byte
         * count. Formatter turns a negative Byte into its unsigned value, so [0x0A, -1] gives
         * "0aff", and an empty array gives an empty string.
         */
        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val result = java.lang.StringBuilder(bytes.size * 2)
            for (byteElement in bytes.indices) {
                result.append(java.lang.String.format("%02x", *arrayOf<Any?>(bytes[byteElement])))
            }
            return result.toString()
        }

        /**
         * Widens an IntArray into a new LongArray of the same length and returns a LongArray as
         * the very same instance. Anything else, including null, gives null.
         */
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val longs = LongArray(serializable.size)
                for (i in serializable.indices) {
                    longs[i] = serializable[i].toLong()
                }
                return longs
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        /**
         * Gathers each type's member scope and combines them. No types gives EmptyScope.INSTANCE,
         * one type gives its scope directly, and several are put in a ChainedScope labelled with
         * debugName and then wrapped in an IntersectionScope.
         */
        @JvmStatic
        fun createCompositeScope(debugName: String, scopes: Collection<KotlinType>): MemberScope {
            val scopeList = ArrayList<MemberScope>(scopes.size)
            for (scope in scopes) {
                scopeList.add(scope.memberScope)
            }
            val debugList = Kind.toSmartList(scopeList)
            val scopesSize = debugList.count
            val listBuilder: MemberScope = when (scopesSize) {
                0 -> EmptyScope.INSTANCE
                1 -> debugList.get(0) as MemberScope
                else -> ChainedScope(debugName, debugList.toArray(arrayOfNulls<MemberScope>(0)))
            }
            return if (debugList.count > 1) IntersectionScope(listBuilder) else listBuilder
        }

        /**
         * Converts the ClassId into a binary class name, using '$' between nested class names and
         * prefixing the package unless it is the root. For example, package a.b with Outer.Inner
         * is looked up as "a.b.Outer$Inner". A hit returns its binaryClass cast to
         * ReflectKotlinClass, and a miss returns null.
         */
        @JvmStatic
        fun findKotlinClass(finder: ClassFinder, classId: ClassId, metadataVersion: MetadataVersion): ReflectKotlinClass? {
            val relativeName = classId.relativeClassName.unsafe.fqName.replace('.', '$')
            val packageFqName = classId.packageFqName
            val result = finder.findClass(
                if (!packageFqName.unsafe.isRoot()) "$packageFqName.$relativeName" else relativeName
            )
            if (result != null) {
                return result.binaryClass as ReflectKotlinClass?
            }
            return null
        }

        /**
         * Formats nanoseconds in s, ms or µs, rounding half away from zero, then right-aligns the
         * text to at least 6 characters. Each cutoff sits at 999,500 of the smaller unit, so a
         * value that would round to 1000 uses the larger unit. For example, 999,499 ns gives 999
         * µs and 999,500 ns gives 1 ms.
         */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            val text = when {
                // Negative values subtract the half unit before the integer division, which
                // truncates toward zero, so -1,500 ns becomes (-1,500 - 500) / 1,000 = -2 µs.
                ns <= -999500000L -> Texts.concat(StringBuilder(), (ns - 500000000) / 1000000000, " s ")
                ns <= -999500L -> Texts.concat(StringBuilder(), (ns - 500000) / 1000000, " ms")
                ns <= 0L -> Texts.concat(StringBuilder(), (ns - 500) / 1000, " \u00b5s")
                ns < 999500L -> Texts.concat(StringBuilder(), (ns + 500) / 1000, " \u00b5s")
                // For example, 1,234,567 ns gives (1,234,567 + 500,000) / 1,000,000 = 1 ms. "s "
                // carries a trailing space so that all three unit suffixes are three characters
                // wide.
                ns < 999500000L -> Texts.concat(StringBuilder(), (ns + 500000) / 1000000, " ms")
                else -> Texts.concat(StringBuilder(), (ns + 500000000) / 1000000000, " s ")
            }
            return String.format("%6s", *arrayOf<Any?>(text))
        }

        /**
         * Parses a slash-separated class name. Slashes before the last one become dots in the
         * package name, and backticks are removed from the class name. For example, "a/b/C.D"
         * gives package a.b and class C.D, and a string with no slash has an empty package name.
         */
        @JvmStatic
        fun classIdFromString(string: String, isLocal: Boolean): ClassId {
            val backtick = string.indexOf('`')
            // The last slash is searched for only before the first backtick, so a slash inside a
            // quoted name stays in the class name. For example, "a/`x/y`" splits at index 1,
            // giving package a and class x/y.
            val lastSlash = string.lastIndexOf("/", if (backtick == -1) string.length else backtick)
            var packageName = ""
            val className: String
            if (lastSlash == -1) {
                className = string.replace("`", "")
            } else {
                packageName = string.substring(0, lastSlash).replace('/', '.')
                className = string.substring(lastSlash + 1).replace("`", "")
            }
            return ClassId(FqName(packageName), FqName(className), isLocal)
        }

        /**
         * Returns only for a field that is one bit wide with value 1. Any other field is passed,
         * with the explanatory text, to the message call inside Failures.failWith.
         */
        @JvmStatic
        fun requireBooleanFlag(propertyMetadata: FlagField) {
            if (propertyMetadata.bitWidth == 1 && propertyMetadata.value == 1) {
                return
            }
            Failures.failWith(
                io.ktor.network.sockets.b_2.n(
                    "BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but ",
                    propertyMetadata, " was passed"
                )
            )
        }
    }
}
