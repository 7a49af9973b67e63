package com.sydalix.shaadstutus.statuscollection.Model;

/**
 * The result of postUserRegister: success "1" with the user's record, or "0" and a message.
 * Unannotated, so the field names are the JSON keys.
 */
public class Register_check {

    private String success;
    private String msg;
    private String id;
    private String name;
    private String email;
    private String phone;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
