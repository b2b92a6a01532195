package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Dynamic-proxy handler for a listener interface. Only onImageAvailable is acted on: the bitmap,
 * its second argument, is posted as an ImageTask to the player's y view. Every call returns null.
 */
public final class ImageAvailableProxy implements InvocationHandler {
    public final PlayerView playerView;

    public ImageAvailableProxy(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        if (method.getName().equals("onImageAvailable")) {
            Bitmap bitmap = (Bitmap) objArr[1];
            PlayerView playerView = this.playerView;
            playerView.y.post(new ImageTask(playerView, bitmap, 23));
        }
        return null;
    }
}
