/*
 * Groups unrelated static helpers in the companion object. These cover coroutine scope and channel
 * construction on kotlinx.coroutines internals, which the file-level suppression makes reachable,
 * UTF-8 and big-endian byte conversions, and parsing of ';'-separated key={value} text. They also
 * cover device-brand adapter selection, external-storage queries, date formatting, ad-display
 * checks read from Prefs, and a size-capped log file. writeLogs and writeExceptionToLogFile write
 * nothing until logFileName and logHeader are set. parseResultString feeds resultMap, and
 * getSystemProperty feeds the fallback branch of getBrandAdapter; the class itself only implements
 * TaskListener.create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import ads.core.AdConfigManager
import app.battery3.AdExtra
import app.prefs2.Prefs
import app.sdk.BrandAdapter
import app.util.StorageUtil
import batterymonitor.BatteryRecordDaoProvider
import brand.HuaweiAdapter
import brand.LenovoAdapter
import brand.OppoAdapter
import brand.SamsungAdapter
import common.AdExtractor
import logging.Logger
import session.LogContext
import util.StringUtils
import support.AdStyleResolver
import support.XiaomiAdapter
import tasks.TaskListener
import vendor.LotteryStatistics
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.updateUndispatchedCompletion
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * 其它辅助类
 */
open class MapBuilders : TaskListener {

    companion object {

        /**
         * 日志目录、日志文件名和每行日志的开头内容
         */
        @JvmField
        var logDir = ""
        /**
         * Joined with logDir to form the file writeLogs appends to; while empty, writeLogs writes
         * nothing.
         */
        @JvmField
        var logFileName = ""
        /**
         * Starts each log line; while empty, writeLogs also writes nothing.
         */
        @JvmField
        var logHeader = ""

        @JvmField
        var sdcardMountedCache: Boolean? = null

        /**
         * Symbol sentinels that are compared by identity, not by content.
         */
        @JvmField
        val resumeToken = Symbol("RESUME_TOKEN")
        @JvmField
        val conditionFalse = Symbol("CONDITION_FALSE")


        /**
         * Converts [Pair] to a single entry read-only [Map].
         */
        @JvmStatic
        fun <K, V> Pair<K, V>.pairToMap(): Map<K, V> = java.util.Collections.singletonMap(first, second)

        /**
         * 将byte转字符串
         *
         * @param bs
         * @return
         */
        @JvmStatic
        fun bytesToUtf8String(bs: ByteArray?): String? {
            // Null in gives null out, and the checked encoding failure is rethrown unchecked
            // through wrapUtf8Exception.
            return try {
                if (bs == null) null else String(bs, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                throw wrapUtf8Exception(e)
            }

        }



        /**
         * 将value加入到list并返回
         *
         * @Description:
         */
        @JvmStatic
        fun Any?.appendToList(item: Any?): Any? {
            // A null receiver returns item itself, so a chain grows step by step: null then a
            // gives a, a then b gives [a, b], and [a, b] then c gives the same list now holding
            // [a, b, c].
            return this?.let {
                when (it) {
                    is ArrayList<*> -> {
                        // An ArrayList receiver is mutated in place, so every holder of that list
                        // sees the new item.
                        @Suppress("UNCHECKED_CAST")
                        (it as ArrayList<Any?>).add(item)
                        it
                    }
                    else -> {
                        // Any other receiver, including a List that is not an ArrayList, becomes
                        // one element of a new list with initial capacity 4.
                        ArrayList<Any?>(4).apply {
                            add(it as Any)
                            add(item)
                        }
                    }
                }
            } ?: item
        }



        /**
         * 恢复传递状态和异常的输出状态<br></br>
         *
         * @param continuation       恢复的协程
         * @param isContinuationCanceled 协程是否被取消
         */
        @JvmStatic
        fun <T> DispatchedTask<T>.resumeWithValue(
            continuation: Continuation<T>,
            isContinuationCanceled: Boolean
        ) {
            // The state is taken once, and getExceptionalResult on it decides between a success
            // and a failure Result.
            val state = takeState()
            val value = when (val exception = getExceptionalResult(state)) {
                null -> Result.success(getSuccessfulResult<T>(state))
                else -> Result.failure(exception)
            }
            // When the flag is set, the continuation must be a DispatchedContinuation, or the cast
            // throws ClassCastException; its wrapped continuation is then resumed directly with
            // its own thread context elements installed.
            if (isContinuationCanceled) {
                // 在协程自身的线程上下文中恢复执行，结束后再还原
                val completion = continuation as DispatchedContinuation<T>
                val continuationContext = completion.continuation.context
                // The returned old value is what restoreThreadContext needs later;
                // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched completion is
                // tracked.
                val oldValue = updateThreadContext(continuationContext, completion.countOrElement)
                val newValue: UndispatchedCoroutine<*>? = when {
                    oldValue !== NO_THREAD_ELEMENTS ->
                        completion.continuation.updateUndispatchedCompletion(continuationContext, oldValue)
                    else -> null
                }
                try {
                    completion.continuation.resumeWith(value)
                } finally {
                    // Restoring runs in finally even when resumeWith throws; when an
                    // UndispatchedCoroutine holds the saved state, the context is restored here
                    // only if clearThreadContext returns true.
                    if (newValue == null || newValue.clearThreadContext()) {
                        restoreThreadContext(continuationContext, oldValue)
                    }
                }
            } else {
                // Without the flag, the continuation is resumed as given, with no thread context
                // change here.
                continuation.resumeWith(value)
            }
        }



        /**
         * 时间戳转时间
         *
         * @param timeStamp
         * @return
         */
        @JvmStatic
        fun formatDate(timeStamp: Long): String {
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // callers; the result uses the default time zone and has no time part.
            return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(timeStamp))
        }



        /**
         * 创建一个管道<br></br>
         *
         * @param capacity
         * @param onBufferOverflow
         */
        @JvmStatic
        fun <E> Channel(
            capacity: Int = RENDEZVOUS,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<E> {
            // Maps the capacity constant and overflow policy to a concrete channel, each built
            // with a null undelivered-element handler.
            return when (capacity) {
                RENDEZVOUS -> {
                    // A rendezvous channel has no buffer to drop from, so any non-SUSPEND policy
                    // gets a one-slot ArrayChannel instead.
                    if (onBufferOverflow == BufferOverflow.SUSPEND) RendezvousChannel<E>(null)
                    else
                        ArrayChannel<E>(
                            1,
                            onBufferOverflow,
                            null
                        )
                }

                CONFLATED -> {
                    // CONFLATED already keeps only the latest element, so pairing it with another
                    // policy throws IllegalArgumentException.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    ConflatedChannel<E>(
                        null
                    )
                }

                UNLIMITED -> LinkedListChannel<E>(null)

                // With SUSPEND the buffer gets Channel.CHANNEL_DEFAULT_CAPACITY slots; with a
                // dropping policy it gets a single slot.
                BUFFERED -> ArrayChannel<E>(
                    if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1,
                    onBufferOverflow,
                    null
                )

                else -> {
                    // Capacity 1 with DROP_OLDEST behaves as conflated and gets a
                    // ConflatedChannel; any other explicit capacity, e.g. 8 with SUSPEND, becomes
                    // an ArrayChannel of that size.
                    if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) ConflatedChannel<E>(
                        null
                    )
                    else
                        ArrayChannel<E>(
                            capacity,
                            onBufferOverflow,
                            null
                        )
                }
            }
        }

        /**
         * 创建协程上下文<br></br>
         *
         * @param context
         * @return
         */
        @JvmStatic
        fun CoroutineScope(context: CoroutineContext): CoroutineScope =
            ContextScope(if (context[Job] != null) context else context + Job())

        /**
         * 获取手机系统信息
         */
        @JvmStatic
        fun getSystemProperty(propName: String): String? {
            var line: String?
            try {
                // Calls the hidden SystemProperties.get(String) by reflection and passes its
                // result on as is.
                val input = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String::class.java).invoke(null, propName) as String?
                line = input

            } catch (ex: Throwable) {
                // Any failure, such as a missing class or method, becomes an empty string, so
                // callers can't tell a failed lookup from an empty value.
                line = ""
            }

            return line
        }

        /**
         * 从结果串中取出key对应的值
         *
         * @param resultInfo
         * @param key
         * @return
         *
         * @Description:
         */
        @JvmStatic
        fun parseBraceResults(resultInfo: String, key: String): String? {
            // "?" is returned when the key has no match or the lookup throws.
            var result: String? = "?"

            try {
                // key is spliced into the regex unquoted, so regex metacharacters in it change the
                // match, and an invalid pattern lands in the catch; e.g. for a={1};b={x} and key
                // b, group 2 is x.
                val pattern = Pattern.compile("(^|;)$key=\\{([^}]*?)\\}")
                val matcher = pattern.matcher(resultInfo)

                // Only the first match counts, and group 2 can't contain a closing brace.
                if (matcher.find())
                    result = matcher.group(2)
            } catch (e: Throwable) {
                AdStyleResolver.logError(e)
            }

            return result
        }


        /**
         * 把拿到的字符串转换成map
         *
         * @param resultStatus
         * @return
         */
        @JvmStatic
        fun parseResultString(resultStatus: String): Map<String, String> {
            // Each ';'-separated entry must hold "={"; an entry without it, including the single
            // empty entry from an empty input, makes substring throw
            // StringIndexOutOfBoundsException.
            val strings = Pattern.compile(";").split(resultStatus)
            val map = hashMapOf<String, String>()

            for (i in strings.indices) {
                var str = strings[i]
                val key = str.substring(0, str.indexOf("={"))
                // The value runs from just after the first occurrence of the token from
                // StringUtils.findToken up to the entry's last "}".
                val token = StringUtils.findToken(key, "={")

                str = str.substring(str.indexOf(token) + token.length, str.lastIndexOf("}"))
                // A repeated key keeps the value from its last entry.
                map[key] = str
            }

            return map
        }

        /**
         * 在参数前面再添加一些参数并且加入map并返回
         *
         * @param logContext
         * @param resultInfo
         * @return
         *
         * @Description:
         */
        @JvmStatic
        fun resultMap(logContext: LogContext, resultInfo: String): Map<String, String> {
            // defaultResult is returned only when parseResultString throws; on success the parsed
            // map replaces it, and these three keys are not added.
            val resultStatus = StringUtils.resolveCode(6001)
            val defaultResult: MutableMap<String, String> = HashMap()
            var runningResult: Map<String, String> = defaultResult

            defaultResult["resultStatus"] = StringUtils.getStatusCode(resultStatus).toString()
            defaultResult["memo"] = StringUtils.getMemo(resultStatus)
            defaultResult["result"] = ""

            try {
                runningResult = parseResultString(resultInfo)
            } catch (ex: Throwable) {
                // The parse failure is logged under logContext and swallowed.
                Logger.logError(logContext, "biz", "FormatResultEx", ex)
            }

            return runningResult
        }


        /**
         * 根据不同手机类型切换不同的适配处理器
         *
         * @return
         */
        @JvmStatic
        fun getBrandAdapter(): BrandAdapter? {
            // Returns null when Build.BRAND is empty or no check below matches.
            var adapter: BrandAdapter? = null
            val brand = Build.BRAND
            val HUAWEI = "huawei"
            val XIAOMI = "xiaomi"
            val LENOVO = "lenovo"
            val OPPO = "oppo"
            val VIVO = "vivo"
            val NUBIA = "nubia"
            val SAMSUNG = "samsung"
            val MEIZU = "meizu"

            if (TextUtils.isEmpty(brand))
                return null
            // Each group is compared case-insensitively and the first match returns, so the order
            // of these checks decides the adapter for a brand.
            if (brand.equals(HUAWEI, true) || brand.equals("honor", true) || brand.equals("华为", true)) {
                //华为处理器
                return HuaweiAdapter()
            }

            if (brand.equals(XIAOMI, true) || brand.equals("redmi", true) || brand.equals("meitu", true) || brand.equals("小米", true) || brand.equals("blackshark", true)) {
                //小米处理器
                return XiaomiAdapter()
            }

            if (brand.equals(VIVO, true)) {
                //vivo处理器
                return LotteryStatistics()
            }

            if (brand.equals(OPPO, true) || brand.equals("oneplus", true) || brand.equals("realme", true)) {
                //oppo处理器
                return OppoAdapter()
            }

            if (brand.equals(LENOVO, true) || brand.equals("zuk", true)) {
                //联想处理器
                return LenovoAdapter()
            }

            if (brand.equals(NUBIA, true)) {
                //nubia处理器
                return AdExtra()
            }

            if (brand.equals(SAMSUNG, true)) {
                //三星处理器
                return SamsungAdapter()
            }
            // A brand not matched so far still gets the first group's adapter when either property
            // is non-empty; a failed lookup gives an empty string and counts as absent.
            val emuiVersion = getSystemProperty("ro.build.version.emui")
            val platformVersion = getSystemProperty("hw_sc.build.platform.version")
            if (!TextUtils.isEmpty(emuiVersion) || !TextUtils.isEmpty(platformVersion)) {
                //华为处理器
                return HuaweiAdapter()
            }
            // This group is tested only after the property check, so a device in it that reports
            // either property gets the first group's adapter instead.
            if (brand.equals(MEIZU, true) || brand.equals("mblu", true)) {
                //魅族处理器
                return BatteryRecordDaoProvider(null)
            }
            // adapter is never reassigned, so this returns null.
            return adapter
        }

        //int转换为byte数组  0->255 大端模式
        @JvmStatic
        fun intToBytes(value: Int): ByteArray {
            // Big-endian, so index 0 holds the highest byte; rem on a negative value gives a
            // negative remainder, but toByte keeps the same low eight bits, so 258 gives 0, 0, 1,
            // 2 and -1 gives four 0xFF bytes.
            var src = ByteArray(4)
            return src.apply {
                set(3, value.rem(0x100).toByte())
                set(2, (value shr 8).rem(0x100).toByte())
                set(1, (value shr 16).rem(0x100).toByte())
                set(0, (value shr 24).rem(0x100).toByte())
            }
        }

        /**
         * 切割字符串并且保留第二索引
         *
         * @param param 传过来的字符串参数
         * @return
         * @Description:
         */
        @JvmStatic
        fun parseParam(param: String): String? {
            var assignedValue: String? = null
            // Only the text between the first and second "=" is returned, so a=b=c gives b; with
            // no "=", or nothing after it (a=), the result is null.
            val keyValue = Pattern.compile("=").split(param)
            if (keyValue.size > 1) {
                assignedValue = keyValue[1]

                // Every double quote is removed, so k="v" gives v.
                if (assignedValue.contains("\"")) {
                    assignedValue = assignedValue.replace("\"", "")
                }
            }
            return assignedValue
        }

        /**
         * 取消作用域中的Job
         *
         * @param scope
         * @return
         */
        @JvmStatic
        fun CoroutineScope.cancel() {
            // A context without a Job throws IllegalStateException; scopes made by this file's
            // CoroutineScope function always carry one.
            val job = coroutineContext[Job]
                ?: error("Scope cannot be cancelled because it does not have a job: $this")
            job.cancel()
        }


        /**
         * 在新的作用域中执行挂起代码块
         *
         * @param block
         * @return
         */
        @JvmStatic
        suspend fun <R> suspendCoroutineUninterceptedOrReturn(block: suspend CoroutineScope.() -> R): R {
            // The block runs in a ScopeCoroutine with the caller's context that completes into the
            // caller's continuation. startUndispatchedOrReturn runs it on the current thread and
            // returns its value at once if it ends without suspending; otherwise the caller
            // resumes once the block and its children finish.
            return kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { cont ->
                val coroutine = ScopeCoroutine(cont.context, cont)
                coroutine.startUndispatchedOrReturn(coroutine, block)
            }
        }


        /**
         * 将字符串转为UTF-8字节
         *
         * @param str
         * @return
         */
        @JvmStatic
        fun stringToUtf8Bytes(str: String?): ByteArray? {
            return try {
                // Null in gives null out, and an encoding failure is rethrown unchecked through
                // wrapUtf8Exception.
                if (str == null) null else str.toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                throw wrapUtf8Exception(e)
            }

        }



        /**
         * 取出外部存储可用空间
         *
         * @return
         * @Description:
         */
        @JvmStatic
        val sdcardAvailableSize: Long
            get() {
                try {
                    // An Exception from the path or storage lookup is logged as a warning and
                    // reported as 0 bytes available.
                    return StorageUtil.getAvailableStorage(Environment.getExternalStorageDirectory().path)
                } catch (e: Exception) {
                    Logger.logWarning("Sdcard", e.message)
                }

                return 0
            }

        /**
         * 取出外部储存卡空间大小
         *
         * @return
         * @Description:
         */
        @JvmStatic
        val sdcardTotalSize: Long
            get() {
                val path: String
                try {
                    // The path is read first, so an empty path or a failed lookup returns 0 before
                    // any StatFs is built.
                    path = Environment.getExternalStorageDirectory().path

                    if (TextUtils.isEmpty(path))
                        return 0
                } catch (e: Exception) {
                    Logger.logWarning("Sdcard", e.message)
                    return 0
                }

                try {
                    val statFs = StatFs(path)

                    // Both factors are widened to Long before multiplying, e.g. 4096-byte blocks
                    // times 1,000,000 blocks is 4,096,000,000, beyond Int range.
                    return statFs.blockSize.toLong() * statFs.blockCount.toLong()
                } catch (e: Throwable) {
                }

                // Reached when creating or reading the StatFs throws; that failure is not logged.
                return 0
            }

        /**
         * 从KClass中取出包装类
         *
         * @param receiver
         * @return
         */
        @JvmStatic
        val <T : Any> KClass<T>.wrapperClass: Class<T>
            get() {
                // Works only when the KClass is a ClassReference; any other implementation makes
                // this cast throw ClassCastException.
                val clazz = (this as ClassReference).jClass

                @Suppress("UNCHECKED_CAST")
                return if (clazz.isPrimitive) {
                    // Primitive classes are swapped for their boxed types, e.g. Int::class, whose
                    // jClass is the primitive int, yields java.lang.Integer.
                    when (clazz.name) {
                        "boolean" -> java.lang.Boolean::class.java
                        "byte" -> java.lang.Byte::class.java
                        "char" -> java.lang.Character::class.java
                        "short" -> java.lang.Short::class.java
                        "int" -> java.lang.Integer::class.java
                        "float" -> java.lang.Float::class.java
                        "long" -> java.lang.Long::class.java
                        "double" -> java.lang.Double::class.java
                        "void" -> java.lang.Void::class.java
                        else -> clazz
                    } as Class<T>
                } else {
                    // Non-primitive classes are returned unchanged.
                    clazz as Class<T>
                }
            }

        /**
         * 从KClass中取出对应的Java类
         */
        @JvmStatic
        val <T : Any> KClass<T>.jvmClass: Class<T>
            /**
             * Unlike wrapperClass, a primitive stays primitive, so Int::class gives the int class
             * itself.
             */
            @Suppress("UNCHECKED_CAST")
            get() = (this as ClassReference).jClass as Class<T>


        /**
         * Turns the checked encoding exception into an unchecked IllegalStateException carrying
         * its text.
         */
        @JvmStatic
        fun wrapUtf8Exception(e: UnsupportedEncodingException) = IllegalStateException("UTF-8: $e")

        /**
         * 按样式创建日期时间格式
         *
         * @param dateStyle
         * @param timeStyle
         * @return
         */
        @JvmStatic
        fun getDateTimeInstance(dateStyle: Int, timeStyle: Int): DateFormat {
            // Patterns are fixed English ones in Locale.US, whatever the device locale; an unknown
            // style on either side throws IllegalArgumentException.
            val dateFormatString = when (dateStyle) {
                DateFormat.FULL -> "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> "MMMM d, yyyy"
                DateFormat.MEDIUM -> "MMM d, yyyy"
                DateFormat.SHORT -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }

            val timeFormatString = when (timeStyle) {
                // FULL and LONG time styles share one pattern, the only one that shows the zone.
                DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
                DateFormat.MEDIUM -> "h:mm:ss a"
                DateFormat.SHORT -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }

            // The two parts are joined by one space, e.g. MEDIUM date with SHORT time gives MMM d,
            // yyyy h:mm a.
            val format = "$dateFormatString $timeFormatString"
            return java.text.SimpleDateFormat(format, Locale.US)
        }

        /**
         * 是否用文字样式展示广告<br>
         * 为1,2文字样式
         *
         *
         * @param inputInterval
         * @return
         * @Description:
         */
        @JvmStatic
        fun isSmallStyle(inputInterval: Int): Boolean {
            // Only 1 and 2 return true; 0, negatives and anything larger return false.
            return inputInterval == 1 || inputInterval == 2

        }

        @JvmStatic
        fun shouldShowAdByCpm(): Boolean {

            // The ratio test runs only after more than 10 recorded ad displays; with 10 or fewer
            // the result is false.
            var viewTimes = Prefs.getInt("sp_key_show_all_ad_time", 0, null)
            if (viewTimes > 10) {
                // With no ad config the threshold is -1.0, so any ratio, even 0, exceeds it and
                // the result is true.
                val thres =
                    AdConfigManager.InstanceHolder.instance.adConfig?.junkUserThreshold ?: -1.0
                val zeroCpmTimes = Prefs.getInt("sp_key_show_zero_cpm_ad_time", 0, null)
                // Multiplying by 1.0 forces floating-point division, e.g. 5 zero-CPM displays out
                // of 20 is 0.25, which is true against a threshold of 0.2.
                if (zeroCpmTimes * 1.0 / viewTimes > thres) {
                    return true
                }
            }
            return false
        }


        /**
         * 判断SD卡是否挂载
         *
         * @return true mounted false notmounted;
         * @Description:
         */
        @JvmStatic
        val isSdcardMounted: Boolean
            get() {
                try {
                    // Any failure reading the state is logged and treated as not mounted.
                    return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                } catch (th: Throwable) {
                    Logger.logError("Sdcard", th)
                }

                return false
            }

        /**
         * 根据预期元素个数计算HashMap的初始容量（最大不超过最大整型）
         *
         * @param c
         * @return
         * @Description:
         */
        @JvmStatic
        fun growCapacity(c: Int): Int {
            var newCapacity = c
            // Negative input is returned unchanged.
            if (newCapacity >= 0) {
                if (newCapacity < 3) {
                    //1->2, 2->3
                    newCapacity++
                } else if (newCapacity < 1073741824) {
                    // Sizes for a 0.75 load factor plus one, truncated: 12 gives 17 and 100 gives
                    // 134; from 1073741824 upward the result is Integer.MAX_VALUE.
                    newCapacity = (newCapacity / 0.75f + 1.0f).toInt()
                } else
                    newCapacity = Integer.MAX_VALUE
            }
            return newCapacity
        }

        /**
         * 用map的第一个键值对创建只含一项的只读map
         */
        @JvmStatic
        fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
            // Keeps only the first entry in the map's iteration order; an empty map throws
            // NoSuchElementException.
            val entry = entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        /**
         * 取map中key对应的值，为null时返回默认值
         */
        @JvmStatic
        fun <K, V> Map<K, V>.getOrElse(key: K, defaultValue: V): V {
            // A key mapped to null and an absent key both yield defaultValue.
            val value = get(key)
            return value ?: defaultValue
        }

        /**
         * 把异常堆栈写入日志文件
         *
         * @param e
         */
        @JvmStatic
        @Synchronized
        fun writeExceptionToLogFile(e: Throwable?) {
            val logs = ArrayList<String>()
            var exceptionInfo = ""

            // A null throwable still writes a line, with an empty entry after the header.
            if (e != null) {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)

                // The whole stack trace, with causes, becomes one entry, so its own line breaks
                // sit inside that single log record.
                e.printStackTrace(printWriter)

                exceptionInfo = writer.toString()
            }

            logs.add(exceptionInfo)

            writeLogs(logs)
        }

        /**
         * 把日志追加写入日志文件，超过50KB时覆盖原文件
         * @param logs
         */
        @JvmStatic
        @Synchronized
        fun writeLogs(logs: List<String>) {
            // Returns silently unless both logFileName and logHeader are set, so logging can be
            // switched on by assigning them.
            if (AdExtractor.isEmpty(logFileName) || AdExtractor.isEmpty(logHeader))
                return

            val sb = StringBuffer()
            sb.append(logHeader)

            // Entries follow the header, each preceded by ", ", e.g. header H with logs a and b
            // gives H, a, b plus a newline.
            for (log in logs)
                sb.append(", " + log)

            sb.append("\n")

            // An Exception while creating the directory, file or writer is swallowed, so a logging
            // failure doesn't reach the caller.
            try {
                val dir = File(logDir)

                if (!dir.exists())
                    dir.mkdirs()

                var file = File(logDir, logFileName)

                if (!file.exists())
                    file.createNewFile()

                var fileWriter: FileWriter

                // The file's byte length is added to the new text's char count; while the sum
                // stays within 50 * 1024 the line is appended, otherwise the file is truncated and
                // holds only this line.
                fileWriter = if (file.length() + sb.length <= 50 * 1024)
                    FileWriter(file, true)
                else
                    FileWriter(file)

                fileWriter.write(sb.toString())
                fileWriter.flush()
                fileWriter.close()
            } catch (e: Exception) {
            }

        }


        /**
         * 读取txt内容并解析出来
         *
         * @param fileDir
         * @param fileName
         * @return
         * @Description:
         */
        @JvmStatic
        fun readFileText(fileDir: String, fileName: String): String? {
            val sb = StringBuilder()
            var isReader: BufferedReader? = null

            try {
                val file = File(fileDir, fileName)

                // A missing file gives null, while an existing empty file gives an empty string.
                if (!file.exists()) {
                    return null
                }

                val reader = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
                isReader = reader

                while (true) {
                    val line = reader.readLine() ?: break
                    // Line breaks are dropped, so all lines are joined directly.
                    sb.append(line)
                }
            } catch (e: IOException) {

            } finally {
                if (isReader != null) {
                    try {
                        isReader.close()
                    } catch (e2: Throwable) {
                    }
                }
            }

            // After an IOException, the text read up to that point is returned rather than null.
            return sb.toString()
        }

        /**
         * Compares two nullable [Comparable][kotlin.Comparable] objects in natural order. `null` is treated as less than any non-null value.
         */
        @JvmStatic
        fun compareValues(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            return when {
                // The same reference, including two nulls, gives 0 before either null check runs.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

    }

    /**
     * Each call returns a new empty LinkedHashMap, which keeps entries in insertion order.
     */
    override fun create(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

}
