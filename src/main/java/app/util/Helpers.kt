/*
 * Small, independent top-level helpers: string building for logging and tag-keyed sinks, checks on
 * reflected methods, wrappers that keep callback failures from escaping, a mapping from level
 * ordinals to logger checks, intrinsic-size queries that run a MeasurePolicy over wrapped
 * measurables, and arithmetic and boxing shortcuts. The functions share no state and need no call
 * order, since each takes everything it uses as parameters. Several take a value and a name only
 * for a Kotlin null check before doing unrelated work, so a null value throws before any result is
 * built.
 */
package app.util

import boxed.ByteValue
import boxed.IntValue
import boxed.LongValue
import boxed.ShortValue
import com.inmobi.media.a2_2
import com.inmobi.media.e2_2
import com.inmobi.media.l1_2
import com.inmobi.media.pi_2
import com.inmobi.media.u9_2
import common.Log
import common.Target
import constraints.Constraints
import dispatch.Dispatcher
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import layout.DefaultIntrinsicMeasurable
import layout.IntrinsicMeasurable
import layout.IntrinsicMeasureScope
import layout.IntrinsicMinMax
import layout.IntrinsicWidthHeight
import layout.IntrinsicsMeasureScope
import layout.MeasurePolicy
import mraid.MraidView
import task.ResultCallback
import task.SafeTask
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Joins prefix and suffix and passes the result with tag to receiver.b; for example "id=" and "7"
 * give "id=7".
 */
fun sendConcatenated(prefix: String, suffix: String, receiver: u9_2, tag: String) {
  receiver.b(tag, StringBuilder(prefix).append(suffix).toString())
}

fun reportConcatenated(prefix: String, suffix: String, tag: String) {
  Log.write(tag, StringBuilder(prefix).append(suffix).toString())
}

/**
 * The null checks throw on a null method or declaringType, naming the paired string; declaringType
 * is otherwise unused. The comparison needs the identical Class object, and a null otherReturnType
 * gives false because a reflected return type is never null.
 */
fun hasReturnType(method: Method?, methodName: String?, declaringType: Class<*>?, declaringTypeName: String?, otherReturnType: Class<*>?): Boolean {
  Intrinsics.checkNotNullParameter(method, methodName)
  Intrinsics.checkNotNullParameter(declaringType, declaringTypeName)
  return method!!.returnType == otherReturnType
}

/**
 * The answer depends only on method's modifiers; other is null-checked and then ignored.
 */
fun isPublicMethod(method: Method?, other: Method?, otherName: String?): Boolean {
  Intrinsics.checkNotNull(method)
  Intrinsics.checkNotNullParameter(other, otherName)
  return Modifier.isPublic(method!!.modifiers)
}

/**
 * A null key skips the lookup, and both fall-through paths end in null, so the result is the
 * lookup value or null.
 */
fun findValue(receiver: MraidView, key: String?): Any? {
  if (key != null) {
    val value = receiver.lookup(key)
    if (value != null) {
      return value
    }
  }
  return null
}

// Errors thrown by the error handler itself are swallowed.
fun runSafely(receiver: ResultCallback, value: Any?) {
  // A throwable from onResult goes to onError, and nothing is rethrown, so the caller never sees
  // either failure.
  try {
    receiver.onResult(value)
  } catch (e: Throwable) {
    try {
      receiver.onError(e)
    } catch (ignored: Throwable) {
    }
  }
}

/**
 * Ordinals outside 1..5 throw NullPointerException before any logger is asked.
 */
fun isLevelEnabled(logger: LevelLogger, level: Int): Boolean {
  // Maps the level ordinal (1..5) to its numeric severity.
  val severity = when (level) {
    1 -> 40
    2 -> 30
    3 -> 20
    4 -> 10
    5 -> 0
    else -> throw NullPointerException()
  }
  // Each severity the first when yields has a branch here, for example level 2 gives 30 and then
  // isWarnEnabled. The message below names the level in the same 1..5 order.
  return when (severity) {
    0 -> logger.isTraceEnabled()
    10 -> logger.isDebugEnabled()
    20 -> logger.isInfoEnabled()
    30 -> logger.isWarnEnabled()
    40 -> logger.isErrorEnabled()
    else -> throw IllegalArgumentException(
      StringBuilder("Level [")
        .append(
          when (level) {
            1 -> "ERROR"
            2 -> "WARN"
            3 -> "INFO"
            4 -> "DEBUG"
            5 -> "TRACE"
            else -> "null"
          }
        ).append("] not recognized.").toString()
    )
  }
}

/**
 * Each measurable is wrapped with the Max and Height tags, and the policy is measured once. width
 * is the first argument to Constraints.create and 0 the second, and the height of the result is
 * returned.
 */
fun maxIntrinsicHeight(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
  val wrapped = ArrayList<DefaultIntrinsicMeasurable>(measurables.size)
  val size = measurables.size
  for (index in 0 until size) {
    val measurable = measurables[index]
    wrapped.add(DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height, 0))
  }
  val constraints = Constraints.create(width, 0, 13)
  return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrapped, constraints).height
}

/**
 * Like the max-height query with the axes swapped: height goes in as the second argument and the
 * width of the result is returned.
 */
fun maxIntrinsicWidth(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
  val wrapped = ArrayList<DefaultIntrinsicMeasurable>(measurables.size)
  val size = measurables.size
  for (index in 0 until size) {
    val measurable = measurables[index]
    wrapped.add(DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width, 0))
  }
  val constraints = Constraints.create(0, height, 7)
  return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrapped, constraints).width
}

/**
 * Same shape as the max-height query, but each wrapper carries Min instead of Max.
 */
fun minIntrinsicHeight(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
  val wrapped = ArrayList<DefaultIntrinsicMeasurable>(measurables.size)
  val size = measurables.size
  for (index in 0 until size) {
    val measurable = measurables[index]
    wrapped.add(DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height, 0))
  }
  val constraints = Constraints.create(width, 0, 13)
  return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrapped, constraints).height
}

/**
 * Min counterpart of the max-width query; only the tag on each wrapper differs.
 */
fun minIntrinsicWidth(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
  val wrapped = ArrayList<DefaultIntrinsicMeasurable>(measurables.size)
  val size = measurables.size
  for (index in 0 until size) {
    val measurable = measurables[index]
    wrapped.add(DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width, 0))
  }
  val constraints = Constraints.create(0, height, 7)
  return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrapped, constraints).width
}

// Errors thrown by the error handler itself are swallowed.
fun runSafely(receiver: SafeTask) {
  // As in the callback variant, a failure in onRun goes to onError and never propagates.
  try {
    receiver.onRun()
  } catch (e: Throwable) {
    try {
      receiver.onError(e)
    } catch (ignored: Throwable) {
    }
  }
}

fun dispatch(dispatcher: Dispatcher, target: Target, value: Int) {
  // Always passes 0 as the third argument.
  dispatcher.dispatch(target, value, 0)
}

/**
 * Ordinals 1..17 map to fixed key strings, for example 4 gives "page_id". Any other value,
 * including 0, throws NullPointerException.
 */
fun userDataFieldName(field: Int): String = when (field) {
  1 -> "anon_id"
  2 -> "fb_login_id"
  3 -> "madid"
  4 -> "page_id"
  5 -> "page_scoped_user_id"
  6 -> "ud"
  7 -> "advertiser_tracking_enabled"
  8 -> "application_tracking_enabled"
  9 -> "consider_views"
  10 -> "device_token"
  11 -> "extInfo"
  12 -> "include_dwell_data"
  13 -> "include_video_data"
  14 -> "install_referrer"
  15 -> "installer_package"
  16 -> "receipt_data"
  17 -> "url_schemes"
  else -> throw NullPointerException()
}

/**
 * For example value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
 */
fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset

/**
 * For example 2, 3, 4, 1 and 2 give ((2 + 3) * 4 + 1) * 2 = 42. Int overflow wraps without error.
 */
fun computeSize(first: Int, second: Int, factor: Int, addend: Int, multiplier: Int): Int = ((first + second) * factor + addend) * multiplier

/**
 * Only the size of items is read; 3 items, stride 8 and offset 4 give 28.
 */
fun computeOffset(stride: Int, items: Collection<*>, offset: Int): Int = items.size * stride + offset

/**
 * Returns whatever body returns for the boxed value; the next three helpers do the same for Int,
 * Long and Short.
 */
fun invokeWithByte(value: Byte, body: Function1<ByteValue, Any?>): Any? = body.invoke(ByteValue(value))

fun invokeWithInt(value: Int, body: Function1<IntValue, Any?>): Any? = body.invoke(IntValue(value))

fun invokeWithLong(value: Long, body: Function1<LongValue, Any?>): Any? = body.invoke(LongValue(value))

fun invokeWithShort(value: Short, body: Function1<ShortValue, Any?>): Any? = body.invoke(ShortValue(value))

/**
 * value is only null-checked. The result is prefix followed by suffix's string form, which is
 * "null" when suffix is null.
 */
fun concatValue(value: String?, valueName: String?, prefix: String, suffix: a2_2?): String {
  Intrinsics.checkNotNullExpressionValue(value, valueName)
  return StringBuilder(prefix).append(suffix).toString()
}

fun concatValue(value: String?, valueName: String?, prefix: String, suffix: e2_2?): String {
  Intrinsics.checkNotNullExpressionValue(value, valueName)
  return StringBuilder(prefix).append(suffix).toString()
}

fun concatValue(value: String?, valueName: String?, prefix: String, suffix: l1_2?): String {
  Intrinsics.checkNotNullExpressionValue(value, valueName)
  return StringBuilder(prefix).append(suffix).toString()
}

fun concatValue(value: String?, valueName: String?, prefix: String, suffix: pi_2?): String {
  Intrinsics.checkNotNullExpressionValue(value, valueName)
  return StringBuilder(prefix).append(suffix).toString()
}

/**
 * Mutates the given builder and returns all of its content, including any text it already held.
 */
fun appendKotlinClassName(factory: ReflectionFactory, type: Class<*>?, stringBuilder: StringBuilder): String {
  stringBuilder.append(factory.getOrCreateKotlinClass(type))
  return stringBuilder.toString()
}

/**
 * Returns the builder itself so callers can keep appending; a null item or postfix appends "null".
 */
fun buildStringBuilder(value: String?, valueName: String?, prefix: String, item: pi_2?, postfix: String?): StringBuilder {
  Intrinsics.checkNotNullExpressionValue(value, valueName)
  return StringBuilder(prefix).append(item).append(postfix)
}

/**
 * Any list already stored under key is replaced, and its contents are no longer reachable through
 * the map.
 */
fun <K, V> putNewList(key: K, map: MutableMap<K, ArrayList<V>>): ArrayList<V> {
  val list = ArrayList<V>()
  map.put(key, list)
  return list
}

/**
 * Replacing an existing key keeps that key's original position in the LinkedHashMap order.
 */
fun <K, V> putNewListInLinkedMap(map: LinkedHashMap<K, ArrayList<V>>, key: K): ArrayList<V> {
  val list = ArrayList<V>()
  map.put(key, list)
  return list
}

/**
 * decorator is only null-checked and never applied, so iteration runs over the plain iterable.
 */
fun <T> iterate(iterable: Iterable<T>?, iterableName: String?, decorator: Function1<*, *>?, decoratorName: String?): Iterator<T> {
  Intrinsics.checkNotNullParameter(iterable, iterableName)
  Intrinsics.checkNotNullParameter(decorator, decoratorName)
  return iterable!!.iterator()
}

/**
 * For example index 3 with prefix "item " writes "item 3" under tag.
 */
fun logWithIndex(index: Int, prefix: String, tag: String) {
  Log.write(tag, StringBuilder(prefix).append(index).toString())
}
