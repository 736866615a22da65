/*
 * Pairs a signed result string with a splicing result string; both are set in the constructor and
 * can be replaced through the setters.
 */
package com.ralrevio.sdk.calrerio.internal.pojo;

public class DMPCloudSignResult {
    private String signedResult;
    private String splicingResult;

    public DMPCloudSignResult(String signedResult, String splicingResult) {
        this.signedResult = signedResult;
        this.splicingResult = splicingResult;
    }

    public String getSignedResult() {
        return signedResult;
    }

    public String getSplicingResult() {
        return splicingResult;
    }

    public void setSignedResult(String signedResult) {
        this.signedResult = signedResult;
    }

    public void setSplicingResult(String splicingResult) {
        this.splicingResult = splicingResult;
    }
}
