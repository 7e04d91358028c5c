package com.raltedex.hybrid.model;

/**
 * The reply of file/upload_img: the kept image's relative and absolute URL; name is set by the
 * app before the model goes back to the page.
 */
public class ImageResultModel extends BaseActModel
{
    /**
     * url and absolute_url are not interchangeable. Pass the one the receiver expects.
     */
    private String url;
    private String absolute_url;
    /**
     * Stays null after parsing until the app sets it, so a model handed back before that carries
     * no name.
     */
    private String name;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getAbsolute_url()
    {
        return absolute_url;
    }

    public void setAbsolute_url(String absolute_url)
    {
        this.absolute_url = absolute_url;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
