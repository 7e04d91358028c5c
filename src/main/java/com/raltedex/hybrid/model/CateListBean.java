/*
 * Two-level category tree for the goods editor: each category holds its sub-categories, and both
 * levels carry their own selected flag, which starts false and is never derived from the other
 * level. Its SubCateBean is a different class from GoodsTypeListBean.SubCateBean, so imports must
 * name the right one.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/**
 * A category of the goods editor with its sub-categories; a sub with pid "0" stands for the
 * category itself. selected is the choose dialog's mark.
 */
public class CateListBean
{
    private String id;
    private String name;
    /**
     * May be null or empty, so check before looping.
     */
    private List<SubCateBean> sub_cate;
    /**
     * Setting it clears no other category's flag.
     */
    private boolean selected;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<SubCateBean> getSub_cate()
    {
        return sub_cate;
    }

    public void setSub_cate(List<SubCateBean> sub_cate)
    {
        this.sub_cate = sub_cate;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public static class SubCateBean
    {
        private String id;
        /**
         * Compare as "0".equals(pid), which also copes with a null pid.
         */
        private String pid;
        private String name;
        /**
         * Setting this touches neither the parent's selected nor the siblings'.
         */
        private boolean selected;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getPid()
        {
            return pid;
        }

        public void setPid(String pid)
        {
            this.pid = pid;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public boolean isSelected()
        {
            return selected;
        }

        public void setSelected(boolean selected)
        {
            this.selected = selected;
        }
    }
}
