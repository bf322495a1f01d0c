package com.bravivio.android.base;

/**
 * 基础库常量：各枚举的 name() 作为 Intent / Bundle 的参数名
 */
public class AConstant {

    /**
     * 基础库内置功能，可由应用通过 BaseApplication.removeBaseFunction 禁用
     */
    public enum BaseFunctionEnum {
        /**
         * Callers pass the constant itself to BaseApplication.removeBaseFunction, so its name is
         * never parsed as text.
         */
        相册识别二维码
    }

    /**
     * 相册页的参数名与返回值名（类名即默认的事件动作）
     */
    public enum BravivioAlbumActivity {
        /** 是否选择视频(boolean) */
        EXTRA_VIDEO,
        /** 最多选择几张(int) */
        EXTRA_MAX_SELECT,
        /** 视频时长上限，毫秒(int) */
        EXTRA_LIMIT_VIDEO_DURATION,
        /** 视频超长时的提示(String) */
        EXTRA_LIMIT_VIDOE_TOAST,
        /** 选中的图片路径(String[]) */
        RESULT_IMAGES_PATH,
        /** 单选时的图片路径(String) */
        RESULT_SINGLE_IMAGES_PATH,
        /** 选中的视频路径(String) */
        RESULT_SINGLE_VIDEO_PATH,
        /** 视频首帧图片路径(String) */
        RESULT_VIDEO_FIRST_FRAME_PATH
    }

    /**
     * 裁剪图片页的返回值名（类名即事件动作）
     */
    public enum BravivioCropImageActivity {
        /** 裁剪后的图片路径(String) */
        RESULT_IMAGE_PATH
    }
}
