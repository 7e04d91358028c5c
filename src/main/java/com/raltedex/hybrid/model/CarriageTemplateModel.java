/*
 * Holds the delivery choices nested in the goods editor's reply; it does not extend BaseActModel,
 * so status and info are read from the enclosing GroupEditModel. The default is marked twice, once
 * by default_delivery and once per type by is_default, and nothing here keeps the two in
 * agreement.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/**
 * The goods editor's delivery choices (carriage_template of its reply): the delivery types, the
 * default one, and the shop's carriage templates.
 */
public class CarriageTemplateModel
{
    /**
     * A String like DeliveryTypeBean.value, so the matching type is found with equals; null until
     * set.
     */
    private String default_delivery;
    private List<DeliveryTypeBean> delivery_type;
    /**
     * Templates the dialog marks through their selected flag; the getter returns the stored list
     * itself, so marks set on its beans stay in this model.
     */
    private List<CarriageTemplateBean> carriage_template;

    public String getDefault_delivery()
    {
        return default_delivery;
    }

    public void setDefault_delivery(String default_delivery)
    {
        this.default_delivery = default_delivery;
    }

    public List<DeliveryTypeBean> getDelivery_type()
    {
        return delivery_type;
    }

    public void setDelivery_type(List<DeliveryTypeBean> delivery_type)
    {
        this.delivery_type = delivery_type;
    }

    public List<CarriageTemplateBean> getCarriage_template()
    {
        return carriage_template;
    }

    public void setCarriage_template(List<CarriageTemplateBean> carriage_template)
    {
        this.carriage_template = carriage_template;
    }

    /** A delivery type; value "2" needs no carriage. */
    public static class DeliveryTypeBean
    {
        private String name;
        private String value;
        /**
         * Plain int, 0 on a bean that never had it set.
         */
        private int is_default;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public int getIs_default()
        {
            return is_default;
        }

        public void setIs_default(int is_default)
        {
            this.is_default = is_default;
        }
    }

    /** A carriage template; selected is the dialog's mark. */
    public static class CarriageTemplateBean
    {
        private String id;
        private String name;
        /**
         * Starts false on each new bean; setting one template's flag clears no other, so a single
         * choice needs the caller to reset the rest.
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
