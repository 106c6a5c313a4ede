/*
 * Decides whether a bitmap looks broken using one of three pixel tests chosen by mode, each
 * turning the image into a score and comparing it with the threshold from DetectionParams. Mode 0
 * measures the spread of weighted channel values, mode 1 measures the share of the most frequent
 * exact color, and any other mode counts interior pixels that differ from their neighbours. Each
 * test reads the bitmap one row at a time into a reused array and reports its score and verdict
 * through logResult. Only the neighbour test can return null, when the image has no interior
 * pixels.
 */
package app.creative

import android.graphics.Bitmap
import android.graphics.Color
import detection.DetectionParams
import colors.RectConverter
import colors.Schedulers
import kotlin.math.sqrt
import logging.ImpressionLevelMapper

internal class JalveRexDetector(val algorithmParams: DetectionParams, val mode: Int) {

    /**
     * Any mode other than 0 or 1, including negative values, falls through to blackScreen.
     */
    fun detect(image: Bitmap): Boolean? {
        return when (mode) {
            0 -> noise(image, algorithmParams.threshold)
            1 -> repeatingColor(image, algorithmParams.threshold)
            else -> blackScreen(image, algorithmParams.threshold)
        }
    }

    /**
     * Flags a nearly uniform image: it computes the population standard deviation in one pass as
     * the square root of mean of squares minus squared mean. For example, two pixels valued 0 and
     * 1 give mean 0.5, mean of squares 0.5, variance 0.25 and deviation 0.5.
     */
    private fun noise(image: Bitmap, threshold: Float): Boolean {
        val xRange = 0 until image.width
        val yRange = 0 until image.height

        val areaSize = yRange.count() * xRange.count()
        var sum = 0f
        var sumSq = 0f

        val colors = IntArray(image.width)

        for (y in yRange) {
            image.getPixels(colors, 0, image.width, 0, y, image.width, 1)
            for (x in xRange) {
                val rgb = colors[x]
                val color = Schedulers.value
                // The weights 0.299, 0.587 and 0.114 are the Rec. 601 luma weights, applied to the
                // scaled channels.
                val value = 0.299f * RectConverter.scale(Color.red(rgb)) + 0.587f * RectConverter.scale(Color.green(rgb)) + 0.114f * RectConverter.scale(Color.blue(rgb))
                sum += value
                sumSq += value * value
            }
        }

        val mean = sum / areaSize
        val variance = sumSq / areaSize - mean * mean
        // Float rounding can make the subtraction slightly negative for flat images, and sqrt of a
        // negative value would give NaN.
        val deviation = if (variance < 0) 0f else sqrt(variance)

        val result = deviation <= threshold
        logResult(deviation, result)

        return result
    }

    /**
     * The score is the fraction of pixels sharing the most common exact ARGB value, and the image
     * counts as broken when it reaches the threshold.
     */
    private fun repeatingColor(image: Bitmap, threshold: Float): Boolean? {
        fun noiseColorFast(image: Bitmap, threshold: Float): Float {
            val xRange = 0 until image.width
            val yRange = 0 until image.height

            val areaSize = yRange.count() * xRange.count()

            val colors = IntArray(image.width)

            var counter = 0
            var key = 0

            // Majority vote: finds the only color that may cover more than half of the image
            for (y in yRange) {
                image.getPixels(colors, 0, image.width, 0, y, image.width, 1)
                for (x in xRange) {
                    val rgb = colors[x]
                    if (counter == 0) {
                        key = rgb
                        counter++
                    } else {
                        if (rgb == key) {
                            counter++
                        } else {
                            counter--
                        }
                    }
                }
            }

            // For a color covering c of N pixels, the vote leaves counter at least 2c minus N, so
            // a smaller counter proves no color reaches the threshold. With threshold 0.8 and 100
            // pixels, a counter below 60 means under 80 matches.
            if (counter < (2 * threshold - 1) * areaSize) {
                return 0f
            }

            // The vote only yields a candidate, so a second pass counts its exact occurrences.
            counter = 0
            for (y in yRange) {
                image.getPixels(colors, 0, image.width, 0, y, image.width, 1)
                for (x in xRange) {
                    val rgb = colors[x]
                    if (rgb == key) {
                        counter++
                    }
                }
            }

            return counter.toFloat() / areaSize
        }

        fun noiseColorByOccurrenceCount(image: Bitmap): Float {
            val xRange = 0 until image.width
            val yRange = 0 until image.height

            val areaSize = yRange.count() * xRange.count()

            val colors = IntArray(image.width)
            val dict = HashMap<Int, Int>()

            for (y in yRange) {
                image.getPixels(colors, 0, image.width, 0, y, image.width, 1)
                for (x in xRange) {
                    val rgb = colors[x]
                    dict[rgb] = (dict[rgb] ?: 0) + 1
                }
            }

            return (dict.values.maxOrNull() ?: 0).toFloat() / areaSize
        }

        val result: Float
        when {
            // Above one half, a qualifying color must be a strict majority, so the constant-memory
            // vote suffices; otherwise every distinct color is counted in a map.
            threshold > 0.5f -> {
                result = noiseColorFast(image, threshold)
            }
            else -> {
                result = noiseColorByOccurrenceCount(image)
            }
        }

        val isBroken = result >= threshold
        logResult(result, isBroken)

        return isBroken
    }

    /**
     * Skips the one-pixel border so every visited pixel has four neighbours. The score is the
     * fraction of interior pixels that differ from a neighbour, and a low score means broken.
     */
    private fun blackScreen(image: Bitmap, threshold: Float): Boolean? {
        val xRange = 1 until image.width - 1
        val yRange = 1 until image.height - 1

        val areaSize = yRange.count() * xRange.count()
        if (areaSize <= 0) {
            logResult(null, null)
            return null
        }

        val prevColors = FloatArray(image.width)
        val colors = IntArray(image.width) { Color.TRANSPARENT }
        var noDiffCount = 0
        // For a 10 by 10 image there are 64 interior pixels; with threshold 0.1 the sixth
        // differing pixel already exceeds 6.4.
        val requiredMaxNoDiffCount = threshold * areaSize

        // Counts pixels whose brightness differs from their vertical or horizontal neighbours
        for (y in yRange) {
            image.getPixels(colors, 0, image.width, 0, y, image.width, 1)
            var prevRightColor: Float? = null
            for (x in xRange) {
                val topColor = brightness(colors[x])

                val bottomColor: Int = brightness(image.getPixel(x, y - 1))
                // The distance to the lower row computed for the previous row is reused as this
                // row's upper distance; the first row has no cached value.
                val v1 = if (y == 1) colorDistance(topColor, bottomColor) else prevColors[x]
                prevColors[x] = colorDistance(topColor, brightness(image.getPixel(x, y + 1)))
                val v2 = v1 + prevColors[x]

                when {
                    v2 > 0.2 -> {
                        prevRightColor = null
                        noDiffCount++
                    }
                    else -> {
                        val leftColor: Int = brightness(image.getPixel(x - 1, y))
                        val rightColor: Int = brightness(image.getPixel(x + 1, y))
                        //if we get Nan it will be false
                        val h1 = prevRightColor ?: colorDistance(topColor, leftColor)
                        // Cached as the next pixel's left distance; the vertical branch resets it
                        // to null because it skips this computation.
                        prevRightColor = colorDistance(topColor, rightColor)
                        val h2 = h1 + prevRightColor
                        if (h2 > 0.2) {
                            noDiffCount++
                        }
                    }
                }

                // Once the count passes the limit, the final fraction can no longer be at or below
                // the threshold, so the scan stops early and reports false.
                if (noDiffCount > requiredMaxNoDiffCount) {
                    val result = 1f
                    val isBroken = result <= threshold
                    logResult(result, isBroken)
                    return isBroken
                }
            }
        }

        val result = noDiffCount / areaSize.toFloat()
        val isBroken = result <= threshold
        logResult(result, isBroken)

        return isBroken
    }

    /**
     * Writes nothing unless the debug flag is on.
     */
    fun logResult(result: Float?, isBroken: Boolean?) {
        if (!ImpressionLevelMapper.debug) return

        ImpressionLevelMapper.log("JalveRexDetector", false, "${algorithmParams.algorithm.name} result - $result (isBroken - $isBroken)")
    }

    companion object {
        @JvmStatic
        fun colorDistance(rgb1: Int, rgb2: Int): Float {
            val color = Schedulers.value
            val r = (RectConverter.scale(Color.red(rgb1)) - RectConverter.scale(Color.red(rgb2)))
            val g = (RectConverter.scale(Color.green(rgb1)) - RectConverter.scale(Color.green(rgb2)))
            val b = (RectConverter.scale(Color.blue(rgb1)) - RectConverter.scale(Color.blue(rgb2)))

            return sqrt(r * r + g * g + b * b)
        }

        @JvmStatic
        fun brightness(color: Int): Int = (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)).toInt()
    }

}
