// Compile-only targets of the merged DispatchTask's other kinds (0-18, 21, 22, 27 and the default): restyled
// internals of outside libraries (media3 audio routing, session and HLS segment loading, a barcode capture,
// Guava-style step runners) and pieces of other areas whose classes exist nowhere. Nothing in the app builds
// these kinds; each class has only the members those cases read, so DispatchTask compiles. A class that its
// area writes for real replaces the one here.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

final class TrackConsole {
    Controller controller;

    static final class Controller {
        Tracks tracks;
    }

    static final class Tracks {
        List queue;
    }
}

final class ItemConsumer implements Consumer {
    ItemConsumer(String id, byte kind) {
    }

    @Override
    public void accept(Object item) {
    }
}

final class EventTask {
    Consumer onSuccess;
    Consumer onError;
}

final class Guard {
    void release() {
    }
}

final class FutureTask2 {
    boolean isCancelled() {
        return false;
    }
}

final class Initializer {
    void init() {
    }
}

final class AudioHolder {
    static AudioManager manager;
}

final class Presenter {
    PresenterView view;
}

final class PresenterView {
    void setUrl(String url) {
    }

    void setItem(Item item) {
    }
}

final class ViewConfig {
    static int mode;
}

final class Item {
}

final class RoutingBinding {
    Object handler;
    Object session;
    Object route;
}

final class AudioSession {
}

final class RouteState {
    int deviceId;
    long position;
    long mark;
    boolean active;
    TargetHolder route;

    void report(AudioDeviceInfo device, String reason) {
    }
}

final class Logger2 {
    static void flush() {
    }

    static void start() {
    }

    static void log(String tag, String message) {
    }

    static void warn(String tag, String message) {
    }
}

final class RouteManager {
    int deviceId;
    Policy policy;
    Router router;
    List cache;
    EventDispatcher dispatcher;

    void refresh() {
    }
}

final class Policy {
    static Policy create(Context context, DefaultPlaylist playlist, AudioDeviceInfo device, int flags) {
        return new Policy();
    }
}

final class Router {
    AudioDeviceInfo device;
    Object context;
    Object playlist;

    int flags() {
        return 0;
    }

    void setRoute(Policy policy) {
    }
}

final class DefaultPlaylist {
    static DefaultPlaylist MEDIA;
    int usage;

    android.media.AudioAttributes getAttributes() {
        return null;
    }
}

final class EventDispatcher {
    void send(int what, Object event) {
    }
}

final class RouteEvent {
    RouteEvent(byte kind) {
    }
}

final class ValueHolder {
    Object value;
    Object listener;
}

interface Function3 {
    Object apply(Object value);
}

final class ValueUpdate implements Runnable {
    ValueUpdate(ValueHolder holder, Object value, byte kind) {
    }

    @Override
    public void run() {
    }
}

final class ProgressListener2 {
    Handler handler;

    void post(Runnable runnable) {
    }
}

final class Restorer {
}

final class RestoreTask implements Runnable {
    RestoreTask(Restorer restorer, byte kind) {
    }

    @Override
    public void run() {
    }
}

final class ResultHolder {
    AtomicReference result;
}

final class Results {
    static Object error(Exception e, long timeUs) {
        return e;
    }
}

interface Step {
    Throwable getError();

    void execute();
}

final class StepRunner {
}

final class AppenderHolder {
    Wrapper wrapper;
}

final class Wrapper {
    Appender appender;
    long value;
}

interface Appender {
    void append(CharSequence text);
}

final class Builder2 implements Appender {
    Builder2(byte kind) {
    }

    @Override
    public void append(CharSequence text) {
    }
}

final class Registry {
    Object listeners;
}

final class Scan {
    com.google.zxing.Result result;
    Frame frame;
}

final class Capture {
    Activity activity;
    boolean saveImage;

    void finish() {
    }
}

final class Frame {
    Size size;
    int rotation;
    int format;
}

final class Size {
    int width;
    int height;
    byte[] data;
}

final class ItemSession {
    Handler handler;
}

final class Item2 {
}

final class SessionFlags {
    static int value;
}

final class ItemTask implements Runnable {
    ItemTask(Item2 item, ItemSession session) {
    }

    @Override
    public void run() {
    }
}

final class TrackMap {
    void add(com.tornerix.android.tv.bean.Track track) {
    }
}

final class Loader {
    LoaderOwner owner;
    Request request;
}

final class LoaderOwner {
    Object target;
}

final class Request {
    int id;
    Object uri;
}

final class SegmentSource {
    AtomicInteger counter;
    DownloadController queue;
    Object pending;
    CacheLock cacheLock;
    PlaylistBuilder builder;
    Object live;
    Object cached;
    android.net.Uri uri;
    boolean loading;

    void clear() {
    }

    void load(boolean force) {
    }

    void seek(long positionUs, boolean force) {
    }
}

final class CacheLock {
    void reset() {
    }
}

final class DownloadController {
    void cancel(int id) {
    }
}

final class PlaylistBuilder {
    Object current;
    ArrayList items;
    int count;
    long lastStart;
    long lastEnd;
}

final class PendingHolder {
    ScreenController dispatcher;
    boolean released;
    Object target;
    int kind;
}

final class ScreenChannel {
}

final class ScreenController {
    int count;
    Looper looper;
    List list;

    Object register(Looper looper, int kind, ScreenChannel channel, boolean force) {
        return null;
    }
}

// The danmaku renderer's pieces DanmakuMeasurer names (subs area).
final class DanmakuConfig {
    android.util.DisplayMetrics displayMetrics;
    float textSize;
    Style style;

    static final class Style {
        float textScale;
        android.graphics.Typeface typeface;
        boolean bold;
    }
}

final class SwitchedOperation {
    SwitchedOperation(byte kind) {
    }
}

final class DanmakuText {
    float textSize;
    String text;
}

final class PaintSnapshot {
    final int generation;
    final int version;
    final android.util.DisplayMetrics displayMetrics;
    final float textScale;
    final float textSize;
    final android.graphics.Typeface typeface;
    final boolean fakeBold;

    PaintSnapshot(int generation, int version, android.util.DisplayMetrics displayMetrics, float textScale, float textSize,
            android.graphics.Typeface typeface, boolean fakeBold) {
        this.generation = generation;
        this.version = version;
        this.displayMetrics = displayMetrics;
        this.textScale = textScale;
        this.textSize = textSize;
        this.typeface = typeface;
        this.fakeBold = fakeBold;
    }
}
