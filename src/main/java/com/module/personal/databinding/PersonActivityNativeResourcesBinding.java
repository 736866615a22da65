/*
 * Binds the person_activity_native_resources layout, whose root is a LinearLayout, to thirteen
 * typed child fields, including a Toolbar, a RecyclerView and two RadioButtons. The inflate
 * overloads inflate without attaching, optionally add the root to a parent, and hand it to bind.
 * bind is the only path to the private constructor. It checks each id in the order the fields are
 * passed and throws a NullPointerException carrying the resource name of the first one it cannot
 * find.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class PersonActivityNativeResourcesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Looked up by the id bar_root, not by a toolbar-named id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final AppCompatImageView filterIcon;

  @NonNull
  public final AppCompatImageView titleBackIcon;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final LinearLayout resourceLayout;

  @NonNull
  public final RecyclerView resourceRecyclerView;

  @NonNull
  public final RadioButton photoTab;

  @NonNull
  public final RadioButton videoTab;

  @NonNull
  public final AppCompatTextView subTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView titleRightText;

  private PersonActivityNativeResourcesBinding(@NonNull LinearLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull TextView emptyText, @NonNull AppCompatImageView editIcon,
      @NonNull AppCompatImageView filterIcon, @NonNull AppCompatImageView titleBackIcon,
      @NonNull LinearLayout promptLayout, @NonNull LinearLayout resourceLayout,
      @NonNull RecyclerView resourceRecyclerView, @NonNull RadioButton photoTab,
      @NonNull RadioButton videoTab, @NonNull AppCompatTextView subTitleText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView titleRightText) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.editIcon = editIcon;
    this.filterIcon = filterIcon;
    this.titleBackIcon = titleBackIcon;
    this.promptLayout = promptLayout;
    this.resourceLayout = resourceLayout;
    this.resourceRecyclerView = resourceRecyclerView;
    this.photoTab = photoTab;
    this.videoTab = videoTab;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.titleRightText = titleRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonActivityNativeResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root's layout_ attributes then have no parent to
    // build layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityNativeResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the inflated root itself is
    // what bind receives. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_native_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityNativeResourcesBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    // Each step stores the id before searching, so when the block is left by break, id names the
    // view that was not found. A successful run returns inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.bar_root;
      // The lookup searches below rootView only, so none of these ids can match the root
      // LinearLayout itself.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.ic_edit;
      AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.ic_filter;
      AppCompatImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      AppCompatImageView titleBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIcon == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.resource_ll;
      LinearLayout resourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceLayout == null) {
        break missingId;
      }

      id = R.id.resource_recycler_view;
      RecyclerView resourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resourceRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_photo;
      RadioButton photoTab = ViewBindings.findChildViewById(rootView, id);
      if (photoTab == null) {
        break missingId;
      }

      id = R.id.tab_video;
      RadioButton videoTab = ViewBindings.findChildViewById(rootView, id);
      if (videoTab == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      AppCompatTextView titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires the layout's root element to be one. Any other
      // root fails here with a ClassCastException, after all thirteen lookups.
      return new PersonActivityNativeResourcesBinding((LinearLayout) rootView, toolbar, emptyText,
          editIcon, filterIcon, titleBackIcon, promptLayout, resourceLayout, resourceRecyclerView,
          photoTab, videoTab, subTitleText, titleText, titleRightText);
    }
    // Example: if ic_filter is absent while bar_root, empty_tv and ic_edit are present, id is
    // R.id.ic_filter when the block exits. The message then ends with its full resource name from
    // getResourceName, and any later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
