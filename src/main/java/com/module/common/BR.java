package com.module.common;

public class BR {
  public static final int _all = 0;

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

  public static final int vm = 71;

  public static final int callback = 72;

  public static final int state = 73;
}
