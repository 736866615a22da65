/*
 * Resolves data-binding objects for this module's twelve layouts and translates between layout
 * tags, layout resource ids and binding variable names. A layout resource id is first narrowed to
 * a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag then picks which binding
 * implementation is constructed. getLayoutId runs the reverse path from tag string to resource id,
 * and convertBrIdToString turns a numeric variable id into its name. Both lookup tables are filled
 * once in static initialisers and only read afterwards. collectDependencies adds the base
 * adapters' mapper so ids outside this module can resolve too.
 */
package com.module.personal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.personal.databinding.ActivityEnviromentSettingBindingImpl;
import com.module.personal.databinding.ActivityPersonalTimezoneSettingBindingImpl;
import com.module.personal.databinding.CommonPersonalSettingFootItemBindingImpl;
import com.module.personal.databinding.DialogBottomFilterTimeBindingImpl;
import com.module.personal.databinding.DialogBottomSelectAlexaModeBindingImpl;
import com.module.personal.databinding.ViewholderPersonalItemWithSwitchButtonBindingImpl;
import com.module.personal.databinding.ViewholderPersonalSettingCommonDescBindingImpl;
import com.module.personal.databinding.ViewholderPersonalSettingCommonItemBindingImpl;
import com.module.personal.databinding.ViewholderPersonalSettingDescBindingImpl;
import com.module.personal.databinding.ViewholderPersonalSettingIconItemBindingImpl;
import com.module.personal.databinding.ViewholderPersonalSettingSectionBindingImpl;
import com.module.personal.databinding.ViewholderPersonalSettingSimpleCheckBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every dispatch runs through the local constants 1 to 12 declared below. A layout id this module
 * does not own yields null rather than an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get answers 0 for a missing key. 0 therefore has
   * to mean "not one of ours", and the > 0 checks depend on that.
   */
  private static final int LAYOUT_ACTIVITYENVIROMENTSETTING = 1;

  private static final int LAYOUT_ACTIVITYPERSONALTIMEZONESETTING = 2;

  private static final int LAYOUT_COMMONPERSONALSETTINGFOOTITEM = 3;

  private static final int LAYOUT_DIALOGBOTTOMFILTERTIME = 4;

  private static final int LAYOUT_DIALOGBOTTOMSELECTALEXAMODE = 5;

  private static final int LAYOUT_VIEWHOLDERPERSONALITEMWITHSWITCHBUTTON = 6;

  private static final int LAYOUT_VIEWHOLDERPERSONALSETTINGCOMMONDESC = 7;

  private static final int LAYOUT_VIEWHOLDERPERSONALSETTINGCOMMONITEM = 8;

  private static final int LAYOUT_VIEWHOLDERPERSONALSETTINGDESC = 9;

  private static final int LAYOUT_VIEWHOLDERPERSONALSETTINGICONITEM = 10;

  private static final int LAYOUT_VIEWHOLDERPERSONALSETTINGSECTION = 11;

  private static final int LAYOUT_VIEWHOLDERPERSONALSETTINGSIMPLECHECK = 12;

  /**
   * Maps each R.layout id to one of the local constants above. The initial capacity of 12 matches
   * the twelve put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.activity_enviroment_setting, LAYOUT_ACTIVITYENVIROMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.activity_personal_timezone_setting, LAYOUT_ACTIVITYPERSONALTIMEZONESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.common_personal_setting_foot_item, LAYOUT_COMMONPERSONALSETTINGFOOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.dialog__bottom_filter_time, LAYOUT_DIALOGBOTTOMFILTERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.dialog__bottom_select_alexa_mode, LAYOUT_DIALOGBOTTOMSELECTALEXAMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_item_with_switch_button, LAYOUT_VIEWHOLDERPERSONALITEMWITHSWITCHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_setting_common_desc, LAYOUT_VIEWHOLDERPERSONALSETTINGCOMMONDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_setting_common_item, LAYOUT_VIEWHOLDERPERSONALSETTINGCOMMONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_setting_desc, LAYOUT_VIEWHOLDERPERSONALSETTINGDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_setting_icon_item, LAYOUT_VIEWHOLDERPERSONALSETTINGICONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_setting_section, LAYOUT_VIEWHOLDERPERSONALSETTINGSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.module.personal.R.layout.viewholder_personal_setting_simple_check, LAYOUT_VIEWHOLDERPERSONALSETTINGSIMPLECHECK);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters' mapper is listed so their binding ids resolve as well; the common
    // module's mapper is reached by name through androidx.databinding.DataBinderMapperImpl.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for any layout outside this module, and the method then falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name the view was inflated from. Without a tag
      // there is nothing to confirm that the view matches layoutId, so the method fails hard.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one rule: the tag must be exactly "layout/<layout name>_0" or an
      // IllegalArgumentException names the layout and the tag received. For example, a view passed
      // with layoutId R.layout.viewholder_personal_setting_section but tagged
      // "layout/viewholder_personal_setting_desc_0" throws instead of binding the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYENVIROMENTSETTING: {
          if ("layout/activity_enviroment_setting_0".equals(tag)) {
            return new ActivityEnviromentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enviroment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALTIMEZONESETTING: {
          if ("layout/activity_personal_timezone_setting_0".equals(tag)) {
            return new ActivityPersonalTimezoneSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_timezone_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONPERSONALSETTINGFOOTITEM: {
          if ("layout/common_personal_setting_foot_item_0".equals(tag)) {
            return new CommonPersonalSettingFootItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_personal_setting_foot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMFILTERTIME: {
          if ("layout/dialog__bottom_filter_time_0".equals(tag)) {
            return new DialogBottomFilterTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog__bottom_filter_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSELECTALEXAMODE: {
          if ("layout/dialog__bottom_select_alexa_mode_0".equals(tag)) {
            return new DialogBottomSelectAlexaModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog__bottom_select_alexa_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALITEMWITHSWITCHBUTTON: {
          if ("layout/viewholder_personal_item_with_switch_button_0".equals(tag)) {
            return new ViewholderPersonalItemWithSwitchButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_item_with_switch_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALSETTINGCOMMONDESC: {
          if ("layout/viewholder_personal_setting_common_desc_0".equals(tag)) {
            return new ViewholderPersonalSettingCommonDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_setting_common_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALSETTINGCOMMONITEM: {
          if ("layout/viewholder_personal_setting_common_item_0".equals(tag)) {
            return new ViewholderPersonalSettingCommonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_setting_common_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALSETTINGDESC: {
          if ("layout/viewholder_personal_setting_desc_0".equals(tag)) {
            return new ViewholderPersonalSettingDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_setting_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALSETTINGICONITEM: {
          if ("layout/viewholder_personal_setting_icon_item_0".equals(tag)) {
            return new ViewholderPersonalSettingIconItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_setting_icon_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALSETTINGSECTION: {
          if ("layout/viewholder_personal_setting_section_0".equals(tag)) {
            return new ViewholderPersonalSettingSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_setting_section is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPERSONALSETTINGSIMPLECHECK: {
          if ("layout/viewholder_personal_setting_simple_check_0".equals(tag)) {
            return new ViewholderPersonalSettingSimpleCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_personal_setting_simple_check is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case inside
    // the switch either returns or throws.
    return null;
  }

  /**
   * Multi-root variant. For any input it returns null or throws. None of the twelve layouts has a
   * case here, so no binding is ever built from a views array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an out-of-bounds
    // access.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts this module owns; a missing tag
      // still throws as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. "layout/dialog__bottom_filter_time_0" gives
   * R.layout.dialog__bottom_filter_time, while a null tag or any tag not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The table is built the first time this line runs, because a nested class's static
    // initialiser runs on its first use.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable by its numeric id. For example, 29 gives "title" and 0
   * gives "_all". An id outside 0 to 33 gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table for binding variables. Keys run densely from 0 to 33 in
   * alphabetical order of the names, matching the capacity of 34.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "alpha");
      sKeys.put(2, "borderIcon");
      sKeys.put(3, "borderIconBottom");
      sKeys.put(4, "bundle");
      sKeys.put(5, "buttonText");
      sKeys.put(6, "checkable");
      sKeys.put(7, "checked");
      sKeys.put(8, "clickProxy");
      sKeys.put(9, "clickable");
      sKeys.put(10, "desc");
      sKeys.put(11, "devMode");
      sKeys.put(12, "deviceName");
      sKeys.put(13, "item");
      sKeys.put(14, "rightIconId");
      sKeys.put(15, "rightIconMax");
      sKeys.put(16, "rightIconSubtitle");
      sKeys.put(17, "rightNextIconId");
      sKeys.put(18, "rightText");
      sKeys.put(19, "rightTextBg");
      sKeys.put(20, "rightTextColor");
      sKeys.put(21, "rtlDirection");
      sKeys.put(22, "showHelpIcon");
      sKeys.put(23, "showNext");
      sKeys.put(24, "showRedDot");
      sKeys.put(25, "showRightImage");
      sKeys.put(26, "spannableString");
      sKeys.put(27, "subTitle");
      sKeys.put(28, "subTitleOnline");
      sKeys.put(29, "title");
      sKeys.put(30, "titleColor");
      sKeys.put(31, "titleRightIcon");
      sKeys.put(32, "uiData");
      sKeys.put(33, "visibility");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. Its twelve keys are the same strings
   * getDataBinder compares against, so a layout added to one table has to be added to the other
   * and to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_enviroment_setting_0", com.module.personal.R.layout.activity_enviroment_setting);
      sKeys.put("layout/activity_personal_timezone_setting_0", com.module.personal.R.layout.activity_personal_timezone_setting);
      sKeys.put("layout/common_personal_setting_foot_item_0", com.module.personal.R.layout.common_personal_setting_foot_item);
      sKeys.put("layout/dialog__bottom_filter_time_0", com.module.personal.R.layout.dialog__bottom_filter_time);
      sKeys.put("layout/dialog__bottom_select_alexa_mode_0", com.module.personal.R.layout.dialog__bottom_select_alexa_mode);
      sKeys.put("layout/viewholder_personal_item_with_switch_button_0", com.module.personal.R.layout.viewholder_personal_item_with_switch_button);
      sKeys.put("layout/viewholder_personal_setting_common_desc_0", com.module.personal.R.layout.viewholder_personal_setting_common_desc);
      sKeys.put("layout/viewholder_personal_setting_common_item_0", com.module.personal.R.layout.viewholder_personal_setting_common_item);
      sKeys.put("layout/viewholder_personal_setting_desc_0", com.module.personal.R.layout.viewholder_personal_setting_desc);
      sKeys.put("layout/viewholder_personal_setting_icon_item_0", com.module.personal.R.layout.viewholder_personal_setting_icon_item);
      sKeys.put("layout/viewholder_personal_setting_section_0", com.module.personal.R.layout.viewholder_personal_setting_section);
      sKeys.put("layout/viewholder_personal_setting_simple_check_0", com.module.personal.R.layout.viewholder_personal_setting_simple_check);
    }
  }
}
