/*
 * Forwards a stored string to the ServiceClient passed in. Mode 0 calls dispatch and any other
 * mode calls dispatchValue.
 */
package unnamed;

import com.tornerix.android.tv.service.PlaybackService;

import java.util.function.Consumer;

public final class ServiceActionConsumer implements Consumer {
	
	public final int mode;
	public final String value;
	
	public ServiceActionConsumer(String value, int mode) {
		
		this.mode = mode;
		this.value = value;
	}
	
	@Override
	public void accept(Object object) {
		
		int mode = this.mode;
		String value = this.value;
		ServiceClient client = (ServiceClient) object;
		switch (mode) {
			case 0:
				String key = PlaybackService.TAG;
				client.dispatch(value);
				return;
			default:
				String key2 = PlaybackService.TAG;
				client.dispatchValue(value);
				return;
		}
	}
}
