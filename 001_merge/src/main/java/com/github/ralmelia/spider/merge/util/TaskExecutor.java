/*
 * Synchronizer subclass. Mode 1 creates a new lock object and builds a four-thread pool from
 * NamedThreadFactory. Any other mode uses a freshly built mode-1 TaskExecutor as its lock.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.HBPQ.tuple.Synchronizer;

import java.util.concurrent.Executors;

public final class TaskExecutor extends Synchronizer{
   public static volatile TaskExecutor instance;

   public final Object lock;

   public TaskExecutor(int mode) {
      switch (mode) {
         case 1:
            lock = new Object();
            Executors.newFixedThreadPool(4, new NamedThreadFactory());
            return;
         default:
            // Recursing with mode 1 ensures the nested call takes the other branch, so
            // construction stops after one level.
            lock = new TaskExecutor(1);
            return;
      }
   }
}
