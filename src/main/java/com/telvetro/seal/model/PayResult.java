/*
 * Wraps the map returned by a payment call, keeping only its "resultStatus" and "result" entries
 * as strings for the caller to check.
 */
package com.telvetro.seal.model;

import java.util.Map;

/**
 * The answer of the payment client's payV2: resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so the getters return null instead of failing.
        if (rawResult == null) {
            return;
        }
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
