// Stand-in for the native cough/breath algorithm: finds the loud stretches (breaths, coughs) in the recording by
// its 100 ms loudness, and reports them as the algorithm's JSON.
package com.breathstudy.createpneucoughalg;

import com.breathstudy.createpneucoughalg.bean.AlgResult;
import com.breathstudy.createpneucoughalg.model.CoughAudioData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class PneuCoughAlg {
    private static final Gson GSON = new Gson();

    private PneuCoughAlg() {
    }

    public static int PneuCoughInitial() {
        return 0;
    }

    public static String GetAlgVersion() {
        return "PneuCoughAlg stand-in 1.0";
    }

    public static void prepare() {
    }

    public static String PneuCoughRun(CoughAudioData audio) {
        int channels = Math.max(1, audio.getChannel());
        int rate = audio.getFrequency() > 0 ? audio.getFrequency() : 16000;
        List<Byte> bytes = audio.getData();
        int samples = bytes.size() / (2 * channels);
        int window = Math.max(1, rate / 10);
        int windows = samples / window;
        double[] rms = new double[windows];
        double sum = 0;
        for (int w = 0; w < windows; w++) {
            double energy = 0;
            for (int i = w * window; i < (w + 1) * window; i++) {
                int at = i * 2 * channels;
                double v = (short) ((bytes.get(at) & 0xFF) | (bytes.get(at + 1) << 8));
                energy += v * v;
            }
            rms[w] = Math.sqrt(energy / window);
            sum += rms[w];
        }
        double mean = windows == 0 ? 0 : sum / windows;
        double variance = 0;
        for (double r : rms) {
            variance += (r - mean) * (r - mean);
        }
        double threshold = Math.max(mean + 0.5 * Math.sqrt(windows == 0 ? 0 : variance / windows), 1.0);

        List<Integer> peakIndexes = new ArrayList<>();
        List<Double> peakAmplitudes = new ArrayList<>();
        List<Integer> riseTimes = new ArrayList<>();
        List<Integer> fallTimes = new ArrayList<>();
        List<int[]> runs = new ArrayList<>();
        int loud = 0;
        for (int w = 0; w < windows; w++) {
            if (rms[w] <= threshold) {
                continue;
            }
            int start = w;
            int peak = w;
            while (w + 1 < windows && rms[w + 1] > threshold) {
                w++;
                if (rms[w] > rms[peak]) {
                    peak = w;
                }
            }
            loud += w - start + 1;
            runs.add(new int[]{start, peak, w});
            peakIndexes.add(peak * window);
            peakAmplitudes.add(rms[peak]);
            riseTimes.add((peak - start) * 100);
            fallTimes.add((w - peak) * 100);
        }
        List<Integer> valleyIndexes = new ArrayList<>();
        List<Double> valleyAmplitudes = new ArrayList<>();
        List<Double> amplitudeDiffs = new ArrayList<>();
        List<Double> intervalSeconds = new ArrayList<>();
        for (int r = 0; r + 1 < runs.size(); r++) {
            int valley = runs.get(r)[2] + 1;
            for (int w = valley; w < runs.get(r + 1)[0]; w++) {
                if (rms[w] < rms[valley]) {
                    valley = w;
                }
            }
            valleyIndexes.add(valley * window);
            valleyAmplitudes.add(rms[valley]);
            amplitudeDiffs.add(peakAmplitudes.get(r) - rms[valley]);
            intervalSeconds.add((runs.get(r + 1)[1] - runs.get(r)[1]) * window / (double) rate);
        }
        AlgResult.OutputDetail detail = new AlgResult.OutputDetail(intervalSeconds, samples / rate, runs.size(),
                windows == 0 ? 0 : loud / (double) windows, rate, riseTimes, fallTimes, peakAmplitudes,
                valleyAmplitudes, valleyIndexes, amplitudeDiffs);
        AlgResult result = new AlgResult(runs.isEmpty() ? 1 : 0, new AlgResult.Output(samples, peakIndexes, detail),
                new AlgResult.Detail(new AlgResult.CoughInfo(runs.size())));
        return GSON.toJson(result);
    }
}
