/*
 * Holds one page of GifList1 rows together with a success string and the paging values limit,
 * totalimage and page. Nothing here computes pages; each value is kept exactly as it was set or
 * parsed.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.List;

public class GifList {

    private String success;

    private List<GifList1> URDU_STATUS_APP;

    /**
     * Boxed Integer, so an absent value stays null rather than 0. Unboxing a null into an int
     * throws NullPointerException, which matters for limit, totalimage and page alike.
     */
    private Integer limit;

    private Integer totalimage;

    private Integer page;

    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }

    public List<GifList1> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (List<GifList1> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    public Integer getLimit ()
    {
        return limit;
    }

    public void setLimit (Integer limit)
    {
        this.limit = limit;
    }

    public Integer getTotalimage ()
    {
        return totalimage;
    }

    public void setTotalimage (Integer totalimage)
    {
        this.totalimage = totalimage;
    }

    public Integer getPage ()
    {
        return page;
    }

    public void setPage (Integer page)
    {
        this.page = page;
    }

    @Override
    public String toString()
    {
        // Includes the list's own toString, which in turn calls GifList1.toString for every row.
        return "ClassPojo [success = "+success+", URDU_STATUS_APP = "+URDU_STATUS_APP+", limit = "+limit+", totalimage = "+totalimage+", page = "+page+"]";
    }
}
