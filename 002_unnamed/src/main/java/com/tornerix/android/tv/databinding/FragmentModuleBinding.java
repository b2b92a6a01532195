/*
 * Holds a module screen: a toolbar plus one ItemModuleBinding for each module row, with every row
 * already bound before construction.
 */
package com.tornerix.android.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

// Built by ModuleFragment.createBinding, which looks each view up itself.
public final class FragmentModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  public final ItemModuleBinding bdj, mpv, nodejs, ocr, python, quickjs, silero, thunder;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentModuleBinding(@NonNull LinearLayoutCompat rootView, ItemModuleBinding bdj,
      ItemModuleBinding mpv, ItemModuleBinding nodejs, ItemModuleBinding ocr,
      ItemModuleBinding python, ItemModuleBinding quickjs, ItemModuleBinding silero,
      ItemModuleBinding thunder, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bdj = bdj;
    this.mpv = mpv;
    this.nodejs = nodejs;
    this.ocr = ocr;
    this.python = python;
    this.quickjs = quickjs;
    this.silero = silero;
    this.thunder = thunder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
