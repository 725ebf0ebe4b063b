// Stand-in for the respiratory algorithm's measurement input (the code names DetectionResult under several
// packages): the watch's samples and the cough result of one active measurement.
package respiratory.algorithm.model.bean;

public class DetectionResult {
    private final Spo2Data spo2Data;
    private final RriData rriData;
    private final RespRateData respRateData;
    private final TemperatureData temperatureData;
    private CoughResult cough;
    private final int levelCount;
    private final Record record;

    public DetectionResult(Spo2Data spo2Data, RriData rriData, RespRateData respRateData, TemperatureData temperatureData,
                           CoughResult cough, int levelCount, Record record) {
        this.spo2Data = spo2Data;
        this.rriData = rriData;
        this.respRateData = respRateData;
        this.temperatureData = temperatureData;
        this.cough = cough;
        this.levelCount = levelCount;
        this.record = record != null ? record : new Record(null);
    }

    public Spo2Data getSpo2Data() {
        return spo2Data;
    }

    public RriData getRriData() {
        return rriData;
    }

    public RespRateData getRespRateData() {
        return respRateData;
    }

    public TemperatureData getTemperatureData() {
        return temperatureData;
    }

    public CoughResult getCough() {
        return cough;
    }

    public void setCough(CoughResult cough) {
        this.cough = cough;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public Record getRecord() {
        return record;
    }

    /** Where the measurement's recording came from. */
    public static class Record {
        private final String sourceRecord;

        public Record(String sourceRecord) {
            this.sourceRecord = sourceRecord;
        }

        public String getSourceRecord() {
            return sourceRecord;
        }
    }
}
