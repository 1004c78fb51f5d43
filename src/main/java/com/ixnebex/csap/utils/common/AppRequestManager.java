/*
 * Glide RequestManager that hands out AppRequestBuilder. as() is the single place builders are
 * made, and the asBitmap, asDrawable and load overrides cast what the superclass builds through
 * that as(). Request options given to it are stored as AppRequestOptions.
 */
package com.ixnebex.csap.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager that creates AppRequestBuilder instances and wraps the request
 * options it is given in AppRequestOptions.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceType){
        // The superclass helpers go through this method, so overriding it is what makes the casts
        // in asBitmap, asDrawable and load succeed.
        return new AppRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String model) {
        return (com.ixnebex.csap.utils.common.AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // A plain RequestOptions is copied into a new AppRequestOptions through apply. One that is
        // already AppRequestOptions is passed on unchanged.
        super.setRequestOptions(
                options instanceof AppRequestOptions
                        ? options :
                        new AppRequestOptions().apply(options)
        );
    }
}
