/*
 * Composable entry point for a notification prompt that takes an optional modifier and two
 * callbacks. It compares the callbacks with the previous composition and skips its body when
 * neither changed. Otherwise it builds a NotificationPromptContent and renders it inside AppTheme.
 * Finally it registers a restart callback.
 */
package app.notificationprompt.ui;

import app.ui.theme.AppThemeKt;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public final class NotificationPromptKt {
   @Composable
   @ComposableTarget(
           applier = "androidx.compose.ui.UiComposable"
   )
   public static final void NotificationPrompt(@Nullable Modifier modifier, @Nullable Function0 primaryAction, @Nullable Function0 secondaryAction, @Nullable Composer composer, int changed) {
      Composer restartComposer = composer.startRestartGroup(-1723650285);
      // The modifier's slot in the change flags is set outright rather than compared, so only the
      // two callback instances decide whether to skip.
      int dirty = changed | 6;
      // Example: with changed 0 and both callbacks unchanged, dirty becomes 6, then 22, then 150;
      // 150 & 731 is 146, so the body may skip. If primaryAction changed, dirty is 166, which
      // masks to 130, so the body runs.
      if ((changed & 112) == 0) {
         dirty |= restartComposer.changedInstance(primaryAction) ? 32 : 16;
      }

      if ((changed & 896) == 0) {
         dirty |= restartComposer.changedInstance(secondaryAction) ? 256 : 128;
      }

      // Skip when no parameter changed and the composer allows skipping
      if ((dirty & 731) == 146 && restartComposer.getSkipping()) {
         restartComposer.skipToGroupEnd();
      } else {
         // The default is applied only on the non-skipped path, so a skipped call hands its null
         // modifier to the restart lambda, and that call defaults it again.
         if (modifier == null) {
            modifier = Modifier.Companion;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1723650285, dirty, -1, "au.com.lansaria.core.design.notificationPrompt.NotificationPromptView (NotificationPromptView.kt:41)");
         }

         NotificationPromptContent content = new NotificationPromptContent(modifier, primaryAction, secondaryAction);
         AppThemeKt.AppTheme((Function2) ComposableLambdaKt.composableLambda(restartComposer, 612427227, true, (Function2<Composer, Integer, Unit>) (c, i) -> { content.invoke(c, 0); return Unit.INSTANCE; }), restartComposer, 6);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      // A non-null scope gets a restart callback built from the same arguments and the original
      // changed flags, plus 1 so the restarted call never skips.
      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = modifier;
         scope.updateScope((c, i) -> { NotificationPrompt(restartModifier, primaryAction, secondaryAction, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
      }
   }
}
