/*
 * Registers this app's data-binding mapper, and through collectDependencies hands the framework
 * the mappers of the base adapters and eight feature modules so that binding lookups reach them.
 * This mapper owns no layouts of its own: its layout tables are empty, so getDataBinder returns
 * null and getLayoutId returns 0. The only filled table maps binding-resource ids to property
 * names for convertBrIdToString. Both lookup tables are static and are filled once, when their
 * holder classes load.
 */
package com.jalmedor.dmp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This table is empty, so get(layoutId) gives the default 0 for every id and the tag checks
   * below are never reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 9 equals the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.module.common.DataBinderMapperImpl());
    result.add(new com.module.device.add.DataBinderMapperImpl());
    result.add(new com.module.device.list.DataBinderMapperImpl());
    result.add(new com.module.device.settings.DataBinderMapperImpl());
    result.add(new com.module.display.DataBinderMapperImpl());
    result.add(new com.module.login.DataBinderMapperImpl());
    result.add(new com.module.notification.DataBinderMapperImpl());
    result.add(new com.module.personal.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key; only a positive value would mean this
    // mapper owns the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout this mapper owns, the root view must carry a tag, and a null tag raises a
      // RuntimeException instead of giving back a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null here, before views[0] is read, which would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, even when several root views are passed.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A hit is unboxed and a miss gives 0 rather than null; with the empty table, every tag gives
    // 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id that has no entry, so ids outside 0 to 73 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 74 equals the number of entries. Entry 0, "_all", is the data-binding id
     * that stands for every property at once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(74);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "alpha");
      sKeys.put(2, "borderIcon");
      sKeys.put(3, "borderIconBottom");
      sKeys.put(4, "bundle");
      sKeys.put(5, "buttonText");
      sKeys.put(6, "canEdit");
      sKeys.put(7, "check");
      sKeys.put(8, "checkable");
      sKeys.put(9, "checked");
      sKeys.put(10, "clickListener");
      sKeys.put(11, "clickProxy");
      sKeys.put(12, "clickable");
      sKeys.put(13, "content");
      sKeys.put(14, "data");
      sKeys.put(15, "dateTime");
      sKeys.put(16, "desText");
      sKeys.put(17, "desc");
      sKeys.put(18, "devMode");
      sKeys.put(19, "deviceId");
      sKeys.put(20, "deviceImgUrl");
      sKeys.put(21, "deviceName");
      sKeys.put(22, "deviceOnlineDrawable");
      sKeys.put(23, "deviceOnlineState");
      sKeys.put(24, "deviceVersion");
      sKeys.put(25, "editContent");
      sKeys.put(26, "emptyStr");
      sKeys.put(27, "errorDrawable");
      sKeys.put(28, "hasNewVersion");
      sKeys.put(29, "hint");
      sKeys.put(30, "image");
      sKeys.put(31, "img");
      sKeys.put(32, "item");
      sKeys.put(33, "itemBg");
      sKeys.put(34, "itemClickable");
      sKeys.put(35, "itemVisible");
      sKeys.put(36, "level");
      sKeys.put(37, "messageItem");
      sKeys.put(38, "nameView");
      sKeys.put(39, "numberView");
      sKeys.put(40, "onClickAdd");
      sKeys.put(41, "onClickCancel");
      sKeys.put(42, "onClickConfirm");
      sKeys.put(43, "onStopTrackingTouch");
      sKeys.put(44, "placeDrawable");
      sKeys.put(45, "rightIconId");
      sKeys.put(46, "rightIconMax");
      sKeys.put(47, "rightIconSubtitle");
      sKeys.put(48, "rightImage");
      sKeys.put(49, "rightImageVisible");
      sKeys.put(50, "rightNextIconId");
      sKeys.put(51, "rightText");
      sKeys.put(52, "rightTextBg");
      sKeys.put(53, "rightTextColor");
      sKeys.put(54, "rtlDirection");
      sKeys.put(55, "searchString");
      sKeys.put(56, "showErr");
      sKeys.put(57, "showHelpIcon");
      sKeys.put(58, "showNext");
      sKeys.put(59, "showRedDot");
      sKeys.put(60, "showRightImage");
      sKeys.put(61, "spannableString");
      sKeys.put(62, "subContent");
      sKeys.put(63, "subTitle");
      sKeys.put(64, "subTitleColor");
      sKeys.put(65, "subTitleOnline");
      sKeys.put(66, "title");
      sKeys.put(67, "titleColor");
      sKeys.put(68, "titleRightIcon");
      sKeys.put(69, "uiData");
      // Keys are case-sensitive, so uiData (69) and uidata (70) are two separate ids.
      sKeys.put(70, "uidata");
      sKeys.put(71, "unchecked");
      sKeys.put(72, "visibility");
      sKeys.put(73, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This map is empty, so getLayoutId finds no tag in it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
