package app.support;

import com.baidu.mobads.g.a;
import com.baidu.mobads.openad.e.e_2.b;
import com.baidu.mobads.utils.h_2;
import com.baidu.mobads.utils.q;

/**
 * On a cache hit, returns the cached map info; on a miss, fetches it from url, caches it, and
 * returns null.
 */
public class MapInfoLoader extends b {

    public final h_2 utils;

    public final String url;
    
    public MapInfoLoader(h_2 utils,String url){
        this.utils = utils;
        this.url = url;   
    }
    
    @Override
    public Object a() {
        try {
            // A non-null cached entry skips the network fetch entirely.
            Object obj = this.utils.a("mapinfo");
            if (obj != null) {
                h_2.c(String.valueOf(obj));
                return h_2.c();
            } else {
                h_2.c(new a(this.url).a());
                this.utils.a("mapinfo", h_2.c());
                // The fetched value is stored but not returned, so the first call always yields
                // null.
                return null;
            }
        } catch (Throwable e) {
            q.a().e(e);
        }
        return null;
    }

    @Override
    public void a(Object mapinfo) {}
}
