/*
 * Closeable that HiltViewModelFactory attaches to each view model it creates, holding the
 * CloseableSet built for that model during creation.
 */
package hilt.viewmodel;

import com.facebook.internal.z_2;

import java.io.Closeable;
import java.util.Iterator;

public final class ViewModelCloseable implements Closeable {
  public final CloseableSet closeables;

  public ViewModelCloseable(CloseableSet closeables) {
    this.closeables = closeables;
  }

  @Override
  public final void close() {
    z_2.a0();
    Iterator iterator = closeables.closeables.iterator();
    if (iterator.hasNext()) {
      com.mbridge.msdk.dycreator.baseview.a_2.u(iterator.next());
      throw null;
    }
  }
}
