package com.bratetix.onetwo.pojo;

/**
 * The fields every backend reply carries: api_code is "200" on success, api_msg says why not.
 */
public class ResponseResult {
    private String api_code;
    private String api_msg;

    public String getApi_code() {
        return api_code;
    }

    public void setApi_code(String api_code) {
        this.api_code = api_code;
    }

    public String getApi_msg(String defaultMsg) {
        return api_msg == null || api_msg.isEmpty() ? defaultMsg : api_msg;
    }
}
