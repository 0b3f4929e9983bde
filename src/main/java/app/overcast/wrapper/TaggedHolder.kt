/*
 * Packs many unrelated roles into one class: each constructor records an integer kind and a
 * backing value, and most methods cast that value to the type their role needs, so calling a
 * method on a holder built for a different role fails with ClassCastException. Roles include
 * loading or creating an AES key and using it to encrypt strings, wrapping ContentInfo and its
 * builder, forwarding menu callbacks, scrolling a NestedScrollView, logging profile-installer
 * results, showing movie and series sync progress, and acting as a Flow. Only collect, onResult,
 * onStart and toString branch on kind; the rest trust the stored value. The Suppress annotation
 * lets the code use SafeCollector, which kotlinx.coroutines marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overcast.wrapper

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.ActionMenuView
import androidx.core.widget.NestedScrollView
import androidx.nemosofts.material.Toasty
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.overcast.player.R

import app.ui.handlers.UiTaskRunnable
import callback.ListResultListener
import security.AesCipher
import security.KeyStoreManager
import security.SdkInfo
import app.util.AppUtils
import app.vod.MovieFragment
import app.vod.MovieLoadTask
import app.vod.SeriesFragment
import app.vod.SeriesLoadTask

import h.n0_2

import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.SafeCollector

import l1.t1_2

import app.overcast.wrapper.f0_2
import app.overcast.wrapper.k_2
import app.overcast.wrapper.m_2
import app.overcast.wrapper.y_2

import o.u2_2
import o.w0_2

import q2.h0_2

open class TaggedHolder : y_2, k_2, w0_2, o4.d_2, p0.d_2, p0.f_2,
    o2.h_2, h0_2, ListResultListener, Flow<Any?>,
    p0.i, va.e_2 {

    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val kind: Int

    // Backing object; its type depends on [kind].
    @JvmField
    var value: Any? = null

    // Loads the stored AES key, or creates one when none exists yet.
    constructor(context: Context) {
        kind = 27
        val keyStoreManager = KeyStoreManager(context)
        // Stays false when a listed exception is caught during the lookup, so a failed check leads
        // to generating a new key rather than loading one.
        var flag = false
        var result: SecretKey? = null

        try {
            val sdkInt = SdkInfo.sdkInt
            flag = if (sdkInt < 18) {
                keyStoreManager.getFileKeyStore()?.isKeyEntry("onlinenstencrypt") ?: false
            } else if (sdkInt >= 23) {
                keyStoreManager.getAndroidKeyStore()?.isKeyEntry("onlinenstencrypt") ?: false
            } else {
                // Between API 18 and 22 the file-backed store is checked as a fallback.
                (keyStoreManager.getAndroidKeyStore()?.isKeyEntry("onlinenstencrypt") ?: false) ||
                    (keyStoreManager.getFileKeyStore()?.isKeyEntry("onlinenstencrypt") ?: false)
            }
        } catch (e: Exception) {
            // Only these keystore and I/O failures are logged and swallowed; any other exception
            // escapes the constructor.
            when (e) {
                is KeyStoreException, is CertificateException, is IOException, is NoSuchAlgorithmException ->
                    AppUtils.logException(e)
                else -> throw e
            }
        }

        // Every failure path below leaves result null, so value ends up null and later encryption
        // calls get a null key.
        if (!flag) {
            if (SdkInfo.sdkInt < 23) {
                try {
                    val keyGenerator = KeyGenerator.getInstance("AES")
                    keyGenerator.init(256)
                    val secretKey = keyGenerator.generateKey()
                    val secretKeyEntry = KeyStore.SecretKeyEntry(secretKey)
                    // Below API 23 the key lives in the file-backed store. setEntry only changes
                    // the in-memory KeyStore object, and the store call on the next line writes it
                    // to keyStoreFile; without that write the key would not be found on the next
                    // run.
                    val keyStore = keyStoreManager.getFileKeyStore()!!
                    keyStore.setEntry("onlinenstencrypt", secretKeyEntry, KeyStore.PasswordProtection(null))
                    FileOutputStream(keyStoreManager.keyStoreFile).use { keyStore.store(it, keyStoreManager.keyStorePassword) }
                    result = secretKey
                } catch (e: Exception) {
                    when (e) {
                        is NoSuchAlgorithmException, is CertificateException, is KeyStoreException, is IOException ->
                            AppUtils.logException(e)
                        else -> throw e
                    }
                }
            } else {
                try {
                    // From API 23 the key is generated inside AndroidKeyStore under the same
                    // alias, as a 256-bit AES key restricted to CBC mode with PKCS7 padding. The
                    // key never needs to be stored by hand.
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(
                        KeyGenParameterSpec.Builder("onlinenstencrypt", 3)
                            .setKeySize(256)
                            .setBlockModes("CBC")
                            .setEncryptionPaddings("PKCS7Padding")
                            .build()
                    )
                    result = keyGenerator.generateKey()
                } catch (e: Exception) {
                    when (e) {
                        is NoSuchAlgorithmException, is NoSuchProviderException, is InvalidAlgorithmParameterException ->
                            AppUtils.logException(e)
                        else -> throw e
                    }
                }
            }
        } else {
            try {
                // The key is read from the same store the existence check used for this API level,
                // with no entry password.
                result = if (SdkInfo.sdkInt < 23) {
                    keyStoreManager.getFileKeyStore()!!.getKey("onlinenstencrypt", null) as SecretKey?
                } else {
                    keyStoreManager.getAndroidKeyStore()!!.getKey("onlinenstencrypt", null) as SecretKey?
                }
            } catch (e: Exception) {
                when (e) {
                    is KeyStoreException, is CertificateException, is IOException, is NoSuchAlgorithmException,
                    is UnrecoverableEntryException -> AppUtils.logException(e)
                    else -> throw e
                }
            }
        }
        value = result
    }

    constructor(rawKind: Int, obj: Any?) {
        kind = rawKind
        value = obj
    }

    // The flag only distinguishes this overload; it is not stored.
    constructor(rawKind: Int, flag: Boolean) {
        kind = rawKind
    }

    constructor(view: View) {
        kind = 9
        // On API 30 and above the view is wrapped in p0.f0_2 with its s field also set to the
        // view. Below that it is wrapped in a nested kind 8 TaggedHolder, whose value is the View
        // that hideKeyboard expects.
        val random = Build.VERSION.SDK_INT
        val result = if (random >= 30) {
            val impl = p0.f0_2(8, view)
            impl.s = view
            impl
        } else {
            TaggedHolder(8, view)
        }
        value = result
    }

    constructor(rawKind: Int) {
        kind = rawKind
        // Kind 14 gets a p3.l_2 built with 4. Every other kind gets an empty CopyOnWriteArrayList,
        // so iterating it stays valid even while it is being changed.
        value = when (rawKind) {
            14 -> p3.l_2(4)
            else -> CopyOnWriteArrayList<Any>()
        }
    }

    constructor(imageUri: Uri, clipDescription: ClipDescription, linkUri: Uri?) {
        kind = 17
        val random = Build.VERSION.SDK_INT
        // The wrapper chosen depends on the API level: r0.f_2 from API 25 upward, q1.n_2 below it.
        // Both receive the same three arguments.
        val result = if (random >= 25) {
            r0.f_2(imageUri, clipDescription, linkUri)
        } else {
            q1.n_2(imageUri, clipDescription, linkUri)
        }
        value = result
    }

    constructor(contentInfo: ContentInfo) {
        kind = 7
        value = contentInfo
    }

    constructor(clipData: ClipData, flags: Int) {
        kind = 6
        // Kind 6 holds the mutable builder that j, k, setExtras and build work on. build later
        // produces a kind 7 holder.
        value = ContentInfo.Builder(clipData, flags)
    }

    constructor(behavior: BottomSheetBehavior<*>) {
        kind = 25
        value = behavior
        // The UiTaskRunnable is created with this holder as its argument, and the result is not
        // kept.
        UiTaskRunnable(22, this)
    }

    /**
     * The key cast happens inside try, so a wrong value type and any encryption failure both
     * return the literal four-character text "null".
     */
    open fun encryptValue(s: String): String =
        try {
            AesCipher().encrypt(s, value as SecretKey?)
        } catch (e: Exception) {
            "null"
        }

    // Falls back to encoding the text "null" when the input cannot be encoded.
    open fun encryptValueOrNull(s: String): String {
        // Unlike encryptValue, this cast sits outside try, so a value that is not a SecretKey
        // throws instead of falling back.
        val key = value as SecretKey?
        return try {
            AesCipher().encode(s, key)
        } catch (e: Exception) {
            AesCipher().encode("null", key)
        }
    }

    open fun hideKeyboard() {
        val view = value as View?
        if (view != null) {
            // A null view makes this a no-op. Passing 0 as the flags requests a plain hide.
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Resolves the class descriptor for a Java class, going through its declaring class when nested.
    open fun findRoot(compileMethod: n9.o_2): k9.z_2? {
        val fqName = compileMethod.Z()
        val clsData = compileMethod.b

        // Resolution recurses outward through declaring classes until it reaches a top-level
        // class. It returns null when a lookup misses, or when a top-level class has no fqName.
        var root: k9.z_2? = null

        val declaringClass = clsData.declaringClass
        val parent = declaringClass?.let { n9.o_2(it) }

        if (parent != null) {
            // The nested class is looked up by its name in the scope of the resolved outer class.
            // Results of any type other than k9.z_2 are dropped, so root stays null for them.
            val grandparentCls = findRoot(parent)?.i0()?.e(compileMethod.b0(), p9.b_2.FROM_JAVA_LOADER)
            if (grandparentCls is k9.z_2) {
                root = grandparentCls
            }
        } else if (fqName != null) {
            // Top-level classes are resolved through the x9.d_2 held in value, using the class's
            // fqName.
            val cls = d8.m_2.B0(ld.g_2.R((value as x9.d_2).c(fqName.b()))) as y9.o_2?
            if (cls != null) {
                root = cls.z.d.v(compileMethod.b0(), compileMethod)
            }
        }

        return root
    }

    override fun M(j: o2.j_2, l: Long, l2: Long, z: Boolean) {}

    override fun P(
        j: o2.j_2,
        l: Long,
        l2: Long,
        e: IOException,
        i: Int,
    ): a4.f_2 {
        (value as x1.e_2).r.A(e)
        return o2.m_2.u
    }

    override fun a(paramMenuItem: t1_2?) {}

    override fun b(): Int = (value as ContentInfo).source

    override fun build(): p0.g_2 =
        p0.g_2(TaggedHolder((value as ContentInfo.Builder).build()))

    override fun c(m: m_2, z: Boolean) {
        // Closing a sub-menu closes its whole menu tree.
        if (m is f0_2) {
            m.z.k().c(false)
        }
        (value as o.j_2).u?.c(m, z)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 20 emits each element of an Iterable in order. Kind 21 forwards every emission of a
        // SharedFlow. Any other kind treats value as a suspend block on FlowCollector and runs it.
        when (kind) {
            20 -> {
                for (item in value as Iterable<Any?>) {
                    collector.emit(item)
                }
            }
            21 -> (value as SharedFlow<Any?>).collect(collector)
            else -> {
                // SafeCollector checks that emissions stay in the collecting coroutine's context.
                // Releasing it in finally frees its intercepted continuation even when the block
                // throws.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (value as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    override fun d(): ClipData? = (value as ContentInfo).clip

    override fun e() {
        val exoPlayerImpl = value as q2.k_2
        // Nothing happens when Y0 is null. Otherwise Y0 is passed to J0.S0 and b1 is set.
        val surface = exoPlayerImpl.Y0
        if (surface != null) {
            exoPlayerImpl.J0.S0(surface)
            exoPlayerImpl.b1 = true
        }
    }

    override fun f(m: m_2): Boolean {
        val notifier = value as o.j_2
        // A call for the root menu s returns false without consulting u.
        if (m !== notifier.s) {
            // Only sub-menus are opened through this callback.
            (m as f0_2).A
            val systemListener = notifier.u
            return if (systemListener != null) systemListener.f(m) else false
        }
        return false
    }

    override fun g(m: m_2, item: MenuItem): Boolean {
        val menuView = value as ActionMenuView
        val menuPresenterCallback = menuView.Q
        // Returns false when Q is unset. When the host declines and b0 is null, it also returns
        // false without trying further.
        if (menuPresenterCallback != null) {
            val dialogCallback = menuPresenterCallback as u2_2
            val actionDialog = dialogCallback.q

            var handled: Boolean
            // The menu host gets the item first; the toolbar's own listener only if it declines.
            if (actionDialog.W.onMenuItemSelected(item)) {
                handled = true
            } else {
                val callback = actionDialog.b0
                if (callback != null) {
                    handled = (callback as n0_2).q.b.onMenuItemSelected(0, item)
                } else {
                    return false
                }
            }
            if (handled) return true
        }
        return false
    }

    override fun h() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Logs the profile install result and passes its code on to the receiver.
    override fun i(resultCode: Int, o: Any?) {
        // Codes with no name here, such as 9, log an empty message. For example, code 2 logs
        // "RESULT_ALREADY_INSTALLED" at debug level.
        val valueName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            // Only the not-found, I/O and parse results are logged as errors, with o cast to the
            // Throwable that caused them.
            6, 7, 8 -> Log.e("ProfileInstaller", valueName, o as Throwable?)
            else -> Log.d("ProfileInstaller", valueName)
        }
        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun j(uri: Uri) {
        (value as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun k(flags: Int) {
        (value as ContentInfo.Builder).setFlags(flags)
    }

    override fun l(i: Int) {}

    override fun m(j: o2.j_2, l: Long, l2: Long, i: Int) {}

    override fun n(f: Float): Boolean {
        // A zero velocity returns false and leaves any running scroll animation alone.
        if (f == 0.0f) return false
        // The current scroll animation is stopped first, then a fling starts with the velocity
        // truncated toward zero, for example 1234.9f becomes 1234.
        z()
        (value as NestedScrollView).fling(f.toInt())
        return true
    }

    override fun onResult(errorString: String, endpoint: String) {
        when (kind) {
            15 -> {
                val f = value as MovieFragment
                // A fragment that is no longer attached to an activity is left untouched, dialog
                // included.
                if (f.activity == null) return
                f.progressDialog.dismiss()
                // Only the result text "1" counts as success. It stops the progress animation,
                // saves the sync timestamp, reloads the list and shows a toast. Any other text
                // makes the download button visible again.
                if (errorString == "1") {
                    MovieFragment.animateProgress(f, false)
                    f.prefStore.saveTimestamp("date_movies")
                    MovieLoadTask(f, 1).execute()
                    Toast.makeText(f.requireActivity(), f.getString(R.string.added_success), Toast.LENGTH_SHORT).show()
                    return
                }
                f.downloadButton.visibility = View.VISIBLE
                Toasty.makeText(f.requireActivity(), f.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT)
            }
            else -> {
                val f = value as SeriesFragment
                if (f.activity == null) return
                f.progressDialog.dismiss()
                if (errorString == "1") {
                    SeriesFragment.animateProgress(f, false)
                    f.prefStore.saveTimestamp("date_series")
                    SeriesLoadTask(f, 1).execute()
                    Toast.makeText(f.requireActivity(), f.getString(R.string.added_success), Toast.LENGTH_SHORT).show()
                    return
                }
                f.downloadButton.visibility = View.VISIBLE
                Toasty.makeText(f.requireActivity(), f.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onStart() {
        // Kind 15 holds a MovieFragment and every other kind a SeriesFragment; onResult hides the
        // dialog and clears syncing again.
        when (kind) {
            15 -> {
                val f = value as MovieFragment
                f.progressDialog.show()
                MovieFragment.animateProgress(f, true)
            }
            else -> {
                val f = value as SeriesFragment
                f.progressDialog.show()
                SeriesFragment.animateProgress(f, true)
            }
        }
    }

    override fun p(): Int = (value as ContentInfo).flags

    override fun q(m: m_2) {
        // Forwards the menu to L only when L is set. Otherwise the call does nothing.
        val menuPresenterCallback = (value as ActionMenuView).L
        if (menuPresenterCallback != null) menuPresenterCallback.q(m)
    }

    override fun r(): ContentInfo = value as ContentInfo

    override fun s(i: Int) {}

    override fun setExtras(bundle: Bundle) {
        (value as ContentInfo.Builder).setExtras(bundle)
    }

    override fun t(b: ja.b_2): va.d_2? {
        val provider = value as h9.h0_2
        val fqName = b.a
        val arrayList = ArrayList<h9.e0_2>()
        // The provider fills the list with every package fragment for the name. Only wa.c_2
        // fragments are searched, and the first non-null result wins.
        provider.a(fqName, arrayList)
        for (fragment in arrayList) {
            if (fragment is wa.c_2) {
                val d = fragment.y.t(b)
                if (d != null) return d
            }
        }
        // Null means no fragment could resolve the name.
        return null
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 7 prints its ContentInfo. Every other kind uses the default Object text.
            7 -> return "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    override fun u() {
        val exoPlayerImpl = value as q2.k_2
        if (exoPlayerImpl.Y0 != null) {
            // n0(0, 1) is called only while Y0 is set.
            exoPlayerImpl.n0(0, 1)
        }
    }

    /**
     * Returns the scroll factor negated.
     */
    override fun v(): Float = -(value as NestedScrollView).verticalScrollFactorCompat

    override fun w(i: Int, f: Float) {}

    override fun x(j: o2.j_2, l: Long, l2: Long) {
        val stream = value as x1.e_2
        val hasMainThreadHandler: Boolean
        // The flag is read while holding the lock on p2.b_2.b, which keeps the read consistent
        // with writers that use the same lock.
        synchronized(p2.b_2.b) {
            hasMainThreadHandler = p2.b_2.c
        }
        // When the flag is false, an IOException wrapping a ConcurrentModificationException is
        // reported through r.A and b() is skipped.
        if (!hasMainThreadHandler) {
            val e = IOException(ConcurrentModificationException())
            stream.r.A(e)
            return
        }
        stream.b()
    }

    override fun y() {
        // When H is null the call does nothing.
        val task = (value as q2.k_2).H ?: return
        task.a()
    }

    override fun z() {
        (value as NestedScrollView).t.abortAnimation()
    }
}
