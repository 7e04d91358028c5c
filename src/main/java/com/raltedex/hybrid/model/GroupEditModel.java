package com.raltedex.hybrid.model;

/** The goods editor's reply; billing reads its stores (LocationInfosBean). */
public class GroupEditModel extends BaseActModel
{
    /** A store; checked 1 when chosen. */
    public static class LocationInfosBean
    {
        private String id;
        private String name;
        private int checked;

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

        public int getChecked()
        {
            return checked;
        }

        public void setChecked(int checked)
        {
            this.checked = checked;
        }
    }
}
