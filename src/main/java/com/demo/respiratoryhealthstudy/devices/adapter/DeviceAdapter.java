/*
 * Shows a list of Watch items in two row layouts. SupportWatch items get a descriptive row. Every
 * other watch gets a connectable row, with a connect button and state views that the watch's plug
 * fills in. The multi-type delegate assigns each row its type, and convert dispatches on that
 * type. A static ConnectStateReceiver is created by register and removed by release; on connect or
 * disconnect events it finds the watch by device uuid, updates its connect state and redraws the
 * list. register must run before release, because release uses the receiver that register stores.
 */
package com.demo.respiratoryhealthstudy.devices.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class DeviceAdapter extends BaseQuickAdapter<Watch, BaseViewHolder> {

    private static final String TAG = "DeviceAdapter";
    /**
     * Optional; while it is null, taps on a row's connect button do nothing.
     */
    private OnConnectClickListener clickListener;

    public DeviceAdapter() {
        // Each row's layout comes from the item types registered below rather than from this
        // constructor argument.
        super(0);
        setMultiTypeDelegate(new MultiTypeDelegate<Watch>() {
            @Override
            protected int getItemType(Watch watch) {
                // Type 0 (item_device) is for SupportWatch and type 1 (item_device2) is for every
                // other Watch; convert and the registrations below rely on these same two numbers.
                boolean isSupport = watch instanceof SupportWatch;
                return isSupport ? 0 : 1;
            }
        });
        getMultiTypeDelegate().registerItemType(0,R.layout.item_device);
        getMultiTypeDelegate().registerItemType(1,R.layout.item_device2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Watch item) {
        // Reads the type the delegate assigned at this position, so a SupportWatch at position 3
        // yields 0 and goes to bindSupportItem.
        int type = getDefItemViewType(helper.getAdapterPosition());
        if(type == 0){
            bindSupportItem(helper,item);
        } else {
            bindConnectItem(helper,item);
        }
    }

    private void bindConnectItem(BaseViewHolder helper, Watch item) {
        View line = helper.getView(R.id.line);
        // Hides the divider on the last row only: with 4 items, position 3 gets GONE and positions
        // 0 to 2 get VISIBLE. Both branches are set because row views are reused for other
        // positions.
        if(helper.getAdapterPosition() == getItemCount() - 1){
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        TextView devConnect = helper.getView(R.id.devConnect);
        // The listener captures this item but reads the position at click time, so it reports the
        // holder's current adapter position.
        devConnect.setOnClickListener(view -> {
            if(clickListener != null) {
                clickListener.onConnectClick(helper.getAdapterPosition(),item);
            }
        });
        bindConnectContent(helper,item);
    }

    private void bindSupportItem(BaseViewHolder helper, Watch item) {
        View line = helper.getView(R.id.line);
        if(helper.getAdapterPosition() == getItemCount() - 1){
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        bindSupportContent(helper,item);
    }

    /**
     * Returns true when the item is bound as a GalileoWatch. Otherwise it falls through to
     * bindJupiterWatch, so the result is false only for a watch of neither type.
     */
    private boolean bindGalileoWatch(BaseViewHolder helper, Watch item) {
        boolean isSupport = item instanceof GalileoWatch;
        if(isSupport){
            GalileoWatch.Plug plug = ((GalileoWatch)item).getPlug();
            ImageView devImage = helper.getView(R.id.devImage);
            ImageView stateIcon = helper.getView(R.id.stateIcon);
            TextView devState = helper.getView(R.id.devState);
            TextView devConnect = helper.getView(R.id.devConnect);
            // The plug sets the device image from the device's state, then the state icon, state
            // text and connect button.
            plug.adaptImageViewByState(item.getDevice(),devImage);
            plug.adaptConnectState(item.getDevice(), stateIcon, devState, devConnect);
            return true;
        } else {
            return bindJupiterWatch(helper, item);
        }
    }

    private boolean bindJupiterWatch(BaseViewHolder helper, Watch item) {
        boolean isSupport = item instanceof JupiterWatch;
        if(isSupport){
            JupiterWatch.Plug plug = ((JupiterWatch)item).getPlug();
            ImageView devImage = helper.getView(R.id.devImage);
            ImageView stateIcon = helper.getView(R.id.stateIcon);
            TextView devState = helper.getView(R.id.devState);
            TextView devConnect = helper.getView(R.id.devConnect);
            plug.adaptImageViewByState(item.getDevice(),devImage);
            plug.adaptConnectState(item.getDevice(), stateIcon, devState, devConnect);
            return true;
        } else {
            return false;
        }
    }

    /**
     * For a SupportWatch, the watch adapts the image view itself and the plug's subtitle fills the
     * description; for any other watch both views are left untouched.
     */
    private boolean bindSupportDetail(BaseViewHolder helper, Watch item){
        boolean isSupport = item instanceof SupportWatch;
        if(isSupport){
            ImageView devImage = helper.getView(R.id.devImage);
            item.adapt(devImage);
            ((TextView) helper.getView(R.id.devDescribe)).setText(((SupportWatch.Plug) item.getPlug()).getSubtitle());
        }
        return isSupport;
    }

    private void bindSupportContent(BaseViewHolder helper, Watch item) {
        ((TextView) helper.getView(R.id.devName)).setText(item.getDevice().getName());
        bindSupportDetail(helper,item);
    }

    private void bindConnectContent(BaseViewHolder helper, Watch item) {
        ((TextView) helper.getView(R.id.devName)).setText(item.getDevice().getName());
        // For a watch that is neither Galileo nor Jupiter, only the name is set and an error is
        // logged.
        if(!bindGalileoWatch(helper, item)){
            LogUtils.e(TAG,"此设备暂不支持，请检查");
        }
    }

    /**
     * Linear scan that returns the first watch whose device is non-null and has a non-empty uuid
     * equal to the argument. It returns null when nothing matches, which includes a null or empty
     * uuid argument.
     */
    public Watch findWatchByUuid(String uuid){
        Watch target = null;
        Watch dev = null;
        for (int i = 0;i < getData().size(); i++){
            dev = getData().get(i);
            Device device = dev.getDevice();
            if(device != null
                    && !TextUtils.isEmpty(device.getUuid())
                    && device.getUuid().equals(uuid)){
                target = dev;
                break;
            }
        }
        return target;
    }

    /**
     * Holds an explicit adapter reference. Each event looks up the watch by the event device's
     * uuid and ignores devices that are not in the list.
     */
    private static class ConnectStateReceiver extends DeviceStateReceiver {

        private DeviceAdapter adapter;

        public ConnectStateReceiver(DeviceAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDeviceConnect(Device device) {
            LogUtils.e(TAG,"connect success,uuid -> "+device.getUuid());
            Watch watch = adapter.findWatchByUuid(device.getUuid());
            if(watch != null){
                // 2: connected
                watch.getDevice().setConnectState(2);
                // Redraws every row, since the lookup yields the watch but not its position.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDeviceDisconnect(Device device) {
            LogUtils.e(TAG,"disconnect,uuid -> "+device.getUuid());
            Watch watch = adapter.findWatchByUuid(device.getUuid());
            if(watch != null){
                LogUtils.e(TAG,"disconnect,watch != null,isConnect?"+device.isConnected());
                // 3: disconnected
                watch.getDevice().setConnectState(3);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * A failed connection leaves the list and its states unchanged.
         */
        @Override
        public void onDeviceConnectFail(Device device) {
        }
    }

    /**
     * Static, so all adapter instances share one receiver, and each register call replaces the
     * stored reference.
     */
    private static ConnectStateReceiver stateReceiver;

    /**
     * Disables and unregisters the receiver stored by the most recent register call; it depends on
     * register having set stateReceiver first.
     */
    public void release(){
        stateReceiver.setEnabled(false);
        DeviceHelper.getInstance().unregisterReceiver(stateReceiver);
    }

    public void register(){
        stateReceiver = new ConnectStateReceiver(this);
        stateReceiver.setEnabled(true);
        DeviceHelper.getInstance().registerReceiver(stateReceiver);
    }

    public void setOnConnectClickListener(OnConnectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnConnectClickListener{
        void onConnectClick(int position, Watch item);
    }

}
