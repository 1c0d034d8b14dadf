package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.talsavex.uncompress.service.JsonSerializer;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app module's providers by the interface they serve, in the form ARouter's annotation
 * processor writes them.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonSerializer.class, "/app/json", "app", null, -1, -2147483648));
  }
}
