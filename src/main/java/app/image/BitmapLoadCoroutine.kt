package app.image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class BitmapLoadCoroutine(
    private val result: ia.a_2,
    private val request: na.l_2,
    private val images: List<Any?>,
    private val cache: da.c_2,
    private val context: na.i_2
) {
    suspend fun run(): ia.a_2 {
        val drawable = result.a
        // A BitmapDrawable is reused only if its config is in ra.f_2.a. Any other drawable or
        // config is converted by a1_2.o using the request's values.
        val bitmap: Bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap.run {
                // A bitmap without a config counts as ARGB_8888
                if ((config ?: Bitmap.Config.ARGB_8888) !in ra.f_2.a) {
                    return@run io.bidmachine.a1_2.o(
                        drawable,
                        request.b,
                        request.d,
                        request.e,
                        request.f
                    )
                }
                return@run this
            }
        } else {
            io.bidmachine.a1_2.o(
                drawable,
                request.b,
                request.d,
                request.e,
                request.f
            )
        }

        images.forEach {
            // No entry can be applied: a non-null one fails the cast, a null one the call
            if (it != null) throw ClassCastException()
            throw NullPointerException()
        }
        // Only an empty images list gets this far.
        val outputBitmap = bitmap

        // Wrap the resulting bitmap in a drawable
        val output =  BitmapDrawable(context.a.resources, outputBitmap)

        // Only the drawable is replaced; the other three fields of result are carried over
        // unchanged.
        return ia.a_2(
            output,
            result.b,
            result.c,
            result.d
        )
    }
}
