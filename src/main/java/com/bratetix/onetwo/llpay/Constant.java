/*
 * Three public string constants used as return-code and result-status values.
 */
package com.bratetix.onetwo.llpay;

public class Constant {
    public static final String RET_CODE_SUCCESS = "0000";
    public static final String RET_CODE_PROCESS = "2008";
    public static final String RESULT_PAY_PROCESSING = "PROCESSING";
}
