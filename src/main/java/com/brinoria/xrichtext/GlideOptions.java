/*
 * 代替 Glide 注解处理器生成的 GlideOptions（这里不运行注解处理器）：GlideRequests 保存的请求选项类型，只写 GlideRequests 用到的部分。
 */
package com.brinoria.xrichtext;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 保存的请求选项类型。
 */
public final class GlideOptions extends RequestOptions {
}
