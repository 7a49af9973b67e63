/*
 * Holds one page of URDU_STATUS_APPMYDATA rows together with a success string and the paging
 * values limit, totalimage and page. The values are stored as received, and no paging is computed
 * here.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.List;

public class MyPostModel {
    private String success;
    private List<URDU_STATUS_APPMYDATA> URDU_STATUS_APP;
    private Integer limit;
    private Integer totalimage;
    /**
     * Here page is a String while limit and totalimage are Integers, unlike GifList, where page is
     * an Integer. Code that computes the next page must parse it first, for example
     * Integer.parseInt("2") + 1 gives 3.
     */
    private String page;
    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }

    public List<URDU_STATUS_APPMYDATA> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (List<URDU_STATUS_APPMYDATA> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getTotalimage() {
        return totalimage;
    }

    public void setTotalimage(Integer totalimage) {
        this.totalimage = totalimage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [success = "+success+", URDU_STATUS_APP = "+URDU_STATUS_APP+", limit = "+limit+", totalimage = "+totalimage+", page = "+page+"]";
    }

}
