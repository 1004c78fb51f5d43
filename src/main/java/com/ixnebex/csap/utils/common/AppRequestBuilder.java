/*
 * Wraps Glide's RequestBuilder so that every chained option call returns AppRequestBuilder instead
 * of the base type, which keeps the fluent chain typed. Each override calls the superclass method
 * and casts its result, except listener and load, which return this directly. Instances are built
 * only from this package, by AppRequestManager.as, so every builder that manager hands out is of
 * this type and the casts there succeed.
 */
package com.ixnebex.csap.utils.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * RequestBuilder whose chained calls return AppRequestBuilder.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so code outside this package gets a builder only through AppRequestManager,
     * which passes its own Glide instance, itself and its context.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public  AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // The superclass result is discarded and this builder is returned, so the caller keeps the
        // same AppRequestBuilder instance it called the method on.
        super.listener(listener);
        return this;
    }
    @Override
    public  AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Copies the settings of options into this request. The cast succeeds as long as the
        // superclass returns this builder or a copy of it, whose runtime class stays
        // AppRequestBuilder.
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.apply(options); }
    @Override
    public  AppRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy returned by the superclass is an
        // AppRequestBuilder and the cast holds.
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.clone(); }
    @Override
    public  AppRequestBuilder<TranscodeType> decode(Class<?> aClass) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.decode(aClass); }

    @Override
    public  AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) { return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.diskCacheStrategy(strategy); }
    @Override
    public  AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.downsample(strategy); }
    @Override
    public  AppRequestBuilder<TranscodeType> error(int value) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.error(value); }

    @Override
    public  AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.optionalCenterCrop(); }
    @Override
    public  AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.optionalCenterInside(); }
    @Override
    public  AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.optionalCircleCrop(); }
    @Override
    public  AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Sets the target size in pixels. Like the other option setters here, it only narrows the
        // return type and adds no behaviour of its own.
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.override(width, height); }
    @Override
    public  AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.priority(priority); }
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.set(option, value); }
    @Override
    public  AppRequestBuilder<TranscodeType> signature(Key key) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.signature(key); }
    @Override
    public  AppRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.sizeMultiplier(multiplier); }
    @Override
    public  AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.skipMemoryCache(flag); }
    @Override
    public  AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.transform(transformation); }
    @Override
    public  AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder) super.useAnimationPool(flag); }

    @Override
    public  AppRequestBuilder<TranscodeType> load(Object model) {
        // Records model as what to load and returns this builder rather than the superclass
        // result, matching listener.
        super.load(model);
        return this;
    }
    @Override
    public  AppRequestBuilder<TranscodeType> load(String model) {
        // A call with a String argument resolves to this overload and still yields
        // AppRequestBuilder.
        super.load(model);
        return this;
    }
}
