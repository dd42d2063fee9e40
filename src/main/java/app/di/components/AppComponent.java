/*
 * Holds providers and view factories that are assigned from outside and exposes them through
 * getters. Each getter dereferences its field without a check, so the fields must be assigned
 * before use. getViewProviders puts the eight layout factories into the builder's map under fixed
 * layout names and returns a read-only view of it.
 */
package app.di.components;

import J8.j_2;

import M8.h;
import M8.i_2;
import M8.k_2;
import M8.m_2;
import M8.n_2;
import M8.o_2;
import M8.p_2;

import android.app.Application;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public final class AppComponent {
  public h bannerLandscape;

  public i_2 bannerPortrait;
  public Provider<J8.a_2> analyticsProvider;
  public m_2 imageOnlyLandscape;
  public p_2 imageOnlyPortrait;
  public n_2 modalLandscape;
  public o_2 modalPortrait;
  public M8.j_2 cardLandscape;
  public k_2 cardPortrait;
  public Provider<Application> application;
  public Provider<j_2> componentProvider;

  public j_2 getComponent() {
    Provider<j_2> provider = this.componentProvider;
    return provider.get();
  }

  public J8.a_2 getAnalytics() {
    return analyticsProvider.get();
  }

  public Map<String, Provider<J8.n_2>> getViewProviders() {
    // A new builder is created on every call, so each call returns a separate map.
    D9.p_2 builder = new D9.p_2();
    p_2 imageOnlyPortrait = this.imageOnlyPortrait;
    // builder.a must be a LinkedHashMap or this cast throws, and its insertion order becomes the
    // iteration order of the returned map.
    Map map = (LinkedHashMap) builder.a;
    map.put("IMAGE_ONLY_PORTRAIT", imageOnlyPortrait);
    map.put("IMAGE_ONLY_LANDSCAPE", imageOnlyLandscape);
    map.put("MODAL_LANDSCAPE", modalLandscape);
    map.put("MODAL_PORTRAIT", modalPortrait);
    map.put("CARD_LANDSCAPE", cardLandscape);
    map.put("CARD_PORTRAIT", cardPortrait);
    map.put("BANNER_PORTRAIT", bannerPortrait);
    map.put("BANNER_LANDSCAPE", bannerLandscape);
    // After eight puts with distinct keys the map cannot be empty, so the unmodifiable wrapper is
    // returned. It is a view over the builder's map, and unassigned fields appear as null values.
    return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  public Application getApplication() {
    return application.get();
  }
}
