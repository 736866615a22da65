/*
 * Data binding mapper for this module: it registers no layouts of its own, so getLayoutId answers
 * 0 and both getDataBinder overloads return null after a tag check. Lookups it cannot answer are
 * left to the mappers listed in collectDependencies, and BR ids resolve to names through a nested
 * holder class that is loaded only on first use.
 */
package com.module.map;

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
  private static final SparseIntArray tagRequirements = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers for the base adapters and the common module, which are consulted for
    // layouts this mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.module.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdHolder.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // check that tags were not stripped when proguarding resources
    {
      // tagRequirements is empty, so get yields 0 for any layoutId and this check does not throw.
      int previousBindingId = tagRequirements.get(layoutId);
      if (previousBindingId > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // check that tags were not stripped when proguarding resources
    if(views != null && views.length != 0) {
      int previousBindingId = tagRequirements.get(layoutId);
      if (previousBindingId > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdHolder {
    /**
     * Key 0 holds the reserved _all id; the other keys are the bindable property names this mapper
     * can report.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(5);
    static {
      brIdNames.put(1, "clickProxy");
      brIdNames.put(0, "_all");
      brIdNames.put(4, "uiData");
      brIdNames.put(3, "deviceName");
      brIdNames.put(2, "desc");
    }
  }
}
