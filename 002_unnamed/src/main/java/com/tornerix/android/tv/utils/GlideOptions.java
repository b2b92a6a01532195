/*
 * Builds request options on top of h, with every chained call typed to return GlideOptions where
 * possible. Static factories create a new GlideOptions and apply one call. Six presets
 * (fit-center, center-inside, center-crop, circle-crop, no transformation and no animation) are
 * built once, passed through autoClone and cached in static fields. Instance overrides either
 * forward to the inherited method and cast the result back, or go through the public Internal
 * methods. Those store a value under an option key with set(...) or call the inherited transform
 * and c methods with a fresh transformation object.
 */
package com.tornerix.android.tv.utils;

import D2.I_2;
import D2.j_2;
import D2.q;
import D2.s_2;
import D2.x_2;

import L2.a_2;
import L2.h;

import P2.g_2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u2.i_2;
import u2.n_2;

import w2.m_2;

/**
 * Provides quick access to all the available transformations in a BaseRequestOptions
 * extension.
 */
public final class GlideOptions extends h implements Cloneable {
    /**
     * Each cached preset starts null, is built on the first call of its factory and is then
     * returned to every later caller as the same shared instance.
     */
    private static GlideOptions centerCropTransform2;
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    /**
     * Unlike the cached presets, this factory and the others that use new GlideOptions() return a
     * separate object on each call, so chaining onto one result never affects another caller.
     */
    public static GlideOptions decodeTypeOf(Class<?> clazz) {
        return new GlideOptions().decode(clazz);
    }

    public static GlideOptions diskCacheStrategyOf(m_2 diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static <T> GlideOptions option(i_2 option, T value) {
        return new GlideOptions().set(option, value);
    }

    public static GlideOptions bitmapTransform(n_2 transformation) {
        return new GlideOptions().transform(transformation);
    }

    /**
     * Two calls to fitCenterTransform() return the same object: the first runs fitCenterInternal()
     * then autoClone() and stores the result, and the second returns the stored field.
     */
    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions()
                    .fitCenterInternal()
                    .autoClone();
        }
        return fitCenterTransform0 ;
    }

    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions()
                    .centerInsideInternal()
                    .autoClone();
        }
        return centerInsideTransform1;
    }

    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions()
                    .centerCrop()
                    .autoClone();
        }
        return centerCropTransform2;
    }

    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions()
                    .circleCropInternal()
                    .autoClone();
        }
        return circleCropTransform3 ;
    }

    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions()
                    .dontTransform()
                    .autoClone();
        }
        return noTransformation4;
    }

    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions()
                    .dontAnimate()
                    .autoClone();
        }
        return noAnimation5;
    }

    /**
     * timeoutOf, encodeQualityOf, encodeFormatOf, frameOf, formatOf and overrideOf(int) go through
     * the Internal methods, which return GlideOptions directly rather than the a_2 declared on the
     * matching overrides.
     */
    public static GlideOptions timeoutOf(int value) {
        return new GlideOptions().timeoutInternal(value);
    }

    public static GlideOptions encodeQualityOf(int value) {
        return new GlideOptions().encodeQualityInternal(value);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormatInternal(format);
    }

    public static GlideOptions frameOf(long value) {
        return new GlideOptions().frameInternal(value);
    }

    public static GlideOptions formatOf(u2.b_2 format) {
        return new GlideOptions().formatInternal(format);
    }

    public static GlideOptions downsampleOf(q strategy) {
        return new GlideOptions().downsample(strategy);
    }

    public static GlideOptions priorityOf(com.bumptech.glide.h priority) {
        return new GlideOptions().priority(priority);
    }

    public static GlideOptions errorOf(Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    public static GlideOptions errorOf(int id) {
        return new GlideOptions().error(id);
    }

    public static GlideOptions placeholderOf(Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    public static GlideOptions placeholderOf(int id) {
        return new GlideOptions().placeholder(id);
    }

    public static GlideOptions signatureOf(u2.f_2 signature) {
        return new GlideOptions().signature(signature);
    }

    public static GlideOptions sizeMultiplierOf(float value) {
        return new GlideOptions().sizeMultiplier(value);
    }

    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        return new GlideOptions().skipMemoryCache(skip);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    public static GlideOptions overrideOf(int value) {
        return new GlideOptions().overrideInternal(value);
    }

    /**
     * @see a_2#centerInside()
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 centerInside() {
        // Declared as returning a_2, so a chain continuing from here sees the base type even
        // though the object is the GlideOptions from centerInsideInternal. The other overrides
        // below that return a_2 behave the same way.
        return centerInsideInternal();
    }

    /**
     * @see a_2#centerCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions centerCrop() {
        // The cast relies on the inherited method returning a GlideOptions and throws
        // ClassCastException for any other runtime type; every forwarding override in this class
        // uses this pattern.
        return (GlideOptions) super.centerCrop();
    }

    /**
     * @see a_2#fitCenter()
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 fitCenter() {
        return fitCenterInternal();
    }

    /**
     * @see a_2#circleCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 circleCrop() {
        return circleCropInternal();
    }

    /**
     * @see a_2#timeout(int)
     */
    @NonNull
    @CheckResult
    public a_2 timeout(int value) {
        return timeoutInternal(value);
    }

    /**
     * @see a_2#optionalCenterCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    /**
     * @see a_2#optionalCenterInside()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    /**
     * @see a_2#optionalFitCenter()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * @see a_2#optionalCircleCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 optionalCircleCrop() {
        return optionalCircleCropInternal();
    }

    /**
     * @see a_2#transform(n_2)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions transform(@NonNull n_2 transformation) {
        // Passes true to the inherited two-argument transform. optionalTransformInternal passes
        // false to the same method, and that flag is the only difference between the mandatory and
        // optional variants here.
        return (GlideOptions) transform(transformation, true);
    }

    /**
     * @see a_2#optionalTransform(n_2)
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 optionalTransform(@NonNull n_2 transformation) {
        return optionalTransformInternal(transformation);
    }

    /**
     * @see a_2#transform(Class, n_2)
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 transform(
            @NonNull Class resourceClass, @NonNull n_2 transformation) {
        // The Class-keyed pair also differs only in the last argument: true in
        // transformInternal(Class, n_2), false in optionalTransformInternal(Class, n_2).
        return transformInternal(resourceClass, transformation);
    }

    /**
     * @see a_2#optionalTransform(Class, n_2)
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 optionalTransform(
            @NonNull Class resourceClass, @NonNull n_2 transformation) {
        return optionalTransformInternal(resourceClass, transformation);
    }

    /**
     * @see a_2#transform(n_2[])
     */
    @NonNull
    @CheckResult
    @Override
    public a_2 transform(@NonNull n_2... transformations) {
        return transformInternal(transformations);
    }

    /**
     * @see a_2#transforms(n_2[])
     */
    @Deprecated
    @NonNull
    @CheckResult
    @Override
    public a_2 transforms(@NonNull n_2... transformations) {
        return transformsInternal(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull a_2 other) {
        return (GlideOptions) super.apply(other);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(
            boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions onlyRetrieveFromCache(
            boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions diskCacheStrategy(
            @NonNull m_2 strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions priority(@NonNull com.bumptech.glide.h priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions placeholder(@DrawableRes int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions fallback(@DrawableRes int id) {
        return (GlideOptions) super.fallback(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions error(@DrawableRes int id) {
        return (GlideOptions) super.error(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions theme(@NonNull Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions skipMemoryCache(boolean current) {
        return (GlideOptions) super.skipMemoryCache(current);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions override(int width, int height) {
        // overrideInternal, override(int) and overrideOf(int) all end up here with equal width and
        // height.
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public a_2 override(int size) {
        return overrideInternal(size);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions signature(@NonNull u2.f_2 key) {
        return (GlideOptions) super.signature(key);
    }

    @NonNull
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions set(@NonNull i_2 option, @NonNull Y value) {
        // Returns GlideOptions, so the Internal setters can chain one set onto another, as
        // formatInternal does.
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public a_2 encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return encodeFormatInternal(format);
    }

    @NonNull
    @CheckResult
    public GlideOptions encodeFormatInternal(@NonNull Bitmap.CompressFormat format) {
        g_2.c(format, "Argument must not be null");
        // Stored under the key D2.b_2.p; routing through set keeps the GlideOptions return type.
        return set(D2.b_2.p, format);
    }

    @NonNull
    @CheckResult
    @Override
    public a_2 encodeQuality(int quality) {
        return encodeQualityInternal(quality);
    }

    @NonNull
    @CheckResult
    public GlideOptions encodeQualityInternal(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 range is declared only by @IntRange. The int is boxed to Integer and stored
        // under D2.b_2.n as given, so 150 would be stored as 150.
        return set(D2.b_2.n, quality);
    }

    @CheckResult
    @Override
    public a_2 frame(@IntRange(from = 0) long value) {
        return frameInternal(value);
    }

    @NonNull
    @CheckResult
    @Override
    public a_2 format(@NonNull u2.b_2 format) {
        return formatInternal(format);
    }

    @NonNull
    @CheckResult
    @Override
    public a_2 disallowHardwareConfig() {
        return disallowHardwareConfigInternal();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions downsample(@NonNull q strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public GlideOptions centerInsideInternal() {
        // Passes q.b, a new D2.i_2 and true to the inherited c; fitCenterInternal makes the same
        // call with q.a and a new x_2. Each call creates a fresh transformation object.
        return (GlideOptions) c(q.b, new D2.i_2(), true);
    }

    @NonNull
    @CheckResult
    public GlideOptions fitCenterInternal() {
        return (GlideOptions) c(q.a, new x_2(), true);
    }

    @NonNull
    @CheckResult
    public GlideOptions circleCropInternal() {
        // Calls the inherited transform with q.b and a new j_2, then casts the result back.
        return (GlideOptions) transform(q.b, new j_2());
    }

    @NonNull
    @CheckResult
    public GlideOptions overrideInternal(int size) {
        // Uses one value for both sides: overrideInternal(300) calls override(300, 300).
        return override(size, size);
    }

    @NonNull
    @CheckResult
    public GlideOptions timeoutInternal(int value) {
        // The int is boxed to Integer and stored under B2.a_2.b.
        return set(B2.a_2.b, value);
    }

    @NonNull
    @CheckResult
    public GlideOptions optionalTransformInternal(@NonNull n_2 transformation) {
        return (GlideOptions) transform(transformation, false);
    }

    @NonNull
    @CheckResult
    public <Y> GlideOptions optionalTransformInternal(
            @NonNull Class<Y> resourceClass, @NonNull n_2 transformation) {
        return (GlideOptions) transform(resourceClass, transformation, false);
    }

    @NonNull
    @CheckResult
    public <Y> GlideOptions transformInternal(
            @NonNull Class<Y> resourceClass, @NonNull n_2 transformation) {
        return (GlideOptions) transform(resourceClass, transformation, true);
    }

    /**
     * Worked cases: an array of three is wrapped in one u2.g_2 and applied with true. An array of
     * one goes to transform(n_2), which also passes true. An empty array applies nothing and
     * returns selfOrThrowIfLocked().
     */
    @NonNull
    @CheckResult
    @SafeVarargs
    public final GlideOptions transformInternal(@NonNull n_2... transformations) {
        // Several transformations are combined; a single one is applied directly
        return (GlideOptions) (transformations.length > 1 ? transform(new u2.g_2(transformations), true)
                : transformations.length == 1 ? transform(transformations[0]) : selfOrThrowIfLocked());
    }

    /**
     * Always wraps the whole array in u2.g_2, so even a single transformation gets the wrapper,
     * unlike transformInternal.
     */
    @Deprecated
    @NonNull
    @CheckResult
    @SafeVarargs
    public final GlideOptions transformsInternal(@NonNull n_2... transformations) {
        return (GlideOptions) transform(new u2.g_2(transformations), true);
    }


    @NonNull
    @CheckResult
    public GlideOptions optionalCircleCropInternal() {
        // Uses optionalTransform with q.c and a new j_2, where circleCropInternal uses transform
        // with q.b.
        return (GlideOptions) optionalTransform(q.c, new j_2());
    }

    @NonNull
    @CheckResult
    public GlideOptions frameInternal(long value) {
        // The long is boxed to Long and stored under I_2.d; the lower bound of 0 on frame(long) is
        // only an annotation.
        return set(I_2.d, value);
    }

    @NonNull
    @CheckResult
    public GlideOptions formatInternal(@NonNull u2.b_2 format) {
        g_2.b(format);
        // The same format is written under two keys, s_2.f and then H2.j_2.a, so changing only one
        // of these calls would leave the keys holding different formats.
        return set(s_2.f, format).set(H2.j_2.a, format);
    }

    @NonNull
    @CheckResult
    public GlideOptions disallowHardwareConfigInternal() {
        // Stores Boolean.FALSE under s_2.i and changes nothing else.
        return set(s_2.i, Boolean.FALSE);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions dontAnimate() {
        // noAnimation() builds its preset from this before autoClone, and noTransformation() does
        // the same with dontTransform.
        return (GlideOptions) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @NonNull
    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * The cast matters for the presets, because the object returned here is the one stored in the
     * static fields.
     */
    @NonNull
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }
}
