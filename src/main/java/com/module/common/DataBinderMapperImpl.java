/*
 * Links this module's layouts to their data binding classes. The static table turns an R.layout id
 * into a small local number from 1 to 12, and getDataBinder switches on that number. It then
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding class. getLayoutId goes the other way, from a tag string back to a layout id, through
 * LayoutTagMap. convertBrIdToString turns a binding variable id into its name. collectDependencies
 * names one more mapper to ask for layouts this one does not know.
 */
package com.module.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.common.databinding.ActivityCarDvrBindingImpl;
import com.module.common.databinding.ActivityCommonSettingBindingImpl;
import com.module.common.databinding.ActivityFragmentContainerBindingImpl;
import com.module.common.databinding.DialogAddOnvifUserLayoutBindingImpl;
import com.module.common.databinding.DialogBottomSetUserNameTipBindingImpl;
import com.module.common.databinding.DialogBottomSheetTestBindingImpl;
import com.module.common.databinding.DialogCheckboxCommonBindingImpl;
import com.module.common.databinding.DialogDeviceSetDevNameBindingImpl;
import com.module.common.databinding.DialogEditCommonBindingImpl;
import com.module.common.databinding.FragmentEmptyTestBindingImpl;
import com.module.common.databinding.FragmentWebViewBindingImpl;
import com.module.common.databinding.ItemViewholderDatabindingTestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup is read-only: all tables are filled once in static initializers and never changed
 * afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder uses that 0 to mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCARDVR = 1;

  private static final int LAYOUT_ACTIVITYCOMMONSETTING = 2;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 3;

  private static final int LAYOUT_DIALOGADDONVIFUSERLAYOUT = 4;

  private static final int LAYOUT_DIALOGBOTTOMSETUSERNAMETIP = 5;

  private static final int LAYOUT_DIALOGBOTTOMSHEETTEST = 6;

  private static final int LAYOUT_DIALOGCHECKBOXCOMMON = 7;

  private static final int LAYOUT_DIALOGDEVICESETDEVNAME = 8;

  private static final int LAYOUT_DIALOGEDITCOMMON = 9;

  private static final int LAYOUT_FRAGMENTEMPTYTEST = 10;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 11;

  private static final int LAYOUT_ITEMVIEWHOLDERDATABINDINGTEST = 12;

  /**
   * Keys are R.layout ids and values are the local numbers above. The initial capacity of 12
   * matches the twelve entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each layout added here also needs a case in both getDataBinder switches and a tag entry in
    // LayoutTagMap, or lookups for it fall through to null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_dvr, LAYOUT_ACTIVITYCARDVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_setting, LAYOUT_ACTIVITYCOMMONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_onvif_user_layout, LAYOUT_DIALOGADDONVIFUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_set_user_name_tip, LAYOUT_DIALOGBOTTOMSETUSERNAMETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet_test, LAYOUT_DIALOGBOTTOMSHEETTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_checkbox_common, LAYOUT_DIALOGCHECKBOXCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_set_dev_name, LAYOUT_DIALOGDEVICESETDEVNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_common, LAYOUT_DIALOGEDITCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty_test, LAYOUT_FRAGMENTEMPTYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewholder_databinding_test, LAYOUT_ITEMVIEWHOLDERDATABINDINGTEST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, the one for the base adapters library, so layouts from
    // there are resolved by that mapper and not here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the whole block and returns null rather than
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout file the root view came from. A root with no tag is rejected
      // before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.fragment_web_view maps to 11, so the tag must equal
      // "layout/fragment_web_view_0". Any other tag throws IllegalArgumentException with the
      // received value, so a layout id paired with the wrong inflated view fails loudly instead of
      // building the wrong binding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCARDVR: {
          if ("layout/activity_car_dvr_0".equals(tag)) {
            return new ActivityCarDvrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_dvr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONSETTING: {
          if ("layout/activity_common_setting_0".equals(tag)) {
            return new ActivityCommonSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDONVIFUSERLAYOUT: {
          if ("layout/dialog_add_onvif_user_layout_0".equals(tag)) {
            return new DialogAddOnvifUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_onvif_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSETUSERNAMETIP: {
          if ("layout/dialog_bottom_set_user_name_tip_0".equals(tag)) {
            return new DialogBottomSetUserNameTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_set_user_name_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSHEETTEST: {
          if ("layout/dialog_bottom_sheet_test_0".equals(tag)) {
            return new DialogBottomSheetTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHECKBOXCOMMON: {
          if ("layout/dialog_checkbox_common_0".equals(tag)) {
            return new DialogCheckboxCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_checkbox_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVICESETDEVNAME: {
          if ("layout/dialog_device_set_dev_name_0".equals(tag)) {
            return new DialogDeviceSetDevNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_set_dev_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCOMMON: {
          if ("layout/dialog_edit_common_0".equals(tag)) {
            return new DialogEditCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTYTEST: {
          if ("layout/fragment_empty_test_0".equals(tag)) {
            return new FragmentEmptyTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWHOLDERDATABINDINGTEST: {
          if ("layout/item_viewholder_databinding_test_0".equals(tag)) {
            return new ItemViewholderDatabindingTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_viewholder_databinding_test is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every known case
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. A null tag throws even though the result would
      // otherwise be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout that passes the tag check still returns null
      // from this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The HashMap returns null for a tag it does not hold, and that null is turned into 0 instead
    // of being unboxed.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for an id outside 0 to 4.
    return BrIdNameMap.brIdNames.get(localizedId);
  }

  /**
   * Variable names indexed by binding variable id, from 0 to 4. Being a nested static class, it is
   * loaded only when convertBrIdToString is first called.
   */
  private static class BrIdNameMap {
    static final SparseArray<String> brIdNames = new SparseArray<String>(5);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "clickProxy");
      brIdNames.put(2, "desc");
      brIdNames.put(3, "deviceName");
      brIdNames.put(4, "uiData");
    }
  }

  /**
   * The reverse of the tag check in getDataBinder: keys must be exactly the strings compared
   * there, each mapping back to its R.layout id. Loaded lazily on the first getLayoutId call.
   */
  private static class LayoutTagMap {
    static final HashMap<String,Integer> tagToLayoutId = new HashMap<String,Integer>(12);

    static {
      tagToLayoutId.put("layout/activity_car_dvr_0", R.layout.activity_car_dvr);
      tagToLayoutId.put("layout/activity_common_setting_0", R.layout.activity_common_setting);
      tagToLayoutId.put("layout/activity_fragment_container_0", R.layout.activity_fragment_container);
      tagToLayoutId.put("layout/dialog_add_onvif_user_layout_0", R.layout.dialog_add_onvif_user_layout);
      tagToLayoutId.put("layout/dialog_bottom_set_user_name_tip_0", R.layout.dialog_bottom_set_user_name_tip);
      tagToLayoutId.put("layout/dialog_bottom_sheet_test_0", R.layout.dialog_bottom_sheet_test);
      tagToLayoutId.put("layout/dialog_checkbox_common_0", R.layout.dialog_checkbox_common);
      tagToLayoutId.put("layout/dialog_device_set_dev_name_0", R.layout.dialog_device_set_dev_name);
      tagToLayoutId.put("layout/dialog_edit_common_0", R.layout.dialog_edit_common);
      tagToLayoutId.put("layout/fragment_empty_test_0", R.layout.fragment_empty_test);
      tagToLayoutId.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      tagToLayoutId.put("layout/item_viewholder_databinding_test_0", R.layout.item_viewholder_databinding_test);
    }
  }
}
