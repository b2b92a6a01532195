/*
 * Collects the views of the fragment_setting screen into one holder. inflate builds the tree under
 * a CoordinatorLayout root, and bind looks up thirty child views by id, in a fixed order, before
 * calling the constructor once. Most entries come in pairs: a LinearLayout plus a TextView,
 * SwitchCompat or ImageView that shares its id prefix. live, vod and wall each also carry two
 * ImageViews. The fields are final and public, so callers read the widgets directly, and after
 * bind returns a binding never changes which views it points at.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.MarqueeLayout;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout about;

  /**
   * backup and restore are bare TextViews with no container LinearLayout, unlike most entries
   * here.
   */
  @NonNull
  public final TextView backup;

  @NonNull
  public final LinearLayout cache;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final LinearLayout doh;

  @NonNull
  public final TextView dohText;

  @NonNull
  public final LinearLayout incognito;

  /**
   * Declared as SwitchCompat, so the layout must place a SwitchCompat or a subclass at
   * incognitoSwitch, otherwise bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final SwitchCompat incognitoSwitch;

  @NonNull
  public final LinearLayout live;

  @NonNull
  public final ImageView liveHistory;

  @NonNull
  public final ImageView liveHome;

  @NonNull
  public final TextView liveUrl;

  /**
   * Typed as the app's MarqueeLayout, and the same type rule applies. It is the only field whose
   * class comes from the app rather than the platform or AndroidX.
   */
  @NonNull
  public final MarqueeLayout marquee;

  @NonNull
  public final LinearLayout player;

  @NonNull
  public final LinearLayout proxy;

  @NonNull
  public final TextView proxyText;

  @NonNull
  public final TextView restore;

  @NonNull
  public final LinearLayout size;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout vod;

  @NonNull
  public final ImageView vodHistory;

  @NonNull
  public final ImageView vodHome;

  @NonNull
  public final TextView vodUrl;

  /**
   * wall, like live and vod, groups one LinearLayout, two ImageViews and one TextView under a
   * shared prefix.
   */
  @NonNull
  public final LinearLayout wall;

  @NonNull
  public final ImageView wallDefault;

  @NonNull
  public final ImageView wallRefresh;

  @NonNull
  public final TextView wallUrl;

  /**
   * Private so that instances only come from bind, which has checked every argument against null
   * first. The argument order must match the call at the end of bind exactly, because many
   * neighbours share a type and a swap would still compile.
   */
  private FragmentSettingBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout about,
      @NonNull TextView backup, @NonNull LinearLayout cache, @NonNull TextView cacheText,
      @NonNull LinearLayout doh, @NonNull TextView dohText, @NonNull LinearLayout incognito,
      @NonNull SwitchCompat incognitoSwitch, @NonNull LinearLayout live,
      @NonNull ImageView liveHistory, @NonNull ImageView liveHome, @NonNull TextView liveUrl,
      @NonNull MarqueeLayout marquee, @NonNull LinearLayout player, @NonNull LinearLayout proxy,
      @NonNull TextView proxyText, @NonNull TextView restore, @NonNull LinearLayout size,
      @NonNull TextView sizeText, @NonNull LinearLayout version, @NonNull TextView versionText,
      @NonNull LinearLayout vod, @NonNull ImageView vodHistory, @NonNull ImageView vodHome,
      @NonNull TextView vodUrl, @NonNull LinearLayout wall, @NonNull ImageView wallDefault,
      @NonNull ImageView wallRefresh, @NonNull TextView wallUrl) {
    this.rootView = rootView;
    this.about = about;
    this.backup = backup;
    this.cache = cache;
    this.cacheText = cacheText;
    this.doh = doh;
    this.dohText = dohText;
    this.incognito = incognito;
    this.incognitoSwitch = incognitoSwitch;
    this.live = live;
    this.liveHistory = liveHistory;
    this.liveHome = liveHome;
    this.liveUrl = liveUrl;
    this.marquee = marquee;
    this.player = player;
    this.proxy = proxy;
    this.proxyText = proxyText;
    this.restore = restore;
    this.size = size;
    this.sizeText = sizeText;
    this.version = version;
    this.versionText = versionText;
    this.vod = vod;
    this.vodHistory = vodHistory;
    this.vodHome = vodHome;
    this.vodUrl = vodUrl;
    this.wall = wall;
    this.wallDefault = wallDefault;
    this.wallRefresh = wallRefresh;
    this.wallUrl = wallUrl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root object on every call, as the ViewBinding contract expects.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root is not inside
   * any view group.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches. When parent is given, it is used only
    // to build layout params, and the branch below does the attaching so that it happens once.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it. Control
    // can never fall off the end of the block, because its last statement returns.
    missingId: {
      id = R.id.about;
      // findChildViewById infers its return type from this assignment, so a view of the wrong
      // class at this id throws ClassCastException here instead of the NullPointerException below.
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.backup;
      TextView backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.cache;
      LinearLayout cache = ViewBindings.findChildViewById(rootView, id);
      if (cache == null) {
        break missingId;
      }

      id = R.id.cacheText;
      TextView cacheText = ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = R.id.doh;
      LinearLayout doh = ViewBindings.findChildViewById(rootView, id);
      if (doh == null) {
        break missingId;
      }

      id = R.id.dohText;
      TextView dohText = ViewBindings.findChildViewById(rootView, id);
      if (dohText == null) {
        break missingId;
      }

      id = R.id.incognito;
      LinearLayout incognito = ViewBindings.findChildViewById(rootView, id);
      if (incognito == null) {
        break missingId;
      }

      id = R.id.incognitoSwitch;
      SwitchCompat incognitoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (incognitoSwitch == null) {
        break missingId;
      }

      id = R.id.live;
      LinearLayout live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.liveHistory;
      ImageView liveHistory = ViewBindings.findChildViewById(rootView, id);
      if (liveHistory == null) {
        break missingId;
      }

      id = R.id.liveHome;
      ImageView liveHome = ViewBindings.findChildViewById(rootView, id);
      if (liveHome == null) {
        break missingId;
      }

      id = R.id.liveUrl;
      TextView liveUrl = ViewBindings.findChildViewById(rootView, id);
      if (liveUrl == null) {
        break missingId;
      }

      // If every earlier lookup succeeded but marquee is absent, id still holds R.id.marquee when
      // the break happens, and the message names that resource. Only the first missing id in this
      // order is ever reported.
      id = R.id.marquee;
      MarqueeLayout marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.player;
      LinearLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.proxy;
      LinearLayout proxy = ViewBindings.findChildViewById(rootView, id);
      if (proxy == null) {
        break missingId;
      }

      id = R.id.proxyText;
      TextView proxyText = ViewBindings.findChildViewById(rootView, id);
      if (proxyText == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.size;
      LinearLayout size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.sizeText;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.version;
      LinearLayout version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.vod;
      LinearLayout vod = ViewBindings.findChildViewById(rootView, id);
      if (vod == null) {
        break missingId;
      }

      id = R.id.vodHistory;
      ImageView vodHistory = ViewBindings.findChildViewById(rootView, id);
      if (vodHistory == null) {
        break missingId;
      }

      id = R.id.vodHome;
      ImageView vodHome = ViewBindings.findChildViewById(rootView, id);
      if (vodHome == null) {
        break missingId;
      }

      id = R.id.vodUrl;
      TextView vodUrl = ViewBindings.findChildViewById(rootView, id);
      if (vodUrl == null) {
        break missingId;
      }

      id = R.id.wall;
      LinearLayout wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }

      id = R.id.wallDefault;
      ImageView wallDefault = ViewBindings.findChildViewById(rootView, id);
      if (wallDefault == null) {
        break missingId;
      }

      id = R.id.wallRefresh;
      ImageView wallRefresh = ViewBindings.findChildViewById(rootView, id);
      if (wallRefresh == null) {
        break missingId;
      }

      id = R.id.wallUrl;
      TextView wallUrl = ViewBindings.findChildViewById(rootView, id);
      if (wallUrl == null) {
        break missingId;
      }

      // Reached only after all thirty lookups found their views; the root cast requires
      // fragment_setting's top element to be a CoordinatorLayout.
      return new FragmentSettingBinding((CoordinatorLayout) rootView, about, backup, cache,
          cacheText, doh, dohText, incognito, incognitoSwitch, live, liveHistory, liveHome, liveUrl,
          marquee, player, proxy, proxyText, restore, size, sizeText, version, versionText, vod,
          vodHistory, vodHome, vodUrl, wall, wallDefault, wallRefresh, wallUrl);
    }
    // id holds the lookup that failed; getResourceName yields a name of the form
    // package:type/entry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
