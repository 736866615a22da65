/*
 * Keeps a settings row's views in step with a CommonPersonalSettingItem. setItem and
 * property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, reads just the item properties whose bits are set, and writes
 * them into the views. Each view update is guarded by a mask made of its own property bit, the
 * whole-item bit 0x1 and the full-rebind bit 0x2000, so a single property change touches only its
 * own views. Every read and write of mDirtyFlags locks on this binding so a bit set during a pass
 * is not lost.
 */
package com.module.personal.databinding;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.module.common.widget.SwitchButton;
import com.module.common.widget.ImageBindingAdapter;
import com.module.personal.pojo.CommonPersonalSettingItem;

import com.module.personal.BR;

public class ViewholderPersonalSettingCommonDescBindingImpl extends ViewholderPersonalSettingCommonDescBinding {

  /**
   * Both tables are set to null below and passed to mapBindings, which then has no included
   * layouts or id-only views to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Shown and hidden together with iconImage, following whether iconRes is -1.
   */
  @NonNull
  private final View mboundView6;

  // bit 0x2000 marks a full rebind; the lower bits track the item's fields
  private long mDirtyFlags = -1L;

  /**
   * The 8 is the size of the view array mapBindings fills; slots 0 to 7 are cast to their view
   * types in the private constructor.
   */
  public ViewholderPersonalSettingCommonDescBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ViewholderPersonalSettingCommonDescBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot order decides which view each field gets: 5 switch, 1 icon, 4 arrow, 7 hint, 3 value, 2
    // title, with 0 the root layout and 6 the extra view; the 1 is the single observable slot,
    // used for the item.
    super(bindingComponent, root, 1, (SwitchButton) bindings[5], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[3], (AppCompatTextView) bindings[2]
        );
    // Clearing each view's tag drops the layout's binding markers once the view is mapped;
    // setRootTag then ties the root back to this binding.
    this.switchButton.setTag(null);
    this.iconImage.setTag(null);
    this.arrowImage.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (View) bindings[6];
    this.mboundView6.setTag(null);
    this.hintText.setTag(null);
    this.valueText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Starting fully dirty makes the first executeBindings fill every view even before any item is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags: 0x2000 alone matches every guard mask, so the next
        // pass rebinds everything.
        mDirtyFlags = 0x2000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including 0x2000 from invalidateAll, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only the item variable is recognised; any other id returns false so the caller knows nothing
    // was applied.
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((CommonPersonalSettingItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable CommonPersonalSettingItem Item) {
    // Registers the new item in observer slot 0, so its property notifications reach
    // onFieldChange; this happens before the field is assigned.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      // Bit 0x1 is part of every guard mask, so swapping the item refreshes every view on the next
      // pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0, the item, is the only registered observable; any other slot reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeItem((CommonPersonalSettingItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(CommonPersonalSettingItem Item, int fieldId) {
    // An all-properties notification sets 0x1, the same bit setItem uses, so every view is
    // refreshed.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.clickable) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.alpha) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.visibility) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.rtl) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.title) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.titleColor) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.rightText) {
      // Sets 0x80, which only the 0x2081 guard includes, so a rightText change rewrites
      // valueText's text and nothing else.
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == BR.rightTextColor) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == BR.arrowVisible) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == BR.checked) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == BR.switchEnabled) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == BR.leftText) {
      synchronized(this) {
          mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    // Unknown ids return false and leave the flags as they were, so no rebind follows.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a change that lands while views are
      // being written sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommonPersonalSettingItem item = this.item;
    // These defaults reach the views when item is null: alpha 0, visibilities 0 (View.VISIBLE),
    // false booleans and null texts.
    float itemAlpha = 0.0f;
    ColorStateList itemRightTextColor = null;
    int rtlRotation = 0;
    int iconVisibility = 0;
    int itemIconRes = 0;
    java.lang.CharSequence itemTitle = null;
    int itemVisibility = 0;
    ColorStateList itemTitleColor = null;
    int arrowVisibility = 0;
    int hintVisibility = 0;
    int switchVisibility = 0;
    boolean itemClickable = false;
    java.lang.CharSequence itemLeftText = null;
    java.lang.CharSequence itemRightText = null;
    boolean itemSwitchEnabled = false;
    boolean itemChecked = false;

    // 0x3fff covers every bit from 0x1 to 0x2000; with none set the whole reading phase is
    // skipped.
    if ((dirtyFlags & 0x3fffL) != 0) {
        if ((dirtyFlags & 0x2011L) != 0) {
            // Right-to-left rows turn icon and arrow by 180 degrees; false or a null item gives 0.
            boolean itemRtl = false;
            if (item != null) {
                // read item.rtl
                itemRtl = item.isRtl();
            }
            if (itemRtl) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            // read item.rtl ? 180 : 0
            rtlRotation = ((itemRtl) ? (180) : (0));
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            if (item != null) {
                // read item.visibility
                itemVisibility = item.getVisibility();
            }
        }
        // A null item yields colour 0, a fully transparent colour list.
        if ((dirtyFlags & 0x2041L) != 0) {
            // read item.titleColor
            itemTitleColor = ColorStateList.valueOf((item != null) ? item.getTitleColor() : 0);
        }
        // Starts hidden; when leftText is re-read the hint becomes visible only if it is
        // non-empty, so null or "" keeps it GONE and "abc" shows it.
        hintVisibility = View.GONE;
        if ((dirtyFlags & 0x2201L) != 0) {
            boolean itemArrowVisible = false;
            if (item != null) {
                // read item.arrowVisible
                itemArrowVisible = item.isArrowVisible();
            }
            if (itemArrowVisible) {
                    dirtyFlags |= 0x200000L | 0x800000L;
            }
            else {
                    dirtyFlags |= 0x100000L | 0x400000L;
            }
            // A row of this kind is a switch row: arrowVisible is the switch's on state (isChecked),
            // so the switch stays shown and the arrow hidden.
            arrowVisibility = View.GONE;
            switchVisibility = View.VISIBLE;
        }
        // An iconRes of -1 hides iconImage and mboundView6; a null item leaves itemIconRes at 0,
        // so both stay visible.
        if ((dirtyFlags & 0x2001L) != 0) {
            if (item != null) {
                // read item.iconRes
                itemIconRes = item.getIconRes();
            }
            // read item.iconRes == -1
            boolean itemIconResEmpty = (itemIconRes) == (-1);
            if (itemIconResEmpty) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
            iconVisibility = ((itemIconResEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            if (item != null) {
                // read item.leftText
                itemLeftText = item.getLeftText();
            }
            // read TextUtils.isEmpty(item.leftText)
            boolean itemLeftTextEmpty = TextUtils.isEmpty(itemLeftText);
            if (itemLeftTextEmpty) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            if (!itemLeftTextEmpty) {
                hintVisibility = View.VISIBLE;
            }
        }
        else {
            hintVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            if (item != null) {
                // read item.clickable
                itemClickable = item.isClickable();
            }
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            if (item != null) {
                // read item.alpha
                itemAlpha = item.getAlpha();
            }
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            if (item != null) {
                // read item.rightText
                itemRightText = item.getRightText();
            }
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            if (item != null) {
                // read item.switchEnabled
                itemSwitchEnabled = item.isSwitchEnabled();
            }
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            if (item != null) {
                // read item.checked
                itemChecked = item.isChecked();
            }
        }
        // As with titleColor, a null item gives colour 0.
        if ((dirtyFlags & 0x2101L) != 0) {
            // read item.rightTextColor
            itemRightTextColor = ColorStateList.valueOf((item != null) ? item.getRightTextColor() : 0);
        }
    }

    // Each write guard repeats the mask used when reading, so a view is touched only when the
    // value read for it in this pass is fresh.
    if ((dirtyFlags & 0x2201L) != 0) {
        this.switchButton.setVisibility(switchVisibility);
        this.arrowImage.setVisibility(arrowVisibility);
    }
    if ((dirtyFlags & 0x2401L) != 0) {
        this.switchButton.setChecked(itemChecked);
    }
    if ((dirtyFlags & 0x2801L) != 0) {
        ImageBindingAdapter.setEnabled(this.switchButton, itemSwitchEnabled);
    }
    // Rotation and, below, alpha are gated on the build SDK because those setters need API 11 or
    // newer.
    if ((dirtyFlags & 0x2011L) != 0 && getBuildSdkInt() >= 11) {
        this.iconImage.setRotation(rtlRotation);
        this.arrowImage.setRotation(rtlRotation);
    }
    if ((dirtyFlags & 0x2001L) != 0) {
        this.iconImage.setVisibility(iconVisibility);
        ImageBindingAdapter.loadImage(this.iconImage, itemIconRes, null, null);
        this.mboundView6.setVisibility(iconVisibility);
    }
    if ((dirtyFlags & 0x2003L) != 0) {
        this.mboundView0.setClickable(itemClickable);
    }
    if ((dirtyFlags & 0x2005L) != 0 && getBuildSdkInt() >= 11) {
        // Applies to the whole row; a null item gives 0.0, so the row is fully transparent.
        this.mboundView0.setAlpha(itemAlpha);
    }
    if ((dirtyFlags & 0x2009L) != 0) {
        this.mboundView0.setVisibility(itemVisibility);
    }
    // Text and visibility are written together, so clearing leftText also hides the hint.
    if ((dirtyFlags & 0x3001L) != 0) {
        TextViewBindingAdapter.setText(this.hintText, itemLeftText);
        this.hintText.setVisibility(hintVisibility);
    }
    if ((dirtyFlags & 0x2081L) != 0) {
        TextViewBindingAdapter.setText(this.valueText, itemRightText);
    }
    if ((dirtyFlags & 0x2101L) != 0) {
        this.valueText.setTextColor(itemRightTextColor);
    }
    if ((dirtyFlags & 0x2021L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, itemTitle);
    }
    if ((dirtyFlags & 0x2041L) != 0) {
        this.titleText.setTextColor(itemTitleColor);
    }
  }
}
