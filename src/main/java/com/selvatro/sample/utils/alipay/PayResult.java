package com.selvatro.sample.utils.alipay;

import java.util.Map;

/**
 * The answer of an Alipay pay call: resultStatus ("9000" paid, "8000" pending, "6001" cancelled)
 * and result.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // Either field is null when its key is missing from the map.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
