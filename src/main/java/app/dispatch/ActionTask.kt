/*
 * Runs one of thirty small deferred jobs, chosen by the action code given at construction, against
 * the single object passed with it. run() maps the code to a private method, and each method casts
 * object to the type it expects, so a code paired with the wrong object throws ClassCastException
 * when run. Most jobs forward one call. A few carry their own logic: a locked countdown, a
 * pause-then-stop lifecycle step, starting the first queued download, a download refresh that
 * reposts itself, and starting a speed test. The task keeps no state beyond its two constructor
 * values.
 */
package app.dispatch

import actions.DownloadResponseCallback
import anim.ProgressAnimator
import calls.HttpCall
import durations.DurationChecks
import headers.HeaderUtils
import http.DownloadHttpClient
import http.ClientBuilder
import http.HttpRequest
import http.RequestBuilder

import android.os.HandlerThread
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.ui.PlayerView
import androidx.nemosofts.material.Switcher
import androidx.nemosofts.material.Toasty
import androidx.nemosofts.material.ToggleView
import androidx.nemosofts.utils.NetworkUtils

import com.google.android.material.sidesheet.SideSheetBehavior
import com.overcast.player.R

import model.DownloadItem

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Reflection

import app.welmetro.callbacks.FilterCallbacks
import app.welmetro.callbacks.InfiniteScrollListener
import app.welmetro.callbacks.MultipleScreenPlayerListener
import app.welmetro.callbacks.PlayerEventHandler
import app.tasks.CategoryTask

import media.MediaHandler
import media.MediaLoader
import media.MediaState

import lantevik.welmetro.activity.DetailsMovieActivity
import lantevik.welmetro.activity.DetailsSeriesActivity
import lantevik.welmetro.activity.DialogActivity
import lantevik.welmetro.activity.DownloadService
import lantevik.welmetro.activity.EPGOneActivity
import lantevik.welmetro.activity.ExoPlayerActivity
import lantevik.welmetro.activity.FilterActivity
import lantevik.welmetro.activity.MultipleScreenActivity
import lantevik.welmetro.activity.NetworkSpeedActivity

import pending.PendingAction
import pending.RunnableHolder

import player.PlaybackController
import player.PlayerTask

import queue.QueuedDownload

import session.SessionHandler

import speedtest.SpeedTester

import sync.PendingCounter

class ActionTask(@JvmField val action: Int, @JvmField val `object`: Any?) : Runnable {
    override fun run() {
        // Codes 0 to 28 each select their own method; every other value, whether 29, larger or
        // negative, falls through to run29.
        when (action) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            18 -> run18()
            19 -> run19()
            20 -> run20()
            21 -> run21()
            22 -> run22()
            23 -> run23()
            24 -> run24()
            25 -> run25()
            26 -> run26()
            27 -> run27()
            28 -> run28()
            else -> run29()
        }
    }

    private fun run0(): Unit = (`object` as MultiTypeHolder).finishPreparation()

    /**
     * The second check reads the flag the first one sets, so when both counts are zero a single
     * run sends ON_PAUSE and then ON_STOP.
     */
    private fun run1() {
        val lifecycleOwner = `object` as ProcessLifecycleOwner
        val eventRegistry = lifecycleOwner.v
        // Pause once nothing is resumed, stop once nothing is started and the pause was sent.
        if (lifecycleOwner.r == 0) {
            lifecycleOwner.s = true
            eventRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        if (lifecycleOwner.q == 0 && lifecycleOwner.s) {
            eventRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleOwner.t = true
        }
    }

    private fun run2() {
        Switcher.d(`object` as Switcher)
    }

    private fun run3() {
        ToggleView.c(`object` as ToggleView)
    }

    /**
     * The held runnable runs at most once: it is cleared afterwards, so a later run finds null and
     * does nothing.
     */
    private fun run4() {
        val slideDownCollapseAfterSize = `object` as RunnableHolder
        slideDownCollapseAfterSize.runnable?.run()
        slideDownCollapseAfterSize.runnable = null
    }

    private fun run5() = PendingAction.execute(`object` as PendingAction)

    /**
     * Each run counts down by one. With pending at 2, the first run leaves 1 and does nothing
     * else, and the second reaches 0 and calls complete(). A third run, if released is still
     * false, reaches -1 and calls fail() with IllegalStateException.
     */
    private fun run6() {
        val countDownTimer = `object` as PendingCounter
        val latch = countDownTimer.lock

        // The decrement and the tests on it happen together under lock, so two concurrent runs
        // here never act on the same count.
        synchronized(latch) {
            if (!countDownTimer.released) {
                countDownTimer.pending -= 1
                if (countDownTimer.pending <= 0) {
                    if (countDownTimer.pending < 0) {
                        countDownTimer.fail(IllegalStateException())
                    } else {
                        countDownTimer.complete()
                    }
                }
            }
        }
    }

    private fun run7() = (`object` as PlaybackController).refresh(false)

    private fun run8() = (`object` as PlayerTask).process()

    private fun run9() = (`object` as PlayerView).invalidate()

    private fun run10() = (`object` as ProgressAnimator).setProgress(0.0f)

    private fun run11() = (`object` as HandlerThread).quit()

    private fun run12() = (`object` as MediaHandler).handlePending()

    private fun run13() {
        // This cast lets object be used as MediaState on the next line without another cast.
        `object` as MediaState
        `object`.pendingIndex = -1
    }

    private fun run14() = (`object` as MediaLoader).load()

    private fun run15() {
        val sideSheetBehavior = (`object` as MultiTypeHolder).target as SideSheetBehavior<*>
        val state = sideSheetBehavior.state

        // A leftover state of 2 is reset to 0.
        if (state == 2 && state != 0) {
            sideSheetBehavior.state = 0
        }
    }

    private fun run16() = (`object` as SessionHandler).dispatch()

    private fun run17() = (`object` as DetailsMovieActivity).updateDownloadProgress()

    private fun run18() {
        // Downloads are refreshed only for a live activity with an adapter and downloadUiEnabled
        // set.
        val activity = `object` as DetailsSeriesActivity
        if (!activity.isFinishing) {
            val adapter = activity.episodesAdapter
            if (adapter != null && activity.downloadUiEnabled) {
                // The adapter gets a fresh ArrayList copy rather than the service's shared
                // downloadItems list.
                adapter.updateDownloads(ArrayList(DownloadService.downloadItems))
            }
        }
        // The repost sits outside both checks, so autoScrollTask is scheduled again one second
        // later on every run.
        activity.handler.postDelayed(activity.autoScrollTask, 1000)
    }

    private fun run19() {
        DialogActivity.startSignIn(`object` as DialogActivity)
    }

    private fun run20() {
        // Starts the download at the head of the service's queue, building a new HTTP client
        // first.
        val server = `object` as DownloadService

        // stopped is reset and the client replaced before the queue is checked, so both happen
        // even when there is nothing to download.
        server.stopped = false
        val builder = ClientBuilder()
        builder.connectTimeout(30L)
        builder.readTimeout(3L, TimeUnit.MINUTES)
        builder.writeTimeout(3L, TimeUnit.MINUTES)
        builder.callTimeout = DurationChecks.checkDuration("timeout", 0L, TimeUnit.MILLISECONDS)
        builder.retryOnFailure = true
        server.client = DownloadHttpClient(builder)

        // The four lists are read under the service's lock, and only their first entries are used
        // to build the QueuedDownload.
        val pair = synchronized(server) {
            val items = DownloadService.downloadItems
            val localPaths = DownloadService.downloadPaths
            val contentTypes = DownloadService.downloadTypes
            val filenames = DownloadService.downloadNames
            // All four lists must be non-empty and the first item non-null. Otherwise the block
            // yields null and the method returns before any request is made.
            if (items.isNotEmpty() && localPaths.isNotEmpty() && contentTypes.isNotEmpty() && filenames.isNotEmpty()) {
                val item = items[0] as DownloadItem?
                if (item != null) {
                    QueuedDownload(item, filenames[0] as String?, contentTypes[0] as String?, localPaths[0] as String?)
                } else {
                    null
                }
            } else {
                null
            }
        } ?: return

        val requestBuilder = RequestBuilder()
        requestBuilder.url(pair.url as String)
        val headers = requestBuilder.headers
        // Asking for the identity encoding requests the body as the server stores it, with no
        // compression applied. The name and value are checked before the header is added.
        HeaderUtils.checkName("Accept-Encoding")
        HeaderUtils.checkValue("identity", "Accept-Encoding")
        HeaderUtils.addHeader(headers, "Accept-Encoding", "identity")
        // A plain GET, so no request body is given.
        requestBuilder.method("GET", null)
        val tagType = Reflection.getOrCreateKotlinClass(Any::class.java)
        requestBuilder.tags = requestBuilder.tags.plus("c_tag", tagType)

        val client = server.client
        val request = HttpRequest(requestBuilder)
        val call = HttpCall(client, request, false)
        // The call is stored on the service before enqueue, so it is reachable while the request
        // runs.
        server.call = call
        call.enqueue(
            DownloadResponseCallback(
                server,
                pair,
                29,
                false
            )
        )
    }

    private fun run21() = (`object` as EPGOneActivity).scrollToNow()

    private fun run22() {
        val activity = (`object` as PlayerEventHandler).target as ExoPlayerActivity
        // A finishing activity is left alone, and retryOnStart is not set.
        if (activity.isFinishing) return
        // A retry that falls due while the screen is stopped waits for it to start again.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity.retryOnStart = true
            return
        }
        activity.preparePlayback()
    }

    private fun run23() {
        val activity = `object` as FilterActivity
        // Each run builds and executes a new CategoryTask, with a FilterCallbacks instance to
        // receive its result.
        CategoryTask(activity, 1, FilterCallbacks(activity, 0)).execute()
    }

    private fun run24() {
        val activity = (`object` as InfiniteScrollListener).owner as FilterActivity
        // isScroll is set before loadData so that call runs with the flag already on.
        activity.isScroll = true
        activity.loadData()
    }

    /**
     * run25 to run28 share one shape: skip a finishing activity, otherwise play the matching
     * screen with its stored stream id.
     */
    private fun run25() {
        val activity = (`object` as MultipleScreenPlayerListener).activity
        if (activity.isFinishing) return
        activity.playScreenOne(activity.primaryStreamId)
    }

    private fun run26() {
        val activity = (`object` as MultipleScreenPlayerListener).activity
        if (activity.isFinishing) return
        activity.playScreenTwo(activity.secondaryStreamId)
    }

    private fun run27() {
        val activity = (`object` as MultipleScreenPlayerListener).activity
        if (activity.isFinishing) return
        activity.playScreenThree(activity.tertiaryStreamId)
    }

    private fun run28() {
        val activity = (`object` as MultipleScreenPlayerListener).activity
        if (activity.isFinishing) return
        activity.playScreenFour(activity.quaternaryStreamId)
    }

    private fun run29() {
        val activity = `object` as NetworkSpeedActivity

        if (activity.isFinishing) {
            return
        }
        // Without a connection, a toast is shown, state 5 is set and no test starts.
        if (!NetworkUtils.isConnected(activity)) {
            Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0)
            activity.setTestState(5)
            return
        }
        // The tester is created and wired to speedListener only on the first run; later runs reuse
        // it.
        if (activity.speedTester == null) {
            val speedDownloadTester = SpeedTester()
            speedDownloadTester.context = activity
            speedDownloadTester.mode = 3
            activity.speedTester = speedDownloadTester
            speedDownloadTester.listener = activity.speedListener
        }
        activity.layoutSpeed.visibility = View.VISIBLE
        activity.layoutProgress.visibility = View.VISIBLE
        // The speed and progress layouts are shown and the state is set before the test starts.
        activity.setTestState(3)
        // mode is set to 1 here on every run, replacing the 3 given at creation, and url is
        // refreshed before start().
        activity.speedTester.let {
            it.url = activity.speedTestUrl
            it.mode = 1
            it.start()
        }
    }
}
