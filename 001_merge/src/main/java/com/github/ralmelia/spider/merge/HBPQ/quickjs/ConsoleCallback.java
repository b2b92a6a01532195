/*
 * Wraps a QuickJSContext.Console as a JSCallFunction; call hands the stored console and all
 * arguments to QuickJSContext.a and returns its result.
 */
package com.github.ralmelia.spider.merge.HBPQ.quickjs;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

public final class ConsoleCallback implements JSCallFunction {
   public final QuickJSContext.Console console;

   public ConsoleCallback(QuickJSContext.Console console) {
      this.console = console;
   }

   public final Object call(Object... args) {
      return QuickJSContext.a(this.console, args);
   }
}
