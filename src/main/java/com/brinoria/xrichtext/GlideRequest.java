/*
 * 代替 Glide 注解处理器生成的 GlideRequest（这里不运行注解处理器）：GlideRequests 建出的请求类型，只写 GlideRequests 用到的部分。
 */
package com.brinoria.xrichtext;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Glide 的请求：GlideRequests 建出的每个请求都是它，所以 GlideRequests 可以把请求转成这个类型。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only classes in this package can call it; each argument is passed
     * unchanged to RequestBuilder, which keeps the Glide instance, the owning RequestManager, the
     * result class and the context.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
