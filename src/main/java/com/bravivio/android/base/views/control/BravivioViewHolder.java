/*
 * Wraps one RecyclerView item view so adapter code can find child views, fill text, load images
 * through Glide and attach listeners without casting or null-checking each lookup. build() is the
 * only way to get an instance, and it sets both the item view and the context that every Glide
 * load later uses. Most helpers return the touched child view or the holder itself, so calls can
 * be chained. The holder also stores adapter-side data that it never reads itself: the adapter,
 * the item position, a wrapped RecyclerView.ViewHolder, a fix index, and a sticky flag with its
 * key.
 */
package com.bravivio.android.base.views.control;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bravivio.android.base.R;
import com.bravivio.android.base.extend.glide.GlideApp;

/**
 * RecycleView Item通用Holder封装
 *
 */
public class BravivioViewHolder {
    /**
     * Root of the item: every child lookup searches under it, and hideItemView/showItemView cast
     * its layout params to RecyclerView.LayoutParams, so it has to be a direct RecyclerView child.
     */
    private View view;
    /***
     * 当前View上下文，方便外部直接调用，而不需要自己获取
     */
    public Context context;

    /**
     * Set together with stickyKey by setSticky; this class only stores the flag and hands it back.
     */
    private boolean isSticky;

    private String stickyKey; //吸顶Key Id.

    private int fixIndex;

    private RecyclerView.Adapter adapter;

    private int adapterPosition;

    /**
     * The RecyclerView holder this wrapper belongs to; it is stored and returned but not used
     * here.
     */
    private RecyclerView.ViewHolder superHolder;

    /**
     * 建立一个Holder子View
     *
     * @param view
     * @return
     */
    public static BravivioViewHolder build(View view) {
        // The constructor is private, so this factory is the only entry point; context is copied
        // from the view here because the Glide calls dereference context.getApplicationContext()
        // and would throw with a null context.
        BravivioViewHolder viewHolder = new BravivioViewHolder();
        viewHolder.setView(view);
        viewHolder.context=view.getContext();
        return viewHolder;
    }


    private BravivioViewHolder() {
    }

    public View getItemView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /***
     * 查找当前Item内的子View
     *
     * @param id 子View的ID号
     * @return 泛型子View(View,TextView,ImageView,LinearLayout)
     */
    public <T extends View> T getView(int id) {
        // Unchecked cast to the caller's expected type, so a wrong T surfaces as a
        // ClassCastException at the call site rather than here; an id not in this item gives null.
        return (T) view.findViewById(id);
    }

    /***
     * 查找当前Item内的子View
     *
     * @param id 子View的ID号
     * @return 泛型子View(View,TextView,ImageView,LinearLayout)
     */
    public <T> T findViewById(int id) {
        // Same lookup as getView, but T is unbounded, so the caller may ask for any type, such as
        // an interface the view implements.
        return (T) view.findViewById(id);
    }

    /***
     * 设置当前Item中TextView
     *
     * @param id      子View的ID号
     * @param content 内容，支持CharSequence和String,根据Type类型进行表现
     * @return TextView
     */
    public TextView setTextView(int id, Object content) {
        TextView textView = getView(id);
        // Null content leaves the current text untouched rather than clearing it; a missing view
        // is simply returned as null.
        if (null != content && null != textView) {
            // Strings and styled text are CharSequences and are set as they are; any other object
            // is turned into a string and parsed as HTML, so an Integer 5 shows as "5" and tags
            // inside a non-CharSequence value are rendered.
            if (content instanceof CharSequence) {
                textView.setText((CharSequence) content);
            } else {
                textView.setText(Html.fromHtml(String.valueOf(content)));
            }
        }
        return textView;
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id       图片控件ID
     * @param imageUrl 网络地址(仅支可加载image类型)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(int id, String imageUrl) {
        // Passing -1 for the default image selects the library drawable, and -1 sizes skip the
        // size override, as handled in the five-argument displayImage.
        return displayImage(id, imageUrl, -1, -1, -1);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id           图片控件ID
     * @param imageUrl     网络地址(仅支可加载image类型)
     * @param corner       图片圆角
     * @param defaultImage 默认图片或加载失败时显示图片(R.drawable资源文件)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayCornerImgage(int id, String imageUrl, int corner, int defaultImage) {
        ImageView imageView = getView(id);
        // When the id is not in this item, returns null without starting a load.
        if (imageView == null) return null;
        return displayCornerImage(imageView, imageUrl, corner, defaultImage);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id       图片控件ID
     * @param imageUrl 网络地址(仅支可加载image类型)
     * @param corner   图片圆角
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayCornerImgage(int id, String imageUrl, int corner) {
        ImageView imageView = getView(id);
        if (imageView == null) return null;
        return displayCornerImage(imageView, imageUrl, corner, -1);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id               图片控件ID
     * @param imageUrl         网络地址(仅支可加载image类型)
     * @param defaultImagResId 默认图片或加载失败时显示图片(R.drawable资源文件)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(int id, String imageUrl, int defaultImagResId) {
        return displayImage(id, imageUrl, defaultImagResId, -1, -1);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param imageView        图片控件View
     * @param imageUrl         网络地址(仅支可加载image类型)
     * @param corner           图片圆角
     * @param defaultImagResId 默认图片或加载失败时显示图片(R.drawable资源文件)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayCornerImage(ImageView imageView, String imageUrl, int corner, int defaultImagResId) {
        // A resource id of 0 is swapped for the library default drawable, which then serves as the
        // placeholder, error and fallback image.
        if (defaultImagResId == 0) {
            defaultImagResId = R.drawable.android_base_default_img;
        }
        // Uses the application context, so the request follows the application lifecycle rather
        // than an Activity's; the corners are rounded with a radius of corner pixels, so 8 gives 8
        // px corners.
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .centerCrop()
                .placeholder(defaultImagResId)
                .error(defaultImagResId)
                .fallback(defaultImagResId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(corner)))
                .into(imageView);
        return imageView;
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id       图片控件ID
     * @param imageUrl 网络地址(仅支可加载image类型)
     * @param width    图片宽度
     * @param height   图片高度
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(int id, String imageUrl, int width, int height) {
        return displayImage(id, imageUrl, -1, width, height);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param imageView 图片控件View
     * @param imageUrl  网络地址(仅支可加载image类型)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(ImageView imageView, String imageUrl) {
        return displayImage(imageView, imageUrl, -1, -1, -1);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id               图片控件ID
     * @param imageUrl         网络地址(仅支可加载image类型)
     * @param defaultImagResId 默认图片或加载失败时显示图片(R.drawable资源文件)
     * @param width            图片宽度
     * @param height           图片高度
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(int id, String imageUrl, int defaultImagResId, int width, int height) {
        ImageView imageView = getView(id);
        if (imageView == null) return null;
        return displayImage(imageView, imageUrl, defaultImagResId, width, height);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id       图片控件ID
     * @param imageUrl 网络地址(仅支可加载image类型)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage2(int id, String imageUrl) {
        // Behaves exactly like displayImage(id, imageUrl); nothing differs in this class.
        return displayImage(id, imageUrl);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id               图片控件ID
     * @param imageUrl         网络地址(仅支可加载image类型)
     * @param defaultImagResId 默认图片或加载失败时显示图片(R.drawable资源文件)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage2(int id, String imageUrl, int defaultImagResId) {
        return displayImage(id, imageUrl, defaultImagResId);
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param imageView 图片控件View
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(ImageView imageView, String imageUrl, int defaultImagResId, int width, int height) {
        // Here -1 means the caller gave no default, and it is mapped to the library drawable.
        if (defaultImagResId == -1) {
            defaultImagResId = R.drawable.android_base_default_img;
        }
        RequestOptions requestOptions = new RequestOptions();
        // A decode size is forced only when both sizes are positive, so (300, 0), or the -1, -1
        // passed by the shorter overloads, lets Glide size the image from the ImageView.
        if (width > 0 && height > 0) {
            requestOptions = requestOptions.override(width, height);
        }
        // fitCenter keeps the whole image inside the view without cropping, unlike the centerCrop
        // used for rounded images.
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .fitCenter()
                .placeholder(defaultImagResId)
                .error(defaultImagResId)
                .fallback(defaultImagResId).apply(requestOptions).into(imageView);
        return imageView;
    }

    /***
     * 通用方法，异步加载图片
     *
     * @param id         图片控件ID
     * @param drawableId 资源文件ID(R.drawable加载,必须为R.drawable资源文件)
     * @return 当前直接，以便设置点击事件等
     */
    public ImageView displayImage(int id, int drawableId) {
        ImageView imageView = getView(id);
        if (imageView == null) return null;
        // Set synchronously from app resources, bypassing Glide.
        imageView.setImageResource(drawableId);
        return imageView;
    }

    /***
     * 设置子View单点事件
     *
     * @param id              子控件ID
     * @param onClickListener 事件
     * @return 当前直接，以便设置点击事件等
     */
    public View onClick(int id, View.OnClickListener onClickListener) {
        // Returns the child itself (or null), unlike onLongClick, which returns the holder for
        // chaining.
        View itemView = getView(id);
        if (null != itemView) {
            itemView.setOnClickListener(onClickListener);
        }
        return itemView;
    }

    /***
     * 设置子View长按事件
     *
     * @param id              子控件ID
     * @param onClickListener 事件
     * @return 当前直接，以便设置点击事件等
     */
    public BravivioViewHolder onLongClick(int id, View.OnLongClickListener onClickListener) {
        View itemView = getView(id);
        if (null != itemView) {
            itemView.setOnLongClickListener(onClickListener);
        }
        return this;
    }

    public boolean isSticky() {
        return isSticky;
    }

    public int getFixIndex() {
        return fixIndex;
    }

    public void setFixIndex(int fixIndex) {
        this.fixIndex = fixIndex;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public BravivioViewHolder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public BravivioViewHolder setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        return this;
    }

    public RecyclerView.ViewHolder getSuperHolder() {
        return superHolder;
    }

    public BravivioViewHolder setSuperHolder(RecyclerView.ViewHolder superHolder) {
        this.superHolder = superHolder;
        return this;
    }

    public BravivioViewHolder setSticky(boolean sticky) {
        // Without an explicit key, the current time in milliseconds becomes the key, so two calls
        // in the same millisecond produce equal keys; calling with false still stores a fresh key.
        setSticky(String.valueOf(System.currentTimeMillis()), sticky);
        return this;
    }

    public BravivioViewHolder setSticky(String stickyKey, boolean sticky) {
        this.isSticky = sticky;
        this.stickyKey = stickyKey;
        return this;
    }

    public <T> T setVisibility(int id, int visibility) {
        View itemView = findViewById(id);
        if (itemView != null) {
            itemView.setVisibility(visibility);
        }
        // Returns the found view cast to T, or null when the id is not in this item.
        return (T) itemView;
    }

    public void hideItemView() {
        // Sets GONE and shrinks the params to 0x0, then writes them back with setLayoutParams so
        // the new size takes effect; the cast throws a ClassCastException if the item's params are
        // not RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setVisibility(View.GONE);
        param.height = 0;
        param.width = 0;
        view.setLayoutParams(param);
    }

    public void showItemView() {
        // Restores full width and content height, so a fixed height from the item layout is not
        // restored and comes back as WRAP_CONTENT.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(param);
    }

    public String getStickyKey() {
        return stickyKey;
    }

    /**
     * Replaces the key without touching the sticky flag.
     */
    public void setStickyKey(String stickyKey) {
        this.stickyKey = stickyKey;
    }
}
