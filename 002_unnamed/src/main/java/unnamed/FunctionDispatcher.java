/*
 * Lets a single Callable class stand for many Rhino built-in functions: each instance is fixed to
 * one target static method by its mode byte. Every call forwards the context, scope, this-object
 * and argument array unchanged and returns that method's result as it is. Modes 0 to 28 each name
 * one target, while any other byte value, negatives included, reaches the default branch.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeJavaMap;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.NativeSymbol;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeDataView;

public final class FunctionDispatcher implements Callable {
   // Selects which built-in function this instance forwards to
   public final byte mode;

   /**
    * The mode is final, so an instance's target never changes after construction.
    */
   public FunctionDispatcher(byte mode) {
      this.mode = mode;
   }

   @Override
   public final Object call(Context context, Scriptable scriptable, Scriptable scriptable1, Object[] objArr) {
      // Targets are grouped by owning class: 0 is on NativeArrayBuffer, 1 to 16 on NativeDataView,
      // 17 and 18 on NativeJSON, 19 on NativeJavaMap, 20 on NativeJavaObject, 21 to 27 on
      // NativePromise and 28 on NativeSymbol.
      return switch (this.mode) {
         case 0 -> NativeArrayBuffer.xokj(context, scriptable, scriptable1, objArr);
         case 1 -> NativeDataView.x8rc(context, scriptable, scriptable1, objArr);
         case 2 -> NativeDataView.xgfu(context, scriptable, scriptable1, objArr);
         case 3 -> NativeDataView.xtao(context, scriptable, scriptable1, objArr);
         case 4 -> NativeDataView.xh3l(context, scriptable, scriptable1, objArr);
         case 5 -> NativeDataView.xeib(context, scriptable, scriptable1, objArr);
         case 6 -> NativeDataView.xyhs(context, scriptable, scriptable1, objArr);
         case 7 -> NativeDataView.xb8h(context, scriptable, scriptable1, objArr);
         case 8 -> NativeDataView.xdp4(context, scriptable, scriptable1, objArr);
         case 9 -> NativeDataView.x1k9(context, scriptable, scriptable1, objArr);
         case 10 -> NativeDataView.xr42(context, scriptable, scriptable1, objArr);
         case 11 -> NativeDataView.xorj(context, scriptable, scriptable1, objArr);
         case 12 -> NativeDataView.xni6(context, scriptable, scriptable1, objArr);
         case 13 -> NativeDataView.xokj(context, scriptable, scriptable1, objArr);
         case 14 -> NativeDataView.x5a7(context, scriptable, scriptable1, objArr);
         case 15 -> NativeDataView.xlzz(context, scriptable, scriptable1, objArr);
         case 16 -> NativeDataView.xnts(context, scriptable, scriptable1, objArr);
         case 17 -> NativeJSON.xokj(context, scriptable, scriptable1, objArr);
         case 18 -> NativeJSON.xorj(context, scriptable, scriptable1, objArr);
         case 19 -> NativeJavaMap.xfcm(context, scriptable, scriptable1, objArr);
         case 20 -> NativeJavaObject.xb2v(context, scriptable, scriptable1, objArr);
         case 21 -> NativePromise.xim5(context, scriptable, scriptable1, objArr);
         case 22 -> NativePromise.xeib(context, scriptable, scriptable1, objArr);
         case 23 -> NativePromise.xklz(context, scriptable, scriptable1, objArr);
         case 24 -> NativePromise.xlzz(context, scriptable, scriptable1, objArr);
         case 25 -> NativePromise.xdp4(context, scriptable, scriptable1, objArr);
         case 26 -> NativePromise.xorj(context, scriptable, scriptable1, objArr);
         case 27 -> NativePromise.xh3l(context, scriptable, scriptable1, objArr);
         case 28 -> NativeSymbol.xorj(context, scriptable, scriptable1, objArr);
         // A new target needs its own case above this line, because the default already takes
         // every mode outside 0 to 28; renumbering an existing case retargets every instance built
         // with that number.
         default -> NativeSymbol.xhzs(context, scriptable, scriptable1, objArr);
      };
   }
}
