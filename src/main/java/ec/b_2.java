package ec;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine of a suspend function started without a dispatcher (empty context): the first
 * resume calls fn(receiver, this), the second hands back its result.
 */
public final class b_2 extends RestrictedContinuationImpl {
    private final Function2 fn;
    private final Object receiver;
    private int label;

    public b_2(Continuation completion, Function2 fn, Object receiver) {
        super(completion);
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
