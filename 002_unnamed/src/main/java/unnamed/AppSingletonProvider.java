/*
 * Builds an app-level object from the App on each get call: type 0 goes through AppModule.provide,
 * type 1 makes a new AppStorage, and any other type makes a SpecResolver.
 */
package unnamed;

import android.content.Context;

import com.tornerix.android.tv.App;

public final class AppSingletonProvider implements Provider {

public final byte type;

public final App app;

public AppSingletonProvider(App app, byte type) {
  this.type = type;
  this.app = app;
}

@Override
public final Object get() {

  byte type = this.type;
   App app = this.app;

  switch (type) {
    case 0:

      return AppModule.provide(app);
    case 1:

      return new AppStorage(app);
  }

  return new SpecResolver(new PopupSpec((Context)app),new ExtractorFactory());
}

}
