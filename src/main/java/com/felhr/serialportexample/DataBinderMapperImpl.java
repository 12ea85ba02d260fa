/*
 * Maps layout resource ids to generated binding classes for the data-binding runtime.
 * getDataBinder turns a layout id into a local number from 1 to 10 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding.
 * getLayoutId and convertBrIdToString answer the reverse questions from two lazily loaded nested
 * tables. collectDependencies adds the mapper from the androidx base adapters library.
 */
package com.felhr.serialportexample;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.felhr.serialportexample.databinding.ProvisioningConfigurationHelpFragmentBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationHomeFragmentBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationLogFragmentBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationPasswordBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationPasswordNewBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationPortHealthBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationRebootFragmentBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationSnapshotFragmentBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationSystemHealthBindingImpl;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationTdrFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 has to
   * mean an unknown layout.
   */
  private static final int LAYOUT_PROVISIONINGCONFIGURATIONHELPFRAGMENT = 1;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONHOMEFRAGMENT = 2;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONLOGFRAGMENT = 3;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONPASSWORD = 4;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONPASSWORDNEW = 5;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONPORTHEALTH = 6;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONREBOOTFRAGMENT = 7;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONSNAPSHOTFRAGMENT = 8;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONSYSTEMHEALTH = 9;

  private static final int LAYOUT_PROVISIONINGCONFIGURATIONTDRFRAGMENT = 10;

  /**
   * Capacity 10 matches the ten layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Keys are app resource ids and values are the local numbers used by the switch in
    // getDataBinder. Adding a layout needs an entry here, a case there and a tag in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_help_fragment, LAYOUT_PROVISIONINGCONFIGURATIONHELPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_home_fragment, LAYOUT_PROVISIONINGCONFIGURATIONHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_log_fragment, LAYOUT_PROVISIONINGCONFIGURATIONLOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_password, LAYOUT_PROVISIONINGCONFIGURATIONPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_password_new, LAYOUT_PROVISIONINGCONFIGURATIONPASSWORDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_port_health, LAYOUT_PROVISIONINGCONFIGURATIONPORTHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_reboot_fragment, LAYOUT_PROVISIONINGCONFIGURATIONREBOOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_snapshot_fragment, LAYOUT_PROVISIONINGCONFIGURATIONSNAPSHOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_system_health, LAYOUT_PROVISIONINGCONFIGURATIONSYSTEMHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provisioning_configuration_tdr_fragment, LAYOUT_PROVISIONINGCONFIGURATIONTDRFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not put above gives 0 here, so the block is skipped and the result is null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For every known layout, a missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a plain RuntimeException, while a wrong tag throws
        // IllegalArgumentException in the cases below.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0" for its layout and throws
      // IllegalArgumentException quoting any other tag.
      switch(localizedLayoutId) {
        case  LAYOUT_PROVISIONINGCONFIGURATIONHELPFRAGMENT: {
          if ("layout/provisioning_configuration_help_fragment_0".equals(tag)) {
            return new ProvisioningConfigurationHelpFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_help_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONHOMEFRAGMENT: {
          if ("layout/provisioning_configuration_home_fragment_0".equals(tag)) {
            return new ProvisioningConfigurationHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONLOGFRAGMENT: {
          if ("layout/provisioning_configuration_log_fragment_0".equals(tag)) {
            return new ProvisioningConfigurationLogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_log_fragment is invalid. Received: " + tag);
        }
        // The password and password_new cases use distinct tags, and equals is exact, so neither
        // case accepts the other's tag.
        case  LAYOUT_PROVISIONINGCONFIGURATIONPASSWORD: {
          if ("layout/provisioning_configuration_password_0".equals(tag)) {
            return new ProvisioningConfigurationPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONPASSWORDNEW: {
          if ("layout/provisioning_configuration_password_new_0".equals(tag)) {
            return new ProvisioningConfigurationPasswordNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_password_new is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONPORTHEALTH: {
          if ("layout/provisioning_configuration_port_health_0".equals(tag)) {
            return new ProvisioningConfigurationPortHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_port_health is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONREBOOTFRAGMENT: {
          if ("layout/provisioning_configuration_reboot_fragment_0".equals(tag)) {
            return new ProvisioningConfigurationRebootFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_reboot_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONSNAPSHOTFRAGMENT: {
          if ("layout/provisioning_configuration_snapshot_fragment_0".equals(tag)) {
            return new ProvisioningConfigurationSnapshotFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_snapshot_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROVISIONINGCONFIGURATIONSYSTEMHEALTH: {
          if ("layout/provisioning_configuration_system_health_0".equals(tag)) {
            return new ProvisioningConfigurationSystemHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_system_health is invalid. Received: " + tag);
        }
        // The switch has no default because the lookup yields only 0 or 1 to 10, and 0 never
        // enters the block.
        case  LAYOUT_PROVISIONINGCONFIGURATIONTDRFRAGMENT: {
          if ("layout/provisioning_configuration_tdr_fragment_0".equals(tag)) {
            return new ProvisioningConfigurationTdrFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for provisioning_configuration_tdr_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Only layouts outside the table reach this line, since every known layout has returned or
    // thrown above.
    return null;
  }

  /**
   * Version for layouts with several root views. It checks only the first view's tag and builds no
   * binding, so for any layout it returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Throws for a known layout whose first view has no tag, even though nothing is built
      // afterwards.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/provisioning_configuration_home_fragment_0" gives the home
   * fragment's R.layout id, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and the next line turns that into 0, the same
    // no-layout value the other lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, so 9 gives "homeViewModel". Ids outside 0 to 10 give
   * null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-entry list holding the androidx base adapters mapper, so the runtime can consult
   * that mapper as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so this table is filled only when convertBrIdToString first touches it. Its
   * entries mirror the BR constants.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 12 for 11 entries; the SparseArray grows if more are put.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "passwordViewModel");
      sKeys.put(2, "logViewModel");
      sKeys.put(3, "rebootViewModel");
      sKeys.put(4, "systemViewModel");
      sKeys.put(5, "tdrViewModel");
      sKeys.put(6, "portViewModel");
      sKeys.put(7, "deviceViewModel");
      sKeys.put(8, "securityFeaturesViewModel");
      sKeys.put(9, "homeViewModel");
      sKeys.put(10, "snapshotViewModel");
    }
  }

  /**
   * Loaded on the first getLayoutId call. It maps each tag accepted in getDataBinder back to its
   * R.layout id, which is the inverse of INTERNAL_LAYOUT_ID_LOOKUP combined with the tag check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Each key must equal, character for character, the string tested in the matching case of
      // getDataBinder.
      sKeys.put("layout/provisioning_configuration_help_fragment_0", R.layout.provisioning_configuration_help_fragment);
      sKeys.put("layout/provisioning_configuration_home_fragment_0", R.layout.provisioning_configuration_home_fragment);
      sKeys.put("layout/provisioning_configuration_log_fragment_0", R.layout.provisioning_configuration_log_fragment);
      sKeys.put("layout/provisioning_configuration_password_0", R.layout.provisioning_configuration_password);
      sKeys.put("layout/provisioning_configuration_password_new_0", R.layout.provisioning_configuration_password_new);
      sKeys.put("layout/provisioning_configuration_port_health_0", R.layout.provisioning_configuration_port_health);
      sKeys.put("layout/provisioning_configuration_reboot_fragment_0", R.layout.provisioning_configuration_reboot_fragment);
      sKeys.put("layout/provisioning_configuration_snapshot_fragment_0", R.layout.provisioning_configuration_snapshot_fragment);
      sKeys.put("layout/provisioning_configuration_system_health_0", R.layout.provisioning_configuration_system_health);
      sKeys.put("layout/provisioning_configuration_tdr_fragment_0", R.layout.provisioning_configuration_tdr_fragment);
    }
  }
}
