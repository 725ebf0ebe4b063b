/*
 * Shows the user's matched watches and the supported-device list, and tracks which watch is
 * currently worn. On the first onStart, observeWatches loads the watch list and then the current
 * watch. On later starts, checkCurrentWatch only re-queries the current watch. Transaction
 * callbacks post their work to the UI handler, which updates watchAdapter and currentWatch, then
 * the status views through refreshConnectState. A static receiver and EventBus subscribers,
 * registered in initView and removed in onDestroy, feed connect changes, deletions and config
 * updates into the same path. Permission checks reuse the shared transaction field, and every
 * transaction error goes to onTransactionError.
 */
package com.demo.respiratoryhealthstudy.devices.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentDevicesBinding;
import com.demo.respiratoryhealthstudy.devices.activity.LinkCourseActivity;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.SupportDeviceActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.adapter.DeviceAdapter;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.presenter.DevicesPresenter2;
import com.demo.respiratoryhealthstudy.watch.mvp.WatchListView;
import com.demo.respiratoryhealthstudy.watch.util.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.watch.util.WatchVersionChecker;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.demo.respiratoryhealthstudy.device.DeviceUuid;
import com.demo.respiratoryhealthstudy.event.config.ConfigChangeEvent;
import com.demo.respiratoryhealthstudy.event.config.ConfigEventStub;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesFragment extends BaseDataBindingFragment<FragmentDevicesBinding>
    implements WatchListView, DeviceAdapter.OnConnectClickListener {

  /**
   * 已连接列表的adapter
   */
  private DeviceAdapter watchAdapter;

  /**
   * 支持列表的adapter
   */
  private DeviceAdapter supportAdapter;

  /**
   * Static, so one receiver serves every instance of this fragment. initView sets its listener and
   * registers it; onDestroy clears the listener and unregisters it.
   */
  private static ConnectStateReceiver deviceStateReceiver = new ConnectStateReceiver();


  /**
   * Holds the most recently created transaction. onStart always creates it, through observeWatches
   * or checkCurrentWatch. checkAndRequestPermissions, onDeleteWatch, the scope dialog and
   * onTransactionError all act on whatever is stored here.
   */
  private TaskStreamDeviceTransaction transaction;

  /**
   * 当前佩戴
   */
  private Watch currentWatch;

  /**
   * Created in loadData. updateWatchInList and updateCurrentWatch call isNoConnectDevice on it.
   */
  private DevicesPresenter2 presenter;

  /**
   * Tells onStart whether this is the first start, which loads the full list, or a later one,
   * which only rechecks the current watch.
   */
  private boolean hasStarted = false;

  /**
   * 检查并申请权限
   *
   * @param activitiesVisible true 时先弹出提示框，否则直接跳转运动健康
   */
  private void checkAndRequestPermissions(boolean activitiesVisible) {

    // The chain first checks the permission group, then requests it. When the check finds a
    // missing permission, the scope dialog appears: its commit calls continueTask and its cancel
    // calls quit on the transaction.
    transaction.begin().checkPermissions(WatchHelper.getInstance().getPermissionsGroup(),
            (ret) -> {

              // res is true when any entry is false. For example, {true, false} gives true, while
              // {true, true} or an empty array gives false.
              boolean res = false;
              for (boolean value : ret) {
                if (!value) {
                  res = true;
                  break;
                }
              }
              LogUtils.e(simpleName, Thread.currentThread().getName() + " -> checkPermissions callback:" + res);
              if (res) {
                // The first time, the guide view is shown, and it opens the scope dialog itself.
                // After the guide flag is set, the scope dialog is shown directly.
                if (!StateHelper.hasScopeGuide()) {
                  HandlerUtils.getInstance().ui(null).post(this::showScopeGuide);
                } else {
                  HandlerUtils.getInstance().ui(null).post(() -> {
                    if (scopeDialog == null) {
                      createScopeDialog();
                    }
                    scopeDialog.show();
                  });
                }
              }
              return res;
            })
        .requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (isCancel, p, r) -> {
          HandlerUtils.getInstance().ui(null).post(() -> {
            // Success means not cancelled and r is empty. Any other result shows the
            // not-authorised toast.
            if (!isCancel && r.length <= 0) {

              // true comes from the connect button and shows a tip dialog first; false comes from
              // binding.tvOpenHealth and jumps straight to the Health app.
              if (activitiesVisible) {
                if (hwHealthDialog == null) {
                  hwHealthDialog = new HwHealthTipDialog(this, activity);
                }
                hwHealthDialog.show();

              } else {

                OpenLinkUtils.jumpToHwHealth(activity);
              }

            } else {
              ToastUtils.toastLong("运动健康未授权，无法连接设备，请重新授予。");
            }
          });

          return false;
        }).start(this::onTransactionError);
  }


  /**
   * The guide state is saved, and the scope dialog shown, only when the callback receives a
   * non-null dialog. With a null dialog, the flag stays unset and the guide is tried again next
   * time.
   */
  private void showScopeGuide() {
    ShowScopeGuideHelper.getInstance().showGuideView(activity,
        (dialog) -> {
          if (dialog != null) {
            LogUtils.e("showPermissionGuideDialog");
            AppUtils.setStatusBarLight(activity, R.color.bg_white);
            StateHelper.setHasScopeGuideState();

            if (scopeDialog == null) {
              createScopeDialog();
            }
            scopeDialog.show();
          }
        });

  }


  /**
   * 已连接的设备排在前面
   */
  private void sortByConnected(List<Watch> watches) {
    // Connected watches move ahead of disconnected ones, and pairs with the same state compare
    // equal. Collections.sort is stable, so [A off, B on, C on] becomes [B, C, A].
    Collections.sort(watches, new Comparator<Watch>() {

      public int compare(Watch a, Watch b) {
        // Every watch in the list must have a non-null device.
        boolean connectA = a.getDevice().isConnected();
        boolean connectB = b.getDevice().isConnected();
        if (connectA && connectB) {
          LogUtils.e(simpleName, "sort 0");
          return 0;
        }
        if (connectA) {
          LogUtils.e(simpleName, "sort -1");
          return -1;
        }
        if (connectB) {
          LogUtils.e(simpleName, "sort 1");
          return 1;
        }
        return 0;
      }
    });


  }


  /**
   * 开始检查已经授权的设备是否连接
   */
  private void checkCurrentWatch() {
    // Replaces the shared transaction with a fresh one tagged with simpleName.
    transaction =
        (TaskStreamDeviceTransaction) DeviceHelper.getInstance()
            .getDeviceTransaction().setTag(simpleName);

    transaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), (watch -> {

      LogUtils.e(simpleName, "currentWatch callback -> " + watch);
      // Both null and NullWatch mean no current watch.
      boolean proceed = watch != null && !(watch instanceof NullWatch);

      if (proceed) {

        // A new watch goes to the new-device panel through showDevice. A known watch is merged
        // into its list entry instead.
        if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {

          HandlerUtils.getInstance().ui(null).post(() -> {
            showDevice(watch.getDevice());
          });

        } else {
          HandlerUtils.getInstance().ui(null).post(() -> {
            currentWatch = watch;
            List<Watch> watches = watchAdapter.getData();
            for (Watch w : watches) {
              // Entries are matched by device uuid. Every entry that does not match is forced to
              // connect state 3.
              if (w.getDevice().getUuid().equals(currentWatch.getDevice().getUuid())) {
                w.setDevice(currentWatch.getDevice());
              } else {
                //防止有不为灰的情况
                w.getDevice().setConnectState(3);
              }
            }
            sortByConnected(watches);
            watchAdapter.notifyDataSetChanged();

            refreshConnectState();
          });
        }
      } else {
        // This branch does not post to the UI handler. refreshConnectState still reaches the views
        // through the post inside updateStatusView.
        currentWatch = null;
        refreshConnectState();
      }

      return false;
    })).start(this::onTransactionError);
  }


  /**
   * 首次显示时获取设备列表和当前设备
   */
  private void observeWatches() {
    transaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance()
        .getDeviceTransaction();
    // Two steps run in order: the watch list, then the current watch. Each callback posts its UI
    // work and returns false.
    transaction.begin()
        .watchList(WatchHelper.getInstance().getMatchSet(), list -> {

          LogUtils.e(simpleName, list.toString());
          HandlerUtils.getInstance().ui(null).post(() -> setWatchList(list));
          return false;
        })
        .currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
          LogUtils.e(simpleName, "currentWatch callback");

          HandlerUtils.getInstance().ui(null).post(() -> {
                updateWatchInList(watch);
              }
          );
          return false;
        }).start(this::onTransactionError);
  }

  /**
   * 应用新的watch列表，并且开始currentWatch的查询
   */
  private void applyWatchList(List<Watch> watchList) {
    // Connected watches are sorted first. continueTask then resumes the shared transaction, whose
    // list step in onDeleteWatch returned true.
    sortByConnected(watchList);

    watchAdapter.setNewData(watchList);
    transaction.continueTask();

  }


  /**
   * 刷新连接状态
   */
  private void refreshConnectState() {
    boolean hasWatches = !(watchAdapter.getData().isEmpty());
    // Connected here means a real watch, flagged new by isNewWatch, whose device is connected. A
    // connected watch already saved to the list therefore counts as not connected.
    boolean isConnected =
        currentWatch != null && !(currentWatch instanceof NullWatch) && WatchHelper.getInstance()
            .isNewWatch(currentWatch.getDevice()) && (currentWatch.getDevice().isConnected());

    updateStatusView(hasWatches, isConnected);
  }

  /**
   * 根据是否有手表列表，设置页面状态，包括
   * 一个tips和一个device（已连接图标）
   */
  private void updateStatusView(boolean hasWatch, boolean isConnected) {
    // All four combinations are handled. List plus connected shows both panels. List only hides
    // the new-device panel. Connected only shows just the new-device panel. Neither shows the
    // not-connected text and hides both panels.
    HandlerUtils.getInstance().ui(null).post(() -> {
      if (hasWatch && isConnected) {
        binding.tvConnectState.setText("已连接设备");
        binding.tvConnectState.setVisibility(View.VISIBLE);
        binding.llMyDevices.setVisibility(View.VISIBLE);
        binding.llNewDevice.setVisibility(View.VISIBLE);
      } else if (hasWatch && !isConnected) {
        binding.tvConnectState.setText("已连接设备");
        binding.tvConnectState.setVisibility(View.VISIBLE);
        binding.llMyDevices.setVisibility(View.VISIBLE);
        binding.llNewDevice.setVisibility(View.GONE);
      } else if (!hasWatch && isConnected) {
        binding.tvConnectState.setVisibility(View.GONE);
        binding.llMyDevices.setVisibility(View.GONE);
        binding.llNewDevice.setVisibility(View.VISIBLE);
      } else if (!hasWatch && !isConnected) {
        binding.tvConnectState.setText("华为运动健康APP未连接");
        binding.tvConnectState.setVisibility(View.VISIBLE);
        binding.llMyDevices.setVisibility(View.GONE);
        binding.llNewDevice.setVisibility(View.GONE);
      }
    });

  }

  /**
   * A null watch is ignored. A disconnected watch leaves currentWatch unchanged but still
   * refreshes the status. Only a connected, real, new watch fills the new-device panel.
   */
  private void showWatch(Watch watch) {

    if (watch != null) {
      if (watch.getDevice().isConnected()) {
        this.currentWatch = watch;

        boolean proceed = !(watch instanceof NullWatch) && WatchHelper.getInstance()
            .isNewWatch(watch.getDevice());
        if (proceed) {
          binding.tvNewDeviceName.setText(watch.getDevice().getName());
          watch.adapt(binding.ivNewDevice);
        }

      }
      refreshConnectState();

    }
  }


  /**
   * Wraps a raw device into a Watch. It serves as the receiver listener and handles new watches
   * found by checkCurrentWatch.
   */
  private void showDevice(Device device) {

    Watch watch = WatchFactory.getInstance().createWatch(device);

    showWatch(watch);
  }

  /**
   * Both dialogs are created lazily on first use and then reused.
   */
  private BottomTipDialog scopeDialog;
  private BottomTipDialog hwHealthDialog;

  private void createScopeDialog() {

    String msg = "请前往运动健康开启“设备管理”、“传感器”" + "权限，便于设备数据传输。";

    // Cancel quits the shared transaction and commit continues it, so this dialog decides whether
    // the paused permission chain goes on.
    scopeDialog = new BottomTipDialog(activity, "设备能力开放", msg, "前往授权", false) {
      @Override
      public void onCancel() {
        super.onCancel();

        transaction.quit();
      }

      @Override
      public void commit() {
        dismiss();

        transaction.continueTask();

      }
    };

  }

  /**
   * The transaction is quit first. Host MainActivity may handle the error: when it returns true,
   * the step handling below is skipped. Otherwise i picks the handler: 0 check, 1 request, 2
   * watch, 3 watch list, anything else the default. Both casts require a MainActivity host and a
   * TransactionException. The status is refreshed in every case.
   */
  public void onTransactionError(int i, Exception exception) {
    transaction.quit();

    MainActivity mainActivity = (MainActivity) activity;
    DeviceTransaction.TransactionException transactionException =
        (DeviceTransaction.TransactionException) exception;

    boolean needReturn =
        mainActivity.handleTransactionException(transaction, i, transactionException);
    if (!needReturn) {

      switch (i) {
        case 0:
          TransactionErrorHandler.handleCheckException(activity, transactionException);
          break;
        case 1:
          TransactionErrorHandler.handleRequestException(activity, transactionException);
          break;
        case 2:
          TransactionErrorHandler.handleWatchException(activity, transactionException);
          break;
        case 3:
          TransactionErrorHandler.handleWatchListException(activity, transactionException);
          break;
        default:
          TransactionErrorHandler.handleOtherListException(activity, transactionException);
          break;
      }

    }
    refreshConnectState();
  }





  @Override
  public void initView(View view) {

    // Registered here and released in onDestroy. Only this adapter forwards connect clicks to
    // onConnectClick.
    watchAdapter = new DeviceAdapter();
    watchAdapter.register();

    // Filled through showWatchList once the presenter loads the supported devices.
    supportAdapter = new DeviceAdapter();

    binding.rvMyDevices.setLayoutManager(new LinearLayoutManager(activity));
    binding.rvSupportDevices.setLayoutManager(new LinearLayoutManager(activity));
    watchAdapter.setOnConnectClickListener(this);
    binding.rvMyDevices.setAdapter(watchAdapter);
    binding.rvSupportDevices.setAdapter(supportAdapter);



    // Does nothing while currentWatch is null. An empty software version opens the app by scheme.
    // Otherwise the Galileo or Jupiter version check is chosen through isSmartWatch, and an
    // outdated version opens LinkErrorActivity with the required version.
    binding.tvConnectDevice.setOnClickListener(v -> {
      if (currentWatch != null) {

        if (TextUtils.isEmpty(HiWearConfig.softWareVersion)) {
          OpenLinkUtils.jumpToAppByScheme(activity);
        } else {
          boolean smartWatch = WatchHelper.getInstance().isSmartWatch(currentWatch);
          boolean isVersionOutdated = smartWatch ? WatchVersionChecker.isGalileoVersionOutdated(
              currentWatch.getDevice().getName(), HiWearConfig.softWareVersion)
              : WatchVersionChecker.isJupiterVersionOutdated(
                  currentWatch.getDevice().getName(), HiWearConfig.softWareVersion);
          if (isVersionOutdated) {
            LinkErrorActivity.start(activity, smartWatch,
                WatchVersionChecker.getRequiredVersion(currentWatch.getDevice().getName()));
          } else {
            int resId;
            if (currentWatch instanceof GalileoWatch) {
              resId = com.study.respiratory.R.mipmap.bg_connect_watch;
            } else if (currentWatch instanceof JupiterWatch) {
              resId = com.study.respiratory.R.mipmap.bg_connect_placeholder;
            } else {
              // Watches that are neither GalileoWatch nor JupiterWatch stop here, before anything
              // is saved.
              ToastUtils.toastShort("不支持的设备");
              return;
            }
            // Saves the watch, moves it from the new-device panel into the list, and opens its
            // details with request code 9001. currentWatch is then cleared, so this button does
            // nothing until a new current watch arrives.
            WatchHelper.getInstance().saveWatch(currentWatch);
            binding.llNewDevice.setVisibility(View.GONE);
            watchAdapter.addData(currentWatch);
            watchAdapter.notifyDataSetChanged();
            refreshConnectState();
            WatchDetailActivity.launchFromFragment(activity, this, currentWatch, resId,9001);
            HiWearConfig.isAppConnectDevice = true;
            LogUtils.i("DeviceLink", "isAppConnectDevice 4=" + HiWearConfig.isAppConnectDevice);
            currentWatch = null;
          }
        }
      }
    });
    watchAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // The bounds check drops clicks whose position no longer fits the list.
            if (position < watchAdapter
                .getData()
                .size() && position >= 0) {
              Watch watch = watchAdapter.getData().get(position);
              int resId;
              if (watch instanceof GalileoWatch) {
                resId = com.study.respiratory.R.mipmap.bg_connect_watch;
              } else if (watch instanceof JupiterWatch) {
                resId = com.study.respiratory.R.mipmap.bg_connect_placeholder;
              } else {
                ToastUtils.toastShort("不支持的设备");
                return;
              }

              LogUtils.e(simpleName,
                  String.format("click moment -> %b(watch:%s,device:%s)",
                      watch.getDevice().isConnected(), watch.toString(),
                      watch.getDevice().toString()));
              WatchDetailActivity.launchWithCheck(activity, DevicesFragment.this, watch, resId,9001);
            }
          }
        });


    supportAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            if (position < supportAdapter
                .getData()
                .size() && position >= 0) {

              // Assumes every item in this list is a SupportWatch; any other item throws here.
              SupportWatch watch = (SupportWatch) supportAdapter.getData().get(position);
              // Builds the subtitle as "name | plug subtitle". For example, device "X" with plug
              // subtitle "Y" gives "X | Y".
              String subTitle = String
                  .format("%s | %s", watch.getDevice().getName(),
                      watch.getPlug().getSubtitle());
              SupportDeviceActivity.start(activity, watch.getDevice().getName(), subTitle,
                  watch.getWatchImage(), watch.getPlug().getShopLink());
            }
          }
        });

    binding.tvOpenHealth.setOnClickListener(v ->

        checkAndRequestPermissions(false));
    binding.tvLinkCourse.setOnClickListener(v ->{

    ActivityUtils.switchTo(activity,LinkCourseActivity.class);
    });
    // Hides the new-device panel and shows the status as not connected, but keeps currentWatch.
    binding.tvNotMyDevice.setOnClickListener(v -> {

      binding.llNewDevice.setVisibility(View.GONE);
      updateStatusView(!watchAdapter
          .getData()
          .isEmpty(), false);
    });


    // The listener is set before registration, so the first broadcast already reaches showDevice.
    deviceStateReceiver.setListener(this::showDevice);
    deviceStateReceiver.setEnabled(true);
    DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);

    // Subscribes the methods marked @Subscribe. onDestroy unregisters them.
    EventBus.getDefault().register(this);
  }

  @Override
  public void bindViews(View view) {

  }

  @Override
  public void restoreState(Bundle savedInstanceState) {

  }

  @Override
  public int getLayoutId() {
    return com.study.respiratory.R.layout.fragment_devices;
  }

  @Override
  public void showWatchList(List<Watch> list) {
    // Presenter callback that fills the supported-device list.
    supportAdapter.setNewData(list);

  }

  @Override
  public void loadData() {
    // Must run before updateWatchInList or updateCurrentWatch, which both use the presenter.
    presenter = new DevicesPresenter2();
    addPresenter(presenter);

    presenter.loadSupportDevices();
  }

  /**
   * 设备可能处于省电模式时，更新对应设备的连接状态
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void mayPowerSavingMode(DeviceUuid deviceUuid) {

    // Disconnected entries are skipped. Each matching connected entry gets state 3, but the loop
    // ends at the first connected entry whose uuid differs.
    List<Watch> watches = watchAdapter.getData();

    for (Watch w : watches) {
      if (w.getDevice().isConnected()) {
        if (w.getDevice().getUuid().equals(deviceUuid.getUuid())) {
          w.getDevice().setConnectState(3);
          watchAdapter.notifyDataSetChanged();
        } else {
          break;
        }
      }
    }

  }

  /**
   * 更新当前设备，并同步到已连接设备列表中
   */
  public void updateWatchInList(Watch watch) {
    // currentWatch is updated even when the watch is null or a NullWatch.
    this.currentWatch = watch;
    boolean proceed =
        watch != null && !(watch instanceof NullWatch) && !presenter.isNoConnectDevice(
            watch.getDevice());

    if (proceed) {
      List<Watch> watchList = watchAdapter.getData();
      for (Watch w : watchList) {
        // Only the first entry with the same uuid takes the new device. The list is then re-sorted
        // and redrawn.
        if (w.getDevice().getUuid().equals(currentWatch.getDevice().getUuid())) {
          w.setDevice(currentWatch.getDevice());

          sortByConnected(watchList);
          LogUtils.e(simpleName, "after sort -> " + watchList.toString());
          watchAdapter.notifyDataSetChanged();
          break;
        }
      }
      if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
        binding.tvNewDeviceName.setText(watch.getDevice().getName());
        watch.adapt(binding.ivNewDevice);
      }

    }
    refreshConnectState();
  }




  /**
   * 接收到主动的更新当前设备的事件进行更新
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConfigChange(ConfigChangeEvent event) {
    LogUtils.e(simpleName, "onConfigChange -> " + event.toString());
    // With an empty list nothing happens. An unknown uuid still triggers a redraw.
    if (!watchAdapter.getData().isEmpty()) {

      Watch watch = watchAdapter.findWatchByUuid(event.getUuid());
      if (watch != null) {
        watch.setCapacityState(event.isCapacityOpen());
      }
      watchAdapter.notifyDataSetChanged();

    }
  }

  /**
   * 删除一个设备时，更新设备列表和当前设备的连接状态
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteWatch(ConfigEventStub stub) {
    LogUtils.e(simpleName, "更新设备列表");
    // Reuses the transaction stored by onStart. The list step returns true, and applyWatchList
    // resumes it with continueTask before the current-watch step runs.
    transaction.begin()
        .watchList(WatchHelper.getInstance()
            .getMatchSet(), (List<Watch> list) -> {
          HandlerUtils.getInstance().ui(null).post(() -> applyWatchList(list));
          return true;
        })
        .currentWatch(WatchHelper.getInstance().getMatchSet(), (watch) -> {
          LogUtils.e(simpleName, "currentWatch callback");

          HandlerUtils.getInstance().ui(null).post(() -> updateCurrentWatch(watch));
          return false;
        }).start(this::onTransactionError);
  }


  /**
   * 更新正在连接的设备，同时更新整体的连接状态，类似于更新整体的UI
   */
  public void updateCurrentWatch(Watch watch) {
    // Same checks as updateWatchInList, but list entries are left untouched.
    this.currentWatch = watch;

    boolean proceed =
        watch != null && !(watch instanceof NullWatch) && !presenter.isNoConnectDevice(
            watch.getDevice());

    if (proceed) {

      if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {

        binding.tvNewDeviceName.setText(watch.getDevice().getName());
        watch.adapt(binding.ivNewDevice);

      }
    }
    refreshConnectState();
  }


    /*
        释放adapter，注销广播和事件
     */

  @Override
  public void onDestroy() {
    // The static receiver loses its listener before being unregistered, so it never calls back
    // into a destroyed fragment.
    super.onDestroy();

    watchAdapter.release();
    deviceStateReceiver.setListener(null);
    DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
    EventBus.getDefault().unregister(this);
  }

  /*
      1 onStart方法是进入第一次到当前Fragment的时候
      2 二次再次返回需要进行的操作(startCheck)
   */

  @Override
  public void onStart() {
    super.onStart();

    // The first start loads the full list. Every later start only rechecks the current watch.
    if (!hasStarted) {
      LogUtils.e(simpleName, "first show fragment,startConnect");

      hasStarted = true;
      observeWatches();

    } else {
      LogUtils.e(simpleName, "back to fragment,startCheck");
      checkCurrentWatch();

    }
  }

  /**
   * 更新已连接设备列表
   */
  public void setWatchList(List<Watch> watches) {

    // Unlike applyWatchList, this applies the list without sorting it and without resuming the
    // transaction.
    watchAdapter.setNewData(watches);

  }


  /**
   * 连接按钮被点击的时候
   */
  @Override
  public void onConnectClick(int position, Watch watch) {
    // Requires a network. Passing true shows the tip dialog once the permissions are granted.
    if (NetworkUtils.isConnected()) {
      checkAndRequestPermissions(true);
    } else {
      ToastUtils.toastLong(activity.getString(R.string.no_net));
    }
  }

  /**
   * 收到检查事件时重新检查当前设备
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void startCheck(EventBusBean event) {
    LogUtils.e(simpleName, "startCheck because eventbus");
    // startCheck and updateWatchList both receive every EventBusBean, and each acts only on its
    // own state: 17 here, 19 below.
    if (event.getState() == 17) {
      checkCurrentWatch();
    }
  }

  /**
   * 收到更新事件时重新加载已连接设备列表
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateWatchList(EventBusBean event) {
    if (event.getState() == 19) {
      // Rebuilds the list from WatchHelper's stored matches, sorted with connected watches first,
      // without any transaction.
      List<Watch> supportWatches = WatchHelper.getInstance().getMatchWatch();
      sortByConnected(supportWatches);
      watchAdapter.setNewData(supportWatches);
      watchAdapter.notifyDataSetChanged();
    }
  }



  /**
   * Forwards connect and disconnect broadcasts to the listener, but only for devices flagged new
   * by uuid and only while a listener is set. Connect failures are ignored.
   */
  private static class ConnectStateReceiver extends DeviceStateReceiver {

    private DeviceListener listener;

    @Override
    public void onDeviceConnect(Device device) {
      if (listener != null && WatchHelper.getInstance().isNewWatch(device.getUuid())) {
        LogUtils.e("MyDeviceStateReceiver", "connectSuccess");

        listener.onDeviceChanged(device);
      }

    }

    @Override
    public void onDeviceConnectFail(Device device) {
    }

    @Override
    public void onDeviceDisconnect(Device device) {
      if (listener != null && WatchHelper.getInstance().isNewWatch(device.getUuid())) {
        LogUtils.e("MyDeviceStateReceiver", "disconnect");

        listener.onDeviceChanged(device);
      }
    }

    public void setListener(DeviceListener listener) {
      this.listener = listener;
    }
  }


  /**
   * The single callback used by ConnectStateReceiver. DevicesFragment supplies showDevice.
   */
  interface DeviceListener {

    void onDeviceChanged(Device device);
  }


}
