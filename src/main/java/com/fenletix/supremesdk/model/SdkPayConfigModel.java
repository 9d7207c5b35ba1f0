/*
 * Mirrors the reply by JSON field name; data and payType stay null when the reply lacks them.
 */
package com.fenletix.supremesdk.model;

import java.util.List;

/** The reply of /get/paytype/v2: code 0 and the pay ways offered for the order. */
public class SdkPayConfigModel {
    public int code;
    public String message;
    public DataDTO data;

    public static class DataDTO {
        public List<PayTypeItemModel> payType;
    }
}
