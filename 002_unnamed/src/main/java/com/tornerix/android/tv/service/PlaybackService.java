/*
 * Keeps one player alive independently of the screens that use it. onCreate builds the player
 * controller, shares the listener set with it, and sends every engine event to a copy of that set.
 * It then wraps the engine in a media session. Screens bind through a new PlaybackBinder and
 * compare their key with the pending task's key to learn whether they drive playback. onDestroy
 * releases the session and then the player.
 */
package com.tornerix.android.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.ActiveSession;
import unnamed.MediaSourceKey;
import unnamed.NotificationHolder;
import unnamed.PendingTask;
import unnamed.PlaybackBinder;
import unnamed.PlayerController;
import unnamed.RetryTimer;

/**
 * Owns the player while screens come and go: the screens bind it, the one whose key is pending
 * drives it, and listeners hear the engine's events. A media session publishes the engine.
 */
public class PlaybackService extends Service {
    /**
     * True from onCreate until onDestroy; a static flag other code can read without binding.
     */
    public static boolean running;
    // Read (never set) by LiveOrSiteConsumer kind 2, where the obfuscated code touched the class before its work.
    public static SessionCommand command;

    /**
     * Final and passed to the controller at creation, so cancelPending stops the same timer the
     * controller uses.
     */
    public final RetryTimer retryTimer = new RetryTimer();
    /**
     * A LinkedHashSet keeps listeners in the order they were added and ignores a second add of the
     * same listener.
     */
    public final Set<Player.Listener> listeners = new LinkedHashSet<>();
    public PlayerController playerController;
    public NotificationHolder notificationHolder;
    public PendingTask pendingTask;
    public ActiveSession activeSession;
    public Object currentItem;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        playerController = new PlayerController(this, retryTimer);
        // The controller gets this very set, not a copy, so adds through either side are seen by
        // both.
        playerController.listeners = listeners;
        playerController.engine.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // Dispatch runs over an array copy, so a listener may add or remove listeners
                // during onEvents without a ConcurrentModificationException.
                for (Player.Listener listener : listeners.toArray(new Player.Listener[0])) listener.onEvents(player, events);
            }
        });
        // The session publishes the controller's engine, not a wrapper.
        notificationHolder = new NotificationHolder(new MediaSession.Builder(this, playerController.engine).build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlaybackBinder(this);
    }

    public boolean isCurrent(MediaSourceKey key) {
        // Compares keys by identity, so an equal but separate key object does not count; null
        // pendingTask gives false.
        return pendingTask != null && pendingTask.key == key;
    }

    public void updateSession(MediaSourceKey key, String url) {
        // A null key clears the active session instead of storing a session without a key.
        activeSession = key == null ? null : new ActiveSession(key, url);
    }

    // Background play is on and the engine is playing, so the service outlives its screens.
    public boolean isBackgroundActive() {
        // Both must hold: background play set to any non-zero value and the engine playing right
        // now.
        return unnamed.PlayerConfig.getBackground() != 0 && playerController.engine.isPlaying();
    }

    public void clearQueue() {
        playerController.engine.clearMediaItems();
    }

    public void cancelPending() {
        // Only the retry timer is cancelled; queued media and the pending task stay.
        retryTimer.cancel();
    }

    @Override
    public void onDestroy() {
        running = false;
        // The session is released before the player it wraps.
        notificationHolder.session.release();
        playerController.release();
        super.onDestroy();
    }
}
