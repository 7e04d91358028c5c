package com.raltedex.hybrid.model;

import java.io.Serializable;

/**
 * The goods editor's reply; billing reads its stores (LocationInfosBean), the specs screen its
 * spec combinations (DealAttrStockJsonBean).
 */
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

    /** One spec combination: its display key spec_names (【a】+【b】), price, stock and barcode. */
    public static class DealAttrStockJsonBean implements Serializable
    {
        private String spec_names;
        private String price;
        private String stock_cfg;
        private String barcode;

        public DealAttrStockJsonBean()
        {
        }

        public String getSpec_names()
        {
            return spec_names;
        }

        public void setSpec_names(String spec_names)
        {
            this.spec_names = spec_names;
        }

        public String getPrice()
        {
            return price;
        }

        public void setPrice(String price)
        {
            this.price = price;
        }

        public String getStock_cfg()
        {
            return stock_cfg;
        }

        public void setStock_cfg(String stock_cfg)
        {
            this.stock_cfg = stock_cfg;
        }

        public String getBarcode()
        {
            return barcode;
        }

        public void setBarcode(String barcode)
        {
            this.barcode = barcode;
        }
    }
}
