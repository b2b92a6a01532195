/*
 * Routes a list item click to the dialog's neutral listener, passing the dialog and the clicked
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
   public final DialogParams params;
   public final DialogHolder dialogHolder;

   public DialogItemClickListener(DialogParams params, DialogHolder dialogHolder) {
	  this.params = params;
	  this.dialogHolder = dialogHolder;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
	  params.neutralListener.onClick(dialogHolder.dialog, i);
	  // The dialog is dismissed here only when params.cancelable is false.
	  if(!params.cancelable) {
		 this.dialogHolder.dialog.dismiss();
	  }
   }
}
