package com.raltedex.hybrid.model;

/**
 * Paging of a list: the page asked for (from 1), its size, and the number of pages the server has.
 */
public class PageModel
{
    /**
     * Starts at 1, so a request made before any reply asks for the first page.
     */
    private int page = 1;
    private int page_size;
    private int page_total;

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getPage_size()
    {
        return page_size;
    }

    public void setPage_size(int page_size)
    {
        this.page_size = page_size;
    }

    public int getPage_total()
    {
        return page_total;
    }

    public void setPage_total(int page_total)
    {
        this.page_total = page_total;
    }

    public void resetPage()
    {
        page = 1;
    }

    /**
     * Moves to the next page; false when this is the last one.
     */
    public boolean increment()
    {
        // With page_total 0, as before any reply, 1 >= 0 holds and there is no next page.
        if (page >= page_total)
        {
            return false;
        }
        page++;
        return true;
    }

    /**
     * Takes the paging of a reply.
     */
    public void update(PageModel model)
    {
        // A null reply leaves the current paging as it is.
        if (model != null)
        {
            page = model.page;
            page_size = model.page_size;
            page_total = model.page_total;
        }
    }
}
