/*
 * Reacts to system memory and connectivity callbacks for an image loader that it holds only
 * weakly. Trim requests go to the loader's memory cache, and connectivity changes update
 * isNetworkOnline. Any callback that finds the loader collected calls shutdown, which unregisters
 * the component callbacks and stops the network observer. The constructor does not register with
 * the context itself; shutdown only unregisters.
 */
package app.imageloader.internal;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import coil.RealImageLoader;

import coil.memory.MemoryCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class MemoryPressureListener implements ComponentCallbacks2, coil.network.NetworkObserver.Listener {
    @NotNull
    public final Context context;
    @NotNull
    public final WeakReference<RealImageLoader> imageLoaderRef;
    @NotNull
    public final coil.network.NetworkObserver networkObserver;
    /**
     * Volatile so a value written by a connectivity callback is visible to threads that read it
     * later.
     */
    public volatile boolean isNetworkOnline;
    @NotNull
    public final AtomicBoolean isShutdown;

    public MemoryPressureListener(@NotNull RealImageLoader imageLoader, @NotNull Context context, boolean observeNetworkConnections) {
        super();
        this.context = context;
        this.imageLoaderRef = new WeakReference<>(imageLoader);
        // Without a ConnectivityManager or the permission, a no-op observer is used.
        coil.network.NetworkObserver observer;
        // Watching the network needs the flag, a ConnectivityManager and ACCESS_NETWORK_STATE; if
        // any of them is missing, EmptyNetworkObserver is used.
        if (observeNetworkConnections) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
            if (connectivityManager != null
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
                try {
                    observer = coil.network.NetworkObserverKt.NetworkObserver(context, this, null);
                } catch (Exception e) {
                    // An exception while building the connectivity observer also falls back to
                    // EmptyNetworkObserver.
                    observer = new coil.network.EmptyNetworkObserver();
                }
            } else {
                observer = new coil.network.EmptyNetworkObserver();
            }
        } else {
            observer = new coil.network.EmptyNetworkObserver();
        }
        this.networkObserver = observer;
        // Seeded once from the observer; after that only onConnectivityChange changes it.
        this.isNetworkOnline = this.networkObserver.isOnline();
        this.isShutdown = new AtomicBoolean(false);
    }

    @Override
    public final void onConnectivityChange(boolean isOnline) {
        Unit result;
        // The Unit-or-null result only records whether the loader was still alive; null means it
        // was collected, so the listener shuts down.
        if (this.imageLoaderRef.get() != null) {
            this.isNetworkOnline = isOnline;
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        if (result == null) {
            this.shutdown();
        }
    }

    public final void shutdown() {
        // getAndSet lets only the first caller unregister, so repeated or racing callbacks never
        // unregister twice.
        if (this.isShutdown.getAndSet(true)) {
            return;
        }
        this.context.unregisterComponentCallbacks(this);
        this.networkObserver.shutdown();
    }

    @Override
    public final void onConfigurationChanged(@NotNull Configuration newConfig) {
        // The new configuration is not used; the callback only gives a chance to notice a
        // collected loader.
        if (this.imageLoaderRef.get() == null) {
            this.shutdown();
        }
    }

    @Override
    public final void onLowMemory() {
        // The strongest trim level.
        this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    @Override
    public final void onTrimMemory(int level) {
        RealImageLoader imageLoader = this.imageLoaderRef.get();
        Unit result;
        if (imageLoader != null) {
            // A missing lazy cache or a null cache value skips trimming but still counts as a live
            // loader, so no shutdown follows.
            Lazy<MemoryCache> memoryCacheLazy = imageLoader.getMemoryCacheLazy();
            if (memoryCacheLazy != null) {
                MemoryCache memoryCache = memoryCacheLazy.getValue();
                if (memoryCache != null) {
                    memoryCache.trimMemory(level);
                }
            }
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        if (result == null) {
            this.shutdown();
        }
    }
}
