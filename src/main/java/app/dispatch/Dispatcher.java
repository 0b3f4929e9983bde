/*
 * Bundles many unrelated deferred actions into one Runnable: a constructor stores a numeric kind
 * and two untyped operands, and run() later casts those operands and performs the action that kind
 * selects. Most kinds make one or two calls on session, player, UI, audio or job objects. Kinds 14
 * to 18 fan one event out to every listener of a player, and kind 11 runs another Dispatcher while
 * holding a lock. Kind 19 goes to handleResponse, which parses RTSP message lines and matches
 * responses to pending requests by CSeq. That path drives the connection's state, redirects, one
 * authentication retry and keep-alive scheduling, and answers each request sent by the server with
 * a 405.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.material.Toasty;

import app.media.c1_2;
import app.media.g0_2;
import app.media.g2_2;
import app.media.i0_2;
import app.media.i2_2;
import app.media.k2_2;
import app.media.l1_2;
import app.media.r2_2;
import app.media.v0_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.novage.p2pml.OvercastProxy;
import com.overcast.player.R;

import e4.h0_2;

import g2.b0_2;
import g2.c0_2;
import g2.d0;
import g2.e0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import l1.q0_2;
import l1.q1_2;

import m6.j0;
import m6.l0_2;
import m6.m0_2;
import m6.u1_2;
import m6.z1_2;

import app.adapter.EpisodeAdapter;
import app.adapter.EpisodeViewHolder;

import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

import r6.f0_2;

/**
 * A single class carries every action so callers can post any of them as a plain Runnable; the
 * meaning of target and arg depends entirely on kind, which is fixed at construction.
 */
public final class Dispatcher implements Runnable{
    // Selects which deferred task run() performs on target and arg.
    public final int kind;
    /**
     * run() casts target and arg to the types its kind expects, so pairing an operand with the
     * wrong kind fails with a ClassCastException only when the task runs, not when it is built.
     */
    public final Object target;
    public final Object arg;

    /**
     * Any kind that run() has no case for, including negative values, falls to the default branch,
     * which expects a state holder as target and an updater as arg.
     */
    public Dispatcher(int kind, Object target, Object arg){
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
    /**
     * Always builds a kind-6 task, so run() will execute task directly on whichever thread runs
     * this Dispatcher.
     */
    public Dispatcher(i0_2 session, c4.u_2 controller, Runnable task){
        this.kind = 6;
        this.target = session;
        this.arg = task;
    }

    /**
     * The finally block counts the latch down even when block throws, so a thread waiting on done
     * is released in either case while the exception still propagates.
     */
    private static void runAndCountDown(Function0 block, CountDownLatch done) {
        try {
            block.invoke();
        } finally {
            done.countDown();
        }
    }

    // Handles an RTSP message: either a response to a pending request, or a request from the server answered with 405.
    private void handleResponse() {
        // The connection is reached through session.s; its sender w issues requests, and its v
        // array holds outstanding requests keyed by CSeq number.
        d4.t_2 session = (d4.t_2)this.target;
        l0_2 lines = (l0_2)this.arg;
        g2.n_2 conn = (g2.n_2) session.s;
        conn.getClass();
        v0_2 sender = conn.w;
        SparseArray pending = conn.v;
        Pattern statusLinePattern = b0_2.b;
        // Whether the first line matches the status-line pattern decides the branch: a match is
        // handled as a response to one of our requests, anything else must be a request from the
        // server.
        if (statusLinePattern.matcher((CharSequence)lines.get(0)).matches()) {
            statusLinePattern = b0_2.b;
            Matcher statusMatcher = statusLinePattern.matcher((CharSequence)lines.get(0));
            ee.b_2.j(statusMatcher.matches());
            String statusStr = statusMatcher.group(1);
            statusStr.getClass();
            int statusCode = Integer.parseInt(statusStr);
            int bodySeparator = lines.indexOf("");
            ee.b_2.j(bodySeparator > 0);
            List headerLines = lines.subList(1, bodySeparator);
            c_2 headerBuilder = new c_2(20, (byte)0);
            headerBuilder.V(headerLines);
            g2.o_2 headers = new g2.o_2(headerBuilder);
            String lineSeparator = b0_2.h;
            h0_2 joiner = new h0_2(lineSeparator);
            int hdrEnd = bodySeparator + 1;
            String responseBody = joiner.d(lines.subList(hdrEnd, lines.size()));
            String cseqStr = headers.b("CSeq");
            cseqStr.getClass();
            int cseqNum = Integer.parseInt(cseqStr);
            c_2 reporter = conn.q;
            // A response is used only if its CSeq matches a pending request; the entry is removed
            // first, so a repeated response with the same CSeq finds nothing and is ignored.
            c0_2 request = (c0_2) pending.get(cseqNum);
            if (request != null) {
                pending.remove(cseqNum);
                int requestType = request.b;
                try {
                    // Status 200 goes on to the per-type switch below; 401, 461 and 301/302 have
                    // their own handling, and any other code is reported as an error built from
                    // the request type and the code.
                    if (statusCode != 200) {
                        if (statusCode != 401) {
                            if (statusCode != 461) {
                                if (statusCode != 301 && statusCode != 302) {
                                    String message = b0_2.g(requestType) + " " + statusCode;
                                    g2.n_2.b(conn, new y_2(message));
                                    return;
                                }

                                // A redirect moves state back to 0 unless it is -1, in which case
                                // -1 is kept.
                                if (conn.E != -1) {
                                    conn.E = 0;
                                }

                                String newLocation = headers.b("Location");
                                // Without a Location header the problem goes to the reporter and
                                // no new request is sent.
                                if (newLocation == null) {
                                    reporter.d0("Redirection without new location.", null);
                                    return;
                                }

                                // x now points at the new location, and later requests go there.
                                // Credentials come only from the new URI's user info; without it
                                // none are kept for the new location.
                                Uri newUri = conn.x = Uri.parse(newLocation);
                                g2.a0_2 userInfo = b0_2.d(newUri);
                                conn.z = userInfo;

                                Uri redirectUri = conn.x;
                                String redirectSessionId = conn.A;
                                sender.getClass();
                                // The follow-up is a type-2 request to the new URI with the
                                // current session id and an Accept: application/sdp header.
                                c0_2 redirectRequest = sender.i(2, redirectSessionId, z1_2.g(1, new Object[]{"Accept", "application/sdp"}, null), redirectUri);
                                sender.z(redirectRequest);
                                return;
                            }

                            String message = b0_2.g(requestType) + " " + statusCode;
                            String transports = request.c.b("Transport");
                            transports.getClass();
                            boolean fallbackToTcp;
                            // Only a type-10 request whose Transport header lacks "TCP" produces
                            // the u_2 exception; every other 461 is reported as y_2.
                            if (requestType == 10 && !transports.contains("TCP")) {
                                fallbackToTcp = true;
                            } else {
                                fallbackToTcp = false;
                            }

                            Object error;
                            if (fallbackToTcp) {
                                error = new g2.u_2(message);
                            } else {
                                error = new y_2(message);
                            }

                            g2.n_2.b(conn, (Exception)error);
                            return;
                        }

                        // Authentication is tried only when credentials exist and G is still
                        // false; once G is set, a later 401 falls through to the error below.
                        if (conn.z != null && !conn.G) {
                            m0_2 headerMap = headers.a;
                            String authHeaderKey = g2.o_2.a("WWW-Authenticate");
                            l0_2 authenticates = headerMap.get(authHeaderKey);
                            if (authenticates.isEmpty()) {
                                throw q0_2.b("Missing WWW-Authenticate header in a 401 response.", (Throwable)null);
                            }
                            // Each WWW-Authenticate value is parsed into D, stopping at the first
                            // whose a equals 2. With values [X, Y] where X parses to 1 and Y to 2,
                            // D ends as Y; if none gives 2, D keeps the last one parsed.
                            for (int i = 0; i < authenticates.size(); i++) {
                                conn.D = b0_2.e((String)authenticates.get(i));
                                if (conn.D.a == 2) {
                                    break;
                                }
                            }

                            // G is set after sender.y(), so only one such retry happens per
                            // connection.
                            sender.y();
                            conn.G = true;
                            return;
                        }

                        String methodName = b0_2.g(requestType);
                        StringBuilder messageBuilder = (new StringBuilder(methodName)).append(" ");
                        String message = messageBuilder.append(statusCode).toString();
                        g2.n_2.b(conn, new y_2(message));
                        return;
                    }

                    // Success handling depends on the request type stored with the pending
                    // request; any type not listed here throws IllegalStateException, which the
                    // catch below does not cover.
                    switch (requestType) {
                        // For these types a 200 needs no further action.
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                            return;
                        case 2:
                            // The body is parsed and handed to the session together with the
                            // headers as a new event.
                            d4.t_2 event = new d4.t_2(18, headers, g2.h0_2.a(responseBody));
                            session.O(event);
                            return;
                        case 4:
                            String methodsHeader = headers.b("Public");
                            // The Public header is split into a list of supported request types.
                            List methods = b0_2.b(methodsHeader);
                            l0_2 supportedMethods = l0_2.p(methods);
                            // If the keep-alive task already exists, this response is not used to
                            // start a new type-2 request.
                            if (conn.C != null) {
                                return;
                            }

                            // An empty Public list counts as "anything allowed"; only a non-empty
                            // list without 2 stops the follow-up.
                            if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
                                reporter.d0("DESCRIBE not supported.", null);
                                return;
                            }
                            Uri describeUri = conn.x;
                            String describeSessionId = conn.A;
                            sender.getClass();
                            c0_2 describeRequest = sender.i(2, describeSessionId, z1_2.g(1, new Object[]{"Accept", "application/sdp"}, null), describeUri);
                            sender.z(describeRequest);
                            return;
                        case 5:
                            session.P();
                            return;
                        case 6:
                            // A missing Range header falls back to the default d0.c.
                            String rangeHeader = headers.b("Range");
                            d0 range;
                            if (rangeHeader == null) {
                                range = d0.c;
                            } else {
                                range = d0.a(rangeHeader);
                            }

                            u1_2 rtpInfos;
                            // A malformed RTP-Info header is handled like a missing one, so the
                            // empty list is used instead of failing the response.
                            try {
                                String rtpInfoHeader = headers.b("RTP-Info");
                                if (rtpInfoHeader == null) {
                                    j0 emptyIterator = l0_2.r;
                                    rtpInfos = u1_2.u;
                                } else {
                                    rtpInfos = e0_2.a(conn.x, rtpInfoHeader);
                                }
                            } catch (q0_2 parseError) {
                                j0 emptyIterator = l0_2.r;
                                rtpInfos = u1_2.u;
                            }

                            l0_2 infos = l0_2.p(rtpInfos);
                            int state = conn.E;
                            boolean readyOrPlaying;
                            // This success is accepted only in state 1 or 2, and it always leaves
                            // the connection in state 2.
                            if (state != 1 && state != 2) {
                                readyOrPlaying = false;
                            } else {
                                readyOrPlaying = true;
                            }

                            ee.b_2.x(readyOrPlaying);
                            conn.E = 2;
                            // The keep-alive task is created once, at half of B. With B = 60000 it
                            // is posted with a 60000 / 2 = 30000 delay; the s flag stops the same
                            // task being posted twice.
                            if (conn.C == null) {
                                long delay = conn.B / 2L;
                                g2.m_2 keepAlive = new g2.m_2(conn, delay);
                                conn.C = keepAlive;
                                if (!keepAlive.s) {
                                    keepAlive.s = true;
                                    keepAlive.q.postDelayed(keepAlive, delay);
                                }
                            }

                            conn.I = -9223372036854775807L;
                            // range.a is converted through R, and the result is passed on to r
                            // together with the RTP-Info entries.
                            long startTimeUs = o1.i0_2.R(range.a);
                            conn.r.b0(startTimeUs, infos);
                            return;
                        case 10:
                            // Both Session and Transport headers are required; if either is
                            // missing, the failure is reported through the catch below.
                            String sessionHeader = headers.b("Session");
                            String transportHeader = headers.b("Transport");
                            boolean missingHeader;
                            if (sessionHeader != null && transportHeader != null) {
                                missingHeader = false;
                            } else {
                                missingHeader = true;
                            }

                            if (missingHeader) {
                                throw q0_2.b("Missing mandatory session or transport header", (Throwable)null);
                            }

                            a3.d_2 sessionInfo = b0_2.c(sessionHeader);
                            boolean notIdle;
                            // This response is accepted in any state except -1, and it moves the
                            // connection to state 1.
                            if (conn.E == -1) {
                                notIdle = false;
                            } else {
                                notIdle = true;
                            }

                            ee.b_2.x(notIdle);
                            conn.E = 1;
                            // The session id and timeout are stored before conn.d() runs, so that
                            // call sees the new values.
                            Object sessionId = sessionInfo.s;
                            conn.A = (String)sessionId;
                            long sessionTimeout = sessionInfo.r;
                            conn.B = sessionTimeout;
                            conn.d();
                            return;
                        default:
                            throw new IllegalStateException();
                    }
                } catch (IllegalArgumentException | q0_2 failure) {
                    g2.n_2.b(conn, new y_2(failure));
                }
            }

        } else {
            // Anything that is not a status line must match the request-line pattern; group 1 is
            // the method and group 2 the URI.
            Matcher requestMatcher = b0_2.a.matcher((CharSequence)lines.get(0));
            boolean matched;
            if (requestMatcher.matches()) {
                matched = true;
            } else {
                matched = false;
            }

            ee.b_2.j(matched);
            String methodName = requestMatcher.group(1);
            methodName.getClass();
            // Method and URI are parsed as checks only; the reply below does not depend on them.
            b0_2.a(methodName);
            String uriString = requestMatcher.group(2);
            uriString.getClass();
            Uri.parse(uriString);
            int separatorIndex = lines.indexOf("");
            ee.b_2.j(separatorIndex > 0);
            List headerLines = lines.subList(1, separatorIndex);
            c_2 headerBuilder = new c_2(20, (byte)0);
            c_2 builtHeaders = headerBuilder;
            headerBuilder.V(headerLines);
            g2.o_2 headers = new g2.o_2(builtHeaders);
            String lineSeparator = b0_2.h;
            h0_2 joiner = new h0_2(lineSeparator);
            int hdrEnd = separatorIndex + 1;
            joiner.d(lines.subList(hdrEnd, lines.size()));
            String cseqStr = headers.b("CSeq");
            cseqStr.getClass();
            // The request's CSeq is echoed in the reply, so the server can match our answer to its
            // request.
            int cseqNum = Integer.parseInt(cseqStr);
            g2.n_2 owner = (g2.n_2) sender.t;
            c_2 response = new c_2(owner.s, owner.A, cseqNum);
            // Every request from the server gets the same reply: status 405 with an empty body.
            v0_2 responseWriter = new v0_2(405, new g2.o_2(response), "");
            g2.o_2 responseHeaders = (g2.o_2) responseWriter.s;
            int statusCode = responseWriter.r_2;
            // The reply's header block must contain CSeq before it is serialized.
            ee.b_2.j(responseHeaders.b("CSeq") != null);
            m6.i0_2 responseBuilder = new m6.i0_2(4);
            u1_2 responseBytes;
            build: {
                String statusText;
                // Maps the code to its reason phrase; with 405 this yields "Method Not Allowed".
                switch (statusCode) {
                    case 200:
                        statusText = "OK";
                        break;
                    case 301:
                        statusText = "Move Permanently";
                        break;
                    case 302:
                        statusText = "Move Temporarily";
                        break;
                    case 400:
                        statusText = "Bad Request";
                        break;
                    case 401:
                        statusText = "Unauthorized";
                        break;
                    case 404:
                        statusText = "Not Found";
                        break;
                    case 405:
                        statusText = "Method Not Allowed";
                        break;
                    case 454:
                        statusText = "Session Not Found";
                        break;
                    case 455:
                        statusText = "Method Not Valid In This State";
                        break;
                    case 456:
                        statusText = "Header Field Not Valid";
                        break;
                    case 457:
                        statusText = "Invalid Range";
                        break;
                    case 461:
                        statusText = "Unsupported Transport";
                        break;
                    case 500:
                        statusText = "Internal Server Error";
                        break;
                    case 505:
                        statusText = "RTSP Version Not Supported";
                        break;
                    default:
                        // For a code missing from the table, q4.a0_2.l() is called and
                        // responseBytes is left null.
                        q4.a0_2.l();
                        responseBytes = null;
                        break build;
                }

                // The status line reads like "RTSP/1.0 405 Method Not Allowed".
                String statusLine = "RTSP/1.0 " + statusCode + " " + statusText;
                responseBuilder.c(statusLine);
                m0_2 headerMap = responseHeaders.a;
                // Each header key is written once per value, formatted with Locale.US as "key:
                // value", e.g. "CSeq: 3".
                Iterator headerIterator = headerMap.u.keySet().l_3();

                while (headerIterator.hasNext()) {
                    String headerKey = (String)headerIterator.next();
                    l0_2 headerValues = headerMap.get(headerKey);

                    for (int j = 0; j < headerValues.size(); ++j) {
                        Object[] headerLine = new Object[]{headerKey, headerValues.get(j)};
                        String formattedHeader = String.format(Locale.US, "%s: %s", headerLine);
                        responseBuilder.c(formattedHeader);
                    }
                }

                // An empty line separates headers from the body, which is the empty string here.
                responseBuilder.c("");
                responseBuilder.c((String)responseWriter.t);
                responseBytes = responseBuilder.f();
            }
            // The finished lines are handed to owner.y to be written.
            owner.y.d(responseBytes);
            int cseqNext = sender.r_2;
            // Our next CSeq is moved past the server's, never back: with r_2 = 5 and an incoming
            // CSeq of 7 it becomes 8, and with an incoming 3 it stays 5.
            sender.r_2 = Math.max(cseqNext, cseqNum + 1);
        }
    }

    @Override
    public final void run(){
        switch(this.kind){
            case 0 : {
                v_2 refresher = (v_2)this.target;
                l_2 playlist = (l_2)this.arg;
                c_2 trackerHolder = refresher.s;
                Uri playlistUri = playlist.C;
                // The entry is looked up by the playlist's URI in the map reached through the
                // tracker holder, then c(true) is called on it.
                b2.b_2 bundle = (b2.b_2)((n_2)trackerHolder.r).r.t.get(playlistUri);
                bundle.c(true);
                break;
            }
            case 1 : {
                Activity activity = (Activity)this.target;
                Dialog dialog = (Dialog)this.arg;

                Toasty.c(activity, dialog);
                break;
            }
            case 2 : {
                b2.b_2 bundle = (b2.b_2)this.target;
                Uri playlistUri = (Uri)this.arg;
                // y is cleared before d(playlistUri) runs, so d sees the flag as false.
                bundle.y = false;
                bundle.d(playlistUri);
                break;
            }
            case 3 : {
                ComponentActivity activity = (FragmentActivity)this.target;
                OnBackPressedDispatcher backDispatcher = (OnBackPressedDispatcher)this.arg;
                // The observer is bound to the activity's lifecycle and receives both the back
                // dispatcher and the activity.
                activity.getLifecycle().addObserver(new c.BackInvokedObserver(0, backDispatcher, activity));
                break;
            }
            case 4 : {
                i0_2 handler = (i0_2)this.target;
                f0_2 sendable = (f0_2)this.arg;

                // The handler's o() result is passed to the sendable's j method.
                sendable.j(handler.o());
                break;
            }
            case 5 : {
                i0_2 session = (i0_2)this.target;
                k2_2 newSession = (k2_2)this.arg;
                c1_2 client = session.h;

                // t and u are set before anything else runs, so later calls on the session see the
                // new player and its registered callback.
                session.t = newSession;
                g0_2 callback = new g0_2(session, newSession);

                newSession.C0(callback);
                session.u = callback;

                // A RemoteException from the q call is only logged, so activation and the state
                // snapshot below still happen.
                try {
                    client.i.q(0, newSession);
                } catch (RemoteException e) {
                    o1.a_2.d("MediaSessionImpl", "Exception in using media1 API", e);
                }

                ((d4.o_2)client.k.r).a.setActive(true);

                // Builds a full snapshot of the new player. Each getter behind p0(n) runs only
                // when p0 returns true for that number; otherwise a fixed default is used, such as
                // 1.0F after p0(22) or 0 after p0(23).
                i2_2 playerInfo = new i2_2(newSession.V(), 0, newSession.T0(),
                        newSession.S0(), newSession.S0(),
                        0, newSession.getPlaybackParameters(),
                        newSession.y0(), newSession.F0(),
                        newSession.y(), newSession.V0(),
                        0, newSession.p0(18) ? newSession.i0() : l1.l0_2.K,
                        newSession.p0(22) ? newSession.A() : 1.0F, 1.0F,
                        newSession.p0(21) ? newSession.C() : l1.e_2.i,
                        0, newSession.p0(28) ? newSession.k0() : n1.c_2.d,
                        newSession.E(), newSession.p0(23) ? newSession.e() : 0,
                        newSession.p0(23) && newSession.A0(), newSession.m(),
                        1, newSession.w0(),
                        newSession.a(), newSession.j0(),
                        newSession.d(), newSession.W0(),
                        newSession.Q0(), newSession.Y(),
                        newSession.t(), newSession.p0(30) ? newSession.g0() : q1_2.b,
                        newSession.G0());

                // The snapshot is stored before f() runs with the player's k() value.
                session.s = playerInfo;
                session.f(newSession.k());

                break;
            }
            case 6 : {
                i0_2 session = (i0_2)this.target;
                Runnable task = (Runnable)this.arg;
                // getClass() throws NullPointerException for a null session before task runs.
                session.getClass();
                task.run();
                break;
            }
            case 7 : {
                r6.x_2 pendingResult = (r6.x_2)this.target;
                ResultReceiver receiver = (ResultReceiver)this.arg;
                r2_2 result;
                try {
                    if(false) {
                        throw new ExecutionException((Throwable)null);
                    } else if(false) {
                        throw new InterruptedException();
                    } else {
                        // The stored result in q must be non-null; if the command is cancelled,
                        // the receiver gets result code 1, and if it fails, -1.
                        Object value = pendingResult.q;
                        ee.b_2.p(value, "SessionResult must not be null");
                        result = (r2_2)pendingResult.q;
                    }
                } catch (CancellationException cancelled) {
                    o1.a_2.m("MediaSessionLegacyStub", "Custom command cancelled", cancelled);
                    result = new r2_2(1);
                } catch (ExecutionException failed) {
                    o1.a_2.m("MediaSessionLegacyStub", "Custom command failed", failed);
                    result = new r2_2(-1);
                } catch (InterruptedException interrupted) {
                    o1.a_2.m("MediaSessionLegacyStub", "Custom command failed", interrupted);
                    result = new r2_2(-1);
                }

                // The receiver gets the code and the payload from the chosen result.
                receiver.send(result.a, result.b);
                break;
            }
            case 8 : {
                g2_2 stub = (g2_2)this.target;
                c4.l_2 command = (c4.l_2)this.arg;
                // The controller is looked up by the command's b value; R runs only when a
                // controller is found.
                c4.u_2 controller = stub.c.I(((c4.k_2)command).b);
                if(controller != null){
                    stub.c.R(controller);
                }
                break;
            }
            case 9 : {
                g2_2 stub = (g2_2)this.target;
                c4.u_2 controller = (c4.u_2)this.arg;
                stub.c.B(controller);
                break;
            }
            case 10 : {
                // Uses the latch helper, so a waiting thread is released even if the block throws.
                runAndCountDown((Function0)this.target,(CountDownLatch)this.arg);
                break;
            }
            case 11 : {
                d2.d_2 loader = (d2.d_2)this.target;
                Dispatcher next = (Dispatcher)this.arg;
                // E() runs before the lock is taken; the nested Dispatcher then runs after b()
                // while the monitor on lockHolder.a is held, and leaving the block releases the
                // monitor.
                loader.s.E();
                d2.g_2 lockHolder = loader.r;
                synchronized(lockHolder.a){
                    lockHolder.b();
                    next.run();
                    break;
                }
            }
            case 12 : {
                d2.r renderer = (d2.r)this.target;
                u1.e0_2 formatHolder = (u1.e0_2)this.arg;

                // The result of reading from the source with w and flag 0 is stored in C.
                renderer.C.set(renderer.readSource(formatHolder, renderer.w, 0));
                break;
            }
            case 13 : {
                PlayerView playerView = (PlayerView)this.target;
                Bitmap artwork = (Bitmap)this.arg;
                // Wrapping the bitmap with the view's Resources sets the drawable's density from
                // them before it becomes the default artwork.
                playerView.setDefaultArtwork(new BitmapDrawable(playerView.getResources(), artwork));
                break;
            }
            case 14 : {
                f7.h_2 playerBridge = (f7.h_2)this.target;
                f7.a_2 event = (f7.a_2)this.arg;
                j7.g_2 player = playerBridge.a;
                // Cases 14 to 18 differ only in the listener method called; each listener, in
                // iteration order, gets the player instance and the event.
                Iterator<g7.b_2> listenerIterator = player.getListeners().iterator();
                while(listenerIterator.hasNext()) {
                    listenerIterator.next().d(player.getInstance(), event);
                }
                break;
            }
            case 15 : {
                f7.h_2 playerBridge = (f7.h_2)this.target;
                f7.b_2 event = (f7.b_2)this.arg;
                j7.g_2 player = playerBridge.a;
                Iterator<g7.b_2> listenerIterator = player.getListeners().iterator();
                while(listenerIterator.hasNext()) {
                    listenerIterator.next().b(player.getInstance(), event);
                }
                break;
            }
            case 16 : {
                f7.h_2 playerBridge = (f7.h_2)this.target;
                String messageType = (String)this.arg;
                j7.g_2 player = playerBridge.a;
                Iterator<g7.b_2> listenerIterator = player.getListeners().iterator();
                while(listenerIterator.hasNext()) {
                    listenerIterator.next().g(player.getInstance(), messageType);
                }
                break;
            }
            case 17 : {
                f7.h_2 playerBridge = (f7.h_2)this.target;
                f7.c_2 event = (f7.c_2)this.arg;
                j7.g_2 player = playerBridge.a;
                Iterator<g7.b_2> listenerIterator = player.getListeners().iterator();
                while(listenerIterator.hasNext()) {
                    listenerIterator.next().c(player.getInstance(), event);
                }
                break;
            }
            case 18 : {
                f7.h_2 playerBridge = (f7.h_2)this.target;
                f7.d_2 connectionEvent = (f7.d_2)this.arg;
                j7.g_2 player = playerBridge.a;
                Iterator<g7.b_2> listenerIterator = player.getListeners().iterator();
                while(listenerIterator.hasNext()) {
                    listenerIterator.next().h(player.getInstance(), connectionEvent);
                }
                break;
            }
            case 19 : {
                this.handleResponse();
                break;
            }
            case 20 : {
                h.s_2 completion = (h.s_2)this.target;
                Runnable task = (Runnable)this.arg;
                // completion.a() runs in finally, so it is signalled even when the task throws.
                try {
                    task.run();
                } finally {
                    completion.a();
                }
                break;
            }
            case 21 : {
                k7.e0_2 textTarget = (k7.e0_2)this.target;
                Typeface tf = (Typeface)this.arg;
                textTarget.o(tf);
                break;
            }
            case 22 : {
                o1.i consumer = (o1.i)this.target;
                // arg is passed to the consumer as is, with no cast.
                consumer.accept(this.arg);
                break;
            }
            case 23 : {
                k2.v0_2 player = (k2.v0_2)this.target;
                s2.d0 sourceItem = (s2.d0)this.arg;
                // The source item is handed to the player's A method.
                player.A(sourceItem);
                break;
            }
            case 24: {
                ExoPlayerActivity act = (ExoPlayerActivity)this.target;
                app.welmetro.callbacks.ExoPlayerTask runnable = (app.welmetro.callbacks.ExoPlayerTask)this.arg;
                // The overlay fades to transparent over 200 ms; the runnable is the end action, so
                // it runs only after the fade completes.
                act.lockOverlayContent.animate()
                        .alpha(0f).setDuration(200)
                        .withEndAction(runnable).start();
                break;
            }
            case 25: {
                ExoPlayerLiveActivity act = (ExoPlayerLiveActivity)this.target;
                app.welmetro.callbacks.LivePlayerRunnable runnable = (app.welmetro.callbacks.LivePlayerRunnable)this.arg;
                // The same 200 ms fade as case 24, for the live-player activity.
                act.lockOverlayContent.animate()
                        .alpha(0f).setDuration(200)
                        .withEndAction(runnable).start();
                break;
            }
            case 26: {
                Context context = (Context)this.target;
                o1.h_2 onAudioFocusEventListener = (o1.h_2)this.arg;
                // The static AudioManager is assigned before e() runs, so e sees it.
                m1.f_2.b = (AudioManager) context.getSystemService(
                        Context.AUDIO_SERVICE);
                onAudioFocusEventListener.e();
                break;
            }
            case 27:
                JobService jobService = (JobInfoSchedulerService)this.target;
                JobParameters params = (JobParameters)this.arg;
                // Passing false tells the scheduler the job finished and does not need
                // rescheduling.
                jobService.jobFinished(params, false);
                break;
            case 28:
                EpisodeAdapter adapter = (EpisodeAdapter)this.target;
                EpisodeViewHolder holder = (EpisodeViewHolder)this.arg;
                // A null or empty seriesId shows the placeholder directly. Otherwise seriesId is
                // loaded as the image, resized to 450x300 and center-cropped, and the same
                // placeholder is shown while it loads and on error.
                if (TextUtils.isEmpty(adapter.seriesId)) {
                    holder.thumb.setImageResource(R.drawable.placeholder_horizontal);
                } else {
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(adapter.seriesId);
                    request.resize(450, 300);
                    request.centerCrop();
                    request.placeholder(R.drawable.placeholder_horizontal);
                    request.error(R.drawable.placeholder_horizontal);
                    request.into(holder.thumb, null);
                }
                break;
            default : {
                hd.n_2 stateHolder = (hd.n_2)this.target;
                l1_2 updater = (l1_2)this.arg;
                // The updater computes the new value from the current f, and f is replaced before
                // any notification.
                Object newValue = updater.apply_2(stateHolder.f);
                stateHolder.f = newValue;
                o1.b_2 update = new o1.b_2(stateHolder, newValue, 1);
                o1.f0_2 handlerWrapper = (o1.f0_2)stateHolder.c;
                // The update is posted only while the handler's looper thread is alive; otherwise
                // f still changes but no update is sent.
                if (handlerWrapper.a.getLooper().getThread().isAlive()) {
                    handlerWrapper.c(update);
                }
            }
        }
    }
}
