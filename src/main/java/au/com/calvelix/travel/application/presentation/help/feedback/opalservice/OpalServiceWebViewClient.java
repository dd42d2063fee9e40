/*
 * Forwards WebView page events to the web presenter obtained from FeedbackWebSurface. A page start
 * passes its URL to onPageLoaded, and a page finish passes it to showFallbackUrl.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.opalservice;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jetbrains.annotations.Nullable;

public final class OpalServiceWebViewClient extends WebViewClient {
  public final FeedbackWebSurface presenter;

  public OpalServiceWebViewClient(FeedbackWebSurface presenter) {
    super();
    this.presenter = presenter;
  }

  @Override
  public void onPageStarted(@Nullable WebView view, @Nullable String url,
      @Nullable Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // The superclass callback runs first, then a null URL is dropped, so the presenter only ever
    // receives non-null URLs.
    if (url != null) {
      presenter.getWebPresenter().onPageLoaded(url);
    }
  }

  @Override
  public void onPageFinished(@Nullable WebView view, @Nullable String url) {
    super.onPageFinished(view, url);
    if (url != null) {
      presenter.getWebPresenter().showFallbackUrl(url);
    }
  }
}
