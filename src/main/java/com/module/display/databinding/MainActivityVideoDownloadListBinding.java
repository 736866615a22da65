/*
 * Turns the main_activity_video_download_list resource into typed references to a LinearLayout
 * root and 23 descendants. Both inflate overloads end in bind, which finds each child by id in a
 * fixed sequence and passes them all to the private constructor. One absent id stops the lookup
 * and throws, so an instance exists only with every field non-null. titleLineV and viewCenter are
 * held as plain View, so only the View API is available on them without a cast.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class MainActivityVideoDownloadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is androidx.appcompat.widget.Toolbar, not android.widget.Toolbar. The inflated element
   * must be the appcompat class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final Toolbar barRoot;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ConstraintLayout bottomRoot;

  @NonNull
  public final ImageView cancelPromptIv;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final LinearLayout downloadLl;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final TextView emptyTv;

  /**
   * This field, ivTitleBack, tvTitle and tvTitleRight use AppCompat types. The inflated views must
   * be those classes or subclasses for bind's typed assignments to succeed.
   */
  @NonNull
  public final AppCompatImageView icEdit;

  @NonNull
  public final AppCompatImageView icFilter;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  @NonNull
  public final TextView listNetworkTipTv;

  @NonNull
  public final LinearLayout listNotNetworkLl;

  @NonNull
  public final ImageView operaIv;

  @NonNull
  public final LinearLayout operaLl;

  @NonNull
  public final TextView operaTv;

  @NonNull
  public final RelativeLayout promptRl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout resourceLayout;

  @NonNull
  public final View titleLineV;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleRight;

  @NonNull
  public final View viewCenter;

  /**
   * Private, so the only path to an instance is bind after all 23 lookups succeed. The constructor
   * only copies references into the final fields.
   */
  private MainActivityVideoDownloadListBinding(@NonNull LinearLayout root,
      @NonNull Toolbar barRoot, @NonNull RelativeLayout bottomLayout,
      @NonNull ConstraintLayout bottomRoot, @NonNull ImageView cancelPromptIv,
      @NonNull ImageView downloadIv, @NonNull LinearLayout downloadLl,
      @NonNull TextView downloadTv, @NonNull TextView emptyTv, @NonNull AppCompatImageView icEdit,
      @NonNull AppCompatImageView icFilter, @NonNull AppCompatImageView ivTitleBack,
      @NonNull TextView listNetworkTipTv, @NonNull LinearLayout listNotNetworkLl,
      @NonNull ImageView operaIv, @NonNull LinearLayout operaLl, @NonNull TextView operaTv,
      @NonNull RelativeLayout promptRl, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout resourceLayout, @NonNull View titleLineV,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleRight,
      @NonNull View viewCenter) {
    this.root = root;
    this.barRoot = barRoot;
    this.bottomLayout = bottomLayout;
    this.bottomRoot = bottomRoot;
    this.cancelPromptIv = cancelPromptIv;
    this.downloadIv = downloadIv;
    this.downloadLl = downloadLl;
    this.downloadTv = downloadTv;
    this.emptyTv = emptyTv;
    this.icEdit = icEdit;
    this.icFilter = icFilter;
    this.ivTitleBack = ivTitleBack;
    this.listNetworkTipTv = listNetworkTipTv;
    this.listNotNetworkLl = listNotNetworkLl;
    this.operaIv = operaIv;
    this.operaLl = operaLl;
    this.operaTv = operaTv;
    this.promptRl = promptRl;
    this.recyclerView = recyclerView;
    this.resourceLayout = resourceLayout;
    this.titleLineV = titleLineV;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
    this.viewCenter = viewCenter;
  }

  /**
   * Returns the LinearLayout that bind received, typed concretely so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attachment. The root then gets no LayoutParams from a
   * parent, so its XML layout_ attributes are not applied here.
   */
  @NonNull
  public static MainActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, since attaching calls addView on it.
   */
  @NonNull
  public static MainActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, the inflater would return parent instead
    // of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.main_activity_video_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout; the cast at the end rejects other
   * types.
   */
  @NonNull
  public static MainActivityVideoDownloadListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // A successful pass returns inside this block. Falling out of it through a break leaves id set
    // to the first id that was not found.
    missingId: {
      // Checks run in this fixed sequence, so bar_root is reported ahead of any later id when
      // several are missing.
      id = R.id.bar_root;
      Toolbar barRoot = ViewBindings.findChildViewById(rootView, id);
      if (barRoot == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_root;
      ConstraintLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.cancel_prompt_iv;
      ImageView cancelPromptIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelPromptIv == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.download_ll;
      LinearLayout downloadLl = ViewBindings.findChildViewById(rootView, id);
      if (downloadLl == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.ic_edit;
      AppCompatImageView icEdit = ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.ic_filter;
      AppCompatImageView icFilter = ViewBindings.findChildViewById(rootView, id);
      if (icFilter == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      AppCompatImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.list_network_tip_tv;
      TextView listNetworkTipTv = ViewBindings.findChildViewById(rootView, id);
      if (listNetworkTipTv == null) {
        break missingId;
      }

      id = R.id.list_not_network_ll;
      LinearLayout listNotNetworkLl = ViewBindings.findChildViewById(rootView, id);
      if (listNotNetworkLl == null) {
        break missingId;
      }

      id = R.id.opera_iv;
      ImageView operaIv = ViewBindings.findChildViewById(rootView, id);
      if (operaIv == null) {
        break missingId;
      }

      id = R.id.opera_ll;
      LinearLayout operaLl = ViewBindings.findChildViewById(rootView, id);
      if (operaLl == null) {
        break missingId;
      }

      id = R.id.opera_tv;
      TextView operaTv = ViewBindings.findChildViewById(rootView, id);
      if (operaTv == null) {
        break missingId;
      }

      id = R.id.prompt_rl;
      RelativeLayout promptRl = ViewBindings.findChildViewById(rootView, id);
      if (promptRl == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resource_layout;
      LinearLayout resourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceLayout == null) {
        break missingId;
      }

      id = R.id.title_line_v;
      View titleLineV = ViewBindings.findChildViewById(rootView, id);
      if (titleLineV == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      AppCompatTextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Several share a type, such
      // as the ImageViews and TextViews, so a swap would compile but bind the wrong view.
      return new MainActivityVideoDownloadListBinding((LinearLayout) rootView, barRoot, bottomLayout,
          bottomRoot, cancelPromptIv, downloadIv, downloadLl, downloadTv, emptyTv, icEdit, icFilter,
          ivTitleBack, listNetworkTipTv, listNotNetworkLl, operaIv, operaLl, operaTv, promptRl,
          recyclerView, resourceLayout, titleLineV, tvTitle, tvTitleRight, viewCenter);
    }
    // Converts the failing integer id into its resource name, so the message points to the XML id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
