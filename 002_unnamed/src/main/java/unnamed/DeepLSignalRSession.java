/*
 * Runs one SignalR connection to DeepL over an OkHttp WebSocket and uses it to translate subtitle
 * text, speaking the MessagePack hub protocol with nested protobuf-style payloads built and parsed
 * by DeepLTranslator helpers. openSocket opens the socket, and onOpen sends the JSON handshake.
 * onHandshakeResponse then sends a ping and the Participate invocation, and completions for
 * invocation ids "0" and "1" in handleInvocation send the init config and then pass control to the
 * manager's readySession. sendSubtitleRequest sends the source text, and AppendResponse messages
 * are parsed into lines and handed to a delayed task. Each check against the manager is made under
 * manager.lock against its active flag and currentGeneration, so a session from an older
 * generation stops itself; send and parse failures go to DeepLTranslator.fail.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class DeepLSignalRSession extends WebSocketListener {
    /**
     * Manager generation this session belongs to; once it differs from manager.currentGeneration
     * the session treats itself as stale and moves to state 8.
     */
    public final long generation;
    public final DeepLTranslator manager;
    /**
     * Pending delayed task for the latest translation; each newer AppendResponse cancels and
     * replaces it.
     */
    public volatile ScheduledFuture pushTask;
    /**
     * Cancelled and cleared once the init config is acknowledged, and in cancelPending.
     */
    public volatile ScheduledFuture handshakeTimeout;
    public volatile Call negotiateCall;
    public volatile WebSocket webSocket;
    /**
     * Trimmed latest translation; cleared at the start of each sendSubtitleRequest.
     */
    public volatile String lastSubtitle;
    /**
     * Text sent by sendSubtitleRequest; it must be non-null by then, because getBytes is called on
     * it.
     */
    public volatile String sourceText;
    // Connection stage; 8 means the session is closed
    public volatile int state = 1;
    public final String invocationId = UUID.randomUUID().toString();

    /**
     * Reads each pending handle and clears its field before cancelling it, so later reads find
     * null rather than a cancelled handle; scheduled tasks are cancelled without interrupting one
     * already running.
     */
    public final void cancelPending() {
        ScheduledFuture scheduledFuture = this.handshakeTimeout;
        this.handshakeTimeout = null;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
        ScheduledFuture scheduledFuture2 = this.pushTask;
        this.pushTask = null;
        if (scheduledFuture2 != null) {
            scheduledFuture2.cancel(false);
        }
        Call call = this.negotiateCall;
        this.negotiateCall = null;
        if (call != null) {
            call.cancel();
        }
        WebSocket webSocket = this.webSocket;
        this.webSocket = null;
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    /**
     * A reply containing an "error" key fails the session. Otherwise only a session still in state
     * 3 moves to 4, and the check runs under the lock, so a duplicate reply does nothing.
     */
    public final void onHandshakeResponse(String str) {
        if (str.contains("\"error\"")) {
            DeepLTranslator.fail(this.manager, this, "DeepL SignalR 握手被拒绝", null);
            return;
        }
        synchronized (this.manager.lock) {
            if (this.state != 3) {
                return;
            }
            this.state = 4;
        }
        WebSocket webSocket = this.webSocket;
        // Length-prefixed MessagePack ping frame, then the Participate invocation
        if (webSocket != null && webSocket.send(ByteString.of(new byte[]{2, -111, 6}))) {
            // Participate goes out with invocation id "0"; its completion in handleInvocation is
            // what triggers the init config.
            if (webSocket.send(ByteString.of(DeepLTranslator.encodeInvocation("0", "Participate", 3, new byte[0])))) {
                return;
            }
        }
        // Reached when the socket is null or either send is refused.
        DeepLTranslator.fail(this.manager, this, "DeepL Participate 发送失败", null);
    }

    /**
     * Dispatches one decoded hub message by its leading type number. Type 3 (completion) carries
     * the invocation id at index 2 and drives setup, and type 1 (invocation) targeting
     * AppendResponse carries translation bytes; every other shape returns without effect.
     */
    public final void handleInvocation(Object obj) {
        if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                Object obj2 = list.get(0);
                if (!(obj2 instanceof Number)) {
                    return;
                }
                if (((Number) obj2).intValue() == 3 && list.size() > 2) {
                    String valueOf = String.valueOf(list.get(2));
                    // Completion of Participate in state 4 moves the session to 5 and sends the
                    // init config as AppendRequest with id "1".
                    if (this.state == 4 && "0".equals(valueOf)) {
                        this.state = 5;
                        byte[] b = DeepLTranslator.encodeInvocation("1", "AppendRequest", 4, DeepLTranslator.initConfig);
                        WebSocket webSocket = this.webSocket;
                        if (webSocket != null && webSocket.send(ByteString.of(b))) {
                            return;
                        }
                        DeepLTranslator.fail(this.manager, this, "DeepL 初始化配置发送失败", null);
                        return;
                    }
                    // Completion of the init config in state 5: if the session is still current,
                    // the handshake timeout is cancelled and the session becomes ready (6), and
                    // readySession picks the session that should send the pending subtitle.
                    if (this.state == 5 && "1".equals(valueOf)) {
                        DeepLSignalRSession next = null;
                        DeepLTranslator manager = this.manager;
                        synchronized (manager.lock) {
                            if (!manager.active || this.generation != manager.currentGeneration || this.state == 8) {
                                this.state = 8;
                            } else {
                                ScheduledFuture scheduledFuture = this.handshakeTimeout;
                                this.handshakeTimeout = null;
                                if (scheduledFuture != null) {
                                    scheduledFuture.cancel(false);
                                }
                                this.state = 6;
                                next = manager.readySession();
                            }
                        }
                        // A stale session releases its socket and tasks after the lock is dropped.
                        if (this.state == 8) {
                            cancelPending();
                        }
                        if (next != null) {
                            next.sendSubtitleRequest();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Only invocations with at least five elements, target AppendResponse at index 3
                // and a non-empty argument list at index 4 carry a translation.
                if (((Number) obj2).intValue() != 1 || list.size() < 5 || !"AppendResponse".equals(list.get(3)) || !(list.get(4) instanceof List) || ((List) list.get(4)).isEmpty()) {
                    return;
                }
                Object obj3 = ((List) list.get(4)).get(0);
                if (obj3 instanceof BinaryValue) {
                    byte[] data = ((BinaryValue) obj3).data;
                    String translation = null;
                    try {
                        // Walks nested fields: field 3 of the payload, then each length-delimited
                        // field 1 inside it, then field 2 two levels down, whose bytes are UTF-8
                        // text. Each text found becomes one line, so the segments "Hello" and
                        // "World" give "Hello\nWorld".
                        byte[] bArr = DeepLTranslator.findBytes(3, DeepLTranslator.parseFields(data));
                        if (bArr != null) {
                            ArrayList<ProtoField> fields = DeepLTranslator.parseFields(bArr);
                            ArrayList<String> texts = new ArrayList<>();
                            for (ProtoField field : fields) {
                                if (field.number == 1 && field.wireType == 2) {
                                    Object value = field.value;
                                    if (value instanceof byte[]) {
                                        byte[] inner = DeepLTranslator.findBytes(2, DeepLTranslator.parseFields((byte[]) value));
                                        if (inner == null) {
                                            continue;
                                        }
                                        byte[] textBytes = DeepLTranslator.findBytes(2, DeepLTranslator.parseFields(inner));
                                        if (textBytes != null) {
                                            texts.add(new String(textBytes, StandardCharsets.UTF_8));
                                        }
                                    }
                                }
                            }
                            if (!texts.isEmpty()) {
                                translation = String.join("\n", texts);
                            }
                        }
                    } catch (Exception unused) {
                    }
                    // Any parse exception leaves translation null, so a malformed response is
                    // dropped without failing the session.
                    if (translation == null) {
                        return;
                    }
                    DeepLTranslator manager2 = this.manager;
                    int length = translation.length();
                    int i = 0;
                    // The loop only looks for a non-whitespace code point. An all-whitespace
                    // translation runs off the end and is dropped, while the first visible
                    // character leads to at most one push and then returns.
                    while (i < length) {
                        int codePointAt = translation.codePointAt(i);
                        if (!Character.isWhitespace(codePointAt)) {
                            synchronized (manager2.lock) {
                                TranslationRequest request = manager2.currentRequest;
                                // Push only while this session owns the current request, is in
                                // state 7 and still matches the manager's generation.
                                if (request != null && request.session == this && this.state == 7 && this.generation == manager2.currentGeneration) {
                                    // A translation equal to the source text is not pushed
                                    if (translation.replaceAll("\\s+", " ").trim().equals(manager2.currentRequest.text.replaceAll("\\s+", " ").trim())) {
                                        return;
                                    }
                                    this.lastSubtitle = translation.trim();
                                    // Debounce: a newer response cancels the pending task and
                                    // reschedules it 120 ms out, so of a burst of responses only
                                    // the last one reaches the delayed task.
                                    ScheduledFuture scheduledFuture2 = this.pushTask;
                                    if (scheduledFuture2 != null) {
                                        scheduledFuture2.cancel(false);
                                    }
                                    this.pushTask = DeepLTranslator.scheduler.schedule(new DeferredTask(manager2, this, 11), 120L, TimeUnit.MILLISECONDS);
                                }
                            }
                            return;
                        }
                        i += Character.charCount(codePointAt);
                    }
                }
            }
        }
    }

    /**
     * Wraps the UTF-8 source text in nested fields and sends it as AppendRequest with invocation
     * id "2". lastSubtitle is cleared first, so no earlier result is kept for the new request.
     */
    public final void sendSubtitleRequest() {
        this.lastSubtitle = null;
        String sourceText = this.sourceText;
        byte[] emptyField = DeepLTranslator.encodeField(1, new byte[0]);
        byte[] textField = DeepLTranslator.encodeField(2, sourceText.getBytes(StandardCharsets.UTF_8));
        byte[] segment = DeepLTranslator.concat(new byte[][]{emptyField, textField});
        byte[] event = DeepLTranslator.concat(new byte[][]{DeepLTranslator.encodeVarint(1L), DeepLTranslator.encodeField(2, segment), DeepLTranslator.encodeField(6, DeepLTranslator.encodeVarint(2L))});
        byte[] options = DeepLTranslator.encodeField(1, DeepLTranslator.encodeVarint(18L));
        byte[] request = DeepLTranslator.concat(new byte[][]{DeepLTranslator.encodeField(1, event), DeepLTranslator.encodeField(2, options)});
        byte[] b = DeepLTranslator.encodeInvocation("2", "AppendRequest", 4, DeepLTranslator.encodeField(1, request));
        WebSocket webSocket = this.webSocket;
        if (webSocket != null && webSocket.send(ByteString.of(b))) {
            return;
        }
        // Fails when the socket is null or OkHttp refuses the frame, as it does after close or
        // cancel or when its outgoing queue is full.
        DeepLTranslator.fail(this.manager, this, "DeepL 字幕发送失败", null);
    }

    /**
     * Moves the session to state 2 only if the manager is active, on this generation and the
     * session is not closed. The socket is created after the lock is released, and the session
     * itself is the listener for all socket callbacks.
     */
    public static void openSocket(DeepLSignalRSession session, String str) {
        synchronized (session.manager.lock) {
            DeepLTranslator manager = session.manager;
            if (!manager.active || session.generation != manager.currentGeneration || session.state == 8) {
                return;
            }
            session.state = 2;
        }
        try {
            // The browser-style User-Agent, Origin and Referer headers go on the upgrade request.
            // An invalid URL makes Request.Builder throw, which fails the session.
            session.webSocket = session.manager.client.newWebSocket(new Request.Builder().url(str).header("User-Agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/150.0.0.0 Safari/537.36").header("Origin", "https://www.deepl.com").header("Referer", "https://www.deepl.com/").build(), session);
        } catch (Exception e) {
            DeepLTranslator.fail(session.manager, session, "DeepL WebSocket 配置错误", e);
        }
    }

    public DeepLSignalRSession(DeepLTranslator deepLTranslator, long j) {
        this.manager = deepLTranslator;
        this.generation = j;
    }

    @Override // okhttp3.WebSocketListener
    public final void onOpen(WebSocket webSocket, Response response) {
        // Rechecks under the lock that the session is still current, because the manager may have
        // moved on while the connection was being made; a stale socket is cancelled at once.
        synchronized (this.manager.lock) {
            DeepLTranslator manager = this.manager;
            if (!manager.active || this.generation != manager.currentGeneration || this.state == 8) {
                this.state = 8;
                webSocket.cancel();
                return;
            }
            this.webSocket = webSocket;
            this.state = 3;
        }
        // The JSON handshake selects the MessagePack protocol and ends with the record separator
        // 0x1e.
        if (webSocket.send("{\"protocol\":\"messagepack\",\"version\":1}\u001e")) {
            return;
        }
        DeepLTranslator.fail(this.manager, this, "DeepL SignalR 握手发送失败", null);
    }

    @Override // okhttp3.WebSocketListener
    public final void onMessage(WebSocket webSocket, String str) {
        // Text frames matter only as the handshake reply in state 3; everything after that arrives
        // as binary MessagePack.
        if (this.state == 3) {
            onHandshakeResponse(str);
        }
    }

    @Override // okhttp3.WebSocketListener
    public final void onMessage(WebSocket webSocket, ByteString byteString) {
        int length;
        byte[] byteArray = byteString.toByteArray();
        // A JSON handshake reply starts with '{' and ends with the record separator 0x1e
        if (this.state == 3 && byteArray.length > 1 && byteArray[0] == 123 && byteArray[byteArray.length - 1] == 30) {
            onHandshakeResponse(new String(byteArray, StandardCharsets.UTF_8));
            return;
        }
        // One binary frame may hold several length-prefixed messages; readFrame finds each one and
        // it is decoded in turn.
        try {
            length = 0;
            while (length < byteArray.length) {
                FrameHeader header = DeepLTranslator.readFrame(length, byteArray);
                // The end of one message is the start of the next: payloadOffset 1 with length 5
                // puts the next header at 6. addExact and toIntExact throw on oversized lengths
                // instead of wrapping.
                length = Math.addExact(header.payloadOffset, Math.toIntExact(header.payloadLength));
                if (length > byteArray.length) {
                    throw new IllegalArgumentException("truncated frame");
                }
                handleInvocation(new MessagePackReader(Arrays.copyOfRange(byteArray, header.payloadOffset, length)).read());
            }
        } catch (Exception e) {
            // Any decoding error, including a truncated frame, fails the whole session.
            DeepLTranslator.fail(this.manager, this, "DeepL WebSocket 响应解析失败", e);
        }
    }

    @Override // okhttp3.WebSocketListener
    public final void onClosed(WebSocket webSocket, int i, String str) {
        // A close after the session reached state 8 is expected and ignored; any other close
        // reports its close code.
        if (this.state != 8) {
            DeepLTranslator.fail(this.manager, this, NameFormatter.surround(i, "DeepL WebSocket 已关闭（", "）"), null);
        }
    }

    @Override // okhttp3.WebSocketListener
    public final void onFailure(WebSocket webSocket, Throwable th, Response response) {
        DeepLTranslator.fail(this.manager, this, "DeepL WebSocket 连接失败", th);
    }
}
