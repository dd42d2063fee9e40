package app.galretor.refresh;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Scheduler {

    final class SchedulerDefaults {
        // Each set bit of mask means the matching argument takes its default value.
        public static io.reactivex.rxjava3.disposables.Disposable schedule$default(Scheduler scheduler, long delayMs, Function0<Unit> block, int mask) {
            // For example, mask 1 gives schedule(0, block), and mask 3 gives schedule(0,
            // EmptyBlock.INSTANCE).
            return scheduler.schedule((mask & 1) != 0 ? 0L : delayMs, (mask & 2) != 0 ? EmptyBlock.INSTANCE : block);
        }
    }

    /**
     * The result is nullable, so callers must check it.
     */
    @Nullable
    io.reactivex.rxjava3.disposables.Disposable schedule(long delayMs, @NotNull Function0<Unit> block);

    /** schedule with the default delay of 0 (SchedulerDefaults mask 1). */
    @Nullable
    default io.reactivex.rxjava3.disposables.Disposable schedule(@NotNull Function0<Unit> block) {
        return SchedulerDefaults.schedule$default(this, 0L, block, 1);
    }

    /** schedule with the default empty block (SchedulerDefaults mask 2). */
    @Nullable
    default io.reactivex.rxjava3.disposables.Disposable schedule(long delayMs) {
        return SchedulerDefaults.schedule$default(this, delayMs, null, 2);
    }
}
