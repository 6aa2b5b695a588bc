/*
 * Fetches map info. A cached "mapinfo" value from utils is passed as a string to h.c, and h.c() is
 * returned. Otherwise a(url).a() is passed to h.c, the value of h.c() is cached under "mapinfo",
 * and null is returned.
 */
package app.support;

import com.baidu.mobads.g.a;
import com.baidu.mobads.openad.e.e.b;
import com.baidu.mobads.utils.h;
import com.baidu.mobads.utils.q;

public class MapInfoLoader extends b {

    public final h utils;

    public final String url;
    
    public MapInfoLoader(h utils,String url){
        this.utils = utils;
        this.url = url;   
    }
    
    @Override
    public Object a() {
        try {
            Object cachedMapInfo = this.utils.a("mapinfo");
            if (cachedMapInfo != null) {
                h.c(String.valueOf(cachedMapInfo));
                return h.c();
            } else {
                h.c(new a(this.url).a());
                this.utils.a("mapinfo", h.c());
                return null;
            }
        } catch (Throwable e) {
            // Errors are passed to q.a().e, and the method then returns null.
            q.a().e(e);
        }
        return null;
    }

    @Override
    public void a(Object mapinfo) {}
}
