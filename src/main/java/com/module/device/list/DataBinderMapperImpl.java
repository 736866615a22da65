/*
 * Maps this module's data-binding layouts to the binding classes that wrap them. A layout resource
 * id is first turned into a small local key through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * switches on that key, checks that the root view's tag names the expected layout variant, and
 * builds the matching binding. getLayoutId goes the other way, from a tag string to a resource id,
 * and convertBrIdToString turns a variable id into its name. The two nested lookup classes hold
 * static tables that are filled once, when each class is first used, and that this file only reads
 * afterward.
 */
package com.module.device.list;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.databinding.ActivityFragemntContainerBindingImpl;
import com.module.device.list.databinding.ActivityMultiScreenBindingImpl;
import com.module.device.list.databinding.DialogSettingMoreBindingImpl;
import com.module.device.list.databinding.FragmentDeviceHomeBindingImpl;
import com.module.device.list.databinding.FragmentDeviceListV2BindingImpl;
import com.module.device.list.databinding.FragmentDeviceSelectBindingImpl;
import com.module.device.list.databinding.FragmentGroupDeviceListBindingImpl;
import com.module.device.list.databinding.FragmentHomePageBindingImpl;
import com.module.device.list.databinding.ViewholderBindServiceCloudBindingImpl;
import com.module.device.list.databinding.ViewholderGroup16CameraBindingImpl;
import com.module.device.list.databinding.ViewholderGroup4CameraBindingImpl;
import com.module.device.list.databinding.ViewholderGroup9CameraBindingImpl;
import com.module.device.list.databinding.ViewholderGroupSingle1CameraBindingImpl;
import com.module.device.list.databinding.ViewholderMultiSelectCameraBindingImpl;
import com.module.device.list.databinding.ViewholderSelectSingleDeviceBindingImpl;
import com.module.device.list.databinding.ViewholderSingleCameraBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data-binding library's mapper so the binding runtime can ask this module for
 * bindings of its layouts. Any id or tag outside its tables yields null or 0, so a caller can tell
 * that the layout is not one of this module's.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys run from 1 to 16 with no gaps. They start at 1 because SparseIntArray.get returns 0
   * for a missing key, so 0 can stand for "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYFRAGEMNTCONTAINER = 1;

  private static final int LAYOUT_ACTIVITYMULTISCREEN = 2;

  private static final int LAYOUT_DIALOGSETTINGMORE = 3;

  private static final int LAYOUT_FRAGMENTDEVICEHOME = 4;

  private static final int LAYOUT_FRAGMENTDEVICELISTV2 = 5;

  private static final int LAYOUT_FRAGMENTDEVICESELECT = 6;

  private static final int LAYOUT_FRAGMENTGROUPDEVICELIST = 7;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 8;

  private static final int LAYOUT_VIEWHOLDERBINDSERVICECLOUD = 9;

  private static final int LAYOUT_VIEWHOLDERGROUP16CAMERA = 10;

  private static final int LAYOUT_VIEWHOLDERGROUP4CAMERA = 11;

  private static final int LAYOUT_VIEWHOLDERGROUP9CAMERA = 12;

  private static final int LAYOUT_VIEWHOLDERGROUPSINGLE1CAMERA = 13;

  private static final int LAYOUT_VIEWHOLDERMULTISELECTCAMERA = 14;

  private static final int LAYOUT_VIEWHOLDERSELECTSINGLEDEVICE = 15;

  private static final int LAYOUT_VIEWHOLDERSINGLECAMERA = 16;

  /**
   * The capacity of 16 matches the sixteen puts in the static block below. Keys are R.layout
   * resource ids and values are the local keys above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put pairs one layout resource with its local key. A layout added here also needs a
    // constant above, a case in getDataBinder and a tag entry in InnerLayoutIdLookup, or lookups
    // for it fall through to null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragemnt_container, LAYOUT_ACTIVITYFRAGEMNTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_screen, LAYOUT_ACTIVITYMULTISCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting_more, LAYOUT_DIALOGSETTINGMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_home, LAYOUT_FRAGMENTDEVICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list_v2, LAYOUT_FRAGMENTDEVICELISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_select, LAYOUT_FRAGMENTDEVICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_device_list, LAYOUT_FRAGMENTGROUPDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_bind_service_cloud, LAYOUT_VIEWHOLDERBINDSERVICECLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_group_16_camera, LAYOUT_VIEWHOLDERGROUP16CAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_group_4_camera, LAYOUT_VIEWHOLDERGROUP4CAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_group_9_camera, LAYOUT_VIEWHOLDERGROUP9CAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_group_single_1_camera, LAYOUT_VIEWHOLDERGROUPSINGLE1CAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_multi_select_camera, LAYOUT_VIEWHOLDERMULTISELECTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_select_single_device, LAYOUT_VIEWHOLDERSELECTSINGLEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_single_camera, LAYOUT_VIEWHOLDERSINGLECAMERA);
  }

  /**
   * Builds the binding for one inflated root view. The resource id is narrowed to a local key, the
   * view's tag is checked, and the matching binding class is constructed with the given component
   * and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0 from SparseIntArray.get, so it skips the switch and the method
    // returns null. For example, R.layout.fragment_home_page gives 8 and reaches the
    // fragment_home_page case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag decides which layout variant is accepted. For a known layout a missing
      // tag is a hard error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string ending in _0 for its layout. Any other tag
      // raises IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFRAGEMNTCONTAINER: {
          // The constant sits on the left of equals, which would also guard against a null tag,
          // although null was already rejected above.
          if("layout/activity_fragemnt_container_0".equals(tag)) {
            return new ActivityFragemntContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragemnt_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTISCREEN: {
          if("layout/activity_multi_screen_0".equals(tag)) {
            return new ActivityMultiScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTINGMORE: {
          if("layout/dialog_setting_more_0".equals(tag)) {
            return new DialogSettingMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEHOME: {
          if("layout/fragment_device_home_0".equals(tag)) {
            return new FragmentDeviceHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELISTV2: {
          if("layout/fragment_device_list_v2_0".equals(tag)) {
            return new FragmentDeviceListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESELECT: {
          if("layout/fragment_device_select_0".equals(tag)) {
            return new FragmentDeviceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPDEVICELIST: {
          if("layout/fragment_group_device_list_0".equals(tag)) {
            return new FragmentGroupDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERBINDSERVICECLOUD: {
          if("layout/viewholder_bind_service_cloud_0".equals(tag)) {
            return new ViewholderBindServiceCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_bind_service_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERGROUP16CAMERA: {
          if("layout/viewholder_group_16_camera_0".equals(tag)) {
            return new ViewholderGroup16CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_group_16_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERGROUP4CAMERA: {
          if("layout/viewholder_group_4_camera_0".equals(tag)) {
            return new ViewholderGroup4CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_group_4_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERGROUP9CAMERA: {
          if("layout/viewholder_group_9_camera_0".equals(tag)) {
            return new ViewholderGroup9CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_group_9_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERGROUPSINGLE1CAMERA: {
          if("layout/viewholder_group_single_1_camera_0".equals(tag)) {
            return new ViewholderGroupSingle1CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_group_single_1_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERMULTISELECTCAMERA: {
          if("layout/viewholder_multi_select_camera_0".equals(tag)) {
            return new ViewholderMultiSelectCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_multi_select_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERSELECTSINGLEDEVICE: {
          if("layout/viewholder_select_single_device_0".equals(tag)) {
            return new ViewholderSelectSingleDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_select_single_device is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERSINGLECAMERA: {
          if("layout/viewholder_single_camera_0".equals(tag)) {
            return new ViewholderSingleCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_single_camera is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not among this module's sixteen layouts, because every matched
    // case either returns a binding or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, so views[0] below is read only when at least one
    // view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; otherwise
      // no case here builds a binding from several views, and the method ends with null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Resolves a root view's tag back to its layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for a tag that is not in the table, so 0
    // always means no layout of this module.
    if (tag == null) {
      return 0;
    }
    // The lookup uses the full tag text, so "layout/fragment_home_page_0" yields
    // R.layout.fragment_home_page. The Integer is unboxed only after the null check, which avoids
    // a NullPointerException on a miss.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id for the runtime.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 through 61 map to variable names. Any other id makes SparseArray.get return null,
    // which is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Mappers this module relies on. The common and display modules' mappers, whose layouts it also
   * uses, are added by name by the app's merged mapper (androidx.databinding.DataBinderMapperImpl).
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single dependency added below. A new list is built on each call, so
    // callers can change it without touching this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The variable-name table lives in a nested class, so Java builds it only when
   * convertBrIdToString first touches it, not when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 62 equals the entries 0 through 61. The keys are dense and ascending, which
     * suits SparseArray's binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(62);

    static {
      // Id 0, "_all", refers to every variable at once. From 1 upward the names are ordered by
      // character code, which is why clickProxy comes before clickable and uiData before uidata;
      // those last two are distinct, case-sensitive names.
      sKeys.put(0, "_all");
      sKeys.put(1, "alpha");
      sKeys.put(2, "borderIcon");
      sKeys.put(3, "borderIconBottom");
      sKeys.put(4, "bundle");
      sKeys.put(5, "buttonText");
      sKeys.put(6, "canEdit");
      sKeys.put(7, "checkable");
      sKeys.put(8, "checked");
      sKeys.put(9, "clickProxy");
      sKeys.put(10, "clickable");
      sKeys.put(11, "data");
      sKeys.put(12, "desText");
      sKeys.put(13, "desc");
      sKeys.put(14, "devMode");
      sKeys.put(15, "deviceId");
      sKeys.put(16, "deviceImgUrl");
      sKeys.put(17, "deviceName");
      sKeys.put(18, "deviceOnlineDrawable");
      sKeys.put(19, "deviceOnlineState");
      sKeys.put(20, "deviceVersion");
      sKeys.put(21, "editContent");
      sKeys.put(22, "errorDrawable");
      sKeys.put(23, "hasNewVersion");
      sKeys.put(24, "hint");
      sKeys.put(25, "image");
      sKeys.put(26, "item");
      sKeys.put(27, "itemBg");
      sKeys.put(28, "itemClickable");
      sKeys.put(29, "itemVisible");
      sKeys.put(30, "level");
      sKeys.put(31, "onClickAdd");
      sKeys.put(32, "onClickCancel");
      sKeys.put(33, "onClickConfirm");
      sKeys.put(34, "onStopTrackingTouch");
      sKeys.put(35, "placeDrawable");
      sKeys.put(36, "rightIconId");
      sKeys.put(37, "rightIconMax");
      sKeys.put(38, "rightIconSubtitle");
      sKeys.put(39, "rightImage");
      sKeys.put(40, "rightImageVisible");
      sKeys.put(41, "rightNextIconId");
      sKeys.put(42, "rightText");
      sKeys.put(43, "rightTextBg");
      sKeys.put(44, "rightTextColor");
      sKeys.put(45, "rtlDirection");
      sKeys.put(46, "showErr");
      sKeys.put(47, "showHelpIcon");
      sKeys.put(48, "showNext");
      sKeys.put(49, "showRedDot");
      sKeys.put(50, "showRightImage");
      sKeys.put(51, "spannableString");
      sKeys.put(52, "subTitle");
      sKeys.put(53, "subTitleColor");
      sKeys.put(54, "subTitleOnline");
      sKeys.put(55, "title");
      sKeys.put(56, "titleColor");
      sKeys.put(57, "titleRightIcon");
      sKeys.put(58, "uiData");
      sKeys.put(59, "uidata");
      sKeys.put(60, "visibility");
      sKeys.put(61, "vm");
    }
  }

  /**
   * Holds the same tag strings that getDataBinder compares, each mapped to its layout resource id.
   * Like InnerBrLookup, it is initialized only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tags in getDataBinder exactly, including the _0 suffix. Otherwise
     * getLayoutId returns 0 for a layout that getDataBinder would accept.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each tag is "layout/" plus the layout name plus "_0", so
      // "layout/activity_fragemnt_container_0" resolves to R.layout.activity_fragemnt_container.
      sKeys.put("layout/activity_fragemnt_container_0", R.layout.activity_fragemnt_container);
      sKeys.put("layout/activity_multi_screen_0", R.layout.activity_multi_screen);
      sKeys.put("layout/dialog_setting_more_0", R.layout.dialog_setting_more);
      sKeys.put("layout/fragment_device_home_0", R.layout.fragment_device_home);
      sKeys.put("layout/fragment_device_list_v2_0", R.layout.fragment_device_list_v2);
      sKeys.put("layout/fragment_device_select_0", R.layout.fragment_device_select);
      sKeys.put("layout/fragment_group_device_list_0", R.layout.fragment_group_device_list);
      sKeys.put("layout/fragment_home_page_0", R.layout.fragment_home_page);
      sKeys.put("layout/viewholder_bind_service_cloud_0", R.layout.viewholder_bind_service_cloud);
      sKeys.put("layout/viewholder_group_16_camera_0", R.layout.viewholder_group_16_camera);
      sKeys.put("layout/viewholder_group_4_camera_0", R.layout.viewholder_group_4_camera);
      sKeys.put("layout/viewholder_group_9_camera_0", R.layout.viewholder_group_9_camera);
      sKeys.put("layout/viewholder_group_single_1_camera_0", R.layout.viewholder_group_single_1_camera);
      sKeys.put("layout/viewholder_multi_select_camera_0", R.layout.viewholder_multi_select_camera);
      sKeys.put("layout/viewholder_select_single_device_0", R.layout.viewholder_select_single_device);
      sKeys.put("layout/viewholder_single_camera_0", R.layout.viewholder_single_camera);
    }
  }
}
