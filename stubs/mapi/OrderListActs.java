// Part of the mapi back-end replacement (MapiServer): the cashier's order list (biz_store_deal_order, default act).
package mapi;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paid orders of the cashier (CartActs) by month, newest first: one page of the month asked
 * for (create_ym, yyyy-MM; the latest month with orders when none is sent), the month's income, and
 * the months that have orders.
 */
public class OrderListActs
{
    /** Orders on one page. */
    public int pageSize = 10;

    private final CartActs cart;

    OrderListActs(MapiServer server, CartActs cart)
    {
        this.cart = cart;
        server.act("biz_store_deal_order", "index", this::list);
    }

    private static String ym(CartActs.Order order, String pattern)
    {
        return new SimpleDateFormat(pattern).format(new Date(order.create_time));
    }

    private Object list(MapiServer.Request r)
    {
        List<CartActs.Order> paid = new ArrayList<>();
        synchronized (cart)
        {
            for (CartActs.Order order : cart.orders.values())
            {
                if ("1".equals(order.pay_status) && !order.cancelled)
                {
                    paid.add(order);
                }
            }
        }
        paid.sort(Comparator.comparingLong((CartActs.Order o) -> o.create_time).reversed());
        Map<String, Map<String, Object>> months = new LinkedHashMap<>();
        for (CartActs.Order order : paid)
        {
            Map<String, Object> month = new LinkedHashMap<>();
            month.put("create_ym", ym(order, "yyyy-MM"));
            month.put("format_ym", ym(order, "yyyy年MM月"));
            months.putIfAbsent(ym(order, "yyyy-MM"), month);
        }
        String ym = r.params.get("create_ym");
        if (ym == null || ym.isEmpty())
        {
            ym = months.isEmpty() ? new SimpleDateFormat("yyyy-MM").format(new Date()) : months.keySet().iterator().next();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        for (CartActs.Order order : paid)
        {
            if (ym(order, "yyyy-MM").equals(ym))
            {
                income = income.add(order.pay_amount);
                Map<String, Object> row = CartActs.orderFields(order);
                row.put("id", order.id);
                rows.add(row);
            }
        }
        String page = r.params.get("page");
        int pageNo = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("page", pageNo);
        paging.put("page_size", pageSize);
        paging.put("page_total", (rows.size() + pageSize - 1) / pageSize);
        Map<String, Object> reply = MapiServer.reply(1, "");
        reply.put("page", paging);
        reply.put("page_title", "收银单");
        reply.put("format_create_ym", ym.replace("-", "年") + "月");
        reply.put("income", CartActs.money(income));
        reply.put("list", rows.subList(Math.min(rows.size(), (pageNo - 1) * pageSize), Math.min(rows.size(), pageNo * pageSize)));
        reply.put("date_yms", new ArrayList<>(months.values()));
        return reply;
    }
}
