/*
 * Keeps one l41 and passes it to z70.a each time a() runs, repeating the call if a() is invoked
 * again.
 */
package app.dispatch4;

import yads.et_2;
import yads.l41;
import yads.z70;

public final class ReleaseHolder implements et_2 {
    public final l41 resource;
    public ReleaseHolder(l41 resource) { this.resource = resource; }
    public final void a() { z70.a(this.resource); }
}
