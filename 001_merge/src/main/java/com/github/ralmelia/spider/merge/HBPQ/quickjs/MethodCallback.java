/*
 * Binds a reflected Method to a receiver object as a JSCallFunction; each call passes the method,
 * the receiver and the script's arguments to QuickJSObject.a and returns what it gives back.
 */
package com.github.ralmelia.spider.merge.HBPQ.quickjs;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSObject;

import java.lang.reflect.Method;

public final class MethodCallback implements JSCallFunction {
   public final Method method;
   public final Object thiz;

   public MethodCallback(Method method, Object thiz) {
      this.method = method;
      this.thiz = thiz;
   }

   public final Object call(Object... args) {
      return QuickJSObject.a(this.method, this.thiz, args);
   }
}
