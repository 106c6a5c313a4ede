/*
 * Resumable frame for Worker.run: resuming stores the result, sets the sign bit of label and
 * returns whatever run returns, with no ResultCompanion wrapping.
 */
package lt;

import su.Continuation2;

public final class ContinuationD extends Continuation2 {
    public int label;
    public Object result;
    public final Worker owner;

    public ContinuationD(Worker owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
