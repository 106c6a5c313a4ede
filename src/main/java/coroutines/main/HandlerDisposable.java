/*
 * Cancels a posted ScheduledTask. dispose removes the task from the handler held by handlerHolder,
 * so it will not run if it is still pending; disposing after it has run has no effect.
 */
package coroutines.main;

import dispatch.Disposable;
import dispatch.ScheduledTask;

public final class HandlerDisposable implements Disposable {
   public final VastDefaults handlerHolder;
   public final ScheduledTask task;

   public HandlerDisposable(VastDefaults handlerHolder, ScheduledTask task) {
      this.handlerHolder = handlerHolder;
      this.task = task;
   }

   @Override
   public final void dispose() {
      ScheduledTask task = this.task;
      this.handlerHolder.handler.removeCallbacks(task);
   }
}
