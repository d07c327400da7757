package com.ralvotra.android.rest.RequestModel;

/**
 * Body that checks an attendance code: how it was entered (as the scanner screen reports it),
 * the code itself and the attendance row it is meant for.
 */
public class ValidateCode {
    String type;
    String code;
    int id;

    public ValidateCode(String type, String code, int id) {
        this.type = type;
        this.code = code;
        this.id = id;
    }
}
