/*
 * Builds a ProviderHolder from the q_2 module, which must be set before build() is called. Three
 * base providers are created from the module first. Four view providers each combine those three.
 * All except contextModule are passed through I8.a_2.a before being stored.
 */
package app.di.components;

import K8.i_2;

import M8.q_2;
import M8.r_2;
import M8.s_2;
import M8.t_2;

public final class ComponentBuilder {
  public q_2 module;

  public final ProviderHolder build() {
    if (this.module != null) {
      ProviderHolder providerHolder = new ProviderHolder();
      providerHolder.viewFactory = I8.a_2.a(new r_2(this.module, 0));
      providerHolder.layoutInflater = I8.a_2.a(new t_2(this.module));
      providerHolder.contextModule = new s_2(this.module, 0);
      // These four constructors read viewFactory, layoutInflater and contextModule from the
      // holder, so those must be assigned above, or nulls would be passed in.
      providerHolder.cardViewProvider = I8.a_2.a(new K8.g(providerHolder.viewFactory, providerHolder.layoutInflater, providerHolder.contextModule));
      providerHolder.bannerViewProvider = I8.a_2.a(new i_2(providerHolder.viewFactory, providerHolder.layoutInflater, providerHolder.contextModule));
      providerHolder.modalViewProvider = I8.a_2.a(new K8.b_2(providerHolder.viewFactory, providerHolder.layoutInflater, providerHolder.contextModule));
      providerHolder.cardTemplateProvider = I8.a_2.a(new K8.e(providerHolder.viewFactory, providerHolder.layoutInflater, providerHolder.contextModule));
      return providerHolder;
    }
    // Reached only when module is null; the message uses q_2's canonical class name.
    throw new IllegalStateException(q_2.class.getCanonicalName() + " must be set");
  }
}
