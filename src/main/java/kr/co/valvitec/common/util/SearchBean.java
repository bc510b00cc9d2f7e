/*
 * Carries search settings between callers as plain properties: total and patch counts, a select
 * query and a count query, result and paging index strings, and the target page. Every setter
 * stores its argument as given, with no range or null checks, so values such as a negative count
 * or null query pass through unchanged.
 */
package kr.co.valvitec.common.util;

public class SearchBean {
    private int TOTAL_COUNT;

    private int PATCH_COUNT;

    private String SELECT_QUERY;

    private String COUNT_QUERY;

    private String RESULT_INDEX;

    private String PAGING_INDEX;

    private int TARGET_PAGE;

    public int getTOTAL_COUNT()
    {
        return TOTAL_COUNT;
    }

    public void setTOTAL_COUNT(int TOTAL_COUNT)
    {
        this.TOTAL_COUNT = TOTAL_COUNT;
    }

    public int getPATCH_COUNT()
    {
        return PATCH_COUNT;
    }

    public void setPATCH_COUNT(int PATCH_COUNT)
    {
        this.PATCH_COUNT = PATCH_COUNT;
    }

    public String getSELECT_QUERY()
    {
        return SELECT_QUERY;
    }

    public void setSELECT_QUERY(String SELECT_QUERY)
    {
        this.SELECT_QUERY = SELECT_QUERY;
    }

    public String getCOUNT_QUERY()
    {
        return COUNT_QUERY;
    }

    public void setCOUNT_QUERY(String COUNT_QUERY)
    {
        this.COUNT_QUERY = COUNT_QUERY;
    }

    public String getRESULT_INDEX()
    {
        return RESULT_INDEX;
    }

     public void setRESULT_INDEX(String RESULT_INDEX)
    {
         this.RESULT_INDEX = RESULT_INDEX;
    }

    public String getPAGING_INDEX()
    {
        return PAGING_INDEX;
    }

    public void setPAGING_INDEX(String PAGING_INDEX)
    {
        this.PAGING_INDEX = PAGING_INDEX;
    }

    public int getTARGET_PAGE()
    {
        return TARGET_PAGE;
    }

    /**
     * Unlike Page, a zero or negative target page is kept as is.
     */
    public void setTARGET_PAGE(int TARGET_PAGE)
    {
        this.TARGET_PAGE = TARGET_PAGE;
    }

}
