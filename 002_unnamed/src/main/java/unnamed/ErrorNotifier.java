/*
 * Runnable that hands a stored exception to the holder's listener when it runs: type 0 calls
 * onError and any other type calls onFailure. The listener is read from the holder at run time,
 * not at construction.
 */
package unnamed;

public final class ErrorNotifier implements Runnable {

  public final byte type;

    public final ErrorHolder holder;
    
    public final Exception error;

    public ErrorNotifier(final ErrorHolder holder, final Exception content,byte type) {
      this.type = type;
      this.holder = holder;
      this.error = content;
    }

    @Override
    public final void run() {

ErrorListener listen;

byte type = this.type;
Exception error = this.error;
ErrorHolder holder = this.holder;

switch (type) {
case 0:

listen = holder.listener;

int flag = StaticFlags.value;

listen.onError(error);
return;
}

listen = holder.listener;

int flag2 = StaticFlags.value;

listen.onFailure(error);

 }}
