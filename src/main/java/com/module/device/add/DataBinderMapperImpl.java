/*
 * Maps this module's data-binding layouts to their binding classes, so that a binding can be built
 * from an inflated view. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag and
 * constructs the matching binding implementation. Ids the table does not know yield null. Two
 * nested tables serve the reverse lookups, from a tag string back to a layout id and from a
 * binding id number to its property name; each is filled once by its own static initializer.
 * collectDependencies names the further mapper consulted for ids this class does not hold.
 */
package com.module.device.add;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.databinding.ActivityAddDeviceApGuidedBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceByIdBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceByIpBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceByLanQrBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceByQrBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceCommonBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceEntryBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceFinishScanningCodeBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceMethodBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceOtherBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceSelectTypeFailureBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceSmartScanBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceSuccessBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceViewHelperBindingImpl;
import com.module.device.add.databinding.ActivityAddDeviceWorkingMethodBindingImpl;
import com.module.device.add.databinding.ActivityDeviceUnbindBindingImpl;
import com.module.device.add.databinding.ActivityQrPairFailBindingImpl;
import com.module.device.add.databinding.ActivitySelectDeviceTypeBindingImpl;
import com.module.device.add.databinding.DialogDeviceX35WifiListBindingImpl;
import com.module.device.add.databinding.FragmentAdapterQrGenerateBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceAddNetworkBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceConfigureBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceConfigureErrorBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceConfigureFinishBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceLanSearchBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceLanSearchFailBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceQrGuideBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceScanQrCodeBindingImpl;
import com.module.device.add.databinding.FragmentAddDeviceSearchListBindingImpl;
import com.module.device.add.databinding.ItemAddMethodLayoutBindingImpl;
import com.module.device.add.databinding.ItemDeviceModelLayoutBindingImpl;
import com.module.device.add.databinding.ItemDeviceTypeLayoutBindingImpl;
import com.module.device.add.databinding.ItemScanBleDeviceInfoBindingImpl;
import com.module.device.add.databinding.ViewHolderAddCommonItemBindingImpl;
import com.module.device.add.databinding.ViewHolderAddDeviceViewHelperBindingImpl;
import com.module.device.add.databinding.ViewHolderMulCardViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout here appears in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the single-view getDataBinder, and an
 * InnerLayoutIdLookup entry whose key equals the tag string that case compares against. If a
 * layout is added or renamed without touching all four, the lookup returns null, picks the wrong
 * case, or throws on an otherwise correct view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and run to 36 without gaps. 0 is kept free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads that as a layout belonging elsewhere.
   * Each value must stay positive and distinct, and because they are compile-time constants they
   * can serve as case labels.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICEAPGUIDED = 1;

  private static final int LAYOUT_ACTIVITYADDDEVICEBYID = 2;

  private static final int LAYOUT_ACTIVITYADDDEVICEBYIP = 3;

  private static final int LAYOUT_ACTIVITYADDDEVICEBYLANQR = 4;

  private static final int LAYOUT_ACTIVITYADDDEVICEBYQR = 5;

  private static final int LAYOUT_ACTIVITYADDDEVICECOMMON = 6;

  private static final int LAYOUT_ACTIVITYADDDEVICEENTRY = 7;

  private static final int LAYOUT_ACTIVITYADDDEVICEFINISHSCANNINGCODE = 8;

  private static final int LAYOUT_ACTIVITYADDDEVICEMETHOD = 9;

  private static final int LAYOUT_ACTIVITYADDDEVICEOTHER = 10;

  private static final int LAYOUT_ACTIVITYADDDEVICESELECTTYPEFAILURE = 11;

  private static final int LAYOUT_ACTIVITYADDDEVICESMARTSCAN = 12;

  private static final int LAYOUT_ACTIVITYADDDEVICESUCCESS = 13;

  private static final int LAYOUT_ACTIVITYADDDEVICEVIEWHELPER = 14;

  private static final int LAYOUT_ACTIVITYADDDEVICEWORKINGMETHOD = 15;

  private static final int LAYOUT_ACTIVITYDEVICEUNBIND = 16;

  private static final int LAYOUT_ACTIVITYQRPAIRFAIL = 17;

  private static final int LAYOUT_ACTIVITYSELECTDEVICETYPE = 18;

  private static final int LAYOUT_DIALOGDEVICEX35WIFILIST = 19;

  private static final int LAYOUT_FRAGMENTADAPTERQRGENERATE = 20;

  private static final int LAYOUT_FRAGMENTADDDEVICEADDNETWORK = 21;

  private static final int LAYOUT_FRAGMENTADDDEVICECONFIGURE = 22;

  private static final int LAYOUT_FRAGMENTADDDEVICECONFIGUREERROR = 23;

  private static final int LAYOUT_FRAGMENTADDDEVICECONFIGUREFINISH = 24;

  private static final int LAYOUT_FRAGMENTADDDEVICELANSEARCH = 25;

  private static final int LAYOUT_FRAGMENTADDDEVICELANSEARCHFAIL = 26;

  private static final int LAYOUT_FRAGMENTADDDEVICEQRGUIDE = 27;

  private static final int LAYOUT_FRAGMENTADDDEVICESCANQRCODE = 28;

  private static final int LAYOUT_FRAGMENTADDDEVICESEARCHLIST = 29;

  private static final int LAYOUT_ITEMADDMETHODLAYOUT = 30;

  private static final int LAYOUT_ITEMDEVICEMODELLAYOUT = 31;

  private static final int LAYOUT_ITEMDEVICETYPELAYOUT = 32;

  private static final int LAYOUT_ITEMSCANBLEDEVICEINFO = 33;

  private static final int LAYOUT_VIEWHOLDERADDCOMMONITEM = 34;

  private static final int LAYOUT_VIEWHOLDERADDDEVICEVIEWHELPER = 35;

  /**
   * The highest number, 36, equals the count of layouts and the capacity given both to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VIEWHOLDERMULCARDVIEW = 36;

  /**
   * Keyed by the R.layout resource id, valued by the local number above. The initial capacity of
   * 36 holds every entry put below, so filling it needs no growth. A second put under the same
   * resource id would silently overwrite the first mapping.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // These puts run once, when the class is initialized, before any getDataBinder call can read
    // the table. Their order does not matter because SparseIntArray keeps its keys sorted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_ap_guided, LAYOUT_ACTIVITYADDDEVICEAPGUIDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_id, LAYOUT_ACTIVITYADDDEVICEBYID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_ip, LAYOUT_ACTIVITYADDDEVICEBYIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_lan_qr, LAYOUT_ACTIVITYADDDEVICEBYLANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_qr, LAYOUT_ACTIVITYADDDEVICEBYQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_common, LAYOUT_ACTIVITYADDDEVICECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_entry, LAYOUT_ACTIVITYADDDEVICEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_finish_scanning_code, LAYOUT_ACTIVITYADDDEVICEFINISHSCANNINGCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_method, LAYOUT_ACTIVITYADDDEVICEMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_other, LAYOUT_ACTIVITYADDDEVICEOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_select_type_failure, LAYOUT_ACTIVITYADDDEVICESELECTTYPEFAILURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_smart_scan, LAYOUT_ACTIVITYADDDEVICESMARTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_success, LAYOUT_ACTIVITYADDDEVICESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_view_helper, LAYOUT_ACTIVITYADDDEVICEVIEWHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_working_method, LAYOUT_ACTIVITYADDDEVICEWORKINGMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_unbind, LAYOUT_ACTIVITYDEVICEUNBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_pair_fail, LAYOUT_ACTIVITYQRPAIRFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_device_type, LAYOUT_ACTIVITYSELECTDEVICETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_x35_wifi_list, LAYOUT_DIALOGDEVICEX35WIFILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adapter_qr_generate, LAYOUT_FRAGMENTADAPTERQRGENERATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_add_network, LAYOUT_FRAGMENTADDDEVICEADDNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_configure, LAYOUT_FRAGMENTADDDEVICECONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_configure_error, LAYOUT_FRAGMENTADDDEVICECONFIGUREERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_configure_finish, LAYOUT_FRAGMENTADDDEVICECONFIGUREFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_lan_search, LAYOUT_FRAGMENTADDDEVICELANSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_lan_search_fail, LAYOUT_FRAGMENTADDDEVICELANSEARCHFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_qr_guide, LAYOUT_FRAGMENTADDDEVICEQRGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_scan_qr_code, LAYOUT_FRAGMENTADDDEVICESCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_search_list, LAYOUT_FRAGMENTADDDEVICESEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_method_layout, LAYOUT_ITEMADDMETHODLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_model_layout, LAYOUT_ITEMDEVICEMODELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_type_layout, LAYOUT_ITEMDEVICETYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_ble_device_info, LAYOUT_ITEMSCANBLEDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_add_common_item, LAYOUT_VIEWHOLDERADDCOMMONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_add_device_view_helper, LAYOUT_VIEWHOLDERADDDEVICEVIEWHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_mul_card_view, LAYOUT_VIEWHOLDERMULCARDVIEW);
  }

  /**
   * Builds the binding for a layout with a single root view. For example,
   * R.layout.activity_add_device_by_qr maps to 5, and the tag read from the view is
   * layout/activity_add_device_by_qr_0, so case 5 returns a new ActivityAddDeviceByQrBindingImpl.
   * If the same view carried layout/activity_add_device_by_id_0 instead, case 5 would throw an
   * IllegalArgumentException naming that tag. A layout id from another module maps to 0, and the
   * method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which is never a valid local number.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong to this module. It records which
      // layout file the view came from, so comparing it stops a view from being bound under a
      // layout id it was not inflated from.
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to any layout, so this fails at once with a
      // RuntimeException. Returning null is not an option here, because this method uses null to
      // mean a layout it does not own.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same shape: compare the expected tag string with equals, construct the
      // binding on a match, and throw otherwise. Because every case either returns or throws, none
      // falls through to the next, and a known layout never reaches the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDDEVICEAPGUIDED: {
          // The literal sits on the left of equals, so a tag of any other type or value simply
          // yields false. This string must equal the matching key in InnerLayoutIdLookup, or
          // getLayoutId and this method will disagree about the same layout.
          if ("layout/activity_add_device_ap_guided_0".equals(tag)) {
            return new ActivityAddDeviceApGuidedBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the layout id passed in
          // and the view actually inflated shows in the exception itself.
          throw new IllegalArgumentException("The tag for activity_add_device_ap_guided is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEBYID: {
          if ("layout/activity_add_device_by_id_0".equals(tag)) {
            return new ActivityAddDeviceByIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_id is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEBYIP: {
          if ("layout/activity_add_device_by_ip_0".equals(tag)) {
            return new ActivityAddDeviceByIpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_ip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEBYLANQR: {
          if ("layout/activity_add_device_by_lan_qr_0".equals(tag)) {
            return new ActivityAddDeviceByLanQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_lan_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEBYQR: {
          if ("layout/activity_add_device_by_qr_0".equals(tag)) {
            return new ActivityAddDeviceByQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICECOMMON: {
          if ("layout/activity_add_device_common_0".equals(tag)) {
            return new ActivityAddDeviceCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEENTRY: {
          if ("layout/activity_add_device_entry_0".equals(tag)) {
            return new ActivityAddDeviceEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_entry is invalid. Received: " + tag);
        }
        // Long names are matched in full. A tag that differs in any character, for instance one
        // missing the _code part, fails the equals and throws.
        case  LAYOUT_ACTIVITYADDDEVICEFINISHSCANNINGCODE: {
          if ("layout/activity_add_device_finish_scanning_code_0".equals(tag)) {
            return new ActivityAddDeviceFinishScanningCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_finish_scanning_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEMETHOD: {
          if ("layout/activity_add_device_method_0".equals(tag)) {
            return new ActivityAddDeviceMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEOTHER: {
          if ("layout/activity_add_device_other_0".equals(tag)) {
            return new ActivityAddDeviceOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICESELECTTYPEFAILURE: {
          if ("layout/activity_add_device_select_type_failure_0".equals(tag)) {
            return new ActivityAddDeviceSelectTypeFailureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_select_type_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICESMARTSCAN: {
          if ("layout/activity_add_device_smart_scan_0".equals(tag)) {
            return new ActivityAddDeviceSmartScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_smart_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICESUCCESS: {
          if ("layout/activity_add_device_success_0".equals(tag)) {
            return new ActivityAddDeviceSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEVIEWHELPER: {
          if ("layout/activity_add_device_view_helper_0".equals(tag)) {
            return new ActivityAddDeviceViewHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_view_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEWORKINGMETHOD: {
          if ("layout/activity_add_device_working_method_0".equals(tag)) {
            return new ActivityAddDeviceWorkingMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_working_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEUNBIND: {
          if ("layout/activity_device_unbind_0".equals(tag)) {
            return new ActivityDeviceUnbindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_unbind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRPAIRFAIL: {
          if ("layout/activity_qr_pair_fail_0".equals(tag)) {
            return new ActivityQrPairFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_pair_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTDEVICETYPE: {
          if ("layout/activity_select_device_type_0".equals(tag)) {
            return new ActivitySelectDeviceTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_device_type is invalid. Received: " + tag);
        }
        // The x35 segment is part of the layout name and appears identically in the constant, the
        // tag and the resource name.
        case  LAYOUT_DIALOGDEVICEX35WIFILIST: {
          if ("layout/dialog_device_x35_wifi_list_0".equals(tag)) {
            return new DialogDeviceX35WifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_x35_wifi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADAPTERQRGENERATE: {
          if ("layout/fragment_adapter_qr_generate_0".equals(tag)) {
            return new FragmentAdapterQrGenerateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adapter_qr_generate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICEADDNETWORK: {
          if ("layout/fragment_add_device_add_network_0".equals(tag)) {
            return new FragmentAddDeviceAddNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_add_network is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICECONFIGURE: {
          if ("layout/fragment_add_device_configure_0".equals(tag)) {
            return new FragmentAddDeviceConfigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_configure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICECONFIGUREERROR: {
          if ("layout/fragment_add_device_configure_error_0".equals(tag)) {
            return new FragmentAddDeviceConfigureErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_configure_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICECONFIGUREFINISH: {
          if ("layout/fragment_add_device_configure_finish_0".equals(tag)) {
            return new FragmentAddDeviceConfigureFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_configure_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICELANSEARCH: {
          if ("layout/fragment_add_device_lan_search_0".equals(tag)) {
            return new FragmentAddDeviceLanSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_lan_search is invalid. Received: " + tag);
        }
        // The lan_search and lan_search_fail tags share a prefix, but equals compares whole
        // strings, so neither can match the other's case.
        case  LAYOUT_FRAGMENTADDDEVICELANSEARCHFAIL: {
          if ("layout/fragment_add_device_lan_search_fail_0".equals(tag)) {
            return new FragmentAddDeviceLanSearchFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_lan_search_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICEQRGUIDE: {
          if ("layout/fragment_add_device_qr_guide_0".equals(tag)) {
            return new FragmentAddDeviceQrGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_qr_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICESCANQRCODE: {
          if ("layout/fragment_add_device_scan_qr_code_0".equals(tag)) {
            return new FragmentAddDeviceScanQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_scan_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICESEARCHLIST: {
          if ("layout/fragment_add_device_search_list_0".equals(tag)) {
            return new FragmentAddDeviceSearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_search_list is invalid. Received: " + tag);
        }
        // The list-item and view-holder layouts from here on go through the same tag check as the
        // screen layouts. A view passed with one of these ids but without the expected tag throws
        // just the same.
        case  LAYOUT_ITEMADDMETHODLAYOUT: {
          if ("layout/item_add_method_layout_0".equals(tag)) {
            return new ItemAddMethodLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_method_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEMODELLAYOUT: {
          if ("layout/item_device_model_layout_0".equals(tag)) {
            return new ItemDeviceModelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_model_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICETYPELAYOUT: {
          if ("layout/item_device_type_layout_0".equals(tag)) {
            return new ItemDeviceTypeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_type_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCANBLEDEVICEINFO: {
          if ("layout/item_scan_ble_device_info_0".equals(tag)) {
            return new ItemScanBleDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scan_ble_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERADDCOMMONITEM: {
          if ("layout/view_holder_add_common_item_0".equals(tag)) {
            return new ViewHolderAddCommonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_add_common_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERADDDEVICEVIEWHELPER: {
          if ("layout/view_holder_add_device_view_helper_0".equals(tag)) {
            return new ViewHolderAddDeviceViewHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_add_device_view_helper is invalid. Received: " + tag);
        }
        // This is the last case; a new layout needs its own case here, matching its constant and
        // its tag.
        case  LAYOUT_VIEWHOLDERMULCARDVIEW: {
          if ("layout/view_holder_mul_card_view_0".equals(tag)) {
            return new ViewHolderMulCardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_mul_card_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP. Null signals
    // that this mapper does not own the layout, leaving it to others such as the one
    // collectDependencies lists.
    return null;
  }

  /**
   * Variant for layouts whose content is several root views. Null or empty input returns null
   * before any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id translation as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here. For a known layout whose first view is tagged,
      // the switch does nothing and the method returns null, just as it does for an unknown id.
      // The only visible effect of a known id is the RuntimeException when views[0] has no tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. For example,
   * layout/item_device_type_layout_0 returns R.layout.item_device_type_layout. An unknown tag, or
   * a known name with a different suffix such as _1, returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered directly, which skips both the map lookup and the loading of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, so the
    // map is built on the first non-null call and reused after that.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 instead of being unboxed, so it cannot
    // raise a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding id number into its property name. For example, 9 gives searchString and 0
   * gives _all. Any number outside 0 to 12 gives null, since SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, InnerBrLookup is initialized on the first call that reaches this line.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list, holding a fresh instance of the base adapters mapper, is built on every call.
   * Changing the returned list therefore has no effect on later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Layouts and binding ids not handled here are looked up through these.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This covers the binding ids and adapters of the shared data binding library. The common
    // module's layouts are reached through the app's merged mapper, which adds that module's
    // mapper by name once it is in the build.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The binding id names live in a nested class, so the table is built only when
   * convertBrIdToString first needs it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 13 matches the 13 ids, 0 to 12, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Id 0 maps to _all. The remaining names follow in alphabetical order with consecutive ids 1
      // to 12, so the name for any number can be found by counting down this list; for example, 9
      // falls between item at 8 and subContent at 10.
      sKeys.put(0, "_all");
      sKeys.put(1, "check");
      sKeys.put(2, "clickProxy");
      sKeys.put(3, "content");
      sKeys.put(4, "data");
      sKeys.put(5, "desc");
      sKeys.put(6, "deviceName");
      sKeys.put(7, "img");
      sKeys.put(8, "item");
      sKeys.put(9, "searchString");
      sKeys.put(10, "subContent");
      sKeys.put(11, "uiData");
      sKeys.put(12, "unchecked");
    }
  }

  /**
   * Maps each root tag string back to its R.layout id, the inverse of the tag checks in
   * getDataBinder. Its 36 keys must be exactly the strings those cases compare against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 36 up to 64 buckets, which gives a resize threshold
     * of 48 at the default load factor of 0.75. All 36 entries therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Every key ends in _0, the suffix of the single root tag; the same layout with any other
      // suffix has no entry here.
      sKeys.put("layout/activity_add_device_ap_guided_0", R.layout.activity_add_device_ap_guided);
      sKeys.put("layout/activity_add_device_by_id_0", R.layout.activity_add_device_by_id);
      sKeys.put("layout/activity_add_device_by_ip_0", R.layout.activity_add_device_by_ip);
      sKeys.put("layout/activity_add_device_by_lan_qr_0", R.layout.activity_add_device_by_lan_qr);
      sKeys.put("layout/activity_add_device_by_qr_0", R.layout.activity_add_device_by_qr);
      sKeys.put("layout/activity_add_device_common_0", R.layout.activity_add_device_common);
      sKeys.put("layout/activity_add_device_entry_0", R.layout.activity_add_device_entry);
      sKeys.put("layout/activity_add_device_finish_scanning_code_0", R.layout.activity_add_device_finish_scanning_code);
      sKeys.put("layout/activity_add_device_method_0", R.layout.activity_add_device_method);
      sKeys.put("layout/activity_add_device_other_0", R.layout.activity_add_device_other);
      sKeys.put("layout/activity_add_device_select_type_failure_0", R.layout.activity_add_device_select_type_failure);
      sKeys.put("layout/activity_add_device_smart_scan_0", R.layout.activity_add_device_smart_scan);
      sKeys.put("layout/activity_add_device_success_0", R.layout.activity_add_device_success);
      sKeys.put("layout/activity_add_device_view_helper_0", R.layout.activity_add_device_view_helper);
      sKeys.put("layout/activity_add_device_working_method_0", R.layout.activity_add_device_working_method);
      sKeys.put("layout/activity_device_unbind_0", R.layout.activity_device_unbind);
      sKeys.put("layout/activity_qr_pair_fail_0", R.layout.activity_qr_pair_fail);
      sKeys.put("layout/activity_select_device_type_0", R.layout.activity_select_device_type);
      sKeys.put("layout/dialog_device_x35_wifi_list_0", R.layout.dialog_device_x35_wifi_list);
      sKeys.put("layout/fragment_adapter_qr_generate_0", R.layout.fragment_adapter_qr_generate);
      sKeys.put("layout/fragment_add_device_add_network_0", R.layout.fragment_add_device_add_network);
      sKeys.put("layout/fragment_add_device_configure_0", R.layout.fragment_add_device_configure);
      sKeys.put("layout/fragment_add_device_configure_error_0", R.layout.fragment_add_device_configure_error);
      sKeys.put("layout/fragment_add_device_configure_finish_0", R.layout.fragment_add_device_configure_finish);
      sKeys.put("layout/fragment_add_device_lan_search_0", R.layout.fragment_add_device_lan_search);
      sKeys.put("layout/fragment_add_device_lan_search_fail_0", R.layout.fragment_add_device_lan_search_fail);
      sKeys.put("layout/fragment_add_device_qr_guide_0", R.layout.fragment_add_device_qr_guide);
      sKeys.put("layout/fragment_add_device_scan_qr_code_0", R.layout.fragment_add_device_scan_qr_code);
      sKeys.put("layout/fragment_add_device_search_list_0", R.layout.fragment_add_device_search_list);
      sKeys.put("layout/item_add_method_layout_0", R.layout.item_add_method_layout);
      sKeys.put("layout/item_device_model_layout_0", R.layout.item_device_model_layout);
      sKeys.put("layout/item_device_type_layout_0", R.layout.item_device_type_layout);
      sKeys.put("layout/item_scan_ble_device_info_0", R.layout.item_scan_ble_device_info);
      sKeys.put("layout/view_holder_add_common_item_0", R.layout.view_holder_add_common_item);
      sKeys.put("layout/view_holder_add_device_view_helper_0", R.layout.view_holder_add_device_view_helper);
      // This is the last entry; its key and value must mirror the LAYOUT_VIEWHOLDERMULCARDVIEW
      // case and the INTERNAL_LAYOUT_ID_LOOKUP entry for the same layout.
      sKeys.put("layout/view_holder_mul_card_view_0", R.layout.view_holder_mul_card_view);
    }
  }
}
