/*
 * Mutable holder for the providers that ComponentBuilder.build() creates. Every field stays null
 * until build() assigns it, and nothing here checks that.
 */
package app.di.components;

import J8.n_2;

import K8.h;

import M8.s_2;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class ProviderHolder {
  public Provider<h> bannerViewProvider;
  public Provider<K8.f> cardViewProvider;
  public Provider<K8.d_2> cardTemplateProvider;
  public Provider<LayoutInflater> layoutInflater;
  public Provider<K8.a_2> modalViewProvider;
  public Provider<n_2> viewFactory;
  public s_2 contextModule;

}
