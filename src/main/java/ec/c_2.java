package ec;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine of a suspend function started in a context: the first resume calls
 * fn(receiver, this), the second hands back its result.
 */
public final class c_2 extends ContinuationImpl {
    private final Function2 fn;
    private final Object receiver;
    private int label;

    public c_2(Continuation completion, CoroutineContext context, Function2 fn, Object receiver) {
        super(completion, context);
        this.fn = fn;
        this.receiver = receiver;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                label = 1;
                ResultKt.throwOnFailure(result);
                return fn.invoke(receiver, this);
            case 1:
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
