/*
 * Holds the views of the activity_video layout: the player and its seek bar, the control bar's
 * text actions, the flag and episode lists, and the bottom-sheet detail panel. The constructor
 * looks each view up with findViewById and checks none of the results, so a view absent from the
 * layout leaves its field null instead of failing. It also derives two objects: the sheet's
 * BottomSheetBehavior, and a Controls wrapper around a ControlView. That ControlView is given the
 * same TextView instances as the public fields, so both refer to the very same views. Both inflate
 * overloads and bind end in the private constructor.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerSeekView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tornerix.android.tv.R;

import unnamed.ControlView;
import unnamed.VideoPlayerView;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  public final LinearLayout control;
  public final TextView infoText;
  public final TextView name;
  public final VideoPlayerView playerView;
  public final PlayerSeekView seek;
  public final FrameLayout video;
  public final ImageView artwork;
  public final RecyclerView quality;
  public final TextView content;
  public final TextView contentText;
  public final TextView extraText;
  public final AppCompatImageView danmaku;
  // The control bar's actions.
  public final TextView audio, track, videoTrack, decoder, edition, chapter, danmakuText, timer;
  // The disc menu action (kind 19).
  public final TextView discMenu;
  // The cast action (kind 27).
  public final TextView cast;
  public final TextView play, next, episodes, sort, tracks, scale, repeat, opening, ending, lock, setting, history, search;
  // The sort dialog (kind 2), remove (8), rotate (0) and back (26) actions.
  public final TextView order, remove, rotate, back;
  public final RecyclerView flagList;
  public final RecyclerView episodeList;
  // The detail's actors and directors.
  public final LinearLayout credits;
  public final SwipeRefreshLayout swipeLayout;
  public final NestedScrollView scrollView;
  // The detail panel's behaviour (expanded on a detail error).
  public final BottomSheetBehavior<View> sheet;
  // The control bar's views that show the play state.
  public final Controls controlBinding;

  /**
   * Wraps the ControlView built in the constructor, so callers reach it as
   * controlBinding.controls.
   */
  public static final class Controls {
    public final ControlView controls;

    Controls(ControlView controls) {
      this.controls = controls;
    }
  }

  /**
   * findViewById searches the whole subtree under rootView, so views nested at any depth are
   * found; a lookup gives null when no view carries that id.
   */
  private ActivityVideoBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.control = rootView.findViewById(R.id.control);
    this.infoText = rootView.findViewById(R.id.infoText);
    this.name = rootView.findViewById(R.id.name);
    this.playerView = rootView.findViewById(R.id.playerView);
    this.seek = rootView.findViewById(R.id.seek);
    this.video = rootView.findViewById(R.id.video);
    this.artwork = rootView.findViewById(R.id.artwork);
    this.quality = rootView.findViewById(R.id.quality);
    this.content = rootView.findViewById(R.id.content);
    this.contentText = rootView.findViewById(R.id.contentText);
    this.extraText = rootView.findViewById(R.id.extraText);
    this.danmaku = rootView.findViewById(R.id.danmaku);
    this.audio = rootView.findViewById(R.id.audio);
    this.track = rootView.findViewById(R.id.track);
    this.videoTrack = rootView.findViewById(R.id.videoTrack);
    this.decoder = rootView.findViewById(R.id.decoder);
    this.edition = rootView.findViewById(R.id.edition);
    this.chapter = rootView.findViewById(R.id.chapter);
    this.discMenu = rootView.findViewById(R.id.discMenu);
    this.cast = rootView.findViewById(R.id.cast);
    this.danmakuText = rootView.findViewById(R.id.danmakuText);
    this.timer = rootView.findViewById(R.id.timer);
    this.play = rootView.findViewById(R.id.play);
    this.next = rootView.findViewById(R.id.next);
    this.episodes = rootView.findViewById(R.id.episodes);
    this.sort = rootView.findViewById(R.id.sort);
    this.tracks = rootView.findViewById(R.id.tracks);
    this.scale = rootView.findViewById(R.id.scale);
    this.repeat = rootView.findViewById(R.id.repeat);
    this.opening = rootView.findViewById(R.id.opening);
    this.ending = rootView.findViewById(R.id.ending);
    this.lock = rootView.findViewById(R.id.lock);
    this.setting = rootView.findViewById(R.id.setting);
    this.history = rootView.findViewById(R.id.history);
    this.search = rootView.findViewById(R.id.search);
    this.order = rootView.findViewById(R.id.order);
    this.remove = rootView.findViewById(R.id.remove);
    this.rotate = rootView.findViewById(R.id.rotate);
    this.back = rootView.findViewById(R.id.back);
    this.flagList = rootView.findViewById(R.id.flagList);
    this.episodeList = rootView.findViewById(R.id.episodeList);
    this.credits = rootView.findViewById(R.id.credits);
    this.swipeLayout = rootView.findViewById(R.id.swipeLayout);
    this.scrollView = rootView.findViewById(R.id.scrollView);
    // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet view's layout
    // params are CoordinatorLayout params carrying a BottomSheetBehavior, so the layout must
    // declare one on that view.
    this.sheet = BottomSheetBehavior.from(rootView.findViewById(R.id.sheet));
    // This must come after the field assignments above: the arguments are this object's final
    // fields, and Java will not compile a read of a final field before it is assigned. The
    // parseLabel view is found here and kept only inside the ControlView. The arguments follow
    // ControlView's parameter order rather than the field order; ending is passed before opening.
    this.controlBinding = new Controls(new ControlView(rootView.findViewById(R.id.parseLabel), repeat, audio, track,
        videoTrack, decoder, edition, ending, opening, chapter, danmakuText, timer));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // The cast is unchecked, so a root that is not a CoordinatorLayout throws ClassCastException;
    // none of the view lookups here can fail.
    return new ActivityVideoBinding((CoordinatorLayout) rootView);
  }
}
