// Part of the mapi back-end replacement (MapiServer): the cashier (ctl "biz_store_deal_cart") and the order view (biz_store_deal_order/view).
package mapi;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The shop's stores and goods (with barcodes, specs and stock), a cart per billing token (param),
 * an order on do_order with its pay methods and promotions, and its pay status. An order stays
 * unpaid until a test's own call pays it (pay) or accepts a customer's pay code (acceptPayCode).
 */
public class CartActs
{
    private static final String CTL = "biz_store_deal_cart";

    public static class Store
    {
        public final String id, name;

        Store(String id, String name)
        {
            this.id = id;
            this.name = name;
        }
    }

    /** A goods item or one of its specs (attr_id "0" when it has none). */
    public static class Goods
    {
        public final String deal_id, attr_id, name, attr_str, barcode;
        public final BigDecimal price;
        public int stock;

        Goods(String deal_id, String attr_id, String name, String attr_str, String barcode, String price, int stock)
        {
            this.deal_id = deal_id;
            this.attr_id = attr_id;
            this.name = name;
            this.attr_str = attr_str;
            this.barcode = barcode;
            this.price = new BigDecimal(price);
            this.stock = stock;
        }
    }

    public static class Line
    {
        public final Goods goods;
        public int number;

        Line(Goods goods, int number)
        {
            this.goods = goods;
            this.number = number;
        }
    }

    public static class Cart
    {
        final String param = UUID.randomUUID().toString();
        Store store;
        String mobile;
        final List<Line> lines = new ArrayList<>();
    }

    public static class Order
    {
        public String id, order_sn, param, mobile, pay_name = "";
        public Store store;
        public List<Line> lines;
        public BigDecimal total, discount = BigDecimal.ZERO, pay_amount;
        public long create_time;
        /** "1" once paid */
        public String pay_status = "0";
        public boolean cancelled;
    }

    public final Map<String, Store> stores = new LinkedHashMap<>();
    public final List<Goods> goods = new ArrayList<>();
    /** Orders by id, in the order they were placed. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Cart> carts = new LinkedHashMap<>();
    private final Set<String> acceptedCodes = new HashSet<>();
    private final MapiServer server;

    CartActs(MapiServer server)
    {
        this.server = server;
        stores.put("1", new Store("1", "总店"));
        stores.put("2", new Store("2", "东门分店"));
        goods.add(new Goods("10", "0", "矿泉水", "", "6901234500011", "2.00", 100));
        goods.add(new Goods("11", "21", "T恤", "红色 L", "6901234500028", "59.00", 5));
        goods.add(new Goods("11", "22", "T恤", "蓝色 M", "6901234500035", "55.50", 5));
        server.act(CTL, "index", this::index);
        server.act(CTL, "check", this::check);
        server.act(CTL, "deals", r -> reply(cart(r), (Cart c) -> withCart(MapiServer.reply(1, ""), c)));
        server.act(CTL, "scanDeal", this::scanDeal);
        server.act(CTL, "add", r -> change(r, 1, null, "addRst"));
        server.act(CTL, "minus", r -> change(r, -1, null, "minusRst"));
        server.act(CTL, "edit", r -> change(r, 0, Integer.valueOf(r.params.get("number")), "addRst"));
        server.act(CTL, "do_order", this::doOrder);
        server.act(CTL, "pay", this::pay);
        server.act(CTL, "do_pay", this::doPay);
        server.act(CTL, "payQrcode", this::payQrcode);
        server.act(CTL, "payStatus", this::payStatus);
        server.act(CTL, "scanPayQrcode", this::scanPayQrcode);
        server.act(CTL, "cancel", this::cancel);
        server.act("biz_store_deal_order", "view", this::view);
    }

    /** A test's own call: the customer paid the order (by its QR code). */
    public synchronized void pay(String orderId)
    {
        orders.get(orderId).pay_status = "1";
    }

    /** A test's own call: the next pay with this customer's code goes through. */
    public synchronized void acceptPayCode(String code)
    {
        acceptedCodes.add(code);
    }

    private interface Then<T>
    {
        Object run(T t);
    }

    /** Runs then with the item, or refuses with the info when there is none. */
    private synchronized <T> Object reply(Object found, Then<T> then)
    {
        if (found instanceof String)
        {
            return MapiServer.reply(0, (String) found);
        }
        @SuppressWarnings("unchecked") T t = (T) found;
        return then.run(t);
    }

    private synchronized Object cart(MapiServer.Request r)
    {
        Cart cart = carts.get(r.params.get("param"));
        return cart == null ? "开单信息已失效，请重新开单" : cart;
    }

    private synchronized Object order(String param)
    {
        for (Order order : orders.values())
        {
            if (order.param.equals(param))
            {
                return order.cancelled ? "订单已取消" : order;
            }
        }
        return "订单不存在";
    }

    private synchronized Object index(MapiServer.Request r)
    {
        Map<String, Object> reply = MapiServer.reply(1, "");
        reply.put("qrcodeImg", qrcode(r, "shop", "http://www.server.example/wap/index.php?ctl=biz_store"));
        reply.put("locations", locations(Collections.<String>emptyList()));
        return reply;
    }

    /** The stores as the app lists them, those whose id is in checked marked. */
    List<Map<String, Object>> locations(List<String> checked)
    {
        List<Map<String, Object>> locations = new ArrayList<>();
        for (Store store : stores.values())
        {
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("id", store.id);
            location.put("name", store.name);
            location.put("checked", checked.contains(store.id) ? 1 : 0);
            locations.add(location);
        }
        return locations;
    }

    /** Opens the billing of a customer in a store; an unfinished one of theirs is taken up again. */
    private synchronized Object check(MapiServer.Request r)
    {
        Store store = stores.get(r.params.get("location_id"));
        String mobile = r.params.get("mobile");
        if (store == null)
        {
            return MapiServer.reply(0, "请选择门店");
        }
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}"))
        {
            return MapiServer.reply(0, "手机号格式错误");
        }
        Cart cart = null;
        for (Cart c : carts.values())
        {
            if (c.store == store && c.mobile.equals(mobile))
            {
                cart = c;
            }
        }
        if (cart == null)
        {
            cart = new Cart();
            cart.store = store;
            cart.mobile = mobile;
            carts.put(cart.param, cart);
        }
        Map<String, Object> reply = MapiServer.reply(1, "");
        reply.put("param", cart.param);
        return reply;
    }

    private Object scanDeal(MapiServer.Request r)
    {
        return reply(cart(r), (Cart cart) -> {
            for (Goods g : goods)
            {
                if (g.barcode.equals(r.params.get("barcode")))
                {
                    Line line = line(cart, g.deal_id, g.attr_id);
                    return setNumber(cart, line == null ? new Line(g, 0) : line, (line == null ? 0 : line.number) + 1, "addRst");
                }
            }
            return MapiServer.reply(0, "未找到该条码的商品");
        });
    }

    /** step +1 / -1 on the row's count, or the number given. */
    private Object change(MapiServer.Request r, int step, Integer number, String rstName)
    {
        return reply(cart(r), (Cart cart) -> {
            Line line = line(cart, r.params.get("deal_id"), r.params.get("attr_id"));
            if (line == null)
            {
                return MapiServer.reply(0, "购物车中没有该商品");
            }
            return setNumber(cart, line, number != null ? number : line.number + step, rstName);
        });
    }

    private static Line line(Cart cart, String dealId, String attrId)
    {
        for (Line line : cart.lines)
        {
            if (line.goods.deal_id.equals(dealId) && line.goods.attr_id.equals(attrId))
            {
                return line;
            }
        }
        return null;
    }

    /** Sets the row's count (0 or less takes it out), refusing more than the stock. */
    private static Object setNumber(Cart cart, Line line, int number, String rstName)
    {
        if (number > line.goods.stock)
        {
            return MapiServer.reply(0, "库存不足，最多可购买" + line.goods.stock + "件");
        }
        line.number = Math.max(number, 0);
        if (line.number == 0)
        {
            cart.lines.remove(line);
        } else if (!cart.lines.contains(line))
        {
            cart.lines.add(line);
        }
        Map<String, Object> rst = row(line);
        rst.put("sub_name", line.goods.name);
        Map<String, Object> reply = withCart(MapiServer.reply(1, ""), cart);
        reply.put(rstName, rst);
        return reply;
    }

    private static Map<String, Object> row(Line line)
    {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("number", String.valueOf(line.number));
        row.put("name", line.goods.name);
        row.put("attr_str", line.goods.attr_str);
        row.put("attr_id", line.goods.attr_id);
        row.put("deal_id", line.goods.deal_id);
        row.put("disu_price", money(line.goods.price));
        row.put("user_min_bought", "1");
        return row;
    }

    private static Map<String, Object> withCart(Map<String, Object> reply, Cart cart)
    {
        List<Map<String, Object>> list = new ArrayList<>();
        int count = 0;
        for (Line line : cart.lines)
        {
            list.add(row(line));
            count += line.number;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("list", list);
        json.put("totalPrice", money(total(cart.lines)));
        json.put("dealNums", String.valueOf(count));
        reply.put("cart", json);
        return reply;
    }

    private static BigDecimal total(List<Line> lines)
    {
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : lines)
        {
            total = total.add(line.goods.price.multiply(BigDecimal.valueOf(line.number)));
        }
        return total;
    }

    static String money(BigDecimal amount)
    {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Places the cart's order: its goods leave the stock, and the cart is done. */
    private Object doOrder(MapiServer.Request r)
    {
        return reply(cart(r), (Cart cart) -> {
            if (cart.lines.isEmpty())
            {
                return MapiServer.reply(0, "请先添加商品");
            }
            Order order = new Order();
            order.id = String.valueOf(orders.size() + 1);
            order.create_time = System.currentTimeMillis();
            order.order_sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(order.create_time)) + order.id;
            order.param = UUID.randomUUID().toString();
            order.store = cart.store;
            order.mobile = cart.mobile;
            order.lines = cart.lines;
            order.total = order.pay_amount = total(cart.lines);
            for (Line line : cart.lines)
            {
                line.goods.stock -= line.number;
            }
            orders.put(order.id, order);
            carts.remove(cart.param);
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("param", order.param);
            return reply;
        });
    }

    /** Runs then with the request's order, refusing a paid one with its pay status. */
    private Object unpaidOrder(MapiServer.Request r, Then<Order> then)
    {
        return reply(order(r.params.get("param")), (Order order) -> {
            if ("1".equals(order.pay_status))
            {
                Map<String, Object> reply = MapiServer.reply(0, "该订单已支付");
                reply.put("pay_status", order.pay_status);
                reply.put("order_id", order.id);
                return reply;
            }
            return then.run(order);
        });
    }

    /** Pay type 0 (the customer scans the order's code) takes promotions; 1 scans the customer's code. */
    private static List<Map<String, Object>> payments()
    {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"扫码支付", "付款码支付"};
        for (int type = 0; type < names.length; type++)
        {
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("pay_type", type);
            payment.put("name", names[type]);
            payment.put("status", 1);
            list.add(payment);
        }
        return list;
    }

    /** The promotions: 10 off from 100, and 5% off for a member (a customer with a phone). */
    private static List<Map<String, Object>> promotes(Order order)
    {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> full = new LinkedHashMap<>();
        full.put("type", "full_reduce");
        full.put("info", "满100减10");
        full.put("status", order.total.compareTo(new BigDecimal(100)) >= 0 ? 1 : 0);
        list.add(full);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("type", "member");
        member.put("info", "会员95折");
        member.put("status", 1);
        list.add(member);
        return list;
    }

    private Object pay(MapiServer.Request r)
    {
        return unpaidOrder(r, order -> {
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("param", order.param);
            reply.put("payments", payments());
            reply.put("promotes", promotes(order));
            reply.put("total_price", money(order.total));
            reply.put("order_id", order.id);
            return reply;
        });
    }

    private Object doPay(MapiServer.Request r)
    {
        return unpaidOrder(r, order -> {
            int type = Integer.parseInt(r.params.get("pay_type"));
            if (type < 0 || type >= payments().size())
            {
                return MapiServer.reply(0, "请选择支付方式");
            }
            String promote = r.params.get("promote_type");
            order.discount = BigDecimal.ZERO;
            if (promote != null)
            {
                Map<String, Object> found = null;
                for (Map<String, Object> p : promotes(order))
                {
                    if (p.get("type").equals(promote) && p.get("status").equals(1))
                    {
                        found = p;
                    }
                }
                if (found == null || type != 0)
                {
                    return MapiServer.reply(0, "该优惠不可用");
                }
                order.discount = promote.equals("member") ? order.total.multiply(new BigDecimal("0.05")).setScale(2, BigDecimal.ROUND_HALF_UP) : BigDecimal.TEN;
            }
            order.pay_amount = order.total.subtract(order.discount);
            order.pay_name = (String) payments().get(type).get("name");
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("callPayScan", type == 1 ? 1 : 0);
            reply.put("param", order.param);
            return reply;
        });
    }

    private Object payQrcode(MapiServer.Request r)
    {
        return reply(order(r.params.get("param")), (Order order) -> {
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("total_price", money(order.pay_amount));
            reply.put("location_name", order.store.name);
            reply.put("qrcodeImg", qrcode(r, "order" + order.id, "http://www.server.example/wap/index.php?ctl=pay&order_id=" + order.id));
            reply.put("pay_status", order.pay_status);
            reply.put("order_id", order.id);
            return reply;
        });
    }

    private Object payStatus(MapiServer.Request r)
    {
        return reply(order(r.params.get("param")), (Order order) -> {
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("pay_status", order.pay_status);
            reply.put("order_id", order.id);
            return reply;
        });
    }

    /** Pays the order with the customer's code (upm when scanned, barcode when typed). */
    private Object scanPayQrcode(MapiServer.Request r)
    {
        return unpaidOrder(r, order -> {
            String code = r.params.containsKey("upm") ? r.params.get("upm") : r.params.get("barcode");
            if (code == null || !acceptedCodes.remove(code))
            {
                return MapiServer.reply(0, "付款码无效，请顾客刷新后重试");
            }
            order.pay_status = "1";
            Map<String, Object> reply = MapiServer.reply(1, "支付成功");
            reply.put("order_id", order.id);
            return reply;
        });
    }

    /** Cancels an unpaid order; its goods go back to the stock. */
    private Object cancel(MapiServer.Request r)
    {
        return unpaidOrder(r, order -> {
            order.cancelled = true;
            for (Line line : order.lines)
            {
                line.goods.stock += line.number;
            }
            return MapiServer.reply(1, "订单已取消");
        });
    }

    private synchronized Object view(MapiServer.Request r)
    {
        Order order = orders.get(r.params.get("id"));
        if (order == null)
        {
            return MapiServer.reply(0, "订单不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Line line : order.lines)
        {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", line.goods.name);
            item.put("attr_str", line.goods.attr_str);
            item.put("format_disu_price", "¥" + money(line.goods.price));
            item.put("number", String.valueOf(line.number));
            items.add(item);
        }
        Map<String, Object> reply = MapiServer.reply(1, "");
        reply.put("order", orderFields(order));
        reply.put("item", items);
        return reply;
    }

    /** An order's fields as the order view and the order list show them. */
    static Map<String, Object> orderFields(Order order)
    {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("exchange_money", "0");
        json.put("user_discount", money(order.discount));
        json.put("exchange_cbmoney", "0");
        json.put("location_name", order.store.name);
        json.put("account_name", order.pay_name);
        json.put("order_sn", order.order_sn);
        json.put("total_price", money(order.total));
        json.put("pay_amount", money(order.pay_amount));
        json.put("user_name", order.mobile);
        json.put("format_create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.create_time)));
        return json;
    }

    /** Keeps a QR code of the text as a PNG and answers its address. */
    private String qrcode(MapiServer.Request r, String name, String text)
    {
        String path = "/public/qrcode/" + name + ".png";
        server.keepFile(path, png(text));
        return "http://" + r.host + path;
    }

    /** A black-and-white PNG (8-bit grey) of the text's QR code. */
    private static byte[] png(String text)
    {
        try
        {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < matrix.getHeight(); y++)
            {
                for (int x = 0; x < matrix.getWidth(); x++)
                {
                    image.getRaster().setSample(x, y, 0, matrix.get(x, y) ? 0 : 255);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
