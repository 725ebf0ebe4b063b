/*
 * Collects breathing-waveform figures through chained with setters and turns them into a
 * CoughResult in build. Each setter stores its argument and returns the same builder, so calls can
 * come in any order. Unset list fields stay empty lists and unset numbers stay 0. build passes
 * every field positionally to the CoughResult constructor, so its argument order matters.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import respiratory.algorithm.model.bean.CoughResult;

import java.util.ArrayList;
import java.util.List;

public class MeasureDataBuilder {
    /**
     * Each builder starts with its own empty lists, so build passes null only if a setter was
     * given null.
     */
    private List<Integer> peakIndexes = new ArrayList<>();
    private int sampleCount;
    private List<Integer> valleyIndexes = new ArrayList<>();
    private List<Integer> riseTimes = new ArrayList<>();
    private List<Integer> fallTimes = new ArrayList<>();
    private double ratio;
    private List<Double> peakAmplitudes = new ArrayList<>();
    private List<Double> valleyAmplitudes = new ArrayList<>();
    private List<Double> amplitudeDiffs = new ArrayList<>();
    private List<Double> intervalSeconds = new ArrayList<>();
    private int breathCount;
    private int durationSeconds;
    private int sampleRate;
    private long startTime;

    /**
     * The argument order differs from the field order: sampleRate and breathCount precede
     * durationSeconds, and valleyIndexes comes before the rise and fall times. Reordering
     * same-typed arguments here would swap values silently with no compile error.
     */
    public CoughResult build() {
        return new CoughResult(peakIndexes, sampleCount, sampleRate, breathCount,
                durationSeconds, valleyIndexes,riseTimes, fallTimes, ratio,
                peakAmplitudes, valleyAmplitudes, amplitudeDiffs, intervalSeconds, startTime);
    }

    public MeasureDataBuilder withIntervalSeconds(List<Double> intervalSeconds) {
        // Like every list setter, this keeps the caller's list reference, so later changes to that
        // list show up in what build returns.
        this.intervalSeconds = intervalSeconds;
        return this;
    }

    /**
     * sampleCount and sampleRate are adjacent int arguments in build, so mixing them up would
     * still compile.
     */
    public MeasureDataBuilder withSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
        return this;
    }

    public MeasureDataBuilder withBreathCount(int breathCount) {
        this.breathCount = breathCount;
        return this;
    }

    /**
     * Stored as given, with no range check.
     */
    public MeasureDataBuilder withRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public MeasureDataBuilder withDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
        return this;
    }

    public MeasureDataBuilder withPeakIndexes(List<Integer> peakIndexes) {
        this.peakIndexes = peakIndexes;
        return this;
    }

    public MeasureDataBuilder withPeakAmplitudes(List<Double> peakAmplitudes) {
        this.peakAmplitudes = peakAmplitudes;
        return this;
    }

    public MeasureDataBuilder withAmplitudeDiffs(List<Double> amplitudeDiffs) {
        this.amplitudeDiffs = amplitudeDiffs;
        return this;
    }

    public MeasureDataBuilder withValleyAmplitudes(List<Double> valleyAmplitudes) {
        this.valleyAmplitudes = valleyAmplitudes;
        return this;
    }

    public MeasureDataBuilder withValleyIndexes(List<Integer> valleyIndexes) {
        this.valleyIndexes = valleyIndexes;
        return this;
    }

    public MeasureDataBuilder withFallTimes(List<Integer> fallTimes) {
        this.fallTimes = fallTimes;
        return this;
    }

    public MeasureDataBuilder withRiseTimes(List<Integer> riseTimes) {
        this.riseTimes = riseTimes;
        return this;
    }

    public MeasureDataBuilder withSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

}
