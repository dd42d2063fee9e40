/*
 * Dagger factory whose get() builds a new MapMarkerHandler from the MapCameraController and
 * ResourceProvider that its two providers supply, querying both providers on every call.
 */
package app.map;

import app.map.camera.MapCameraController;
import app.ui.ResourceProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProviderFactory<T> implements Factory {
  public final Provider<MapCameraController> serviceProvider;
  public final Provider<ResourceProvider> configProvider;

  /**
   * The raw Provider parameters are stored in typed fields without a check, so a wrong element
   * type only shows up when get() uses the values.
   */
  public ProviderFactory(Provider serviceProvider, Provider configProvider) {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final MapMarkerHandler<T> get() {
    MapCameraController service = this.serviceProvider.get();
    ResourceProvider config = this.configProvider.get();

    return new MapMarkerHandler<>(service, config);
  }
}
