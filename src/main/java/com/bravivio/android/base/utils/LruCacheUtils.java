/*
 * Holds the Glide memory cache in an eagerly created singleton once setMemoryCache hands it over,
 * so other code can empty it through clearCache.
 */
package com.bravivio.android.base.utils;

import com.bumptech.glide.load.engine.cache.MemoryCache;

/**
 * 图片的内存缓存（Glide 初始化时交给这里）
 */
public class LruCacheUtils {

    private static final LruCacheUtils instance = new LruCacheUtils();

    /**
     * Stays null until setMemoryCache runs, which is why clearCache checks it.
     */
    private MemoryCache memoryCache;

    private LruCacheUtils() {
    }

    public static LruCacheUtils getInstance() {
        return instance;
    }

    /**
     * 由 Glide 模块在创建缓存时调用
     */
    public void setMemoryCache(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    /**
     * 清空内存缓存；Glide 还没用过时无可清除
     */
    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.clearMemory();
        }
    }
}
