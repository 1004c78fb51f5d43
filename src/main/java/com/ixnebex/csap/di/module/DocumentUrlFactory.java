/*
 * Dagger Factory that returns the document URL string from ApplicationModule.provideDocumentUrl on
 * each get(); the factory keeps only the module reference.
 */
package com.ixnebex.csap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public DocumentUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDocumentUrl(module);
  }

  public static DocumentUrlFactory create(ApplicationModule module) {
    return new DocumentUrlFactory(module);
  }

  /**
   * Only null is rejected, with NullPointerException; the string's content is not checked.
   */
  public static String provideDocumentUrl(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideDocumentUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
