/*
 * Bundles everything the goods editor loads in one reply: the item's fields, its photo list, the
 * shop's stores, the category tree, the delivery choices and the spec data. Spec data comes in two
 * parallel parts, deal_attr giving each spec group's values and deal_attr_stock_json giving one
 * row per combination in the order EditSpecsCacheModel.formCompositeStr assumes, while
 * goods_type_list offers the spec types with their own groups. Every getter hands back the stored
 * object itself, so edits made through it change this model, and every reference field is null
 * until set.
 */
package com.raltedex.hybrid.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The goods editor's reply: the item (deal_info) with its photos, stores, categories, delivery
 * choices, specs and spec types; billing reads its stores (LocationInfosBean), the specs screen
 * its spec combinations (DealAttrStockJsonBean).
 */
public class GroupEditModel extends BaseActModel
{
    /**
     * Same bean type as BillingOptionModel.locations, so store marks read the same in both
     * screens.
     */
    private List<LocationInfosBean> location_infos;
    /**
     * Plain strings kept in the order they were added; the list may be null.
     */
    private List<String> img_list;
    private DealInfoBean deal_info;
    /**
     * Holds its own types and templates; status and info for the whole reply stay on this model,
     * not on the nested one.
     */
    private CarriageTemplateModel carriage_template;
    private List<CateListBean> cate_list;
    /**
     * Kept as text like the ids of CateListBean and its sub-categories, so any match against them
     * uses equals.
     */
    private String second_cate_id;
    /**
     * Map of spec group to its values; formCompositeStr walks only the values, in the map's
     * iteration order, so that order fixes how combinations line up with deal_attr_stock_json.
     */
    private Map<String, List<String>> deal_attr;
    /**
     * One row per combination, ordered as the product of deal_attr's groups with the first group
     * outermost; rows past the product's count get no name from formCompositeStr, and names past
     * the row count go unused.
     */
    private List<DealAttrStockJsonBean> deal_attr_stock_json;
    /**
     * Each type lazily creates its own EditSpecsCacheModel, so specs typed for one type survive
     * switching to another and back; EditSpecsCacheModel.findGoodsTypeListBean looks a type up
     * here by id.
     */
    private List<GoodsTypeListBean> goods_type_list;

    public List<LocationInfosBean> getLocation_infos()
    {
        return location_infos;
    }

    public void setLocation_infos(List<LocationInfosBean> location_infos)
    {
        this.location_infos = location_infos;
    }

    public List<String> getImg_list()
    {
        return img_list;
    }

    public void setImg_list(List<String> img_list)
    {
        this.img_list = img_list;
    }

    public DealInfoBean getDeal_info()
    {
        return deal_info;
    }

    public void setDeal_info(DealInfoBean deal_info)
    {
        this.deal_info = deal_info;
    }

    public CarriageTemplateModel getCarriage_template()
    {
        return carriage_template;
    }

    public void setCarriage_template(CarriageTemplateModel carriage_template)
    {
        this.carriage_template = carriage_template;
    }

    public List<CateListBean> getCate_list()
    {
        return cate_list;
    }

    public void setCate_list(List<CateListBean> cate_list)
    {
        this.cate_list = cate_list;
    }

    public String getSecond_cate_id()
    {
        return second_cate_id;
    }

    public void setSecond_cate_id(String second_cate_id)
    {
        this.second_cate_id = second_cate_id;
    }

    public Map<String, List<String>> getDeal_attr()
    {
        return deal_attr;
    }

    public void setDeal_attr(Map<String, List<String>> deal_attr)
    {
        this.deal_attr = deal_attr;
    }

    public List<DealAttrStockJsonBean> getDeal_attr_stock_json()
    {
        return deal_attr_stock_json;
    }

    public void setDeal_attr_stock_json(List<DealAttrStockJsonBean> deal_attr_stock_json)
    {
        this.deal_attr_stock_json = deal_attr_stock_json;
    }

    public List<GoodsTypeListBean> getGoods_type_list()
    {
        return goods_type_list;
    }

    public void setGoods_type_list(List<GoodsTypeListBean> goods_type_list)
    {
        this.goods_type_list = goods_type_list;
    }

    /** The item's fields, all strings; the ids of cate_id and shop_cate_id are comma-separated. */
    public static class DealInfoBean
    {
        private String name;
        private String sub_name;
        /**
         * Begin and end times stay as the reply's text; this model neither parses nor orders them.
         */
        private String begin_time;
        private String end_time;
        /**
         * Prices and counts are text, so arithmetic needs a parse first, which throws on null,
         * empty or non-numeric text.
         */
        private String current_price;
        private String origin_price;
        private String publish_verify_balance;
        private String max_bought;
        private String buy_count;
        private String notes;
        /**
         * The item's spec type as text; EditSpecsCacheModel keeps a field of the same name and
         * type for the specs screen.
         */
        private String deal_goods_type;
        /**
         * Flags such as is_refund, is_pick and is_coupon are Strings, not ints, so test them with
         * equals on their text.
         */
        private String is_refund;
        private String phone_description;
        /**
         * Comma-separated like cate_id, so split it before matching single category ids.
         */
        private String shop_cate_id;
        private String cate_id;
        /**
         * The item's own barcode; each combination in deal_attr_stock_json has a separate one, and
         * nothing in these models copies between them.
         */
        private String barcode;
        private String is_pick;
        /**
         * A String like CarriageTemplateBean.id, so any lookup among templates compares with
         * equals.
         */
        private String carriage_template_id;
        /**
         * A String like DeliveryTypeBean.value and CarriageTemplateModel's default_delivery.
         */
        private String delivery_type;
        private String is_coupon;
        /**
         * coupon_time_type, coupon_day and the coupon begin and end times are all text, with no
         * rule here tying them to is_coupon.
         */
        private String coupon_time_type;
        private String deal_type;
        private String coupon_day;
        private String coupon_begin_time;
        private String coupon_end_time;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getSub_name()
        {
            return sub_name;
        }

        public void setSub_name(String sub_name)
        {
            this.sub_name = sub_name;
        }

        public String getBegin_time()
        {
            return begin_time;
        }

        public void setBegin_time(String begin_time)
        {
            this.begin_time = begin_time;
        }

        public String getEnd_time()
        {
            return end_time;
        }

        public void setEnd_time(String end_time)
        {
            this.end_time = end_time;
        }

        public String getCurrent_price()
        {
            return current_price;
        }

        public void setCurrent_price(String current_price)
        {
            this.current_price = current_price;
        }

        public String getOrigin_price()
        {
            return origin_price;
        }

        public void setOrigin_price(String origin_price)
        {
            this.origin_price = origin_price;
        }

        public String getPublish_verify_balance()
        {
            return publish_verify_balance;
        }

        public void setPublish_verify_balance(String publish_verify_balance)
        {
            this.publish_verify_balance = publish_verify_balance;
        }

        public String getMax_bought()
        {
            return max_bought;
        }

        public void setMax_bought(String max_bought)
        {
            this.max_bought = max_bought;
        }

        public String getBuy_count()
        {
            return buy_count;
        }

        public void setBuy_count(String buy_count)
        {
            this.buy_count = buy_count;
        }

        public String getNotes()
        {
            return notes;
        }

        public void setNotes(String notes)
        {
            this.notes = notes;
        }

        public String getDeal_goods_type()
        {
            return deal_goods_type;
        }

        public void setDeal_goods_type(String deal_goods_type)
        {
            this.deal_goods_type = deal_goods_type;
        }

        public String getIs_refund()
        {
            return is_refund;
        }

        public void setIs_refund(String is_refund)
        {
            this.is_refund = is_refund;
        }

        public String getPhone_description()
        {
            return phone_description;
        }

        public void setPhone_description(String phone_description)
        {
            this.phone_description = phone_description;
        }

        public String getShop_cate_id()
        {
            return shop_cate_id;
        }

        public void setShop_cate_id(String shop_cate_id)
        {
            this.shop_cate_id = shop_cate_id;
        }

        public String getCate_id()
        {
            return cate_id;
        }

        public void setCate_id(String cate_id)
        {
            this.cate_id = cate_id;
        }

        public String getBarcode()
        {
            return barcode;
        }

        public void setBarcode(String barcode)
        {
            this.barcode = barcode;
        }

        public String getIs_pick()
        {
            return is_pick;
        }

        public void setIs_pick(String is_pick)
        {
            this.is_pick = is_pick;
        }

        public String getCarriage_template_id()
        {
            return carriage_template_id;
        }

        public void setCarriage_template_id(String carriage_template_id)
        {
            this.carriage_template_id = carriage_template_id;
        }

        public String getDelivery_type()
        {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type)
        {
            this.delivery_type = delivery_type;
        }

        public String getIs_coupon()
        {
            return is_coupon;
        }

        public void setIs_coupon(String is_coupon)
        {
            this.is_coupon = is_coupon;
        }

        public String getCoupon_time_type()
        {
            return coupon_time_type;
        }

        public void setCoupon_time_type(String coupon_time_type)
        {
            this.coupon_time_type = coupon_time_type;
        }

        public String getDeal_type()
        {
            return deal_type;
        }

        public void setDeal_type(String deal_type)
        {
            this.deal_type = deal_type;
        }

        public String getCoupon_day()
        {
            return coupon_day;
        }

        public void setCoupon_day(String coupon_day)
        {
            this.coupon_day = coupon_day;
        }

        public String getCoupon_begin_time()
        {
            return coupon_begin_time;
        }

        public void setCoupon_begin_time(String coupon_begin_time)
        {
            this.coupon_begin_time = coupon_begin_time;
        }

        public String getCoupon_end_time()
        {
            return coupon_end_time;
        }

        public void setCoupon_end_time(String coupon_end_time)
        {
            this.coupon_end_time = coupon_end_time;
        }
    }

    /** A store; checked 1 when chosen. */
    public static class LocationInfosBean
    {
        private String id;
        private String name;
        /**
         * 0 on a new bean; this int is separate from CommonSelectModel.checked, as the class does
         * not extend it.
         */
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
        /**
         * Set by formCompositeStr: with groups [red, blue] then [S, M], rows 0 to 3 get 【red】+【S】,
         * 【red】+【M】, 【blue】+【S】 and 【blue】+【M】; a single group gives 【red】 with no plus sign.
         */
        private String spec_names;
        /**
         * Price and stock_cfg are text; EditSpecsCacheModel's limitPrice is text too, so any check
         * of price against it needs both parsed.
         */
        private String price;
        private String stock_cfg;
        private String barcode;

        /**
         * Serializable because EditSpecsCacheModel, itself Serializable, keeps a list of these
         * rows; the explicit no-arg constructor is what Java would supply anyway, and keeps one in
         * place should other constructors be added.
         */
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
