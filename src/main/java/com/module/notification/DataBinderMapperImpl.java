/*
 * Maps this module's layout resource ids to their data binding classes and back. getDataBinder
 * turns a layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag against the expected "layout/<name>_0" string, then constructs the matching
 * binding class. getLayoutId goes the other way, from such a tag to the resource id, and
 * convertBrIdToString turns a binding-variable id into its name. The three tables are static and
 * filled once in static initializers; nothing in this class changes them afterwards.
 */
package com.module.notification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.notification.databinding.ActivityMessageCenterBindingImpl;
import com.module.notification.databinding.ActivitySingleDeviceAlarmMessageListBindingImpl;
import com.module.notification.databinding.DialogBulletinMessageLayoutBindingImpl;
import com.module.notification.databinding.FragmentCommonEventMessageBindingImpl;
import com.module.notification.databinding.FragmentEventSingleMessageBindingImpl;
import com.module.notification.databinding.FragmentSingleDeviceAlarmBindingImpl;
import com.module.notification.databinding.FragmentSingleDeviceAlarmTopBindingImpl;
import com.module.notification.databinding.PopEventTypeSelectBindingImpl;
import com.module.notification.databinding.ViewholderBulletinMessageItemBindingImpl;
import com.module.notification.databinding.ViewholderEventMultipleMessageItemBindingImpl;
import com.module.notification.databinding.ViewholderEventSingleMessageHeaderBindingImpl;
import com.module.notification.databinding.ViewholderItemTypeSelectBindingImpl;
import com.module.notification.databinding.ViewholderMessageAroundItemBindingImpl;
import com.module.notification.databinding.ViewholderMessageFootItemBindingImpl;
import com.module.notification.databinding.ViewholderMessageItemBindingImpl;
import com.module.notification.databinding.ViewholderNotificationContentBindingImpl;
import com.module.notification.databinding.ViewholderShareMessageItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For a layout id or tag outside this module each lookup yields null or 0 instead of throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key; the
   * localizedLayoutId > 0 test relies on 0 never being a real entry.
   */
  private static final int LAYOUT_ACTIVITYMESSAGECENTER = 1;

  private static final int LAYOUT_ACTIVITYSINGLEDEVICEALARMMESSAGELIST = 2;

  private static final int LAYOUT_DIALOGBULLETINMESSAGELAYOUT = 3;

  private static final int LAYOUT_FRAGMENTCOMMONEVENTMESSAGE = 4;

  private static final int LAYOUT_FRAGMENTEVENTSINGLEMESSAGE = 5;

  private static final int LAYOUT_FRAGMENTSINGLEDEVICEALARM = 6;

  private static final int LAYOUT_FRAGMENTSINGLEDEVICEALARMTOP = 7;

  private static final int LAYOUT_POPEVENTTYPESELECT = 8;

  private static final int LAYOUT_VIEWHOLDERBULLETINMESSAGEITEM = 9;

  private static final int LAYOUT_VIEWHOLDEREVENTMULTIPLEMESSAGEITEM = 10;

  private static final int LAYOUT_VIEWHOLDEREVENTSINGLEMESSAGEHEADER = 11;

  private static final int LAYOUT_VIEWHOLDERITEMTYPESELECT = 12;

  private static final int LAYOUT_VIEWHOLDERMESSAGEAROUNDITEM = 13;

  private static final int LAYOUT_VIEWHOLDERMESSAGEFOOTITEM = 14;

  private static final int LAYOUT_VIEWHOLDERMESSAGEITEM = 15;

  private static final int LAYOUT_VIEWHOLDERNOTIFICATIONCONTENT = 16;

  /**
   * The highest local number, 17, equals the count of mapped layouts and the initial capacity
   * given to both layout tables.
   */
  private static final int LAYOUT_VIEWHOLDERSHAREMESSAGEITEM = 17;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above, so the switch in
   * getDataBinder can use compile-time constants; R fields in a library module are not final and
   * cannot be case labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each layout is registered once; a new layout needs an entry here, a constant, a case in
    // getDataBinder and a tag in InnerLayoutIdLookup, or getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_center, LAYOUT_ACTIVITYMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_device_alarm_message_list, LAYOUT_ACTIVITYSINGLEDEVICEALARMMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bulletin_message_layout, LAYOUT_DIALOGBULLETINMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_event_message, LAYOUT_FRAGMENTCOMMONEVENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_single_message, LAYOUT_FRAGMENTEVENTSINGLEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_device_alarm, LAYOUT_FRAGMENTSINGLEDEVICEALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_device_alarm_top, LAYOUT_FRAGMENTSINGLEDEVICEALARMTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_event_type_select, LAYOUT_POPEVENTTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_bulletin_message_item, LAYOUT_VIEWHOLDERBULLETINMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_event_multiple_message_item, LAYOUT_VIEWHOLDEREVENTMULTIPLEMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_event_single_message_header, LAYOUT_VIEWHOLDEREVENTSINGLEMESSAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_item_type_select, LAYOUT_VIEWHOLDERITEMTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_message_around_item, LAYOUT_VIEWHOLDERMESSAGEAROUNDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_message_foot_item, LAYOUT_VIEWHOLDERMESSAGEFOOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_message_item, LAYOUT_VIEWHOLDERMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_notification_content, LAYOUT_VIEWHOLDERNOTIFICATIONCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_share_message_item, LAYOUT_VIEWHOLDERSHAREMESSAGEITEM);
  }

  /**
   * Builds the binding for one inflated root view in three steps: layout id to local number, tag
   * check, then constructor; component is passed unchanged to the binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0 and skip straight to the final return null. Example:
    // R.layout.viewholder_message_item gives 15.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what each case compares with its expected string; every case
      // accepts only the "_0" form.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so control reaches the final return only
      // for ids missing from the lookup.
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_message_center maps to 1; a root tagged
        // "layout/activity_message_center_0" yields an ActivityMessageCenterBindingImpl, while a
        // tag from any other layout throws IllegalArgumentException naming the received tag.
        case  LAYOUT_ACTIVITYMESSAGECENTER: {
          if ("layout/activity_message_center_0".equals(tag)) {
            return new ActivityMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEDEVICEALARMMESSAGELIST: {
          if ("layout/activity_single_device_alarm_message_list_0".equals(tag)) {
            return new ActivitySingleDeviceAlarmMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_device_alarm_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBULLETINMESSAGELAYOUT: {
          if ("layout/dialog_bulletin_message_layout_0".equals(tag)) {
            return new DialogBulletinMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bulletin_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONEVENTMESSAGE: {
          if ("layout/fragment_common_event_message_0".equals(tag)) {
            return new FragmentCommonEventMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_event_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTSINGLEMESSAGE: {
          if ("layout/fragment_event_single_message_0".equals(tag)) {
            return new FragmentEventSingleMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_single_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLEDEVICEALARM: {
          if ("layout/fragment_single_device_alarm_0".equals(tag)) {
            return new FragmentSingleDeviceAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_device_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLEDEVICEALARMTOP: {
          if ("layout/fragment_single_device_alarm_top_0".equals(tag)) {
            return new FragmentSingleDeviceAlarmTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_device_alarm_top is invalid. Received: " + tag);
        }
        case  LAYOUT_POPEVENTTYPESELECT: {
          if ("layout/pop_event_type_select_0".equals(tag)) {
            return new PopEventTypeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_event_type_select is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERBULLETINMESSAGEITEM: {
          if ("layout/viewholder_bulletin_message_item_0".equals(tag)) {
            return new ViewholderBulletinMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_bulletin_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDEREVENTMULTIPLEMESSAGEITEM: {
          if ("layout/viewholder_event_multiple_message_item_0".equals(tag)) {
            return new ViewholderEventMultipleMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_event_multiple_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDEREVENTSINGLEMESSAGEHEADER: {
          if ("layout/viewholder_event_single_message_header_0".equals(tag)) {
            return new ViewholderEventSingleMessageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_event_single_message_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERITEMTYPESELECT: {
          if ("layout/viewholder_item_type_select_0".equals(tag)) {
            return new ViewholderItemTypeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_item_type_select is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERMESSAGEAROUNDITEM: {
          if ("layout/viewholder_message_around_item_0".equals(tag)) {
            return new ViewholderMessageAroundItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_message_around_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERMESSAGEFOOTITEM: {
          if ("layout/viewholder_message_foot_item_0".equals(tag)) {
            return new ViewholderMessageFootItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_message_foot_item is invalid. Received: " + tag);
        }
        // equals is called on the constant string, so a tag of another type, an Integer for
        // example, simply fails the match and throws IllegalArgumentException rather than
        // ClassCastException.
        case  LAYOUT_VIEWHOLDERMESSAGEITEM: {
          if ("layout/viewholder_message_item_0".equals(tag)) {
            return new ViewholderMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTIFICATIONCONTENT: {
          if ("layout/viewholder_notification_content_0".equals(tag)) {
            return new ViewholderNotificationContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_notification_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERSHAREMESSAGEITEM: {
          if ("layout/viewholder_share_message_item_0".equals(tag)) {
            return new ViewholderShareMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_share_message_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper has no binding for the layout.
    return null;
  }

  /**
   * Overload for layouts inflated into several root views; the tag is read from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Same rule as the single-view overload: a known layout with an untagged first view throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends at return
      // null; no layout here is bound in multi-view form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/viewholder_message_item_0" gives
   * R.layout.viewholder_message_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, meaning no layout; returning early for null also avoids
    // loading InnerLayoutIdLookup and building its table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed before unboxing, since unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its property name, e.g. 34 gives "messageItem" and 0 gives
   * "_all"; any id outside 0 to 66 returns null, as SparseArray.get does for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Mappers this module relies on. The common, display and map modules' mappers are added by name
   * by the app's merged mapper (androidx.databinding.DataBinderMapperImpl).
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh mapper instance is created on each call; nothing here caches it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built the first time sKeys is touched, on the first
   * convertBrIdToString call, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are dense from 0 to 66, 67 entries, matching the initial capacity so the array does not
     * grow while filling.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(67);

    static {
      // After "_all" at 0 the names are sorted by character code, uppercase before lowercase, each
      // one id above the last; that is why clickProxy (10) precedes clickable (11).
      sKeys.put(0, "_all");
      sKeys.put(1, "alpha");
      sKeys.put(2, "borderIcon");
      sKeys.put(3, "borderIconBottom");
      sKeys.put(4, "bundle");
      sKeys.put(5, "buttonText");
      sKeys.put(6, "canEdit");
      sKeys.put(7, "checkable");
      sKeys.put(8, "checked");
      sKeys.put(9, "clickListener");
      sKeys.put(10, "clickProxy");
      sKeys.put(11, "clickable");
      sKeys.put(12, "data");
      sKeys.put(13, "dateTime");
      sKeys.put(14, "desText");
      sKeys.put(15, "desc");
      sKeys.put(16, "devMode");
      sKeys.put(17, "deviceId");
      sKeys.put(18, "deviceImgUrl");
      sKeys.put(19, "deviceName");
      sKeys.put(20, "deviceOnlineDrawable");
      sKeys.put(21, "deviceOnlineState");
      sKeys.put(22, "deviceVersion");
      sKeys.put(23, "editContent");
      sKeys.put(24, "emptyStr");
      sKeys.put(25, "errorDrawable");
      sKeys.put(26, "hasNewVersion");
      sKeys.put(27, "hint");
      sKeys.put(28, "image");
      sKeys.put(29, "item");
      sKeys.put(30, "itemBg");
      sKeys.put(31, "itemClickable");
      sKeys.put(32, "itemVisible");
      sKeys.put(33, "level");
      sKeys.put(34, "messageItem");
      sKeys.put(35, "nameView");
      sKeys.put(36, "numberView");
      sKeys.put(37, "onClickAdd");
      sKeys.put(38, "onClickCancel");
      sKeys.put(39, "onClickConfirm");
      sKeys.put(40, "onStopTrackingTouch");
      sKeys.put(41, "placeDrawable");
      sKeys.put(42, "rightIconId");
      sKeys.put(43, "rightIconMax");
      sKeys.put(44, "rightIconSubtitle");
      sKeys.put(45, "rightImage");
      sKeys.put(46, "rightImageVisible");
      sKeys.put(47, "rightNextIconId");
      sKeys.put(48, "rightText");
      sKeys.put(49, "rightTextBg");
      sKeys.put(50, "rightTextColor");
      sKeys.put(51, "rtlDirection");
      sKeys.put(52, "showErr");
      sKeys.put(53, "showHelpIcon");
      sKeys.put(54, "showNext");
      sKeys.put(55, "showRedDot");
      sKeys.put(56, "showRightImage");
      sKeys.put(57, "spannableString");
      sKeys.put(58, "subTitle");
      sKeys.put(59, "subTitleColor");
      sKeys.put(60, "subTitleOnline");
      sKeys.put(61, "title");
      sKeys.put(62, "titleColor");
      sKeys.put(63, "titleRightIcon");
      sKeys.put(64, "uiData");
      sKeys.put(65, "visibility");
      sKeys.put(66, "vm");
    }
  }

  /**
   * Holder for the tag table, built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact root-view tags accepted in getDataBinder, so both places must change
     * together when a layout is renamed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Every value here is also a key of INTERNAL_LAYOUT_ID_LOOKUP, so a resource id resolved
      // from a tag can be passed back into getDataBinder.
      sKeys.put("layout/activity_message_center_0", R.layout.activity_message_center);
      sKeys.put("layout/activity_single_device_alarm_message_list_0", R.layout.activity_single_device_alarm_message_list);
      sKeys.put("layout/dialog_bulletin_message_layout_0", R.layout.dialog_bulletin_message_layout);
      sKeys.put("layout/fragment_common_event_message_0", R.layout.fragment_common_event_message);
      sKeys.put("layout/fragment_event_single_message_0", R.layout.fragment_event_single_message);
      sKeys.put("layout/fragment_single_device_alarm_0", R.layout.fragment_single_device_alarm);
      sKeys.put("layout/fragment_single_device_alarm_top_0", R.layout.fragment_single_device_alarm_top);
      sKeys.put("layout/pop_event_type_select_0", R.layout.pop_event_type_select);
      sKeys.put("layout/viewholder_bulletin_message_item_0", R.layout.viewholder_bulletin_message_item);
      sKeys.put("layout/viewholder_event_multiple_message_item_0", R.layout.viewholder_event_multiple_message_item);
      sKeys.put("layout/viewholder_event_single_message_header_0", R.layout.viewholder_event_single_message_header);
      sKeys.put("layout/viewholder_item_type_select_0", R.layout.viewholder_item_type_select);
      sKeys.put("layout/viewholder_message_around_item_0", R.layout.viewholder_message_around_item);
      sKeys.put("layout/viewholder_message_foot_item_0", R.layout.viewholder_message_foot_item);
      sKeys.put("layout/viewholder_message_item_0", R.layout.viewholder_message_item);
      sKeys.put("layout/viewholder_notification_content_0", R.layout.viewholder_notification_content);
      sKeys.put("layout/viewholder_share_message_item_0", R.layout.viewholder_share_message_item);
    }
  }
}
