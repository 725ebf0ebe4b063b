/*
 * Connects the app's layout resources to the data binding classes that wrap them. A layout
 * resource id from com.study.respiratory.R is first turned by INTERNAL_LAYOUT_ID_LOOKUP into a
 * small local code from 1 to 30. getDataBinder switches on that code, checks the root view's tag
 * against the expected "layout/<name>_0" string, and builds the matching binding class.
 * getLayoutId goes the other way, from such a tag string back to the resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns binding variable ids into names through
 * InnerBrLookup, and collectDependencies hands back the library's base adapters mapper so the data
 * binding framework can consult it as well.
 */
package com.demo.respiratoryhealthstudy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.databinding.ActivityAboutBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAboutPeriodMeasurementBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAgreementsBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResult3BindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResultBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityContainerBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceInfoBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceUpdateCourseBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkCourseBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkErrorBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityLoginBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureErrorBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureGuide2BindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityParseTestBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityPersonalInfoBaseBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityPersonalInfoBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityProjectIntroductionBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySplashBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityStartDeviceDetectionBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceListBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityTest4HsBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityWatchDetailBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.FragmentDevicesBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.FragmentMeasureGuideBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.FragmentSmartDeviceConnectBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.MainToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance answers the same way. All lookups are static tables
 * filled during class initialization and never changed afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder therefore reads 0 as "not one of this mapper's layouts", so no layout may
   * be given code 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYABOUTPERIODMEASUREMENT = 2;

  private static final int LAYOUT_ACTIVITYAGREEMENTS = 3;

  private static final int LAYOUT_ACTIVITYALGRESULT = 4;

  private static final int LAYOUT_ACTIVITYALGRESULT3 = 5;

  private static final int LAYOUT_ACTIVITYBREATHECOLLECT = 6;

  private static final int LAYOUT_ACTIVITYCONTAINER = 7;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 8;

  private static final int LAYOUT_ACTIVITYDEVICEUPDATECOURSE = 9;

  private static final int LAYOUT_ACTIVITYLINKCOURSE = 10;

  private static final int LAYOUT_ACTIVITYLINKERROR = 11;

  private static final int LAYOUT_ACTIVITYLOGIN = 12;

  private static final int LAYOUT_ACTIVITYMEASUREERROR = 13;

  private static final int LAYOUT_ACTIVITYMEASUREGUIDE2 = 14;

  private static final int LAYOUT_ACTIVITYPARSETEST = 15;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 16;

  private static final int LAYOUT_ACTIVITYPERSONALINFOBASE = 17;

  private static final int LAYOUT_ACTIVITYPHYSIOLOGICALDATADETECTION = 18;

  private static final int LAYOUT_ACTIVITYPROJECTINTRODUCTION = 19;

  private static final int LAYOUT_ACTIVITYSIGNCONTRACT = 20;

  private static final int LAYOUT_ACTIVITYSPLASH = 21;

  private static final int LAYOUT_ACTIVITYSTARTDEVICEDETECTION = 22;

  private static final int LAYOUT_ACTIVITYSUPPORTDEVICE = 23;

  private static final int LAYOUT_ACTIVITYSUPPORTDEVICELIST = 24;

  private static final int LAYOUT_ACTIVITYTEST4HS = 25;

  private static final int LAYOUT_ACTIVITYWATCHDETAIL = 26;

  /**
   * Fragment and toolbar layouts share the same numbering sequence as the activities, so every
   * code from 1 to 30 belongs to exactly one layout and the switch cases never overlap.
   */
  private static final int LAYOUT_FRAGMENTDEVICES = 27;

  private static final int LAYOUT_FRAGMENTMEASUREGUIDE = 28;

  private static final int LAYOUT_FRAGMENTSMARTDEVICECONNECT = 29;

  /**
   * The highest code, 30, equals the number of layouts registered below and the initial capacity
   * of both lookup tables.
   */
  private static final int LAYOUT_MAINTOOLBAR = 30;

  /**
   * Keyed by the layout resource id from com.study.respiratory.R, which is a different package
   * from this class. The value is the matching local code above; the capacity of 30 only presizes
   * the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each put
    // pairs one R.layout id with its own distinct local code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_about_period_measurement, LAYOUT_ACTIVITYABOUTPERIODMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_agreements, LAYOUT_ACTIVITYAGREEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_alg_result, LAYOUT_ACTIVITYALGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_alg_result3, LAYOUT_ACTIVITYALGRESULT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_breathe_collect, LAYOUT_ACTIVITYBREATHECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_container, LAYOUT_ACTIVITYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_device_update_course, LAYOUT_ACTIVITYDEVICEUPDATECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_link_course, LAYOUT_ACTIVITYLINKCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_link_error, LAYOUT_ACTIVITYLINKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_measure_error, LAYOUT_ACTIVITYMEASUREERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_measure_guide2, LAYOUT_ACTIVITYMEASUREGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_parse_test, LAYOUT_ACTIVITYPARSETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_personal_info_base, LAYOUT_ACTIVITYPERSONALINFOBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_physiological_data_detection, LAYOUT_ACTIVITYPHYSIOLOGICALDATADETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_project_introduction, LAYOUT_ACTIVITYPROJECTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_sign_contract, LAYOUT_ACTIVITYSIGNCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_start_device_detection, LAYOUT_ACTIVITYSTARTDEVICEDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_support_device, LAYOUT_ACTIVITYSUPPORTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_support_device_list, LAYOUT_ACTIVITYSUPPORTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_test_4_hs, LAYOUT_ACTIVITYTEST4HS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.activity_watch_detail, LAYOUT_ACTIVITYWATCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.fragment_measure_guide, LAYOUT_FRAGMENTMEASUREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.fragment_smart_device_connect, LAYOUT_FRAGMENTSMARTDEVICECONNECT);
    // Adding a layout means updating four places together: a new code constant, a put here, a
    // switch case in getDataBinder and an entry in InnerLayoutIdLookup. A layout that is
    // registered here but has no switch case would fall through the switch and return null instead
    // of failing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.study.respiratory.R.layout.main_toolbar, LAYOUT_MAINTOOLBAR);
  }

  /**
   * Builds a fresh one-element list on each call, so callers may modify it without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base adapters mapper, returned so that ids and layouts this class does not
    // know can be looked up there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup. For example, 1 yields "isDebug", while any id other than 0
   * or 1 yields null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Picks and constructs the binding for a single inflated root view. It returns null for layouts
   * this mapper does not own, throws RuntimeException when an owned layout's view has no tag, and
   * throws IllegalArgumentException when the tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId outside the table maps to 0, which skips the whole block and returns null without
    // touching the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the 30 registered here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a new binding or throws, so no case ever falls through to
      // the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The comparison starts from the string literal, so a tag that is not a String simply
          // fails to match instead of throwing. Example: layoutId R.layout.activity_about with tag
          // "layout/activity_about_0" maps to code 1 and yields an ActivityAboutBindingImpl.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // A mismatched tag is an error rather than a null result, and the received tag is
          // included in the message to show what the view actually carried.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUTPERIODMEASUREMENT: {
          if ("layout/activity_about_period_measurement_0".equals(tag)) {
            return new ActivityAboutPeriodMeasurementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_period_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGREEMENTS: {
          if ("layout/activity_agreements_0".equals(tag)) {
            return new ActivityAgreementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agreements is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALGRESULT: {
          if ("layout/activity_alg_result_0".equals(tag)) {
            return new ActivityAlgResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alg_result is invalid. Received: " + tag);
        }
        // The match is exact, so a view tagged "layout/activity_alg_result_0" is rejected here
        // even though its name differs only by the trailing 3.
        case  LAYOUT_ACTIVITYALGRESULT3: {
          if ("layout/activity_alg_result3_0".equals(tag)) {
            return new ActivityAlgResult3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alg_result3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBREATHECOLLECT: {
          if ("layout/activity_breathe_collect_0".equals(tag)) {
            return new ActivityBreatheCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_breathe_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTAINER: {
          if ("layout/activity_container_0".equals(tag)) {
            return new ActivityContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEUPDATECOURSE: {
          if ("layout/activity_device_update_course_0".equals(tag)) {
            return new ActivityDeviceUpdateCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_update_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKCOURSE: {
          if ("layout/activity_link_course_0".equals(tag)) {
            return new ActivityLinkCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKERROR: {
          if ("layout/activity_link_error_0".equals(tag)) {
            return new ActivityLinkErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEASUREERROR: {
          if ("layout/activity_measure_error_0".equals(tag)) {
            return new ActivityMeasureErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_measure_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEASUREGUIDE2: {
          if ("layout/activity_measure_guide2_0".equals(tag)) {
            return new ActivityMeasureGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_measure_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARSETEST: {
          if ("layout/activity_parse_test_0".equals(tag)) {
            return new ActivityParseTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parse_test is invalid. Received: " + tag);
        }
        // Exact equality also keeps "layout/activity_personal_info_0" and
        // "layout/activity_personal_info_base_0" apart, even though one name is a prefix of the
        // other.
        case  LAYOUT_ACTIVITYPERSONALINFO: {
          if ("layout/activity_personal_info_0".equals(tag)) {
            return new ActivityPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFOBASE: {
          if ("layout/activity_personal_info_base_0".equals(tag)) {
            return new ActivityPersonalInfoBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHYSIOLOGICALDATADETECTION: {
          if ("layout/activity_physiological_data_detection_0".equals(tag)) {
            return new ActivityPhysiologicalDataDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_physiological_data_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTINTRODUCTION: {
          if ("layout/activity_project_introduction_0".equals(tag)) {
            return new ActivityProjectIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNCONTRACT: {
          if ("layout/activity_sign_contract_0".equals(tag)) {
            return new ActivitySignContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTDEVICEDETECTION: {
          if ("layout/activity_start_device_detection_0".equals(tag)) {
            return new ActivityStartDeviceDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_device_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTDEVICE: {
          if ("layout/activity_support_device_0".equals(tag)) {
            return new ActivitySupportDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTDEVICELIST: {
          if ("layout/activity_support_device_list_0".equals(tag)) {
            return new ActivitySupportDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST4HS: {
          if ("layout/activity_test_4_hs_0".equals(tag)) {
            return new ActivityTest4HsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_4_hs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWATCHDETAIL: {
          if ("layout/activity_watch_detail_0".equals(tag)) {
            return new ActivityWatchDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_watch_detail is invalid. Received: " + tag);
        }
        // The fragment layouts follow the same tag rule as the activity layouts; only the name
        // inside the tag changes.
        case  LAYOUT_FRAGMENTDEVICES: {
          if ("layout/fragment_devices_0".equals(tag)) {
            return new FragmentDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEASUREGUIDE: {
          if ("layout/fragment_measure_guide_0".equals(tag)) {
            return new FragmentMeasureGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_measure_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTDEVICECONNECT: {
          if ("layout/fragment_smart_device_connect_0".equals(tag)) {
            return new FragmentSmartDeviceConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_device_connect is invalid. Received: " + tag);
        }
        // The last case, code 30, is the toolbar layout; past this point the switch has no default
        // branch.
        case  LAYOUT_MAINTOOLBAR: {
          if ("layout/main_toolbar_0".equals(tag)) {
            return new MainToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Since the switch covers all 30 codes in the table and each case returns or throws, this line
    // is reached only when layoutId is not registered here.
    return null;
  }

  /**
   * Reverses the tag scheme. For example, "layout/main_toolbar_0" returns R.layout.main_toolbar,
   * while a null tag or any unregistered string returns 0, the same "unknown" value used by
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, since unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The overload for several root views. It returns null for a null or empty array and for unknown
   * layouts; for a known layout it only checks that the first view has a tag, throwing if it does
   * not, and otherwise still returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-id-to-code table as the single-view overload, so an unregistered id gives
    // 0 here as well.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element of the array is inspected; the tags of any further views are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds binding variable names by numeric id. As a nested holder class, it is initialized only
   * when convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 names "_all" and id 1 names "isDebug"; these two entries are the only ids
      // convertBrIdToString can resolve.
      sKeys.put(0, "_all");
      sKeys.put(1, "isDebug");
    }
  }

  /**
   * Tag-to-resource-id table used only by getLayoutId. Like InnerBrLookup, it is built lazily on
   * first use, and it holds the same 30 layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      sKeys.put("layout/activity_about_0", com.study.respiratory.R.layout.activity_about);
      sKeys.put("layout/activity_about_period_measurement_0", com.study.respiratory.R.layout.activity_about_period_measurement);
      sKeys.put("layout/activity_agreements_0", com.study.respiratory.R.layout.activity_agreements);
      sKeys.put("layout/activity_alg_result_0", com.study.respiratory.R.layout.activity_alg_result);
      sKeys.put("layout/activity_alg_result3_0", com.study.respiratory.R.layout.activity_alg_result3);
      sKeys.put("layout/activity_breathe_collect_0", com.study.respiratory.R.layout.activity_breathe_collect);
      sKeys.put("layout/activity_container_0", com.study.respiratory.R.layout.activity_container);
      sKeys.put("layout/activity_device_info_0", com.study.respiratory.R.layout.activity_device_info);
      sKeys.put("layout/activity_device_update_course_0", com.study.respiratory.R.layout.activity_device_update_course);
      sKeys.put("layout/activity_link_course_0", com.study.respiratory.R.layout.activity_link_course);
      sKeys.put("layout/activity_link_error_0", com.study.respiratory.R.layout.activity_link_error);
      sKeys.put("layout/activity_login_0", com.study.respiratory.R.layout.activity_login);
      sKeys.put("layout/activity_measure_error_0", com.study.respiratory.R.layout.activity_measure_error);
      sKeys.put("layout/activity_measure_guide2_0", com.study.respiratory.R.layout.activity_measure_guide2);
      sKeys.put("layout/activity_parse_test_0", com.study.respiratory.R.layout.activity_parse_test);
      sKeys.put("layout/activity_personal_info_0", com.study.respiratory.R.layout.activity_personal_info);
      sKeys.put("layout/activity_personal_info_base_0", com.study.respiratory.R.layout.activity_personal_info_base);
      sKeys.put("layout/activity_physiological_data_detection_0", com.study.respiratory.R.layout.activity_physiological_data_detection);
      sKeys.put("layout/activity_project_introduction_0", com.study.respiratory.R.layout.activity_project_introduction);
      sKeys.put("layout/activity_sign_contract_0", com.study.respiratory.R.layout.activity_sign_contract);
      sKeys.put("layout/activity_splash_0", com.study.respiratory.R.layout.activity_splash);
      sKeys.put("layout/activity_start_device_detection_0", com.study.respiratory.R.layout.activity_start_device_detection);
      sKeys.put("layout/activity_support_device_0", com.study.respiratory.R.layout.activity_support_device);
      sKeys.put("layout/activity_support_device_list_0", com.study.respiratory.R.layout.activity_support_device_list);
      sKeys.put("layout/activity_test_4_hs_0", com.study.respiratory.R.layout.activity_test_4_hs);
      sKeys.put("layout/activity_watch_detail_0", com.study.respiratory.R.layout.activity_watch_detail);
      sKeys.put("layout/fragment_devices_0", com.study.respiratory.R.layout.fragment_devices);
      sKeys.put("layout/fragment_measure_guide_0", com.study.respiratory.R.layout.fragment_measure_guide);
      sKeys.put("layout/fragment_smart_device_connect_0", com.study.respiratory.R.layout.fragment_smart_device_connect);
      // The final entry mirrors LAYOUT_MAINTOOLBAR, which keeps the 30 entries here in the same
      // order as the codes and the static table above.
      sKeys.put("layout/main_toolbar_0", com.study.respiratory.R.layout.main_toolbar);
    }
  }
}
