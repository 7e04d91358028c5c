// Part of the mapi back-end replacement (MapiServer): the goods editor's acts (biz_deal: publish, edit, insert; biz_goods: publish, edit, do_save_publish, get_carriage_detail).
package mapi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the group deals (biz_deal) and goods items (biz_goods) it is sent, each as the fields of
 * its publish request. publish answers the form of a new item, edit a stored one, both with the
 * choices (the cashier's stores, categories, spec types, delivery types and carriage templates);
 * insert and do_save_publish store an item, refusing one that misses a required field.
 */
public class GoodsActs
{
    /** The share of the price the shop keeps, in percent. */
    static final String RATE = "5";

    private static final Object DEAL_CATES = JSON.parse("[{id:'1',name:'美食',sub_cate:[{id:'1',pid:'0',name:'全部美食'},{id:'11',pid:'1',name:'火锅'},{id:'12',pid:'1',name:'烧烤'}]},"
            + "{id:'2',name:'休闲',sub_cate:[{id:'2',pid:'0',name:'全部休闲'},{id:'21',pid:'2',name:'KTV'}]}]");
    private static final Object SHOP_CATES = JSON.parse("[{id:'5',name:'饮品',sub_cate:[{id:'5',pid:'0',name:'全部饮品'},{id:'51',pid:'5',name:'果汁'}]},"
            + "{id:'6',name:'服装',sub_cate:[{id:'6',pid:'0',name:'全部服装'},{id:'61',pid:'6',name:'T恤'}]}]");
    private static final Object GOODS_TYPES = JSON.parse("[{id:'1',name:'服装',sub_cate:[{id:'11',name:'颜色',input_type:'0'},{id:'12',name:'尺码',input_type:'0'}]}]");
    private static final Object DELIVERY_TYPES = JSON.parse("[{name:'物流配送',value:'1',is_default:1},{name:'无需配送',value:'2',is_default:0}]");
    /** Carriage templates by id: name, delivery_info, carriage_template_info, address. */
    private static final Map<String, String[]> TEMPLATES = new LinkedHashMap<>();

    static
    {
        TEMPLATES.put("1", new String[]{"全国包邮", "快递：全国", "0.00元", "总店仓库"});
        TEMPLATES.put("2", new String[]{"按件计费", "快递：江浙沪", "10.00元/件", "东门分店仓库"});
    }

    /** Stored group deals and goods items by id: the fields they were published with. */
    public final Map<String, Map<String, String>> deals = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> goods = new LinkedHashMap<>();
    private int lastId;
    private final MapiServer server;

    GoodsActs(MapiServer server)
    {
        this.server = server;
        server.act("biz_deal", "publish", r -> form(r, null, true));
        server.act("biz_deal", "edit", r -> edit(r, deals, true));
        server.act("biz_deal", "insert", r -> save(r, deals, true));
        server.act("biz_goods", "publish", r -> form(r, null, false));
        server.act("biz_goods", "edit", r -> edit(r, goods, false));
        server.act("biz_goods", "do_save_publish", r -> save(r, goods, false));
        server.act("biz_goods", "get_carriage_detail", this::carriage);
    }

    private synchronized Object edit(MapiServer.Request r, Map<String, Map<String, String>> items, boolean deal)
    {
        Map<String, String> item = items.get(r.params.get("id"));
        return item == null ? MapiServer.reply(0, deal ? "团购不存在" : "商品不存在") : form(r, item, deal);
    }

    /** The editor's reply for a stored item, or for a new one (item null). */
    private synchronized Object form(MapiServer.Request r, Map<String, String> item, boolean deal)
    {
        Map<String, String> fields = item == null ? new LinkedHashMap<>() : item;
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"name", "sub_name", "begin_time", "end_time", "current_price", "origin_price", "max_bought", "is_refund", "phone_description",
                "deal_goods_type", "is_coupon", "deal_type", "coupon_time_type", "coupon_day", "coupon_begin_time", "coupon_end_time", "barcode", "is_pick",
                "carriage_template_id", "delivery_type"})
        {
            info.put(key, fields.getOrDefault(key, ""));
        }
        info.put("publish_verify_balance", RATE);
        info.put(deal ? "cate_id" : "shop_cate_id", ids(fields.get(deal ? "cate_id" : "shop_cate_id")));
        Map<String, Object> reply = MapiServer.reply(1, "");
        reply.put("deal_info", info);
        reply.put("second_cate_id", ids(fields.get("deal_cate_type_id")));
        reply.put("location_infos", server.cart.locations(list(fields.get("location_id"))));
        List<String> images = new ArrayList<>();
        for (String path : list(fields.get("img")))
        {
            images.add("http://" + r.host + path.replaceFirst("^\\.", ""));
        }
        reply.put("img_list", images);
        reply.put("cate_list", deal ? DEAL_CATES : SHOP_CATES);
        reply.put("goods_type_list", GOODS_TYPES);
        reply.put("deal_attr", JSON.parse(fields.getOrDefault("deal_attr", "{}")));
        List<Map<String, String>> stocks = new ArrayList<>();
        List<String> prices = list(fields.get("attr_current_price"));
        List<String> barcodes = list(fields.get("barcode_num"));
        List<String> counts = list(fields.get("stock_cfg_num"));
        for (int i = 0; i < counts.size(); i++)
        {
            Map<String, String> stock = new LinkedHashMap<>();
            stock.put("stock_cfg", counts.get(i));
            stock.put("price", i < prices.size() ? prices.get(i) : "");
            stock.put("barcode", i < barcodes.size() ? barcodes.get(i) : "");
            stocks.add(stock);
        }
        reply.put("deal_attr_stock_json", stocks);
        if (!deal)
        {
            Map<String, Object> carriage = new LinkedHashMap<>();
            carriage.put("default_delivery", "1");
            carriage.put("delivery_type", DELIVERY_TYPES);
            List<Map<String, String>> templates = new ArrayList<>();
            for (Map.Entry<String, String[]> template : TEMPLATES.entrySet())
            {
                Map<String, String> t = new LinkedHashMap<>();
                t.put("id", template.getKey());
                t.put("name", template.getValue()[0]);
                templates.add(t);
            }
            carriage.put("carriage_template", templates);
            reply.put("carriage_template", carriage);
        }
        return reply;
    }

    /** Stores a new item, or replaces the stored one with that id. */
    private synchronized Object save(MapiServer.Request r, Map<String, Map<String, String>> items, boolean deal)
    {
        Map<String, String> p = r.params;
        String id = p.get("id");
        String missing = missing(p, deal);
        if (missing != null)
        {
            return MapiServer.reply(0, missing);
        }
        if (id != null && !items.containsKey(id))
        {
            return MapiServer.reply(0, deal ? "团购不存在" : "商品不存在");
        }
        if (id == null)
        {
            id = String.valueOf(++lastId);
        }
        Map<String, String> item = new LinkedHashMap<>(p);
        item.keySet().removeAll(java.util.Arrays.asList("ctl", "act", "edit_type", "id"));
        items.put(id, item);
        Map<String, Object> reply = MapiServer.reply(1, "发布成功");
        reply.put("id", id);
        return reply;
    }

    /** The refusal for the first required field that is missing, or null. */
    private static String missing(Map<String, String> p, boolean deal)
    {
        if (list(p.get("location_id")).isEmpty())
            return "请选择门店";
        if (empty(p.get("name")))
            return "请输入标题";
        if (empty(p.get("sub_name")))
            return "请输入简称";
        if (empty(p.get("current_price")))
            return "请输入销售价";
        if (empty(p.get("origin_price")))
            return "请输入原价";
        if (empty(p.get("max_bought")))
            return "请填写库存";
        if (empty(p.get("is_refund")))
            return "请选择是否退款";
        if (list(p.get("img")).isEmpty())
            return "请上传至少一张图片";
        if (deal)
            return list(p.get("cate_id")).isEmpty() && list(p.get("deal_cate_type_id")).isEmpty() ? "请选择分类" : null;
        if (list(p.get("shop_cate_id")).isEmpty())
            return "请选择分类";
        if (empty(p.get("delivery_type")))
            return "请选择配送方式";
        if (!"2".equals(p.get("delivery_type")) && !TEMPLATES.containsKey(p.get("carriage_template_id")))
            return "请选择运费模板";
        return null;
    }

    private Object carriage(MapiServer.Request r)
    {
        String[] template = TEMPLATES.get(r.params.get("id"));
        if (template == null)
        {
            return MapiServer.reply(0, "运费模板不存在");
        }
        Map<String, Object> reply = MapiServer.reply(1, "");
        reply.put("delivery_info", template[1]);
        reply.put("carriage_template_info", template[2]);
        reply.put("address", template[3]);
        return reply;
    }

    private static boolean empty(String value)
    {
        return value == null || value.isEmpty();
    }

    /** A JSON list of strings as sent; empty when not sent. */
    private static List<String> list(String json)
    {
        return empty(json) ? new ArrayList<>() : JSON.parseArray(json, String.class);
    }

    /** A JSON list of ids as the editor reads them: comma-separated. */
    private static String ids(String json)
    {
        return String.join(",", list(json));
    }
}
