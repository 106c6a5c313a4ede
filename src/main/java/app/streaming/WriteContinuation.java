/*
 * Coroutine suspension frame for ImpressionLevelMapper.writeTo. Resuming stores the value and
 * re-enters writeTo with this frame.
 */
package app.streaming;

import io.ktor.utils.io.t_2;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.IntCompanionObject;

import coroutine.Continuation2;

import impression.ImpressionLevelMapper;

public final class WriteContinuation extends Continuation2 {
    /**
     * count, channel and output keep writeTo's working values across a suspension, because the
     * resume call passes only null and 0L arguments.
     */
    public long count;
    public t_2 channel;
    public Object result;
    public OutputStream output;
    public int label;

    public WriteContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend call.
        this.label |= IntCompanionObject.MIN_VALUE;
        return ImpressionLevelMapper.writeTo(null, null, 0L, this);
    }
}
