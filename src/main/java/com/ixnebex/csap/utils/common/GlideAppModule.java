/*
 * Extends AppGlideModule without overriding anything, so every setting keeps the base default.
 */
package com.ixnebex.csap.utils.common;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideAppModule extends AppGlideModule{}
