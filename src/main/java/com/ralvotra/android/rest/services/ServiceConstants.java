/*
 * String constants for the REST layer: the base URL, request keys, endpoint paths and
 * response-code labels. All are public static final, so callers read them without an instance and
 * the compiler can inline them.
 */
package com.ralvotra.android.rest.services;

/**
 * This class keeps all the constants used for the Rest service.
 */

public class ServiceConstants {

    public static final String BASE_SERVICE_URL = "https://qa-api.sample.example/";

    /**
     * Request keys. Each value is the literal name sent to the server, so changing one changes
     * what the server receives. TYPE and MIDL_TYPE both hold "type".
     */
    public static final String MIDL_DEPARTMENT = "department";
    public static final String MIDL_START = "onStart";
    public static final String MIDL_ROW = "rows";
    public static final String MIDL_UNIVERSITY = "university";
    public static final String MIDL_QUERY = "query";
    public static final String TYPE = "type";
    public static final String MASTERS = "masters";
    public static final String ISARCHIEVE = "isArchived";
    public static final String BOARD_ID = "id";
    public static final String MIDL_TYPE = "type";

    /**
     * Unlike the endpoint paths below, this path has no leading slash.
     */
    public static final String FORGOT_PASSWORD = "userservice/api/v3/user/forgotPassword";


    // SERVICE END POINTS
    public static final String SERVICE_LOGIN = "/userservice/api/v3/user/login";
    /**
     * Endpoint paths that callers pass to the REST service definitions.
     */
    public static final String SERVICE_USER = "/userservice/api/v3/user";
    public static final String SERVICE_USER_LOGOUT = "/userservice/api/v3/user/logout";
    public static final String SERVICE_BOARD = "/midl/api/v3/board";
    public static final String SERVICE_GET_NEWS = "/midl/api/v3/news";
    public static final String SERVICE_CHANGE_PASSWORD = "/userservice/api/v3/user/changePassword";
    public static final String SERVICE_BOARD_CATEGORY = "/midl/api/v3/boardNew";
    public static final String MIDL_API_TYPEAHED = "/midl/api/v3/typeahed";
    public static final String MIDL_API_EXPLORESEARCH = "/userservice/api/v3/user/typeahed";
    public static final String SERVICE_BOARD_REQUEST = "/midl/api/v3/board/join/request";
    public static final String SERVICE_CHAT_REQUEST = "/userservice/api/v3/user/myRelative";
    public static final String SERVICE_ARCHIVE_BOARD = "/midl/api/v3/archive-board";
    public static final String SERVICE_UNARCHIVE_BOARD = "/midl/api/v3/un-archive-board";

    // SERVICE RESPONSE CODES
    public static final String SERVICE_SUCCESS_CODE = "2XX";
    /**
     * These labels are text patterns with an XX placeholder, not numeric HTTP status codes.
     */
    public static final String SERVICE_FAILURE_CODE = "4XX";
    public static final String SERVICE_ERROR_CODE = "5XX";

    // PARAMTERS
    public static final String USER_ID = "userId";
    public static final String USER_NAME_STRING = "username";
    public static final String VALUE_STRING = "value";
    public static final String USER_EMAIL_STRING = "email";

}
