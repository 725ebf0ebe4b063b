// Stand-in for the cough algorithm's result (the code names it under .bean and .model): breaths found in the audio.
package com.breathstudy.createpneucoughalg.bean;

import java.util.List;

public class AlgResult {
    /** 0 = breaths found; 1 = none. */
    private final int code;
    private final Output output;
    private final Detail detail;

    public AlgResult(int code, Output output, Detail detail) {
        this.code = code;
        this.output = output;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public Output getOutput() {
        return output;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Output {
        private final int sampleCount;
        private final List<Integer> peakIndexes;
        private final OutputDetail detail;

        public Output(int sampleCount, List<Integer> peakIndexes, OutputDetail detail) {
            this.sampleCount = sampleCount;
            this.peakIndexes = peakIndexes;
            this.detail = detail;
        }

        public int getSampleCount() {
            return sampleCount;
        }

        public List<Integer> getPeakIndexes() {
            return peakIndexes;
        }

        public OutputDetail getDetail() {
            return detail;
        }
    }

    /** Times in milliseconds, indexes in samples, amplitudes as RMS of 16-bit samples. */
    public static class OutputDetail {
        private final List<Double> intervalSeconds;
        private final int durationSeconds;
        private final int breathCount;
        private final double ratio;
        private final int sampleRate;
        private final List<Integer> riseTimes;
        private final List<Integer> fallTimes;
        private final List<Double> peakAmplitudes;
        private final List<Double> valleyAmplitudes;
        private final List<Integer> valleyIndexes;
        private final List<Double> amplitudeDiffs;

        public OutputDetail(List<Double> intervalSeconds, int durationSeconds, int breathCount, double ratio, int sampleRate,
                            List<Integer> riseTimes, List<Integer> fallTimes, List<Double> peakAmplitudes,
                            List<Double> valleyAmplitudes, List<Integer> valleyIndexes, List<Double> amplitudeDiffs) {
            this.intervalSeconds = intervalSeconds;
            this.durationSeconds = durationSeconds;
            this.breathCount = breathCount;
            this.ratio = ratio;
            this.sampleRate = sampleRate;
            this.riseTimes = riseTimes;
            this.fallTimes = fallTimes;
            this.peakAmplitudes = peakAmplitudes;
            this.valleyAmplitudes = valleyAmplitudes;
            this.valleyIndexes = valleyIndexes;
            this.amplitudeDiffs = amplitudeDiffs;
        }

        public List<Double> getIntervalSeconds() {
            return intervalSeconds;
        }

        public int getDurationSeconds() {
            return durationSeconds;
        }

        public int getBreathCount() {
            return breathCount;
        }

        public double getRatio() {
            return ratio;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public List<Integer> getRiseTimes() {
            return riseTimes;
        }

        public List<Integer> getFallTimes() {
            return fallTimes;
        }

        public List<Double> getPeakAmplitudes() {
            return peakAmplitudes;
        }

        public List<Double> getValleyAmplitudes() {
            return valleyAmplitudes;
        }

        public List<Integer> getValleyIndexes() {
            return valleyIndexes;
        }

        public List<Double> getAmplitudeDiffs() {
            return amplitudeDiffs;
        }
    }

    public static class Detail {
        private final CoughInfo coughInfo;

        public Detail(CoughInfo coughInfo) {
            this.coughInfo = coughInfo;
        }

        public CoughInfo getCoughInfo() {
            return coughInfo;
        }
    }

    public static class CoughInfo {
        private final int segmentCount;

        public CoughInfo(int segmentCount) {
            this.segmentCount = segmentCount;
        }

        public int getSegmentCount() {
            return segmentCount;
        }
    }
}
