/*
 * Holds one result record with seven string fields: success and msg alongside us_id, us_type,
 * us_status, status_name and u_id. All seven are plain getter and setter pairs. There is no
 * toString, so printing an instance shows the default Object form.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

public class URDU_STATUS_APP {

    /**
     * success is text, not a boolean, so checking it needs equals against the expected string
     * rather than ==.
     */
    private String success;

    private String status_name;

    private String us_type;

    private String u_id;

    private String us_id;

    private String msg;

    private String us_status;

    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }

    public String getMsg ()
    {
        return msg;
    }

    public void setMsg (String msg)
    {
        this.msg = msg;
    }

    public String getUs_id ()
    {
        return us_id;
    }

    public void setUs_id (String us_id)
    {
        this.us_id = us_id;
    }

    public String getUs_type ()
    {
        return us_type;
    }

    public void setUs_type (String us_type)
    {
        this.us_type = us_type;
    }

    public String getU_id ()
    {
        return u_id;
    }

    public void setU_id (String u_id)
    {
        this.u_id = u_id;
    }

    public String getStatus_name ()
    {
        return status_name;
    }

    public void setStatus_name (String status_name)
    {
        this.status_name = status_name;
    }

    public String getUs_status ()
    {
        return us_status;
    }

    public void setUs_status (String us_status)
    {
        this.us_status = us_status;
    }

}
