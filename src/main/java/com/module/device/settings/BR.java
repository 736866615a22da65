/*
 * Gives each bindable name used by this module's layouts a fixed int id, which setVariable and
 * notifyPropertyChanged compare against, so a binding takes variables by number rather than by
 * name. Only equality of ids matters, so code should refer to the constant, not its number.
 */
package com.module.device.settings;

public class BR {
  /**
   * Id 0 is reserved for all properties; notifying it tells observers that anything may have
   * changed.
   */
  public static final int _all = 0;

  /**
   * Every id below is a distinct value; layouts that declare a variable of the same name share the
   * one id, whatever type each gives it.
   */
  public static final int alexaMode = 1;

  public static final int alpha = 2;

  public static final int arrowVisible = 3;

  public static final int borderIcon = 4;

  public static final int borderIconBottom = 5;

  public static final int bundle = 6;

  public static final int buttonText = 7;

  public static final int cameraItem = 8;

  public static final int canEdit = 9;

  public static final int checkable = 10;

  public static final int checked = 11;

  public static final int clickHandler = 12;

  public static final int clickProxy = 13;

  public static final int clickable = 14;

  public static final int data = 15;

  public static final int desText = 16;

  public static final int desc = 17;

  public static final int devMode = 18;

  public static final int deviceId = 19;

  public static final int deviceImgUrl = 20;

  public static final int deviceName = 21;

  public static final int deviceOnlineDrawable = 22;

  public static final int deviceOnlineState = 23;

  public static final int deviceVersion = 24;

  public static final int editContent = 25;

  public static final int errorDrawable = 26;

  public static final int hasNewVersion = 27;

  public static final int hint = 28;

  public static final int image = 29;

  public static final int item = 30;

  public static final int itemBg = 31;

  public static final int itemClickable = 32;

  public static final int itemVisible = 33;

  public static final int leftText = 34;

  public static final int level = 35;

  public static final int listener = 36;

  public static final int messageItem = 37;

  public static final int observableText = 38;

  public static final int onClickAdd = 39;

  public static final int onClickCancel = 40;

  public static final int onClickConfirm = 41;

  public static final int onStopTrackingTouch = 42;

  public static final int placeDrawable = 43;

  public static final int rightIconId = 44;

  public static final int rightIconMax = 45;

  public static final int rightIconSubtitle = 46;

  public static final int rightImage = 47;

  public static final int rightImageVisible = 48;

  public static final int rightNextIconId = 49;

  public static final int rightText = 50;

  public static final int rightTextBg = 51;

  public static final int rightTextColor = 52;

  public static final int rtl = 53;

  public static final int rtlDirection = 54;

  public static final int showErr = 55;

  public static final int showHelpIcon = 56;

  public static final int showNext = 57;

  public static final int showRedDot = 58;

  public static final int showRightImage = 59;

  public static final int spannableString = 60;

  public static final int subTitle = 61;

  public static final int subTitleColor = 62;

  public static final int subTitleOnline = 63;

  public static final int switchEnabled = 64;

  public static final int text = 65;

  public static final int title = 66;

  public static final int titleColor = 67;

  public static final int titleRightIcon = 68;

  public static final int uiData = 69;

  public static final int visibility = 70;

  /**
   * vm and viewModel are separate ids; setVariable with one never sets a variable declared under
   * the other, e.g. 71 is not 111.
   */
  public static final int vm = 71;

  /**
   * From here the names are no longer in alphabetical order; the order has no meaning, and a new
   * entry needs only a number no other entry uses.
   */
  public static final int callback = 72;

  public static final int state = 73;

  public static final int bottomDrawable = 74;

  public static final int checkedDrawable = 75;

  public static final int content = 76;

  public static final int defaultDrawable = 77;

  public static final int descriptionText = 78;

  public static final int firstText = 79;

  public static final int footerView = 80;

  public static final int headerView = 81;

  public static final int iconDrawable = 82;

  public static final int info = 83;

  public static final int presenter = 84;

  public static final int primaryClickListener = 85;

  public static final int progress = 86;

  public static final int secondText = 87;

  public static final int secondaryClickListener = 88;

  public static final int seekStopListener = 89;

  /**
   * A variable name, distinct from the titleText view field of the device list binding.
   */
  public static final int titleText = 90;

  public static final int topDrawable = 91;


  public static final int deviceItem = 93;

  public static final int enabled = 94;

  public static final int handler = 95;

  public static final int hidden = 96;

  public static final int icon = 97;

  public static final int iconRes = 98;

  public static final int imageUri = 99;

  public static final int isCheckable = 100;

  public static final int isClickable = 101;

  public static final int isRtl = 102;

  /**
   * selected and isSelected, like showDivider and isShowDivider, are distinct names with distinct
   * ids.
   */
  public static final int isSelected = 103;

  public static final int isShowDivider = 104;

  public static final int redDot = 105;

  public static final int selected = 106;

  public static final int showDivider = 107;

  public static final int areaName = 108;

  public static final int clickListener = 109;

  public static final int userName = 110;

  /**
   * DevSettingActivityOnvifBindingImpl.setVariable compares against this id to route a value to
   * setViewModel.
   */
  public static final int viewModel = 111;
}
