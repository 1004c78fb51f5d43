/*
 * Subclass of Glide's RequestOptions whose chained setters return AppRequestOptions, each by
 * calling the superclass method and casting the result. AppRequestManager converts the options it
 * is given into this type through apply, so option chains built on them keep this type. The class
 * is final, so no further subtype can change these return types.
 */
package com.ixnebex.csap.utils.common;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return AppRequestOptions.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable{
    @Override
    public  AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) { return (com.ixnebex.csap.utils.common.AppRequestOptions) super.diskCacheStrategy(strategy); }
    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.downsample(strategy); }
    @Override
    public AppRequestOptions error(int value) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.error(value); }
    @Override
    public AppRequestOptions lock() {
        super.lock();
        return (com.ixnebex.csap.utils.common.AppRequestOptions) this; }
    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.optionalCenterCrop(); }
    @Override
    public AppRequestOptions optionalCenterInside() {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.optionalCenterInside(); }
    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.optionalCircleCrop(); }
    /**
     * The single-value override uses the same number for width and height. For example,
     * override(100) asks for a 100 by 100 pixel target.
     */
    @Override
    public AppRequestOptions override(int value) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.override(value); }
    @Override
    public AppRequestOptions override(int width, int height) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.override(width, height); }
    @Override
    public AppRequestOptions priority(Priority priority) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.priority(priority); }
    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.set(option, value); }
    @Override
    public AppRequestOptions signature(Key key) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.signature(key); }
    @Override
    public AppRequestOptions sizeMultiplier(float multiplier) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.sizeMultiplier(multiplier); }
    @Override
    public AppRequestOptions skipMemoryCache(boolean flag) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.skipMemoryCache(flag); }
    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.transform(transformation); }
    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.useAnimationPool(flag); }
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Merges the settings of options into this object. AppRequestManager calls this on a fresh
        // instance to convert a plain RequestOptions.
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.apply(options); }
    @Override
    public AppRequestOptions dontAnimate() {
        // Turns off transition animations for requests that use these options.
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.dontAnimate(); }
    @Override
    public AppRequestOptions clone() {
        // Object cloning keeps the runtime class, so the cast to AppRequestOptions holds for the
        // copy.
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.clone(); }
    @Override
    public AppRequestOptions decode(Class<?> aClass) {
        // Sets the class of resource to decode, with the result recast like the other setters.
        return (com.ixnebex.csap.utils.common.AppRequestOptions) super.decode(aClass); }
}
