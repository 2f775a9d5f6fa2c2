/*
 * Translates between this module's layout resource ids, the tag strings on inflated root views and
 * the generated binding classes. getLayoutId turns a tag into an R.layout id through the lazily
 * built InnerLayoutIdLookup map. getDataBinder turns an R.layout id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected string before it
 * constructs the binding. For each layout, the local-id constant, both static tables and the
 * switch case must stay in step. collectDependencies names the mappers of the other modules, whose
 * layouts this class never resolves itself.
 */
package com.eldara.carmaster;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldara.carmaster.databinding.ActivityCouponsBindingImpl;
import com.eldara.carmaster.databinding.ActivityVerifyBindingImpl;
import com.eldara.carmaster.databinding.ActivityVideoplayBindingImpl;
import com.eldara.carmaster.databinding.ErrorNetBindingImpl;
import com.eldara.carmaster.databinding.FragmentCouponsBindingImpl;
import com.eldara.carmaster.databinding.FragmentCouponsSelectedBindingImpl;
import com.eldara.carmaster.databinding.FragmentCouponsStateBindingImpl;
import com.eldara.carmaster.databinding.FragmentHomeOrderBindingImpl;
import com.eldara.carmaster.databinding.ItemCouponsStateBindingImpl;
import com.eldara.carmaster.databinding.ItemGridNumTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves binding classes for this module's layouts only. A layout it does not know yields null
 * or 0, which leaves it to the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as "not ours". Each new layout needs a distinct positive id here, an entry in both
   * lookup tables and a switch case.
   */
  private static final int LAYOUT_ACTIVITYCOUPONS = 1;

  private static final int LAYOUT_ACTIVITYVERIFY = 2;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 3;

  private static final int LAYOUT_ERRORNET = 4;

  private static final int LAYOUT_FRAGMENTCOUPONS = 5;

  private static final int LAYOUT_FRAGMENTCOUPONSSELECTED = 6;

  private static final int LAYOUT_FRAGMENTCOUPONSSTATE = 7;

  private static final int LAYOUT_FRAGMENTHOMEORDER = 8;

  private static final int LAYOUT_ITEMCOUPONSSTATE = 9;

  private static final int LAYOUT_ITEMGRIDNUMTEXT = 10;

  /**
   * Maps R.layout ids to the local ids above. The capacity matches the ten entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // R.layout ids are large, scattered ints. Mapping them to the dense ids 1 to 10 lets the
    // switch in getDataBinder branch on small constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.activity_coupons, LAYOUT_ACTIVITYCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.activity_verify, LAYOUT_ACTIVITYVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.activity_videoplay, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.error_net, LAYOUT_ERRORNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.fragment_coupons, LAYOUT_FRAGMENTCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.fragment_coupons_selected, LAYOUT_FRAGMENTCOUPONSSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.fragment_coupons_state, LAYOUT_FRAGMENTCOUPONSSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.fragment_home_order, LAYOUT_FRAGMENTHOMEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.item_coupons_state, LAYOUT_ITEMCOUPONSSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldara.carmaster.R.layout.item_grid_num_text, LAYOUT_ITEMGRIDNUMTEXT);
  }

  /**
   * Example: layoutId R.layout.error_net looks up local id 4, so the tag must be
   * "layout/error_net_0", and an ErrorNetBindingImpl is built over the view; R.layout ids from
   * other modules look up 0 and return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag is an error, not a miss, so it throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default. Each of the ten positive ids stored in the lookup has its own
      // case, and every case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOUPONS: {
          // The tag must equal the string registered for the same layout in InnerLayoutIdLookup.
          // Any other tag throws IllegalArgumentException.
          if ("layout/activity_coupons_0".equals(tag)) {
            return new ActivityCouponsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFY: {
          if ("layout/activity_verify_0".equals(tag)) {
            return new ActivityVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAY: {
          if ("layout/activity_videoplay_0".equals(tag)) {
            return new ActivityVideoplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videoplay is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORNET: {
          if ("layout/error_net_0".equals(tag)) {
            return new ErrorNetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_net is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONS: {
          if ("layout/fragment_coupons_0".equals(tag)) {
            return new FragmentCouponsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONSSELECTED: {
          if ("layout/fragment_coupons_selected_0".equals(tag)) {
            return new FragmentCouponsSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupons_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONSSTATE: {
          if ("layout/fragment_coupons_state_0".equals(tag)) {
            return new FragmentCouponsStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupons_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEORDER: {
          if ("layout/fragment_home_order_0".equals(tag)) {
            return new FragmentHomeOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONSSTATE: {
          if ("layout/item_coupons_state_0".equals(tag)) {
            return new ItemCouponsStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupons_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDNUMTEXT: {
          if ("layout/item_grid_num_text_0".equals(tag)) {
            return new ItemGridNumTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_num_text is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the lookup gave 0, that is, when the layout is not one of
    // this module's ten.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array keeps views[0] below from being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is tested. Past that check the method returns null for known
      // layouts too, so no binding is built from a view array here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Example: "layout/error_net_0" gives R.layout.error_net, while null or any unregistered tag,
   * such as "layout/error_net_1", gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here triggers InnerLayoutIdLookup's class initialisation, which fills sKeys
    // before get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only for a non-null value, so a missing key cannot throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR id 0 is the only id this module names; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The base adapters' mapper is listed directly even though the base.ui and commonui mappers
    // also list it among their own dependencies.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldara.base.ui.DataBinderMapperImpl());
    result.add(new com.eldara.commonui.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested class builds the map on the first getLayoutId call, not when the outer class loads.
   * Keys must stay identical to the tag strings checked in getDataBinder.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, an initial capacity of 10 rounds up to 16
     * buckets. The ten entries stay below the resize threshold of 12.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Each key is the layout name with "layout/" before it and "_0" after it, the same form the
      // switch cases in getDataBinder compare against.
      sKeys.put("layout/activity_coupons_0", com.eldara.carmaster.R.layout.activity_coupons);
      sKeys.put("layout/activity_verify_0", com.eldara.carmaster.R.layout.activity_verify);
      sKeys.put("layout/activity_videoplay_0", com.eldara.carmaster.R.layout.activity_videoplay);
      sKeys.put("layout/error_net_0", com.eldara.carmaster.R.layout.error_net);
      sKeys.put("layout/fragment_coupons_0", com.eldara.carmaster.R.layout.fragment_coupons);
      sKeys.put("layout/fragment_coupons_selected_0", com.eldara.carmaster.R.layout.fragment_coupons_selected);
      sKeys.put("layout/fragment_coupons_state_0", com.eldara.carmaster.R.layout.fragment_coupons_state);
      sKeys.put("layout/fragment_home_order_0", com.eldara.carmaster.R.layout.fragment_home_order);
      sKeys.put("layout/item_coupons_state_0", com.eldara.carmaster.R.layout.item_coupons_state);
      sKeys.put("layout/item_grid_num_text_0", com.eldara.carmaster.R.layout.item_grid_num_text);
    }
  }
}
