package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * 继承MainCoroutineDispatcher并实现Delay的协程调度器
 *
 * @ClassName:      DelayedDispatcher
 */
@OptIn(InternalCoroutinesApi::class)
abstract class DelayedDispatcher : MainCoroutineDispatcher(), Delay
