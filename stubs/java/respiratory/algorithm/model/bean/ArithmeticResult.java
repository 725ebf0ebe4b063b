// Stand-in for the respiratory algorithm's result (the code names ArithmeticResult under several packages).
package respiratory.algorithm.model.bean;

public class ArithmeticResult {
    /** 2 = result; 3 = no cough data; 4 = no vital signs. */
    private final int resultCode;
    private final Data data;

    public ArithmeticResult(int resultCode, Data data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final int respRiskLevel;
        private final int showRespRiskLevel;
        private final float respRate;
        private final float temperature;
        private final int adviceNumber;

        public Data(int respRiskLevel, int showRespRiskLevel, float respRate, float temperature, int adviceNumber) {
            this.respRiskLevel = respRiskLevel;
            this.showRespRiskLevel = showRespRiskLevel;
            this.respRate = respRate;
            this.temperature = temperature;
            this.adviceNumber = adviceNumber;
        }

        public int getRespRiskLevel() {
            return respRiskLevel;
        }

        public int getShowRespRiskLevel() {
            return showRespRiskLevel;
        }

        public float getRespRate() {
            return respRate;
        }

        public float getTemperature() {
            return temperature;
        }

        public int getAdviceNumber() {
            return adviceNumber;
        }
    }
}
