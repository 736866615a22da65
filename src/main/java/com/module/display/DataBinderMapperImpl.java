/*
 * Routes data binding requests for this module's single bound layout to its binding class, and
 * answers reverse lookups from layout tags and binding IDs to names. getDataBinder first turns the
 * framework layout resource ID into a local index through layoutIds. It then checks the root
 * view's tag before building the binding. The two nested lookup classes hold the tag and name
 * tables that getLayoutId and convertBrIdToString read.
 */
package com.module.display;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.display.databinding.ActivityTrackingHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Maps layout resource IDs to local indexes starting at 1. SparseIntArray.get returns 0 for an
   * unknown key, so 0 means the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);
  
  static {
    layoutIds.put(R.layout.activity_tracking_history, 1);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An ID not in layoutIds yields 0 and falls through to return null, which tells the caller
    // this mapper has no binding for that layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag on the inflated root identifies which layout variant the view came from. Only
          // the "_0" variant is recognised, so any other tag is rejected instead of building a
          // binding over the wrong view tree.
          if ("layout/activity_tracking_history_0".equals(tag)) {
            return new ActivityTrackingHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tracking_history is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    // A null tag, and any tag absent from layoutTags, gives 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID not in the table, so unknown IDs map to null.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The other modules' mappers (common, device.settings, map, personal) are added by name by
    // the app-level androidx.databinding.DataBinderMapperImpl, which skips those not in the build.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the only dependency this mapper returns itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  /**
   * Because the name table lives in a nested class, the JVM fills it only when convertBrIdToString
   * first touches it. Keys run from 0 to 60, which matches the initial capacity of 61.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<>(61);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "alpha");
      brIdNames.put(2, "borderIcon");
      brIdNames.put(3, "borderIconBottom");
      brIdNames.put(4, "bundle");
      brIdNames.put(5, "buttonText");
      brIdNames.put(6, "canEdit");
      brIdNames.put(7, "checkable");
      brIdNames.put(8, "checked");
      brIdNames.put(9, "clickProxy");
      brIdNames.put(10, "clickable");
      brIdNames.put(11, "data");
      brIdNames.put(12, "desText");
      brIdNames.put(13, "desc");
      brIdNames.put(14, "devMode");
      brIdNames.put(15, "deviceId");
      brIdNames.put(16, "deviceImgUrl");
      brIdNames.put(17, "deviceName");
      brIdNames.put(18, "deviceOnlineDrawable");
      brIdNames.put(19, "deviceOnlineState");
      brIdNames.put(20, "deviceVersion");
      brIdNames.put(21, "editContent");
      brIdNames.put(22, "errorDrawable");
      brIdNames.put(23, "hasNewVersion");
      brIdNames.put(24, "hint");
      brIdNames.put(25, "image");
      brIdNames.put(26, "item");
      brIdNames.put(27, "itemBg");
      brIdNames.put(28, "itemClickable");
      brIdNames.put(29, "itemVisible");
      brIdNames.put(30, "level");
      brIdNames.put(31, "onClickAdd");
      brIdNames.put(32, "onClickCancel");
      brIdNames.put(33, "onClickConfirm");
      brIdNames.put(34, "onStopTrackingTouch");
      brIdNames.put(35, "placeDrawable");
      brIdNames.put(36, "rightIconId");
      brIdNames.put(37, "rightIconMax");
      brIdNames.put(38, "rightIconSubtitle");
      brIdNames.put(39, "rightImage");
      brIdNames.put(40, "rightImageVisible");
      brIdNames.put(41, "rightNextIconId");
      brIdNames.put(42, "rightText");
      brIdNames.put(43, "rightTextBg");
      brIdNames.put(44, "rightTextColor");
      brIdNames.put(45, "rtlDirection");
      brIdNames.put(46, "showErr");
      brIdNames.put(47, "showHelpIcon");
      brIdNames.put(48, "showNext");
      brIdNames.put(49, "showRedDot");
      brIdNames.put(50, "showRightImage");
      brIdNames.put(51, "spannableString");
      brIdNames.put(52, "subTitle");
      brIdNames.put(53, "subTitleColor");
      brIdNames.put(54, "subTitleOnline");
      brIdNames.put(55, "title");
      brIdNames.put(56, "titleColor");
      brIdNames.put(57, "titleRightIcon");
      brIdNames.put(58, "uiData");
      brIdNames.put(59, "visibility");
      brIdNames.put(60, "vm");
    }
  }
  
  private static class LayoutLookup {
    /**
     * Maps the tag a bound root carries to the layout resource it was inflated from; getLayoutId
     * reads it.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(1);
    static {
      layoutTags.put("layout/activity_tracking_history_0", R.layout.activity_tracking_history);
    }
  }
}
