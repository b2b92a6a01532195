/*
 * Runs several coding state machines over the same bytes in parallel. It reports state 2 with the
 * matching model's name when any machine reaches its accepting state, or state 3 once every
 * machine has dropped out. Each static scheme pairs class and state flag tables with a count, a
 * length table and a name. Machines still in play sit at the front of matchers, and
 * remainingMatchers counts them. State starts at its default 0, so consume feeds nothing until
 * reset has set it to 1.
 */
package unnamed;

public final class ByteSequenceMatcher extends UriUtils {
   public static final SchemeStateMachine FIRST_SCHEME = new SchemeStateMachine(new AudioRoutes(SchemeStateMachine.CLASS_FLAGS), 6, new AudioRoutes(SchemeStateMachine.STATE_FLAGS), SchemeStateMachine.LENGTHS, SchemeNames.FIRST);
   public static final StateMachine SECOND_SCHEME = new StateMachine(new AudioRoutes(StateMachine.CLASS_FLAGS), 9, new AudioRoutes(StateMachine.STATE_FLAGS), StateMachine.LENGTHS, SchemeNames.SECOND);
   public static final BitFlagTable THIRD_SCHEME = new BitFlagTable(new AudioRoutes(BitFlagTable.charFlags), 10, new AudioRoutes(BitFlagTable.stateFlags), BitFlagTable.emptyFlags, SchemeNames.THIRD);
   public static final StateTables FOURTH_SCHEME = new StateTables(new AudioRoutes(StateTables.COLUMN_FLAGS), 6, new AudioRoutes(StateTables.ROW_FLAGS), StateTables.ZERO_ROW, SchemeNames.FOURTH);
   public CodingStateMachine[] matchers;
   public int remainingMatchers;
   public int state;
   public String result;

   @Override
   public final String getResult() {
      return this.result;
   }

   @Override
   public final float getWeight() {
      // A fixed confidence that does not depend on the bytes seen.
      return 0.99F;
   }

   @Override
   public final int getState() {
      return this.state;
   }

   // A machine answering 1 is dropped from the active set; one answering 2 ends the search with its model's name.
   @Override
   public final int consume(int length, byte[] data) {
      CodingStateMachine[] machines = this.matchers;

      for(int pos = 0; pos < length && this.state == 1; ++pos) {
         // Walking from the top down means a machine swapped into a failed slot came from the end
         // and has already seen this byte, so no active machine is skipped or fed twice.
         for(int index = this.remainingMatchers - 1; index >= 0; --index) {
            int next = machines[index].nextState(data[pos]);
            if(next == 1) {
               int last = this.remainingMatchers - 1;
               this.remainingMatchers = last;
               if(last <= 0) {
                  this.state = 3;
                  return 3;
               }

               // Moves the failed machine just past the active range. For example, with 3 active,
               // a failure at index 0 swaps it with index 2 and leaves 2 active.
               if(index != last) {
                  CodingStateMachine swapped = machines[last];
                  machines[last] = machines[index];
                  machines[index] = swapped;
               }
            } else if(next == 2) {
               this.state = 2;
               this.result = ((BaseStateMachine)machines[index].model).name;
               return 2;
            }
         }
      }

      // This is still 1 when all bytes were used with no decision, so more input can follow.
      return this.state;
   }

   @Override
   public final void reset() {
      this.state = 1;

      int i;
      // Clears each machine's current state so bytes from an earlier run do not carry over, then
      // makes all machines active again.
      for(i = 0; i < this.matchers.length; ++i) {
         this.matchers[i].currentState = 0;
      }

      this.remainingMatchers = this.matchers.length;
      this.result = null;
   }
}
