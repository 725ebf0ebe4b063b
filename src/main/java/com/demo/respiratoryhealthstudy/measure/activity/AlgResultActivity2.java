/*
 * Binds to the algorithm service during view setup and, once connected, processes its result off
 * the UI thread. The worker reads the JSON result from the binder, parses it into an AlgResult and
 * reads the cough segment count. It writes the re-serialized result next to the PCM file with a
 * .txt extension, then posts the file path, timing figures, cough verdict and segment count back
 * to the UI thread. onDestroy unbinds and stops the service only if the service still reports that
 * it is running.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.breathstudy.createpneucoughalg.bean.AlgResult;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AlgResultActivity2 extends ToolbarActivity {

    /**
     * Kept so that onDestroy can unbind the same connection that was passed to bindService.
     */
    private ServiceConnection serviceConnection;

    @Override
    protected String getToolbarTitle() {
        return "算法结果";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_alg_result2;
    }

    @BindView(R.id.tv_path)
    TextView mPathView;
    @BindView(R.id.tv_time1)
    TextView mInitTimeView;
    @BindView(R.id.tv_time2)
    TextView mUsedTimeView;
    @BindView(R.id.tv_result1)
    TextView mIsCoughView;
    @BindView(R.id.tv_result2)
    TextView mSegmentView;
    @BindView(R.id.tv_result)
    TextView mResultView;
    @BindView(R.id.tv_progress)
    TextView mProgressView;

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        serviceConnection = new ServiceConnection() {

            // Maps the result code to a label: 0 is not cough, 2 is no abnormality, 3 is not
            // healthy, and anything else, including 1, is unknown.
            private String getCoughResult(int result) {
                switch (result) {
                    case 0:
                        return "非咳嗽";
                    case 2:
                        return "未见异常";
                    case 3:
                        return "非健康";
                    default:
                        return "未知";
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is used only when it is the service's own AlgBinder; any other binder
                // is ignored and nothing is shown.
                if (service instanceof BreatheAlgService.AlgBinder) {
                    final BreatheAlgService.AlgBinder binder = (BreatheAlgService.AlgBinder) service;
                    // 在工作线程解析结果
                    HandlerUtils.getInstance().work(null).post(() -> {
                        final String result = binder.getResult();

                        // The progress text is updated right after the result string is fetched,
                        // before the JSON is parsed or written.
                        AlgResultActivity2.this.runOnUiThread(
                                () -> mProgressView.setText("解析完成~"));
                        LogUtils.e(simpleName, "result : " + result);

                        AlgResult algResult = GsonUtils.getSpecialGson().fromJson(result, new TypeToken<AlgResult>() {
                        }.getType());

                        // The segment count is read here so that the UI lambda can show it after
                        // the file work finishes.
                        int segment = algResult.getDetail().getCoughInfo().getSegmentCount();

                        File file = new File(binder.getPcmPath());
                        // Shows only the parent folder and the file name; for example,
                        // /sdcard/rec/a.pcm becomes rec/a.pcm.
                        String pathName = file.getParentFile().getName() + "/" + file.getName();

                        // Example: .../rec/a.pcm becomes .../rec/a.txt; String.replace swaps every
                        // ".pcm" occurrence in the path, not just the extension.
                        String jsonPath = binder.getPcmPath().replace(".pcm", ".txt");

                        File jsonFile = new File(jsonPath);

                        // Any earlier output is deleted, so the file is recreated and overwritten
                        // rather than appended to.
                        if (jsonFile.exists()) {
                            jsonFile.delete();
                        }

                        FileWriter fileWriter = null;

                        try {
                            jsonFile.createNewFile();
                            fileWriter = new FileWriter(jsonFile);

                            // Writes the re-serialized AlgResult rather than the raw result
                            // string, so the file reflects the special Gson settings.
                            fileWriter.write(GsonUtils.getSpecialGson().toJson(algResult));

                            fileWriter.flush();
                            fileWriter.close();

                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        } finally {
                            // Closing again here covers a write that fails before the explicit
                            // close; a second close on an already closed FileWriter has no effect.
                            if (fileWriter != null) {
                                try {
                                    fileWriter.close();
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                        }

                        // The views are updated after the file step, whether or not writing
                        // succeeded.
                        AlgResultActivity2.this.runOnUiThread(() -> {
                            mPathView.setText(pathName);
                            mInitTimeView.setText(binder.getInitDuration() + "");
                            mUsedTimeView.setText(binder.getElapsedTime() + "");
                            mIsCoughView.setText(getCoughResult(algResult.getCode()));
                            mSegmentView.setText(segment + "");
                            mResultView.setText(result);
                            // The raw JSON is set on the view but kept hidden.
                            mResultView.setVisibility(View.GONE);
                        });
                    });
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected arrives later on the
        // main thread.
        bindService(new Intent(this, BreatheAlgService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the service reports it is no longer running, both the unbind and the stop are
        // skipped.
        if (serviceConnection != null && BreatheAlgService.isRunning()) {
            unbindService(serviceConnection);
            BreatheAlgService.stop(this);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
