// Stand-in for the respiratory algorithm's periodic response.
package com.respiratory.algorithm.bean;

public class AlgorithmResponse {
    /** 2 = a result; 1 = no samples in the window. */
    private final int status;
    private final AlgorithmResultData resultData;

    public AlgorithmResponse(int status, AlgorithmResultData resultData) {
        this.status = status;
        this.resultData = resultData;
    }

    public int getStatus() {
        return status;
    }

    public AlgorithmResultData getResultData() {
        return resultData;
    }
}
