/*
 * Single click handler for the video screen's controls, where the type byte given at construction
 * selects the action a click performs on the VideoActivity. Most actions change activity state or
 * the player controller reached through playbackService. Many open a dialog fragment only when no
 * fragment of the same class is already attached, then hide the controls. Values outside 0 to 28
 * fall to default, which plays the next item, and only 28 reaches the play/pause toggle after the
 * switch.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.github.ralmelia.Proxy;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.Util;
import com.google.android.material.textview.MaterialTextView;

import java.util.Iterator;
import java.util.List;

public final class VideoControlClickListener implements View.OnClickListener {
    public final byte type;

    public final VideoActivity activity;

    public VideoControlClickListener(VideoActivity videoActivity, byte b) {
        this.type = b;
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        byte lookup = this.type;
        VideoActivity videoActivity = this.activity;
        switch (lookup) {
            default: {
                videoActivity.restartHideTimer();
                videoActivity.playbackController.playNext(true);
                return;
            }
            case 0: {
                videoActivity.restartHideTimer();
                videoActivity.setRotated(!videoActivity.rotated);
                // The choice is the opposite of the current orientation.
                videoActivity.setRequestedOrientation(ResourceUtil.isPortrait(videoActivity)
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                return;
            }
            case 1: {
                // The preference is set to the negation of its current value and then read back,
                // both for the icon and for the player, so all of them follow the stored value.
                Prefers.put("danmaku_show", !DanmakuPrefs.isDanmakuShow());
                AppCompatImageView imageView = (AppCompatImageView) videoActivity.binding.danmaku;
                boolean bl = DanmakuPrefs.isDanmakuShow();
                int n3 = bl ? R.drawable.ic_control_danmaku_on : R.drawable.ic_control_danmaku_off;
                imageView.setImageResource(n3);
                PlayerController playerController = videoActivity.playbackService.playerController;
                boolean bl3 = DanmakuPrefs.isDanmakuShow();
                // Listeners are told only when the controller's flag actually changes; a tap that
                // leaves it equal sends nothing.
                if (playerController.danmakuEnabled != bl3) {
                    playerController.danmakuEnabled = bl3;
                    LiveOrSiteConsumer liveOrSiteConsumer = new LiveOrSiteConsumer((byte)2, bl3);
                    playerController.eventHub.listeners.forEach(liveOrSiteConsumer);
                }
                return;
            }
            case 2: {
                // The sort dialog gets the history's reverse flag and the episode items before the
                // duplicate check; if a SortCommand is already attached, this instance is dropped
                // without being shown.
                SortCommand sortCommand = new SortCommand();
                boolean bl = videoActivity.history.isRevSort();
                sortCommand.reverse = bl;
                sortCommand.items = videoActivity.episodeAdapter.items;
                for (Fragment command : (List<Fragment>) videoActivity.getSupportFragmentManager().getFragments()) {
                    if (command instanceof SortCommand) {
                        return;
                    }
                }
                sortCommand.show(videoActivity.getSupportFragmentManager(), null);
                return;
            }
            case 3: {
                SubtitleDialogFragment subtitleDialogFragment = new SubtitleDialogFragment();
                // The clicked view's tag must be set and hold an integer in text form: a missing
                // tag throws NullPointerException and a non-numeric one throws
                // NumberFormatException. The parsed number becomes the dialog's "type" argument.
                Object object = view.getTag();
                String string = object.toString();
                int n4 = Integer.parseInt(string);
                Bundle bundle = new Bundle();
                bundle.putInt("type", n4);
                subtitleDialogFragment.setArguments(bundle);
                subtitleDialogFragment.show(videoActivity);
                videoActivity.hideControls();
                return;
            }
            case 4: {
                // A transformed picture is first reset to the default transform, and only when it
                // is already at the default does the tap move to the next scale mode.
                if (!videoActivity.playerView.surface.getVideoTransform().equals(SessionStatus.DEFAULT)) {
                    videoActivity.playerView.resetTransform();
                } else {
                    // The scale wraps around the select_scale entries: with four entries, scale 3
                    // becomes (3 + 1) % 4 = 0.
                    int n6 = ResourceUtil.getStringArray(R.array.select_scale).length;
                    int n7 = (videoActivity.getScale() + 1) % n6;
                    videoActivity.setScale(n7);
                }
                videoActivity.restartHideTimer();
                return;
            }
            case 5: {
                FragmentManager commandStack = videoActivity.getSupportFragmentManager();
                // Showing a dialog after the fragment manager has saved its state would throw, so
                // in that case the tap only hides the controls.
                if (!commandStack.isStateSaved()) {
                    // An attached SubtitleCommand or AudioTrackCommand blocks a new dialog;
                    // otherwise portrait opens SubtitleCommand and landscape opens
                    // AudioTrackCommand.
                    for (Fragment command : (List<Fragment>) commandStack.getFragments()) {
                        if (command instanceof SubtitleCommand || command instanceof AudioTrackCommand) {
                            videoActivity.hideControls();
                            return;
                        }
                    }
                    (!DeviceUtil.isLandscape(videoActivity) ? new SubtitleCommand() : new AudioTrackCommand()).show(commandStack, null);
                }
                videoActivity.hideControls();
                return;
            }
            case 6: {
                videoActivity.pause();
                return;
            }
            case 7: {
                videoActivity.showSettings();
                return;
            }
            case 8: {
                DialogFragment removeCommand = new RemoveCommand();
                Iterator iterator = videoActivity.getSupportFragmentManager().getFragments().iterator();
                // The do-while walks the attached fragments: finding a RemoveCommand ends the loop
                // without showing anything, and running out of fragments shows the new dialog
                // once. The controls hide either way.
                do {
                    if (!iterator.hasNext()) {
                        removeCommand.show(videoActivity.getSupportFragmentManager(), null);
                        break;
                    }
                } while (!((Fragment) iterator.next() instanceof RemoveCommand));
                videoActivity.hideControls();
                return;
            }
            case 9: {
                HistoryDialog.show(videoActivity);
                videoActivity.hideControls();
                return;
            }
            case 10: {
                Object[] objectArray = new Object[1];
                // The name on screen is both formatted into the detail_search message and passed
                // to the search; state must be a QuickSearch or the cast throws.
                String string = videoActivity.binding.name.getText().toString();
                objectArray[0] = string;
                String string2 = videoActivity.getString(R.string.detail_search, objectArray);
                Notify.show(string2);
                ((QuickSearch) videoActivity.playbackController.state).search(string, false);
                return;
            }
            case 11: {
                FragmentManager commandStack = videoActivity.getSupportFragmentManager();
                // The guards here match the subtitle case: nothing is shown after the state is
                // saved or while a PosterGridFragment or ScreenCommand is attached. Portrait opens
                // the poster grid and landscape opens ScreenCommand.
                if (!commandStack.isStateSaved()) {
                    for (Fragment command : (List<Fragment>) commandStack.getFragments()) {
                        if (command instanceof PosterGridFragment || command instanceof ScreenCommand) {
                            videoActivity.hideControls();
                            return;
                        }
                    }
                    boolean bl = DeviceUtil.isLandscape(videoActivity);
                    if (!bl) {
                        PosterGridFragment posterGridFragment = new PosterGridFragment();
                        posterGridFragment.show(commandStack, null);
                    } else {
                        ScreenCommand screenCommand = new ScreenCommand();
                        screenCommand.show(commandStack, null);
                    }
                }
                videoActivity.hideControls();
                return;
            }
            case 12: {
                TextView textView = videoActivity.binding.infoText;
                // The text toggles between one line and no limit; any other current limit, such as
                // 2, also collapses to one line.
                textView.setMaxLines(textView.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
                return;
            }
            case 13: {
                long l = videoActivity.playbackService.playerController.getPosition();
                long l2 = videoActivity.playbackService.playerController.getDuration();
                // Both position and duration must be positive, so a zero or unknown duration never
                // sets the ending.
                if (l > 0L && l2 > 0L) {
                    // With duration 1200000 and position 1000000, the remainder is 200000; the
                    // duration is under 1800000, so the window is 360000 and setEnding(200000)
                    // runs. At a duration of 2000000 the window would be 600000.
                    long l3 = l2 - l;
                    // Only near the end: window grows with the total duration.
                    if (l3 <= (l2 < 900000L ? 180000L : l2 < 1800000L ? 360000L : 600000L)) {
                        videoActivity.setEnding(l3);
                    }
                }
                videoActivity.restartHideTimer();
                return;
            }
            case 14: {
                PlayerController playerController = videoActivity.playbackService.playerController;
                // Repeat mode 1 is written when repeat-one is off and 0 when it is on. The state
                // is then read back to set the button's selected look, so the button shows what
                // the controller reports.
                int n11 = !playerController.isRepeatOne() ? 1 : 0;
                playerController.engine.setRepeatMode(n11);
                ControlView controlView = (ControlView) videoActivity.binding.controlBinding.controls;
                boolean bl5 = videoActivity.playbackService.playerController.isRepeatOne();
                ((MaterialTextView) controlView.repeat).setSelected(bl5);
                return;
            }
            case 15: {
                long l = videoActivity.playbackService.playerController.getPosition();
                // The same duration-based window is applied to the position itself: with a
                // duration of 600000 the window is 180000, so position 150000 is saved as the
                // opening and 200000 is ignored.
                long l4 = videoActivity.playbackService.playerController.getDuration();
                // Only near the start: window grows with the total duration.
                if (l > 0L && l4 > 0L
                        && l <= (l4 < 900000L ? 180000L : l4 < 1800000L ? 360000L : 600000L)) {
                    videoActivity.setOpening(l);
                }
                videoActivity.restartHideTimer();
                return;
            }
            case 16: {
                DialogFragment danmakuDialog = new DanmakuDialog();
                FragmentManager commandStack = videoActivity.getSupportFragmentManager();
                // Same do-while duplicate check as the remove dialog, skipped entirely once the
                // state is saved.
                if (!commandStack.isStateSaved()) {
                    Iterator iterator = commandStack.getFragments().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            danmakuDialog.show(commandStack, null);
                            break;
                        }
                    } while (!((Fragment) iterator.next() instanceof DanmakuDialog));
                }
                videoActivity.hideControls();
                return;
            }
            case 17: {
                EditionDialogFragment editionDialogFragment = new EditionDialogFragment();
                // The dialog gets the player controller as its edition list before the duplicate
                // check runs.
                editionDialogFragment.editionList = videoActivity.playbackService.playerController;
                Iterator iterator = videoActivity.getSupportFragmentManager().getFragments().iterator();
                do {
                    if (!iterator.hasNext()) {
                        editionDialogFragment.show(videoActivity.getSupportFragmentManager(), null);
                        break;
                    }
                } while (!((Fragment) iterator.next() instanceof EditionDialogFragment));
                videoActivity.hideControls();
                return;
            }
            case 18: {
                DialogFragment chapterHost = new ChapterHost();
                FragmentManager commandStack = videoActivity.getSupportFragmentManager();
                if (!commandStack.isStateSaved()) {
                    Iterator iterator = commandStack.getFragments().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            chapterHost.show(commandStack, null);
                            break;
                        }
                    } while (!((Fragment) iterator.next() instanceof ChapterHost));
                }
                videoActivity.hideControls();
                return;
            }
            case 19: {
                DiscPlayer discPlayer = videoActivity.getDiscPlayer();
                // The menu key is sent only when a disc player exists and the media type is 2. A
                // false return from performKeyAction shows the unavailable notice, and every other
                // combination shows nothing.
                if (discPlayer != null && videoActivity.getMediaInfo().type == 2
                        && !discPlayer.performKeyAction("menu", new ActionCallback(videoActivity, discPlayer, (byte)6))) {
                    Notify.show(R.string.play_disc_menu_unavailable);
                }
                videoActivity.hideControls();
                return;
            }
            case 20: {
                // The options dialog is built from the player controller and shown without hiding
                // the controls.
                PlayerOptionsDialog.create(videoActivity.playbackService.playerController).show(videoActivity.getSupportFragmentManager(), null);
                return;
            }
            case 21: {
                TrackCommand trackCommand = new TrackCommand();
                trackCommand.items = videoActivity.episodeAdapter.items;
                // Same pattern as the sort dialog: the items are set first, and an attached
                // TrackCommand stops the new one from showing.
                for (Fragment command : (List<Fragment>) videoActivity.getSupportFragmentManager().getFragments()) {
                    if (command instanceof TrackCommand) {
                        return;
                    }
                }
                trackCommand.show(videoActivity.getSupportFragmentManager(), null);
                return;
            }
            case 22: {
                TextView textView = videoActivity.binding.contentText;
                // The text toggles between three lines and no limit; any other limit collapses to
                // three.
                textView.setMaxLines(textView.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
                return;
            }
            case 23: {
                PlaybackController playbackController = videoActivity.playbackController;
                // The new order is the negation of the activity's history flag. It is written into
                // the history held by the controller's session only when that history exists, and
                // the episode list is reversed in either case.
                boolean reversSort = !videoActivity.history.isRevSort();
                HistoryHolder historyHolder = (HistoryHolder)playbackController.session;
                History history = historyHolder.history;
                if (history != null) {
                    history.setRevSort(reversSort);
                }
                videoActivity.playbackController.reverseEpisodes(false);
                return;
            }
            case 24: {
                TextView textView = videoActivity.binding.extraText;
                textView.setMaxLines(textView.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
                return;
            }
            case 25: {
                videoActivity.toggleLock();
                return;
            }
            case 26: {
                // Leaving fullscreen takes priority, and the activity is closed only when it is
                // not in fullscreen.
                boolean n15 = videoActivity.fullscreen;
                if (n15) {
                    videoActivity.exitFullscreen();
                    return;
                }
                videoActivity.finish();
                return;
            }
            case 27: {
                PlayerController playerController = videoActivity.playbackService.playerController;
                // The sync dialog is built from the controller and its current url; the history
                // text it carries has the original vodId swapped for an address other devices can
                // reach.
                HistorySync historySync = HistorySync.create(playerController, playerController.getUrl());
                History history = videoActivity.history;
                // The untouched id is kept for the replacement below, while its copy is rewritten.
                String string = history.getVodId();
                String string4 = history.getVodId();
                // Local paths are exposed through the built-in proxy so other devices can reach them.
                if (string4.startsWith("/")) {
                    string4 = new StringBuilder("http://" + Util.getIp() + ":" + Proxy.getPort()).append("/file")
                            .append(string4.replace(Path.rootPath(), "")).toString();
                }
                if (string4.startsWith("file")) {
                    string4 = new StringBuilder("http://" + Util.getIp() + ":" + Proxy.getPort()).append("/")
                            .append(string4.replace(Path.rootPath(), "").replace("://", "")).toString();
                }
                // A loopback address in the result, rewritten or not, is replaced with the device
                // IP.
                String string5 = string4.contains("127.0.0.1") ? string4.replace("127.0.0.1", Util.getIp()) : string4;
                // Every occurrence of the original id in the history's string form is replaced,
                // not only the vodId field.
                historySync.arguments().putString("history", history.toString().replace(string, string5));
                historySync.show(videoActivity);
                return;
            }
            // 28 runs no case code and falls out of the switch into the play/pause toggle below.
            case 28: 
        }
        videoActivity.restartHideTimer();
        boolean bl = videoActivity.isLocked();
        // A locked screen only shows the hint and leaves playback as it is.
        if (bl) {
            videoActivity.showLockedHint();
            return;
        }
        // An ended item is always restarted with play; otherwise a playing item pauses and a
        // paused one plays.
        bl = videoActivity.isEnded();
        if (!bl) {
            PlayerController playerController = videoActivity.playbackService.playerController;
            bl = playerController.isPlaying();
            if (bl) {
                videoActivity.pause();
                return;
            }
        }
        videoActivity.play();
    }
}
