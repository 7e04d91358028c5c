// Part of the mapi back-end replacement (MapiServer): the app's init data at /init (BuildConfig.SERVER_URL_INIT_URL).
package mapi;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The site's settings that the app reads at start: site_url (the page it opens), top_url (the
 * pages where back leaves the app), statusbar_color and font_color (the title bar). set() changes
 * one, and /init answers the settings as they stand.
 */
public class InitActs
{
    private final MapiServer server;
    private final Map<String, Object> settings = new LinkedHashMap<>();

    InitActs(MapiServer server)
    {
        this.server = server;
        settings.put("site_url", "http://www.server.example/wap/biz_app.php?show_prog=1");
        settings.put("top_url", Collections.singletonList("http://www.server.example/wap/biz_app.php?show_prog=1"));
        settings.put("statusbar_color", "#ff6a00");
        settings.put("font_color", 0);
        publish();
    }

    public void set(String key, Object value)
    {
        settings.put(key, value);
        publish();
    }

    private void publish()
    {
        server.keepFile("/init", JSON.toJSONString(settings).getBytes(StandardCharsets.UTF_8));
    }
}
