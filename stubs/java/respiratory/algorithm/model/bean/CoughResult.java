// Stand-in for the cough algorithm's result bean (the code names it CoughResult under several packages).
package respiratory.algorithm.model.bean;

import java.util.List;

public class CoughResult {
    private final List<Integer> peakIndexes;
    private final int sampleCount;
    private final int sampleRate;
    private final int breathCount;
    private final int durationSeconds;
    private final List<Integer> valleyIndexes;
    private final List<Integer> riseTimes;
    private final List<Integer> fallTimes;
    private final double ratio;
    private final List<Double> peakAmplitudes;
    private final List<Double> valleyAmplitudes;
    private final List<Double> amplitudeDiffs;
    private final List<Double> intervalSeconds;
    private final long startTime;
    private String sourceRecord;

    public CoughResult(List<Integer> peakIndexes, int sampleCount, int sampleRate, int breathCount, int durationSeconds,
                       List<Integer> valleyIndexes, List<Integer> riseTimes, List<Integer> fallTimes, double ratio,
                       List<Double> peakAmplitudes, List<Double> valleyAmplitudes, List<Double> amplitudeDiffs,
                       List<Double> intervalSeconds, long startTime) {
        this.peakIndexes = peakIndexes;
        this.sampleCount = sampleCount;
        this.sampleRate = sampleRate;
        this.breathCount = breathCount;
        this.durationSeconds = durationSeconds;
        this.valleyIndexes = valleyIndexes;
        this.riseTimes = riseTimes;
        this.fallTimes = fallTimes;
        this.ratio = ratio;
        this.peakAmplitudes = peakAmplitudes;
        this.valleyAmplitudes = valleyAmplitudes;
        this.amplitudeDiffs = amplitudeDiffs;
        this.intervalSeconds = intervalSeconds;
        this.startTime = startTime;
    }

    public int getBreathCount() {
        return breathCount;
    }

    public double getRatio() {
        return ratio;
    }

    public void setSourceRecord(String sourceRecord) {
        this.sourceRecord = sourceRecord;
    }
}
