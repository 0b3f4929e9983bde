/*
 * Dispatches on the integer q to one of thirty behaviours, each casting the stored object r_2 to
 * the type that branch expects. The branches settle a ViewPager after scrolling, push speed-test
 * rate reports to a NetworkSpeedActivity, drain a TaskScheduler's queue on the current thread,
 * refresh panels, menus and drawables, rethrow a stored exception, and drive several progress
 * animations. The repeating branches post this same instance back to a handler, so one object
 * keeps driving an animation or a once-per-second refresh. If q is paired with an r_2 of the wrong
 * type, the cast fails with a ClassCastException.
 */
package androidx.viewpager.widget

import actionbar.ToolbarMenuHost
import android.view.View
import app.welmetro.callbacks.SpeedUpdateRunnable
import com.overcast.player.R
import concurrency.ScheduledTask
import concurrency.TaskScheduler
import drawable.StateDrawable
import app.ui.handlers.ChristmasCallbacks
import app.ui.handlers.GlossyCallback
import app.ui.handlers.HalloweenCallbacks
import app.ui.handlers.MovieUiCallbacks
import app.ui.handlers.OneUiRequestCallback
import app.ui.handlers.PlayBoxHolder
import app.ui.handlers.ServerResponseHandler
import java.net.CookieManager
import java.text.DecimalFormat
import java.util.logging.Level
import java.util.logging.Logger
import listeners.DownloadListener
import menus.MenuModel
import lantevik.welmetro.activity.ExoPlayerActivity
import lantevik.welmetro.activity.NetworkSpeedActivity
import p2p.P2pSettings
import panel.PanelController
import panel.PanelHolder
import panel.PanelLayoutListener
import speedtest.ReportTask
import speedtest.SpeedTestCallback
import speedtest.SpeedTestClient
import stats.P2PStatsFormatter as StatsFormatter
import app.util.AppUtils
import workers.PendingWork

/**
 * q picks the branch and r_2 holds its target, and both are fixed at construction. A reposted
 * instance therefore always repeats the same branch on the same object.
 */
class d_2(
    @JvmField val q: Int,
    @JvmField val r_2: Any
) : Runnable {
    // runs the task selected by q on the object held in r_2
    override fun run() {
        // Any q outside 0..28 goes to the else branch, which expects a PlayBoxHolder.
        when (q) {
            0 -> {
                // The pager is marked idle first and then populate() rebuilds the pages around the
                // current item, now that no scroll is in progress.
                val viewPager = r_2 as ViewPager
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                viewPager.populate()
            }
            1 -> {
                val callback = (r_2 as ReportTask).callback as SpeedTestCallback
                val client = callback.client
                val javaListener = client.javaListener as DownloadListener

                // The cumulative rate is divided by a million, so a cumulativeRate of 12,500,000
                // becomes a speed of 12.5.
                val cumulativeRate = SpeedTestClient.buildReport(client).cumulativeRate.toDouble()
                val format: DecimalFormat = NetworkSpeedActivity.decimalFormat
                val speed = cumulativeRate / 1E06

                // The speed is stored on the activity as currentSpeed, and the display change goes
                // through runOnUiThread with a final argument of 0, where branch 2 passes 1.
                val activity = javaListener.activity as NetworkSpeedActivity
                activity.currentSpeed = speed
                activity.runOnUiThread(SpeedUpdateRunnable(javaListener, speed, 0))

                // A second report is built from callback.client rather than reusing the one above,
                // and it is handed to the listener's onReport.
                val nextClient = callback.client
                val nextListener = nextClient.javaListener as DownloadListener
                nextListener.onReport(SpeedTestClient.buildReport(nextClient))
            }
            2 -> {
                val callback = (r_2 as ReportTask).callback as SpeedTestCallback
                val client = callback.client

                // This branch reports only while repeatIndex is below repeatCount. Once the index
                // reaches the count, the runnable does nothing.
                if (client.repeatIndex < client.repeatCount) {
                    val javaListener = client.javaListener as DownloadListener

                    // It uses currentRate rather than cumulativeRate, scaled by a million the same
                    // way as in branch 1.
                    val currentRate = SpeedTestClient.buildReport(client).currentRate.toDouble()
                    val format: DecimalFormat = NetworkSpeedActivity.decimalFormat

                    (javaListener.activity as NetworkSpeedActivity).runOnUiThread(
                        SpeedUpdateRunnable(javaListener, currentRate / 1E06, 1)
                    )

                    val nextClient = callback.client
                    val nextListener = nextClient.javaListener as DownloadListener
                    nextListener.onReport(SpeedTestClient.buildReport(nextClient))
                }
            }
            3 -> {
                val executor = r_2 as TaskScheduler
                // The call counter is bumped and the first task is taken under the scheduler's
                // lock, so both change as one step for any thread that holds that lock.
                val first = synchronized(executor) {
                    executor.runCallCount++
                    executor.nextTask()
                }

                // A null first task means nothing is queued, and the thread is left untouched.
                if (first != null) {
                    val thread = Thread.currentThread()
                    // The thread name is saved so that the finally block can restore it after the
                    // tasks have renamed the thread.
                    val originalName = thread.name
                    var task: ScheduledTask = first
                    try {
                        // keep running tasks until none is left
                        while (true) {
                            thread.name = task.name
                            val logger: Logger = executor.logger
                            // A null queue throws here inside the loop, and the outer catch then
                            // treats it like a failed run.
                            val queue = task.queue!!
                            val isLoggable = logger.isLoggable(Level.FINE)

                            // Timing is measured only when FINE logging is on. The -1 fallback is
                            // never used in a duration, because every use of startNanos is guarded
                            // by isLoggable.
                            val startNanos: Long
                            if (isLoggable) {
                                startNanos = System.nanoTime()
                                AppUtils.logFrame(logger, task, queue, "starting")
                            } else {
                                startNanos = -1L
                            }

                            // A run that throws is logged with its elapsed time and rethrown, so
                            // the outer catch reports it to the scheduler.
                            val result = try {
                                task.runOnce()
                            } catch (t: Throwable) {
                                if (isLoggable) {
                                    AppUtils.logFrame(
                                        logger, task, queue,
                                        "failed a run in " + AppUtils.formatDuration(System.nanoTime() - startNanos)
                                    )
                                }
                                throw t
                            }

                            if (isLoggable) {
                                AppUtils.logFrame(
                                    logger, task, queue,
                                    "finished run in " + AppUtils.formatDuration(System.nanoTime() - startNanos)
                                )
                            }

                            // afterRun records the finished task and its result, and the next task
                            // is fetched, in one locked step. When nextTask returns null the
                            // method returns, and the finally block still restores the name.
                            task = synchronized(executor) {
                                TaskScheduler.afterRun(executor, task, result, true)
                                executor.nextTask()
                            } ?: return
                        }
                    } catch (throwable: Throwable) {
                        synchronized(executor) {
                            // Any failure, including one thrown from afterRun or nextTask above,
                            // reports the task in hand with a result of -1 and false.
                            TaskScheduler.afterRun(executor, task, -1L, false)
                        }
                        // An interrupt is absorbed, but the thread's interrupted flag is set again
                        // so that later code on this thread can still see it. Every other
                        // throwable propagates to the caller.
                        if (throwable !is InterruptedException) {
                            throw throwable
                        }
                        Thread.currentThread().interrupt()
                    } finally {
                        thread.name = originalName
                    }
                }
            }
            4 -> {
                val presenter = r_2 as PanelController
                // Refreshes with true, then forces a layout pass. The PanelLayoutListener in mode
                // 0 runs once a global layout happens.
                presenter.refresh(true)

                presenter.rootView.requestLayout()
                presenter.rootView.viewTreeObserver.addOnGlobalLayoutListener(
                    PanelLayoutListener(0, presenter)
                )
            }
            5 -> {
                val panel = (r_2 as PanelHolder).controller
                // Returns early when no action is pending. The action is cleared before lastValue
                // is applied, so a second run without a new action does nothing. The value is
                // applied only while the panel is enabled.
                panel.pendingAction ?: return
                panel.pendingAction = null
                if (panel.enabled) {
                    panel.applyValue(panel.lastValue)
                }
            }
            6 -> {
                val decorContext = r_2 as ToolbarMenuHost
                val self = decorContext.windowCallback

                val menu = decorContext.obtainMenu()
                var wrapper = menu as? MenuModel

                // Item updates are paused only when the menu is a MenuModel. The finally block
                // resumes them even if a window callback throws.
                wrapper?.stopItemUpdates()

                try {
                    menu.clear()
                    // The cleared menu is refilled through the window callback for the options
                    // panel. If creation returns false, preparation is skipped. If either step
                    // returns false, the menu is cleared again so no partial items remain.
                    if (!self.onCreatePanelMenu(
                            android.view.Window.FEATURE_OPTIONS_PANEL,
                            menu
                        ) || !self.onPreparePanel(
                            android.view.Window.FEATURE_OPTIONS_PANEL,
                            null, menu
                        )
                    ) {
                        menu.clear()
                    }
                } finally {
                    wrapper?.startItemUpdates()
                }

            }
            7 -> {
                (r_2 as PendingWork).execute()
            }
            8 -> {
                val state = r_2 as StateDrawable
                // The state is refreshed with true before invalidateSelf, so the next draw picks
                // up the new state.
                state.refreshState(true)
                state.invalidateSelf()
            }
            9 -> {
                // Wraps the stored exception in a RuntimeException and throws it on the thread
                // running this runnable.
                throw RuntimeException(r_2 as Exception)
            }
            10 -> {
                val activity = r_2 as ExoPlayerActivity
                val cookieManager: CookieManager = ExoPlayerActivity.cookieManager
                // The stats view is looked up once and kept in p2pStatsView. When P2P is disabled,
                // nothing is shown or changed, yet the branch still reschedules itself below.
                if (P2pSettings.isEnabled(activity)) {
                    if (activity.p2pStatsView == null) {
                        activity.p2pStatsView = activity.findViewById(R.id.tv_p2p_stats)
                    }
                    // If the layout has no tv_p2p_stats view, the lookup stays null and the text
                    // update is skipped. A later tick then repeats the lookup.
                    if (activity.p2pStatsView != null) {
                        activity.p2pStatsView?.visibility = View.VISIBLE
                        activity.p2pStatsView?.text = StatsFormatter.format(activity.castHelper)
                    }
                }
                // Reposting this same instance every 1000 ms repeats the refresh for as long as
                // the handler keeps it. Unlike the progress branches, this branch has no stop
                // condition of its own.
                activity.mainHandler.postDelayed(this, 1000L)
            }
            11 -> {
                val act = (r_2 as ServerResponseHandler).activity
                // Each tick adds 1, updates the bar and reposts after 20 ms until the counter
                // reaches 50. Starting from 0, that is 50 ticks over about one second. A counter
                // already at 50 or above stops the loop without touching the bar.
                if (act.liveProgress < 50) {
                    act.liveProgress += 1
                    act.liveProgressBar.progress = act.liveProgress
                    act.liveHandler.postDelayed(this, 20)
                }
            }
            12 -> {
                val act = (r_2 as ServerResponseHandler).activity
                // This is the same 50-step, 20 ms loop as branch 11, using the series counter, bar
                // and handler.
                if (act.seriesProgress < 50) {
                    act.seriesProgress += 1
                    act.seriesProgressBar.progress = act.seriesProgress
                    act.seriesHandler.postDelayed(this, 20)
                }
            }
            13 -> {
                val act = (r_2 as ServerResponseHandler).activity
                if (act.movieProgress < 50) {
                    act.movieProgress += 1
                    act.movieProgressBar.progress = act.movieProgress
                    act.movieHandler.postDelayed(this, 20)
                }
            }
            14 -> {
                val act = (r_2 as ChristmasCallbacks).activity
                // Branches 14 to 16 repeat the loop of branch 11, but take the activity from
                // ChristmasCallbacks and use its own counters and handlers.
                if (act.liveProgress < 50) {
                    act.liveProgress += 1
                    act.progressLiveTv.progress = act.liveProgress
                    act.liveHandler.postDelayed(this, 20)
                }
            }
            15 -> {
                val act = (r_2 as ChristmasCallbacks).activity
                if (act.serialsProgress < 50) {
                    act.serialsProgress += 1
                    act.progressSerials.progress = act.serialsProgress
                    act.serialsHandler.postDelayed(this, 20)
                }
            }
            16 -> {
                val act = (r_2 as ChristmasCallbacks).activity
                if (act.movieProgress < 50) {
                    act.movieProgress += 1
                    act.progressMovie.progress = act.movieProgress
                    act.movieHandler.postDelayed(this, 20)
                }
            }
            17 -> {
                val act = (r_2 as GlossyCallback).activity
                // Branches 17 to 19 run the same loop through GlossyCallback. Each bar is updated
                // from its own progress value.
                if (act.liveProgressValue < 50) {
                    act.liveProgressValue += 1
                    act.liveTvProgress.progress = act.liveProgressValue
                    act.liveHandler.postDelayed(this, 20)
                }
            }
            18 -> {
                val act = (r_2 as GlossyCallback).activity
                if (act.serialsProgressValue < 50) {
                    act.serialsProgressValue += 1
                    act.serialsProgress.progress = act.serialsProgressValue
                    act.serialsHandler.postDelayed(this, 20)
                }
            }
            19 -> {
                val act = (r_2 as GlossyCallback).activity
                if (act.movieProgressValue < 50) {
                    act.movieProgressValue += 1
                    act.moviesProgress.progress = act.movieProgressValue
                    act.movieHandler.postDelayed(this, 20)
                }
            }
            20 -> {
                val act = (r_2 as HalloweenCallbacks).activity
                // Branches 20 to 22 run the same loop through HalloweenCallbacks, with separate
                // live, serials and movie counters.
                if (act.liveProgressCount < 50) {
                    act.liveProgressCount += 1
                    act.liveProgressBar.progress = act.liveProgressCount
                    act.liveHandler.postDelayed(this, 20)
                }
            }
            21 -> {
                val act = (r_2 as HalloweenCallbacks).activity
                if (act.serialsProgressCount < 50) {
                    act.serialsProgressCount += 1
                    act.serialsProgressBar.progress = act.serialsProgressCount
                    act.serialsHandler.postDelayed(this, 20)
                }
            }
            22 -> {
                val act = (r_2 as HalloweenCallbacks).activity
                if (act.movieProgressCount < 50) {
                    act.movieProgressCount += 1
                    act.movieProgressBar.progress = act.movieProgressCount
                    act.movieHandler.postDelayed(this, 20)
                }
            }
            23 -> {
                val act = (r_2 as MovieUiCallbacks).activity
                // Branches 23 to 25 run the same loop through MovieUiCallbacks. Their order is
                // movie, live and then series.
                if (act.movieProgress < 50) {
                    act.movieProgress += 1
                    act.movieProgressBar.progress = act.movieProgress
                    act.movieHandler.postDelayed(this, 20)
                }
            }
            24 -> {
                val act = (r_2 as MovieUiCallbacks).activity
                if (act.liveProgress < 50) {
                    act.liveProgress += 1
                    act.liveProgressBar.progress = act.liveProgress
                    act.liveHandler.postDelayed(this, 20)
                }
            }
            25 -> {
                val act = (r_2 as MovieUiCallbacks).activity
                if (act.seriesProgress < 50) {
                    act.seriesProgress += 1
                    act.seriesProgressBar.progress = act.seriesProgress
                    act.seriesHandler.postDelayed(this, 20)
                }
            }
            26 -> {
              val act = (r_2 as OneUiRequestCallback).activity
                // Branches 26 to 28 run the same loop through OneUiRequestCallback. Branch 27
                // drives the third counter and branch 28 the second.
                if (act.firstProgress < 50) {
                    act.firstProgress += 1
                    act.firstProgressBar.progress = act.firstProgress
                    act.firstHandler.postDelayed(this, 20)
                }
            }
            27 -> {
                val act = (r_2 as OneUiRequestCallback).activity
                if (act.thirdProgress < 50) {
                    act.thirdProgress += 1
                    act.thirdProgressBar.progress = act.thirdProgress
                    act.thirdHandler.postDelayed(this, 20)
                }
            }
            28 -> {

                val act = (r_2 as OneUiRequestCallback).activity
                if (act.secondProgress < 50) {
                    act.secondProgress += 1
                    act.secondProgressBar.progress = act.secondProgress
                    act.secondHandler.postDelayed(this, 20)
                }
            }
            else -> {
                // Any other value of q repeats the first-counter loop of branch 26, but takes the
                // activity from a PlayBoxHolder.
                val act = (r_2 as PlayBoxHolder).activity
                if (act.firstProgress < 50) {
                    act.firstProgress += 1
                    act.firstProgressBar.progress = act.firstProgress
                    act.firstHandler.postDelayed(this, 20)
                }
            }
        }
    }
}
