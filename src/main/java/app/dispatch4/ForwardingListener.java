/*
 * Adapts jo1 to ao1 by passing each item and value unchanged to the delegate; a null delegate
 * fails only when a is called.
 */
package app.dispatch4;

import yads.ao1;
import yads.jo1;
import yads.mo_2;
import yads.w73;

public final class ForwardingListener implements ao1 {
    public final jo1 delegate;
    public ForwardingListener(jo1 delegate) { this.delegate = delegate; }
    @Override
    public final void a(mo_2 item, w73 value) { this.delegate.a(item, value); }
}
