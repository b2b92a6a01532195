/*
 * Holds direct references to the views of a detail screen layout. Every field is final and is set
 * once by the constructor. getRoot returns the NestedScrollView at the top of the layout.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Implements the AndroidX ViewBinding contract, whose only method here is getRoot.
 */
public final class DetailViewBinding implements ViewBinding {

  /**
   * This is the top-level view of the layout and the object that getRoot hands back.
   */
  public final NestedScrollView rootView;

  public final LinearLayoutCompat actionsLayout;

  public final LinearLayoutCompat castLayout;

  public final MaterialTextView castText;

  public final LinearLayoutCompat directorLayout;

  public final LinearLayoutCompat infoLayout;

  public final MaterialTextView durationText;

  public final LinearLayoutCompat reviewLayout;

  public final MaterialTextView footerText;

  public final LinearLayoutCompat metaLayout;

  public final AppCompatImageView backdropImage;

  public final AppCompatImageView iconImage;

  public final MaterialTextView reviewText;

  public final LinearLayoutCompat headerLayout;

  public final MaterialTextView genreText;

  public final LinearLayoutCompat genreLayout;

  public final LinearLayoutCompat ratingLayout;

  public final MaterialTextView statusText;

  public final LinearLayoutCompat summaryLayout;

  public final MaterialTextView tagsText;

  public final LinearLayoutCompat tagsLayout;

  /**
   * leftArrow and rightArrow are exposed as plain image views; the binding attaches no behaviour
   * to them.
   */
  public final AppCompatImageView leftArrow;

  public final AppCompatImageView logoImage;

  public final MaterialTextView titleText;

  public final LinearLayoutCompat yearLayout;

  public final AppCompatImageView posterImage;

  public final AppCompatImageView rightArrow;

  public final MaterialTextView yearText;

  /**
   * Arguments are positional and many share a type, so swapping two LinearLayoutCompat or two
   * MaterialTextView arguments still compiles but binds the wrong views. Keep call sites in
   * exactly this order.
   */
  public DetailViewBinding(NestedScrollView rootView,
      LinearLayoutCompat actionsLayout, LinearLayoutCompat castLayout,
      MaterialTextView castText, LinearLayoutCompat directorLayout,
      LinearLayoutCompat infoLayout, MaterialTextView durationText,
      LinearLayoutCompat reviewLayout, MaterialTextView footerText,
      LinearLayoutCompat metaLayout, AppCompatImageView backdropImage,
      AppCompatImageView iconImage, MaterialTextView reviewText,
      LinearLayoutCompat headerLayout, MaterialTextView genreText,
      LinearLayoutCompat genreLayout, LinearLayoutCompat ratingLayout,
      MaterialTextView statusText, LinearLayoutCompat summaryLayout,
      MaterialTextView tagsText, LinearLayoutCompat tagsLayout,
      AppCompatImageView leftArrow, AppCompatImageView logoImage,
      MaterialTextView titleText, LinearLayoutCompat yearLayout,
      AppCompatImageView posterImage, AppCompatImageView rightArrow,
      MaterialTextView yearText) {
    // The constructor only assigns fields and makes no null checks, so a null argument leaves that
    // field null for every caller.
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.castLayout = castLayout;
    this.castText = castText;
    this.directorLayout = directorLayout;
    this.infoLayout = infoLayout;
    this.durationText = durationText;
    this.reviewLayout = reviewLayout;
    this.footerText = footerText;
    this.metaLayout = metaLayout;
    this.backdropImage = backdropImage;
    this.iconImage = iconImage;
    this.reviewText = reviewText;
    this.headerLayout = headerLayout;
    this.genreText = genreText;
    this.genreLayout = genreLayout;
    this.ratingLayout = ratingLayout;
    this.statusText = statusText;
    this.summaryLayout = summaryLayout;
    this.tagsText = tagsText;
    this.tagsLayout = tagsLayout;
    this.leftArrow = leftArrow;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.yearLayout = yearLayout;
    this.posterImage = posterImage;
    this.rightArrow = rightArrow;
    this.yearText = yearText;
  }

  /**
   * Returns the stored root without any lookup, so it is the same object on every call.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
