// Part of the mapi back-end replacement (MapiServer): the ctl "file" acts.
package mapi;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * file/upload_img keeps the uploaded "file" and answers with the path it is served under, relative
 * to the site (url, "./public/attachment/...", the form the app's editors tell from local files),
 * and the full address on the host the request was sent to (absolute_url).
 */
class FileActs
{
    private final AtomicInteger count = new AtomicInteger();

    FileActs(final MapiServer server)
    {
        server.act("file", "upload_img", request -> {
            MapiServer.Upload upload = request.files.get("file");
            if (upload == null)
            {
                return MapiServer.reply(0, "请选择上传的图片");
            }
            // A running number keeps two uploads of the same name apart.
            String path = "/public/attachment/" + count.incrementAndGet() + "_" + upload.fileName;
            server.keepFile(path, upload.data);
            Map<String, Object> reply = MapiServer.reply(1, "上传成功");
            reply.put("url", "." + path);
            reply.put("absolute_url", "http://" + request.host + path);
            return reply;
        });
    }
}
