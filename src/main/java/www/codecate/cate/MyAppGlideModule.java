package www.codecate.cate;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 使用 @GlideModule 注解标记AppGlideModule的汇总类
 **/
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

}
