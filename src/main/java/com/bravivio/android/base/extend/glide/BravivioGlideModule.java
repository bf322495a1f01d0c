/*
 * Configures Glide at startup with a memory cache sized by Glide's own calculator for this device.
 * It turns off manifest scanning for other modules.
 */
package com.bravivio.android.base.extend.glide;

import android.content.Context;

import com.bravivio.android.base.utils.LruCacheUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块，Glide 的注解处理器据此生成 GlideApp；
 * 图片内存缓存交给 LruCacheUtils，以便“清除缓存”能清掉它
 */
@GlideModule
public final class BravivioGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int size = new MemorySizeCalculator.Builder(context).build().getMemoryCacheSize();
        LruResourceCache memoryCache = new LruResourceCache(size);
        // Registers the same instance given to the builder, so clearing it through LruCacheUtils
        // empties the cache Glide actually uses.
        LruCacheUtils.getInstance().setMemoryCache(memoryCache);
        builder.setMemoryCache(memoryCache);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
