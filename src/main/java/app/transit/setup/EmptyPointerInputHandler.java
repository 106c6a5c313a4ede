/*
 * Pointer-input handler that does nothing. invoke ignores the scope and continuation and returns
 * Unit at once, so it completes without suspending. One shared INSTANCE is provided.
 */
package app.transit.setup;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import input.PointerScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyPointerInputHandler implements PointerInputEventHandler {

	public static final EmptyPointerInputHandler INSTANCE = new EmptyPointerInputHandler();

	@Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
	public final Object invoke(PointerScope scope, Continuation continuation) {
		Unit unit = Unit.INSTANCE;
		return unit;
	}
}
