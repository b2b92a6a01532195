/*
 * Carries one float for two callback interfaces. Accept writes it to a FloatValueSink, using
 * putAlternate when action is 3 and put for any other action. Invoke reports it to a
 * PlaybackEventListener's onValueChanged whatever the action.
 */
package unnamed;

public final class FloatSetter implements ListenerEvent, ObjectConsumer  {
   public final int action;
   public final float value;

   public FloatSetter(float value, int action) {
      this.action = action;
      this.value = value;
   }

   @Override
   public void accept(Object target) {
      FloatValueSink sink = (FloatValueSink)target;
      switch(this.action) {
         case 3:
            sink.putAlternate(this.value);
            return;
         default:
            sink.put(this.value);
            return;
      }
   }

   @Override
   public void invoke(Object target) {

      PlaybackEventListener listener = (PlaybackEventListener)target;
      listener.onValueChanged(this.value);

   }
}
