/*
 * Common envelope for server replies: the JSON "status" lands in code, and isSuccessed reports
 * true only for 200. Subclasses narrow success further by also checking their payload, and T ties
 * a result to a request parameter type.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;

public class BaseResult<T extends BaseParams> {

    public static final int SUCCESS = 200;
    public static final int KICK_OFF = 403;
    public static final int NOT_LOGIN = 401;
    public static final int BUSINESS_FAIL = 402;
    public static final int SYSTEM_ERROR = 500;
    public static final int DATA_PARSE_ERROR = -2;
    public static final int UNKNOWN = -1;

    @SerializedName("status")
    public int code;
    public String message;
    public long requestId;
    public T requestEntity;

    public boolean isSuccessed() {
        return code == SUCCESS;
    }
}
