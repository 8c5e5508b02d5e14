/*
 * Static pass-through over Glide: each method forwards to the matching Glide static call, and the
 * request-manager getters cast the RequestManager from Glide.with to ImageRequestManager. The cast
 * throws ClassCastException unless the running Glide instance hands back ImageRequestManager
 * objects. initGlide and setGlideInstance install a Glide instance, tearDown and shutdownGlide
 * release it, and the remaining methods read from whatever instance is current.
 */
package com.pelrotia.matchmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideFacade {
  /**
   * Private so the class is used only through its static methods.
   */
  private GlideFacade() {
  }

  /**
   * @see Glide#get(Context)
   */
  @NonNull
  public static Glide withGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getCacheFileForName(@NonNull Context context, @NonNull String name) {
    return Glide.getPhotoCacheDir(context, name);
  }

  /**
   * @see Glide#init(Context, GlideBuilder)
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlide(@NonNull Context context,
      @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * @see Glide#init(Glide)
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void setGlideInstance(Glide glide) {
    Glide.init(glide);
  }

  /**
   * @see Glide#tearDown()
   */
  public static void tearDown() {
    Glide.tearDown();
  }

  /**
   * @see Glide#setMemoryCategory(com.bumptech.glide.MemoryCategory)
   */
  public static void setLowMemory(boolean low) {
    // Uses the GameApplication context rather than a caller's: true switches Glide to
    // MemoryCategory.LOW, and false restores NORMAL.
    Glide.get(GameApplication.getContext()).setMemoryCategory(low ? com.bumptech.glide.MemoryCategory.LOW : com.bumptech.glide.MemoryCategory.NORMAL);
  }

  /**
   * @see Glide#tearDown()
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void shutdownGlide() {
    // Makes the same Glide.tearDown call as tearDown and differs only in its test-visibility
    // annotations.
    Glide.tearDown();
  }

  /**
   * @see Glide#with(Activity)
   */
  @NonNull
  public static ImageRequestManager withActivity(@NonNull Activity activity) {
    return (ImageRequestManager) Glide.with(activity);
  }

  /**
   * @see Glide#with(android.app.Fragment)
   */
  @Deprecated
  @NonNull
  public static ImageRequestManager withFragment(@NonNull Fragment fragment) {
    // Takes the framework android.app.Fragment; use withSupportFragment for androidx fragments.
    return (ImageRequestManager) Glide.with(fragment);
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static ImageRequestManager withContext(@NonNull Context context) {
    return (ImageRequestManager) Glide.with(context);
  }

  /**
   * @see Glide#with(View)
   */
  @NonNull
  public static ImageRequestManager withView(@NonNull View view) {
    return (ImageRequestManager) Glide.with(view);
  }

  /**
   * @see Glide#with(androidx.fragment.app.Fragment)
   */
  @NonNull
  public static ImageRequestManager withSupportFragment(
      @NonNull androidx.fragment.app.Fragment fragment) {
    return (ImageRequestManager) Glide.with(fragment);
  }

  /**
   * @see Glide#with(FragmentActivity)
   */
  @NonNull
  public static ImageRequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
    return (ImageRequestManager) Glide.with(activity);
  }
}
