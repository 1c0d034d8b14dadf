/*
 * Registers the "app" group's routes into ARouter's map. Two activity routes and the JSON
 * serializer provider each map a path to their class, type and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talsavex.uncompress.service.JsonSerializer;
import com.talsavex.uncompress.ui.activity.FileSelectActivity;
import com.talsavex.uncompress.ui.activity.TXTPlayerActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "app" (the @Route paths that begin with /app/), in the form ARouter's
 * annotation processor writes them.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map lists the injectable parameters reset and fileName, with the codes ARouter uses for
    // their types. The third argument is the path in lower case.
    atlas.put("/app/TXTPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, TXTPlayerActivity.class, "/app/txtplayeractivity", "app", new java.util.HashMap<String, Integer>(){{put("reset", 0); put("fileName", 8); }}, -1, -2147483648));
    // The path is the activity's full class path under /app, and it declares no parameters.
    atlas.put("/app/com/talsavex/uncompress/ui/activity/FileSelectActivity", RouteMeta.build(RouteType.ACTIVITY, FileSelectActivity.class, "/app/com/talsavex/uncompress/ui/activity/fileselectactivity", "app", null, -1, -2147483648));
    // The same provider is registered by interface in the providers group.
    atlas.put("/app/json", RouteMeta.build(RouteType.PROVIDER, JsonSerializer.class, "/app/json", "app", null, -1, -2147483648));
  }
}
