/*
 * A property reference to DocumentScript.source; get casts its argument, so anything that is not a
 * DocumentScript fails at the cast.
 */
package app.webview.log

import kotlin.jvm.internal.PropertyReference1Impl
import model.DocumentScript

object SourcePropertyRef : PropertyReference1Impl(DocumentScript::class.java, "source", "getSource()Ljava/lang/String;", 0) {
    override fun get(obj: Any?): Any? = (obj as DocumentScript).source
}
